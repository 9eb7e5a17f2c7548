/*
 * Tests the 发现 tab (0), which shows a user strip and a post list, each paged from the local
 * server. It covers paging on pull-down and pull-up, likes, taps that open screens, the
 * back-to-top button and DynamicEvent handling. The activity and its views are lazy, so each test
 * launches once, on first use, after AppTest's login. loaded() waits for the first pages (4 users
 * and 10 posts). pull waits until the refresh layout is idle before it starts a refresh or
 * load-more.
 */
package com.torteren.secondmoveliveproject

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.android.material.appbar.AppBarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.torteren.secondmoveliveproject.activity.DynamicDetailsActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity
import com.torteren.secondmoveliveproject.adapter.DynamicAdapter
import com.torteren.secondmoveliveproject.adapter.circle.UserAdapter
import com.torteren.secondmoveliveproject.bean.FindDynamicBean
import com.torteren.secondmoveliveproject.event.DynamicEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FindTabTest : AppTest() {
    /**
     * JUnit makes a new test instance per test method, so each test gets its own lazily launched
     * activity.
     */
    private val activity by lazy { launch(0) }
    private val refresh by lazy { activity.view<SmartRefreshLayout>(R.id.rvRefreshLayout) }
    private val users by lazy { activity.view<RecyclerView>(R.id.rvUser).adapter as UserAdapter }
    private val rvPosts by lazy { activity.view<RecyclerView>(R.id.rvRecommend) }
    private val posts by lazy { rvPosts.adapter as DynamicAdapter }

    private fun loaded() = waitFor { users.itemCount == 4 && posts.itemCount == 10 }

    private fun item(position: Int, id: Int): View {
        // A holder exists only once its row is laid out, so the wait comes before reading the
        // view.
        waitFor { rvPosts.findViewHolderForAdapterPosition(position) != null }
        return rvPosts.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)!!
    }

    private fun pull(up: Boolean) {
        waitFor { refresh.state == RefreshState.None }
        if (up) refresh.autoLoadMore() else refresh.autoRefresh()
    }

    private fun started() = shadowOf(activity).nextStartedActivity

    @Test
    fun pullingDownShowsTheNextUserPageAndTheFirstPosts() {
        loaded()
        // Dropping a post leaves 9, so the later count of 10 can only come from a fresh first page
        // replacing the list.
        posts.list.removeAt(0)
        pull(false)
        // The first load showed user page 1; this pull-down shows page 2, which holds 大海 and 桃子.
        waitFor { users.list.map { it.nick } == listOf("大海", "桃子") && posts.itemCount == 10 }
        // The third user page is empty: the users stay and the next pull asks for page 1 again.
        val listPage = tabFragment(activity).javaClass.getDeclaredField("listPage").apply { isAccessible = true }
        // The private listPage field is read by reflection. The next pull gets an empty page,
        // after which the field goes back to 0 and the shown users are kept.
        pull(false)
        waitFor { listPage.getInt(tabFragment(activity)) == 0 }
        assertEquals(listOf("大海", "桃子"), users.list.map { it.nick })
    }

    @Test
    fun pullingUpAppendsPostsUntilAShortPage() {
        loaded()
        // The first page was full, so load-more is on.
        assertTrue(refresh.loadMoreOn())
        pull(true)
        // Page 2 adds 10 posts, making 20.
        waitFor { posts.itemCount == 20 }
        assertTrue(refresh.loadMoreOn())
        pull(true)
        // Page 3 skips the first 20 posts and takes at most 10, yielding only 2. That short page
        // brings the total to 22 and turns load-more off.
        waitFor { posts.itemCount == 22 }
        assertFalse(refresh.loadMoreOn())
    }

    @Test
    fun aFailedPageStopsTheSpinnerAndIsAskedForAgain() {
        loaded()
        val port = server.port
        // With the server stopped, both pulls fail with an IOException and reach onError. Each
        // must still stop its spinner.
        server.stop()
        pull(false)
        pull(true)
        waitFor { refresh.state == RefreshState.None }
        // The server is restarted on the same port, because the base URL property still names it.
        server = BackendServer(port = port).start()
        pull(true)
        waitFor { posts.itemCount == 20 }
        // Post 11 sitting at index 10 shows that the failed page 2 was asked for again, not
        // skipped.
        assertEquals(11, posts.list[10].id)
    }

    @Test
    fun likeAndUnlikeChangeThePostAndTheStoredCount() {
        loaded()
        item(0, R.id.tvLike).performClick()
        // The server counts likes as the size of the post's likes list, so the first post goes
        // from 2 likes to 3 and back to 2 on unlike.
        waitFor { posts.list[0].dzstate == 1 && posts.list[0].givenum == 3 }
        assertTrue(item(0, R.id.tvLike).isSelected)
        item(0, R.id.tvLike).performClick()
        waitFor { posts.list[0].dzstate == 0 && posts.list[0].givenum == 2 }
        item(0, R.id.tvLike).performClick()
        waitFor { posts.list[0].dzstate == 1 }
        pull(false)
        // Page 1 is fetched again from the server, so givenum 3 proves the like was stored; 大海
        // first shows the user strip moved on a page.
        waitFor { posts.list[0].givenum == 3 && users.list[0].nick == "大海" }
        // A like the server refuses toasts its msg and changes nothing.
        login(99)
        item(2, R.id.tvLike).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "请先登录" }
        assertEquals(0, posts.list[2].dzstate)
    }

    @Test
    fun tappingAPostOrItsCircleOpensItsScreen() {
        loaded()
        (item(0, R.id.tvContent).parent as View).performClick()
        // The parent of tvContent takes the tap for the whole post and opens it by id.
        assertEquals("1", started().getStringExtra("dongtaiId"))
        // The viewer has joined post 1's circle, so the tap opens CircleDetailActivity. Post 3 is
        // in circle 4, which the viewer has not joined, so its tap opens CircleJoinActivity.
        item(0, R.id.tvCircle).performClick()
        started().let {
            assertEquals(CircleDetailActivity::class.java.name, it.component!!.className)
            assertEquals("1", it.getStringExtra("circle_id"))
        }
        item(2, R.id.tvCircle).performClick()
        started().let {
            assertEquals(CircleJoinActivity::class.java.name, it.component!!.className)
            assertEquals("4", it.getStringExtra("circle_id"))
        }
    }

    @Test
    fun backToTopShowsPast500AndResetsTheHeader() {
        loaded()
        // Loading 20 posts makes the scroll view tall enough to scroll to 800.
        pull(true)
        waitFor { posts.itemCount == 20 }
        val scroll = activity.view<NestedScrollView>(R.id.nsView)
        val button = activity.view<View>(R.id.tvBackToTop)
        scroll.scrollTo(0, 501)
        assertEquals(View.VISIBLE, button.visibility)
        // The button shows at 500 and above and hides at 499, so the threshold includes 500.
        scroll.scrollTo(0, 500)
        assertEquals(View.VISIBLE, button.visibility)
        scroll.scrollTo(0, 499)
        assertEquals(View.GONE, button.visibility)
        scroll.scrollTo(0, 800)
        val appBar = activity.view<AppBarLayout>(R.id.appBarLayout)
        val behavior = (appBar.layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior
        // Collapsing the app bar by 40 px means the click must reset the header as well as the
        // scroll.
        behavior.setTopAndBottomOffset(-40)
        button.performClick()
        assertEquals(0, scroll.scrollY)
        assertEquals(0, behavior.topAndBottomOffset)
    }

    @Test
    fun dynamicEventsRemoveOrUpdateAPost() {
        loaded()
        // A true event removes the post with that id, turning ids 1, 2, 3 into 1, 3.
        EventBus.getDefault().post(DynamicEvent(true, posts.list[1]))
        assertEquals(listOf(1, 3), posts.list.take(2).map { it.id })
        // A false event updates post 1 in place with the bean's counts, 1, 9 and 7.
        EventBus.getDefault().post(DynamicEvent(false, FindDynamicBean(1, null, null, 0, 0, 1, 9, 7, null, null, 0)))
        posts.list[0].let { assertEquals(listOf(1, 9, 7), listOf(it.dzstate, it.givenum, it.commentnum)) }
    }
}
