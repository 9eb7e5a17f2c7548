/*
 * Shows a horizontal strip of users above a paged feed of posts, with pull-to-refresh, load-more,
 * likes, circle links and a back-to-top button. Replies come in through LiveData in
 * CircleViewModel and DynamicViewModel, and the observers set up in onCreateView turn them into
 * adapter updates. Those observers use the adapters built in initView, so initView must run before
 * any reply arrives. The page counters are shared between the listeners, which change them, and
 * the observers, which read them. DynamicEvent messages from the EventBus patch or remove posts
 * that are already shown.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.torteren.secondmoveliveproject.activity.DynamicDetailsActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity
import com.torteren.secondmoveliveproject.adapter.DynamicAdapter
import com.torteren.secondmoveliveproject.adapter.circle.UserAdapter
import com.torteren.secondmoveliveproject.base.BaseFragment2
import com.torteren.secondmoveliveproject.bean.FindDynamicBean
import com.torteren.secondmoveliveproject.databinding.FragmentMsgCircleFindBinding
import com.torteren.secondmoveliveproject.event.DynamicEvent
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import com.torteren.secondmoveliveproject.viewmodel.DynamicViewModel
import com.torteren.secondmoveliveproject.utils.ToastUtils
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.model.HttpParams
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lint is silenced for the whole class because the user list and the first feed page are redrawn
 * with notifyDataSetChanged.
 */
@SuppressLint("NotifyDataSetChanged")
class MsgCircleFindFragment : BaseFragment2() {

    private lateinit var binding: FragmentMsgCircleFindBinding
    private lateinit var userAdapter: UserAdapter
    private lateinit var dynamicAdapter: DynamicAdapter
    private lateinit var dynamicViewModel: DynamicViewModel

    private lateinit var viewModel: CircleViewModel
    /**
     * Every pull-to-refresh moves this forward by one, so each refresh asks for the next page of
     * users. An empty user page sets it back to 0, so the next refresh asks for page 1 again, and
     * leaves the shown users as they were.
     */
    private var listPage = 1
    /**
     * Feed page number. Page 1 replaces the shown posts, and any higher page is appended to them.
     */
    private var page = 1
    /**
     * A reply with exactly this many posts turns load-more on. With 10, a reply of 10 enables it
     * and a reply of 7 disables it.
     */
    private var pageSize = 10


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMsgCircleFindBinding.inflate(inflater, container, false)
        // EventBus throws if the same subscriber registers twice, so the check keeps a recreated
        // view from failing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Both view models are built directly here, so each new view gets fresh instances and
        // fresh LiveData.
        dynamicViewModel = DynamicViewModel()
        viewModel = CircleViewModel()

        // The observer's lifecycle owner is the host activity, not the fragment's view.
        viewModel.userListData.observe(requireActivity()) { bean ->
            if (bean.code == 0) {
                if (bean.data.isNotEmpty()) {
                    // The user strip is replaced by the new page, not appended to.
                    userAdapter.list = bean.data
                } else {
                    listPage = 0
                }
            } else {
                ToastUtils.show(bean.msg)
            }
            // The strip is redrawn in every branch, even after an error or an empty page.
            userAdapter.notifyDataSetChanged()
        }

        viewModel.dynamicListData.observe(requireActivity()) { bean ->
            if (bean.code == 0) {
                if (page == 1) {
                    // The refresh spinner is finished only on page 1, because the load-more path
                    // finishes its own spinner.
                    binding.rvRefreshLayout.finishRefresh()
                    dynamicAdapter.list = bean.data
                    dynamicAdapter.notifyDataSetChanged()
                } else {
                    // The size before appending is where the insert starts. With 10 shown and 10
                    // new, rows 10 to 19 are reported.
                    val size = dynamicAdapter.list.size
                    dynamicAdapter.list.addAll(bean.data)
                    dynamicAdapter.notifyItemRangeInserted(size, bean.data.size)
                    binding.rvRefreshLayout.finishLoadMore()
                }
                if (bean.data.size == pageSize) binding.rvRefreshLayout.setEnableLoadMore(true)
                else binding.rvRefreshLayout.setEnableLoadMore(false)
            } else {
                // The spinner stops, and a failed page is asked for again on the next pull-up.
                if (page > 1) page--
                binding.rvRefreshLayout.finishRefresh()
                binding.rvRefreshLayout.finishLoadMore()
                ToastUtils.show(bean.msg)
            }
        }

        dynamicViewModel.likeData.observe(requireActivity()) { bean ->
            if (bean.code == 0) {
                // The post is found again by its id, as the list may have changed since the tap.
                val result = bean.data as DynamicViewModel.LikeResult
                // The reply carries the post id as a string, so ids are compared as strings.
                val position = dynamicAdapter.list.indexOfFirst { it.id.toString() == result.dongtaiId }
                // If the post has gone from the list, the reply is ignored.
                if (position == -1) return@observe
                dynamicAdapter.list[position].dzstate = result.likeState
                // A likeState of 1 adds one to the count, and any other state takes one away.
                if (result.likeState == 1) {
                    dynamicAdapter.list[position].givenum++
                } else {
                    dynamicAdapter.list[position].givenum--
                }
                dynamicAdapter.notifyItemChanged(position)
            } else {
                ToastUtils.show(bean.msg)
            }
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // This unregisters what onCreateView registered, so no events reach the fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this)

    }

    override fun initListener() {
        // Each refresh moves to the next user page, then reloads feed page 1.
        binding.rvRefreshLayout.setOnRefreshListener { listPage++;loadFirstPage() }
        // The page is advanced before the request. The error branch above steps it back.
        binding.rvRefreshLayout.setOnLoadMoreListener { page++;viewModel.loadDynamics(page, pageSize) }

        dynamicAdapter.onItemClickListener = object : DynamicAdapter.OnItemClickListener {

            override fun onItemClick(bean: FindDynamicBean) {
                // The details screen receives the post id as a string, along with the medal,
                // toushi and beckoning flags.
                startActivity(
                    Intent(
                        requireActivity(),
                        DynamicDetailsActivity::class.java
                    ).putExtra(
                        "dongtaiId",
                        bean.id.toString()
                    )
                        .putExtra("guizu", bean.medal)
                        .putExtra("toushi", bean.toushi)
                        .putExtra("isBreaking", bean.isBeckoning)
                )
            }

            // The position is the adapter index at tap time. The reply is matched again by id in
            // the likeData observer.
            override fun onLikeClick(position: Int, isLike: Boolean) {
                with(dynamicViewModel) {
                    val dongtaiId = dynamicAdapter.list[position].id.toString()
                    val status =
                        if (isLike) "2" else "1"  // isLike 是否已经点赞  1点赞  2取消点赞
                    // The request is sent straight through EasyHttp. LikeCallback gets the view
                    // model, id, position and status, and its result reaches the likeData
                    // observer.
                    EasyHttp.post(BaseNetWorkAllApi.APP_updateDongtaiLike)
                        .params(HttpParams().apply {
                            put("dongtaiId", dongtaiId)
                            put("type", status)
                        })
                        .execute(DynamicViewModel.LikeCallback(this, dongtaiId, position, status))
                }
            }

            override fun onCircleClick(bean: FindDynamicBean) {
                // An isJoin of 2 opens the circle detail screen, and any other value opens the
                // join screen. Both get the circle id from the lon field.
                if (bean.isJoin == 2) {
                    startActivity(
                        Intent(
                            requireActivity(),
                            CircleDetailActivity::class.java
                        ).putExtra("circle_id", bean.lon.toString())
                    )
                } else {
                    startActivity(
                        Intent(
                            requireActivity(),
                            CircleJoinActivity::class.java
                        ).putExtra("circle_id", bean.lon.toString())
                    )
                }


            }

        }
        // The threshold is 500 pixels. At 600 the button shows, at 499 it hides, and at exactly
        // 500 it stays as it is.
        binding.nsView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY > 500) {
                if (!binding.tvBackToTop.isShown) {
                    binding.tvBackToTop.visibility = View.VISIBLE
                }
            }
            if (scrollY < 500) {
                if (binding.tvBackToTop.isShown) {
                    binding.tvBackToTop.visibility = View.GONE
                }

            }
        })
        binding.tvBackToTop.setOnClickListener {
            binding.nsView.scrollTo(0, 0)
            // This cast throws unless the parent fragment is a MsgCircleFragment.
            val circleFragment = requireParentFragment() as MsgCircleFragment
            // Reset the parent's collapsing app bar so the header is fully shown again
            if (circleFragment.binding.appBarLayout.layoutParams is CoordinatorLayout.LayoutParams) {
                val behavior = (circleFragment.binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior
                if (behavior is AppBarLayout.Behavior) {
                    // The offset is written only when it is not already 0.
                    if (behavior.topAndBottomOffset != 0) {
                        behavior.setTopAndBottomOffset(0)
                    }
                }
            }

        }
    }

    override fun initData() {
        // The first load uses listPage as it stands, which is 1 on first creation.
        loadFirstPage()
    }

    override fun initView() {
        userAdapter = UserAdapter(requireActivity())
        // Users scroll sideways and are not reversed.
        binding.rvUser.layoutManager = LinearLayoutManager(
            requireActivity(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.rvUser.adapter = userAdapter

        dynamicAdapter = DynamicAdapter(requireActivity())
        // The feed uses the default vertical layout.
        binding.rvRecommend.layoutManager = LinearLayoutManager(
            requireActivity()
        )
        binding.rvRecommend.adapter = dynamicAdapter
    }

    private fun loadFirstPage() {
        // Resetting the page makes the feed observer replace the list instead of appending. The
        // user page is left as set by the caller.
        page = 1
        viewModel.loadUsers(listPage)
        viewModel.loadDynamics(page, pageSize)
    }

    /**
     * Events arrive on the main thread, so the adapter list can be changed and notified here
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: DynamicEvent) {
        if (message.isDel) {
            // Only the first post with a matching id is removed, and break stops the loop before
            // the shifted indices are read.
            for (i in 0 until dynamicAdapter.list.size) {
                if (dynamicAdapter.list[i].id == message.bean.id) {
                    dynamicAdapter.list.removeAt(i)
                    dynamicAdapter.notifyItemRemoved(i)
                    break
                }
            }
        } else {
            for (i in 0 until dynamicAdapter.list.size) {
                if (dynamicAdapter.list[i].id == message.bean.id) {
                    // Only the comment count, like state and like count are copied from the
                    // event's post. The change notice is sent with the payload "refresh".
                    dynamicAdapter.list[i].commentnum = message.bean.commentnum
                    dynamicAdapter.list[i].dzstate = message.bean.dzstate
                    dynamicAdapter.list[i].givenum = message.bean.givenum
                    dynamicAdapter.notifyItemChanged(i, "refresh")
                    break
                }
            }
        }
    }

}
