/*
 * Loads the viewed user's auth entries into the fragment's shared auth list and refreshes its
 * adapter once the request returns; a failed request leaves the list untouched.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.bean.UserAuth;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

final class AuthStatusCallback extends SimpleCallBack {
    final PersonalDataFragment fragment;

    AuthStatusCallback(PersonalDataFragment personalDataFragment) {
        super();
        this.fragment = personalDataFragment;
    }

    @Override
    public final void onSuccess(Object result) {
        String data = (String) result;
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optInt yields 0 when "code" is absent, so a reply without a code is still parsed as
            // a success.
            if (jsonObject.optInt("code") == 0) {
                UserAuth userAuth = new Gson().fromJson(data, UserAuth.class);
                // Clear-then-addAll keeps the same list instance that authAdapter was built over,
                // so notifyDataSetChanged shows the new entries.
                this.fragment.authList.clear();
                this.fragment.authList.addAll(userAuth.getData());
                this.fragment.authAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored, so whatever entries were shown before stay on screen.
     */
    @Override
    public final void onError(ApiException e) {
    }
}
