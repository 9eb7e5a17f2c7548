/*
 * Shows recommended circles in a two-column grid, where the user picks one and opens the join
 * screen. onCreateView binds the layout, registers with EventBus and observes
 * recommendCircleLiveData. initData and pull-to-refresh both reload through the view model, and
 * load-more is turned off. The chosen circle is held in the adapter's selectedPosition, with -1
 * meaning none, and every result resets it.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity
import com.torteren.secondmoveliveproject.adapter.circle.CircleRecommendAdapter
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent
import com.torteren.secondmoveliveproject.databinding.CircleRecommendBinding
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

/**
 * 圈子——推荐的圈子
 * */
class CircleRecommendFragment : BaseFragment2() {
    private lateinit var binding: CircleRecommendBinding
    private lateinit var viewModel: CircleViewModel
    /**
     * Holds both the circle list and selectedPosition, which onJoinClick reads to find the chosen
     * circle.
     */
    private lateinit var adapter: CircleRecommendAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
      val view = inflater.inflate(R.layout.fragment_msg_circle_recommend, container, false)
        binding = CircleRecommendBinding.bind(view)
        // Paired with the unregister in onDestroy, not onDestroyView, so a view made again finds it registered already.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        viewModel = CircleViewModel()
        // The observer is bound to the activity's lifecycle, not the fragment's view.
        viewModel.recommendCircleLiveData.observe(requireActivity()) {
          onRecommendListLoaded(it)
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun onRecommendListLoaded(bean: WrapperBean) {
        binding.rvRefreshLayout.finishRefresh()
        binding.rvRefreshLayout.finishLoadMore()
        // Cleared on every result, including errors, so an old index never points into a new list.
        // The join button then does nothing until the user picks again.
        adapter.selectedPosition = -1
        if (bean.code == 0) {
            // On success the list is replaced whole. On error the old list stays, and
            // notifyDataSetChanged still redraws to reflect the cleared selection.
            adapter.list = bean.data as ArrayList<CircleBean>
        } else {
            ToastUtils.showToast(bean.msg)
        }
        adapter.notifyDataSetChanged()
    }
    override fun initListener() {
        // The list has no paging, so only pull-down refresh is allowed.
        binding.rvRefreshLayout.setEnableLoadMore(false)
        binding.rvRefreshLayout.setOnRefreshListener(OnRefreshListener { refreshLayout -> this.onRefresh(refreshLayout) })
        binding.tvRefresh.setOnClickListener { view -> onRefreshClick(view) }
        binding.tvJoin.setOnClickListener { view -> onJoinClick(view) }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        loadRecommendList()
    }

    private fun onRefreshClick(view: View) {
        // Calls a separate refresh endpoint directly, not getRecommendCircleList. Its reply goes
        // to the view model's RecommendRefreshCallBack.
        EasyHttp.post(BaseNetWorkAllApi.APP_GET_CIRCLE_LIST_RECOMMEND_REFRESH).execute(viewModel.RecommendRefreshCallBack());
    }

    private fun onJoinClick(view: View) {
        // With selectedPosition at -1, nothing was picked and the click is ignored.
        if (adapter.selectedPosition != -1) {
            val intent = Intent(requireActivity(), CircleJoinActivity::class.java)
            // The intent carries the whole CircleBean under "data" and its id, as a string, under
            // "circle_id".
            intent.putExtra("data", adapter.list[adapter.selectedPosition])
            intent.putExtra("circle_id", adapter.list[adapter.selectedPosition].id.toString())
            startActivity(intent)
        }
    }

     override fun initData() {
        loadRecommendList()
    }

     /**
      * Must run before the first result arrives, because onRecommendListLoaded uses the lateinit
      * adapter.
      */
     override fun initView() {
        adapter = CircleRecommendAdapter(requireActivity())
        binding.rvRecommend.layoutManager = GridLayoutManager(requireActivity(),2)
        binding.rvRecommend.adapter = adapter
    }


    /**
     * Takes no page or user parameters, unlike the joined list.
     */
    private fun loadRecommendList() {
        viewModel.getRecommendCircleList()
    }

    /**
     * Runs on the main thread because it touches views. A quit event whose owner flag is true
     * leaves the list as it is, and any other triggers autoRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleQuitEvent) {
        //退出圈子，刷新
        if (!event.owner)
            binding.rvRefreshLayout.autoRefresh()
    }
}
