/*
 * Asks the online-status service about the viewed user and writes the result into the fragment's
 * online flag and address text. Only the first returned entry counts; its region becomes the
 * address. A failed request resets both fields to offline and an empty address.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import com.google.gson.Gson;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.qcloud.tuikit.timcommon.UserOnlineBean;

import org.json.JSONObject;

final class OnlineStatusCallback extends SimpleCallBack {
    final PersonalDataFragment fragment;

    OnlineStatusCallback(PersonalDataFragment personalDataFragment) {
        super();
        this.fragment = personalDataFragment;
    }

    @Override
    public final void onSuccess(Object result) {
        String data = (String) result;
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Missing keys and bad JSON throw here and are caught by the broad catch below,
            // leaving both fields unchanged.
            if (jsonObject.getInt("code") == 0) {
                UserOnlineBean onLineBean = new Gson().fromJson(data, UserOnlineBean.class);
                // An empty or null entry list also leaves online and address at their previous
                // values, which start as false and the fragment's default text.
                if (onLineBean.getData() != null && onLineBean.getData().size() > 0) {
                    // Online status 2 counts as offline
                    if (onLineBean.getData().
                            get(0).getOnlinestatus() == 2) {
                        this.fragment.online = false;
                    } else {
                        this.fragment.online = true;
                    }
                    // Concatenating with an empty string turns the region into text whatever its
                    // type.
                    this.fragment.address = "" + onLineBean.getData().get(0).getRegion();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(ApiException e) {
        // Unlike an empty reply, a failure overwrites the fragment's default address with an empty
        // string.
        this.fragment.online = false;
        this.fragment.address = "";
    }
}
