/*
 * Shows the circles the user has joined in a three-column grid with pull-to-refresh. onCreateView
 * binds the layout, registers with EventBus and observes the view model's joinCircleLiveData.
 * initView creates the adapter, and initData sends the first request. Results arrive in
 * onJoinListLoaded, which reads the shared page and pageSize fields: page 1 replaces the adapter's
 * list, and any other page appends to it. Quit and refresh events call autoRefresh, and the
 * refresh listener resets page to 1 before reloading.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.circle.CircleSearchActivity
import com.torteren.secondmoveliveproject.adapter.circle.CircleJoinAdapter
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent
import com.torteren.secondmoveliveproject.bean.circle.CircleRefreshListEvent
import com.torteren.secondmoveliveproject.databinding.CircleJoinBinding
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.torteren.secondmoveliveproject.utils.user.UserInfoUtils
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 圈子——加入的圈子
 * */
class CircleJoinFragment : BaseFragment2() {
    private lateinit var binding: CircleJoinBinding
    private lateinit var viewModel: CircleViewModel
    private lateinit var joinAdapter: CircleJoinAdapter
    /**
     * Page number sent with the request. When it is 1, onJoinListLoaded replaces the list instead
     * of appending.
     */
    private var page = 1
    /**
     * Sent as the request's page size and compared with the returned count to decide whether
     * load-more stays enabled.
     */
    private var pageSize = 200
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
       val view = inflater.inflate(R.layout.fragment_msg_circle_join, container, false)
        binding = CircleJoinBinding.bind(view)
        // Paired with the unregister in onDestroy, not onDestroyView, so a view made again finds it registered already.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        viewModel = CircleViewModel()
        // The observer is bound to the activity's lifecycle, not the fragment's view.
        viewModel.joinCircleLiveData.observe(requireActivity()){
            onJoinListLoaded(it)
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    private fun onJoinListLoaded(bean: WrapperBean) {
        // Both indicators are stopped first, whatever the outcome, so an error response still ends
        // a pull or load-more.
        binding.rvRefreshLayout.finishRefresh()
        binding.rvRefreshLayout.finishLoadMore()
        // Only code 0 counts as success; any other code shows bean.msg and passes false to setEnableLoadMore.
        if (bean.code == 0) {
            // A first page replaces the whole list. Later pages add their items after the existing
            // ones.
            if (page == 1) {
                joinAdapter.setData(bean.data as ArrayList<CircleBean>)
            } else {
                joinAdapter.list.addAll(bean.data as Collection<CircleBean>)
            }
            joinAdapter.notifyDataSetChanged()
            // Only a full page passes true to setEnableLoadMore: 200 items with pageSize 200 gives true, 37 items
            // gives false.
            if ((bean.data as ArrayList<CircleBean>).size == pageSize) {
                binding.rvRefreshLayout.setEnableLoadMore(true)
            } else {
                binding.rvRefreshLayout.setEnableLoadMore(false)
            }
        } else {
            binding.rvRefreshLayout.setEnableLoadMore(false)
            ToastUtils.showToast(bean.msg)
        }

        // Runs after both branches, so a failed refresh keeps the earlier items and the search
        // entry stays hidden while any remain. llSearch is shown only when the list ends up empty.
        if (joinAdapter.list.isEmpty()) {
            binding.llSearch.visibility = View.VISIBLE
        } else {
            binding.llSearch.visibility = View.GONE
        }
    }
     override fun initListener() {
        // A pull-down calls onRefresh, which restarts from page 1.
        binding.rvRefreshLayout.setOnRefreshListener(OnRefreshListener { refreshLayout -> this.onRefresh(refreshLayout) })
        binding.llSearch.setOnClickListener { view -> onSearchClick(view) }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // With page reset to 1, the next result replaces the list rather than appending to it.
        page = 1
        loadJoinList()
    }

    private fun onSearchClick(view: View) {
        startActivity(Intent(requireActivity(), CircleSearchActivity::class.java))
    }

     /**
      * onJoinListLoaded uses the lateinit joinAdapter, so initView must have run before the first
      * result arrives.
      */
     override fun initData() {
        loadJoinList()
    }

     override fun initView() {
        joinAdapter = CircleJoinAdapter(requireActivity())
        binding.rvJoin.layoutManager = GridLayoutManager(requireActivity(),3)
        binding.rvJoin.adapter = joinAdapter
    }

    /**
     * Builds the request from the stored user's id, the current page, pageSize and type 1. The
     * fragment reads the reply only through joinCircleLiveData.
     */
    private fun loadJoinList() {
        val params: HashMap<String, Any> = HashMap()
        println("==========================? "+UserInfoUtils.getUserInfo(requireActivity()).data.id)
        params["userId"] = UserInfoUtils.getUserInfo(requireActivity()).data.id
        params["page"] = page
        params["pageSize"] = pageSize
        params["type"] = 1
        viewModel.getCircleList(params)
    }

    /**
     * Both events trigger autoRefresh on the main thread, because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleQuitEvent) {
        //退出圈子后刷新列表
        binding.rvRefreshLayout.autoRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun messageEvent(event: CircleRefreshListEvent) {
        //收到刷新事件后刷新列表
        binding.rvRefreshLayout.autoRefresh()
    }
}
