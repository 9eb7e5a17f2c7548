/*
 * Base for fragments built in onCreateView. It binds ButterKnife, reads the saved login, shows a
 * blocking loading dialog and then calls initView and initData. Subclasses call hideLoading when
 * their data arrives, and onDestroyView closes the dialog and unbinds the views.
 */
package com.torteren.secondmoveliveproject.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torteren.secondmoveliveproject.bean.UserInfoBean;
import com.torteren.secondmoveliveproject.utils.user.UserInfoUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Inflates getLayoutId, binds the views with ButterKnife, shows the loading dialog and runs
 * initView and initData. userDataBean is the logged-in user.
 */
public abstract class BaseFragment extends Fragment {
    protected UserInfoBean.DataBean userDataBean;
    private Unbinder unbinder;
    private ProgressDialog loading;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Read on every view creation, so it reflects the login saved at that moment.
        userDataBean = UserInfoUtils.getUserInfo(requireActivity()).getData();
        // Shown before initData so that any requests initData starts run under the dialog.
        loading = ProgressDialog.show(requireActivity(), null, "加载中…");
        initView();
        initData();
        return view;
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here keeps the dialog from outliving the fragment's view.
        hideLoading();
        unbinder.unbind();
    }
}
