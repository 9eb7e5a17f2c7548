/*
 * Handles the gift-wall reply for the profile screen, which carries both the profile fields and
 * the gift list. On success it stores the parsed bean in the fragment, fills the profile text
 * views, and builds a fresh row list for recy_info. It then refills the shared gift list and
 * switches stateLayout between its empty view and hidden. A non-zero code shows the server message
 * as a toast, and a failed request shows the error state. All of this writes into fields that
 * PersonalDataFragment owns and reads later.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.adapter.InfoAdapter;
import com.torteren.secondmoveliveproject.bean.PersonalDataGiftBean;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class GiftInfoCallback extends SimpleCallBack {
    final PersonalDataFragment fragment;

    GiftInfoCallback(PersonalDataFragment personalDataFragment) {
        super();
        this.fragment = personalDataFragment;
    }

    @Override
    public final void onSuccess(Object result) {
        String data = (String) result;
        // The loader is hidden before the activity check, so it is dismissed even when the views
        // are no longer updated.
        this.fragment.hideLoading();
        // All view work is skipped once the fragment has left its activity or the activity is finishing.
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            try {
                // Rows are added in a fixed order: ID, sex and age, xueli, address, nianshouru,
                // xingzuo, shengao, zhiye, then definition. A field that is null or empty gets no
                // row, so a reply with an empty xueli and an address of "A" starts with ID, sex
                // and age, then the address row.
                List<String> infoList = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(data);
                // getInt throws when "code" is missing, and the catch below then swallows it, so
                // nothing on screen changes.
                if (jsonObject.getInt("code") == 0) {
                    Gson gson = new Gson();
                    // Stored on the fragment because the copy-account click handler reads the
                    // account number from this bean.
                    this.fragment.giftData = gson.fromJson(data, PersonalDataGiftBean.class);
                    List<PersonalDataGiftBean.DataBean.GiftListBean> giftList = this.fragment.giftData.getData().getGiftList();
                    this.fragment.giftListBeans.clear();
                    // The activity is cast to PersonalDetailsActivity, and the ID shown comes from
                    // that activity's data, not from this reply.
                    infoList.add("ID:" + ((PersonalDetailsActivity) this.fragment.getActivity()).data.getUsercode());
                    // sex was copied from the activity in onAttach; 1 picks the first label, and
                    // any other value, including 0, picks the second.
                    if (this.fragment.sex == 1) {
                        infoList.add("男·" + this.fragment.giftData.getData().getAge() + "岁");
                    } else {
                        infoList.add("女·" + this.fragment.giftData.getData().getAge() + "岁");
                    }
                    if (null != this.fragment.giftData.getData().getXueli() && !this.fragment.giftData.getData().getXueli().equals("")) {
                        this.fragment.tvEducation.setText("学历: " + this.fragment.giftData.getData().getXueli());
                        infoList.add("学历  " + this.fragment.giftData.getData().getXueli());
                    }
                    if (null != this.fragment.giftData.getData().getAddress() && !this.fragment.giftData.getData().getAddress().equals("")) {
                        this.fragment.tvAddress.setText("现居: " + this.fragment.giftData.getData().getAddress());
                        infoList.add("现居  " + this.fragment.giftData.getData().getAddress());
                    }
                    if (null != this.fragment.giftData.getData().getNianshouru() && !this.fragment.giftData.getData().getNianshouru().equals("")) {
                        this.fragment.tvIncome.setText("年收入: " + this.fragment.giftData.getData().getNianshouru());
                        infoList.add("年收入  " + this.fragment.giftData.getData().getNianshouru());
                    }
                    if (null != this.fragment.giftData.getData().getAddress() && !this.fragment.giftData.getData().getAddress().equals("")) {
                        this.fragment.tvAddress.setText("现居: " + this.fragment.giftData.getData().getAddress());
                    }
                    // Unlike its neighbours, this field is only checked for null, so an empty
                    // string still produces a row and a label with no value.
                    if (this.fragment.giftData.getData().getXingzuo() != null) {
                        this.fragment.tv_xingzuo.setText("星座：" + this.fragment.giftData.getData().getXingzuo());
                        infoList.add("星座  " + this.fragment.giftData.getData().getXingzuo());
                    }
                    if (null != this.fragment.giftData.getData().getShengao() && !this.fragment.giftData.getData().getShengao().equals("")) {
                        this.fragment.tv_shengao.setText("身高：" + this.fragment.giftData.getData().getShengao());
                        infoList.add("身高  " + this.fragment.giftData.getData().getShengao());
                    }
                    if (null != this.fragment.giftData.getData().getZhiye() && !this.fragment.giftData.getData().getZhiye().equals("")) {
                        this.fragment.tv_zhiye.setText("职业：" + this.fragment.giftData.getData().getZhiye());
                        infoList.add("职业  " + this.fragment.giftData.getData().getZhiye());
                    }
                    // definition comes from the activity's data, and it is added only when that
                    // object exists and the text is non-empty.
                    if (null != ((PersonalDetailsActivity) this.fragment.getActivity()).data && !TextUtils.isEmpty(((PersonalDetailsActivity) this.fragment.getActivity()).data.definition)) {
                        infoList.add("属性：" + ((PersonalDetailsActivity) this.fragment.getActivity()).data.definition);
                    }

                    // The account number only goes to tvAccount and never into the row list.
                    if (null != this.fragment.giftData.getData().getAccountNumber() && !this.fragment.giftData.getData().getAccountNumber().equals("")) {
                        this.fragment.tvAccount.setText("账号：" + this.fragment.giftData.getData().getAccountNumber());
                    }
                    // Vertical scrolling is turned off, so the rows lay out at full height instead
                    // of scrolling inside the list.
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.fragment.getActivity()) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    // A new layout manager and adapter are set on every successful reply,
                    // replacing the previous rows.
                    this.fragment.recy_info.setLayoutManager(layoutManager);
                    InfoAdapter infoAdapter = new InfoAdapter(infoList);
                    this.fragment.recy_info.setAdapter(infoAdapter);
                    // The empty-string concatenation makes the age text; passing the int alone
                    // would be taken as a string resource id.
                    this.fragment.tv_ziliaoOne.setText(this.fragment.giftData.getData().getAge() + "");
                    // giftListBeans was cleared above and is refilled here, so baseRVAdapter,
                    // which holds this same list, sees only this reply's gifts.
                    this.fragment.giftListBeans.addAll(giftList);
                    this.fragment.baseRVAdapter.notifyDataSetChanged();
                    // The item count is read after the refill. Zero shows the empty state; any
                    // other count hides stateLayout.
                    if (this.fragment.baseRVAdapter.getItemCount() == 0) {
                        if (null != this.fragment.stateLayout) {
                            this.fragment.stateLayout.setVisibility(View.VISIBLE);
                            this.fragment.stateLayout.showEmpty();
                        }
                    } else {
                        if (null != this.fragment.stateLayout) {
                            this.fragment.stateLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtils.showToast(jsonObject.getString("msg"));
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void onError(ApiException e) {
        // This path has no activity check. It still hides the loader and shows the error view when
        // stateLayout is bound.
        this.fragment.hideLoading();
        if (null != this.fragment.stateLayout) {
            this.fragment.stateLayout.showError();
        }
    }
}
