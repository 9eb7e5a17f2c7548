/*
 * Profile-details page shown inside PersonalDetailsActivity. onAttach copies the source type, user
 * id and sex from that activity. initView builds the gift and auth grids, then fires the gift and
 * auth requests, whose callbacks fill the package-private lists and views here. initData starts
 * the online-status lookup, reads the user bean from the fragment arguments for the photo strip,
 * and sets up the circle card. The callbacks and the click handlers share state through these
 * fields. giftData stays null until the gift reply succeeds, and data stays null until initData
 * runs.
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torteren.secondmoveliveproject.R;
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity;
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity;
import com.torteren.secondmoveliveproject.adapter.PhotoAdapter;
import com.torteren.secondmoveliveproject.base.BaseFragment;
import com.torteren.secondmoveliveproject.base.BaseRVAdapter;
import com.torteren.secondmoveliveproject.base.BaseViewHolder;
import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean;
import com.torteren.secondmoveliveproject.bean.PersonalDataGiftBean;
import com.torteren.secondmoveliveproject.bean.UserAuth;
import com.torteren.secondmoveliveproject.utils.GroupHeadLoader;
import com.torteren.secondmoveliveproject.utils.ImageLoader;
import com.torteren.secondmoveliveproject.utils.StateLayout;
import com.torteren.secondmoveliveproject.utils.ToastUtils;
import com.torteren.secondmoveliveproject.utils.user.UserInfoUtils;
import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi;
import com.tencent.RxRetrofitHttp.model.HttpParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PersonalDataFragment extends BaseFragment {

    @BindView(R.id.recy_info)
    RecyclerView recy_info;
    @BindView(R.id.recyc_liwu_view)
    RecyclerView recyc_liwu_view;
    @BindView(R.id.tv_ziliaoOne)
    TextView tv_ziliaoOne;
    @BindView(R.id.tv_ziliaoTwo)
    TextView tv_ziliaoTwo;
    @BindView(R.id.tv_ziliaothree)
    TextView tv_ziliaothree;
    @BindView(R.id.tv_xingzuo)
    TextView tv_xingzuo;
    @BindView(R.id.tv_shengao)
    TextView tv_shengao;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvAccount)
    TextView tvAccount;
    @BindView(R.id.tvIncome)
    TextView tvIncome;
    @BindView(R.id.tvEducation)
    TextView tvEducation;
    @BindView(R.id.tv_zhiye)
    TextView tv_zhiye;

    /**
     * Built in initView over giftListBeans; GiftInfoCallback refills that list and calls
     * notifyDataSetChanged on this adapter.
     */
    BaseRVAdapter baseRVAdapter;
    /**
     * The adapter keeps this exact list, so callbacks must change its contents rather than assign
     * a new list.
     */
    List<PersonalDataGiftBean.DataBean.GiftListBean> giftListBeans = new ArrayList<>();
    /**
     * Set only by a successful gift reply; the copy-account handler returns early while it is
     * null.
     */
    PersonalDataGiftBean giftData;
    private String sourceType;
    private String userId;

    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    @BindView(R.id.recyclerviewAuth)
    RecyclerView recyclerviewAuth;

    @BindView(R.id.tvCopyAccount)
    TextView tvCopyAccount;

    BaseRVAdapter authAdapter;
    /**
     * Shared with authAdapter in the same way as giftListBeans: AuthStatusCallback clears it and
     * refills it in place.
     */
    List<UserAuth.DataBean> authList = new ArrayList<>();
    /**
     * Assigned from the "data" argument in initData; the circle card click handler reads isJoin
     * and minGroupId from it.
     */
    public GetOtherUserDataBean.DataBean data;
    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    private PhotoAdapter photoAdapter;

    @BindView(R.id.cl_circle)
    ConstraintLayout clCircle;

    @BindView(R.id.tv_circle_nick)
    TextView tvCircleNick;

    @BindView(R.id.tv_circle_dynamic)
    TextView tvCircleDynamic;

    @BindView(R.id.iv_circle_cover)
    ImageFilterView ivCircleCover;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_data;
    }

    /**
     * The context is cast to PersonalDetailsActivity, so attaching this fragment to any other
     * activity throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        PersonalDetailsActivity activity = (PersonalDetailsActivity) context;
        sourceType = activity.sourceType;
        userId = activity.userid;
        sex = activity.sex;
    }

    /**
     * Read by GiftInfoCallback to choose the sex label in the info rows.
     */
    public int sex;

    @Override
    public void initView() {
        // Gifts show in four columns; each cell shows a picture and an "x" count, for example "x3"
        // when the gift count is 3.
        recyc_liwu_view.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        baseRVAdapter = new BaseRVAdapter(getActivity(), giftListBeans) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.recy_liwu_item;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                ImageView iv_giftView = holder.getImageView(R.id.iv_giftView);
                TextView tv_giftNum = holder.getTextView(R.id.tv_giftNum);
                ImageLoader.loadImage(PersonalDataFragment.this.getActivity(), giftListBeans.get(position).getPicture() + "", iv_giftView);
                tv_giftNum.setText("x" + giftListBeans.get(position).getGiftnum());
            }
        };
        recyc_liwu_view.setAdapter(baseRVAdapter);


        recyclerviewAuth.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        authAdapter = new BaseRVAdapter(getActivity(), authList) {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_user_auth_layout;
            }

            @Override
            public void onBind(BaseViewHolder holder, int position) {
                holder.getTextView(R.id.tvAuthName).setText(authList.get(position).getAuthName());
                // Status 2 shows the colored logo, any other status the black one
                if (2 == authList.get(position).getStatus()) {
                    ImageLoader.loadIcon(PersonalDataFragment.this.getActivity(), authList.get(position).getLogo(), holder.getImageView(R.id.ivIcon));
                } else {
                    ImageLoader.loadIcon(PersonalDataFragment.this.getActivity(), authList.get(position).getBlackLogo(), holder.getImageView(R.id.ivIcon));

                }


            }
        };
        recyclerviewAuth.setAdapter(authAdapter);
        HttpParams params = new HttpParams();
        // With sourceType "self" the id comes from userDataBean, otherwise from the activity's
        // userid. When sourceType is null, no userid parameter is sent at all.
        if (null != sourceType) {
            if (sourceType.equals("self")) {
                params.put("userid", "" + userDataBean.userId);
            } else {
                params.put("userid", "" + userId);
            }
        }

        // The gift request is sent with the access-token and timestamp flags; its reply fills both
        // the profile text and the gift grid.
        EasyHttp.post(BaseNetWorkAllApi.APP_getTgiftQiang).params(params).accessToken(true).timeStamp(true).execute(new GiftInfoCallback(this));

        // The auth request uses the key "userId" with a capital I, unlike the gift request's
        // "userid", and is sent without the token or timestamp flags.
        HttpParams authParams = new HttpParams();
        if (null != sourceType) {
            if (sourceType.equals("self")) {
                authParams.put("userId", "" + userDataBean.userId);
            } else {
                authParams.put("userId", "" + userId);
            }
        }
        EasyHttp.post(BaseNetWorkAllApi.APP_USERAUTHSTATUS).params(authParams).execute(new AuthStatusCallback(this));

        tvCopyAccount.setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // The account number comes from giftData, so it is only there after the gift reply has
            // succeeded; until then the tap does nothing.
            if (giftData == null) return;
            cm.setText(giftData.getData().getAccountNumber());
            ToastUtils.showToast("账号已复制");

        });

        // Members (isJoin == 1) go to CircleJoinActivity through the activity's
        // startActivityForResult with request code 10, so the result reaches the activity and not
        // this fragment. Everyone else opens CircleDetailActivity. Both screens get minGroupId as
        // "circle_id".
        clCircle.setOnClickListener(v -> {
            if (data.isJoin == 1) {
                requireActivity().startActivityForResult(new Intent(requireActivity(), CircleJoinActivity.class)
                        .putExtra("circle_id", data.minGroupId), 10);
            } else {
                startActivity(new Intent(requireActivity(), CircleDetailActivity.class)
                        .putExtra("circle_id", data.minGroupId));
            }
        });

    }

    @Override
    public void initData() {
        // The online lookup always uses the activity's userid, even when sourceType is "self".
        String idList = userId;
        EasyHttp.get(BaseNetWorkAllApi.getUserOnLine).accessToken(true).timeStamp(true)
                .params("ids", idList.toString()).execute(new OnlineStatusCallback(this));

        // Assigning data inside the condition makes it available to the circle code below even
        // when there are no photos. xingxiang is comma-separated, so "a.jpg,b.jpg" becomes two
        // photos.
        if ((!TextUtils.isEmpty((data = (GetOtherUserDataBean.DataBean) getArguments().getSerializable("data")).getXingxiang()))) {
            String[] photos = data.getXingxiang().split(",");
            photoAdapter = new PhotoAdapter(requireActivity(), new ArrayList<>(Arrays.asList(photos)));
            // isVip is true unless the stored value equals "0"; a null value therefore also counts
            // as VIP.
            photoAdapter.isVip = !TextUtils.equals(UserInfoUtils.getUserInfo(requireActivity()).getData().getVipMap().getIsVip(), "0");
            rvPhoto.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
            rvPhoto.setAdapter(photoAdapter);
        }

        // The circle card is hidden when minGroupId is null or empty. Otherwise the post count is
        // formatted into the label, so a trendsNum of 5 gives "5条帖子".
        if (TextUtils.isEmpty(data.minGroupId)) {
            clCircle.setVisibility(View.GONE);
        } else {
            clCircle.setVisibility(View.VISIBLE);
            tvCircleDynamic.setText(String.format("%s条帖子", data.trendsNum));
            tvCircleNick.setText(data.minGroupName);
            GroupHeadLoader.loadGroupHeads(data.groupHeads, ivCircleCover);
        }
    }

    /**
     * Both fields are written only by OnlineStatusCallback; address starts with a default text
     * until a reply arrives.
     */
    boolean online;
    String address = "未知";

}
