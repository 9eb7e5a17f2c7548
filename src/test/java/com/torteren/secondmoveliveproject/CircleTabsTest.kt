/*
 * Checks the circle tabs of MainActivity against the local server: the joined tab (2) and the
 * recommend tab (1). It covers how each tab fills, how it reloads on pull-down and on EventBus
 * events, and what its buttons start. Each test launches the activity and polls with waitFor until
 * the adapter's names equal an expected list, because replies arrive asynchronously. Before each
 * reload a test empties the list, so the later wait can only pass once a new reply has refilled
 * it.
 */
package com.torteren.secondmoveliveproject

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleSearchActivity
import com.torteren.secondmoveliveproject.adapter.circle.CircleJoinAdapter
import com.torteren.secondmoveliveproject.adapter.circle.CircleRecommendAdapter
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.bean.circle.CircleQuitEvent
import com.torteren.secondmoveliveproject.bean.circle.CircleRefreshListEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CircleTabsTest : AppTest() {
    private fun adapter(rv: RecyclerView) = rv.adapter as CircleJoinAdapter

    private fun names(rv: RecyclerView) = adapter(rv).list.map { it.name }

    /**
     * The circles that user 1, logged in by AppTest, belongs to, in the order the server keeps
     * them.
     */
    private val joined = listOf("摄影", "旅行", "美食")
    /**
     * The server gives recommendations six at a time from the circles the user has not joined;
     * these are the first six.
     */
    private val firstBatch = listOf("读书", "健身", "音乐", "电影", "萌宠", "游戏")

    /** Opens 推荐 and waits for the first batch. */
    private fun recommendTab(): Pair<FragmentActivity, RecyclerView> {
        val activity = launch(1)
        val rv = activity.view<RecyclerView>(R.id.rvRecommend)
        waitFor { names(rv) == firstBatch }
        return activity to rv
    }

    @Test
    fun joinedTabLoadsAndReloadsTheUsersCircles() {
        val activity = launch(2)
        val rv = activity.view<RecyclerView>(R.id.rvJoin)
        waitFor { names(rv) == joined }
        assertEquals(3, (rv.layoutManager as GridLayoutManager).spanCount)
        // Load-more is off here, so the joined list always arrives as one page.
        assertFalse(activity.view<SmartRefreshLayout>(R.id.rvRefreshLayout).loadMoreOn())
        assertEquals(View.GONE, activity.view<View>(R.id.llSearch).visibility)
        // Emptying the list first means the next wait passes only after the pull-down reply has
        // refilled it.
        adapter(rv).setData(ArrayList())
        activity.view<SmartRefreshLayout>(R.id.rvRefreshLayout).autoRefresh()
        waitFor { names(rv) == joined }
        // J3: both events reload the list.
        for (event in listOf(CircleRefreshListEvent(), CircleQuitEvent(true))) {
            // Each event is posted only once the layout is back to None, so every reload is seen
            // on its own rather than merged into one still running.
            waitFor { activity.view<SmartRefreshLayout>(R.id.rvRefreshLayout).state == RefreshState.None }
            adapter(rv).setData(ArrayList())
            EventBus.getDefault().post(event)
            waitFor { names(rv) == joined }
        }
    }

    @Test
    fun noJoinedCirclesShowsTheSearchEntry() {
        // User 2 belongs to no circle, so the joined list comes back empty and the search entry
        // shows instead.
        login(2)
        val activity = launch(2)
        waitFor { activity.view<View>(R.id.llSearch).visibility == View.VISIBLE }
        activity.view<View>(R.id.llSearch).performClick()
        assertEquals(CircleSearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun failedJoinedLoadToastsAndShowsTheSearchEntry() {
        // No user has id 99, so the joined-list request gets code 1 with msg 用户不存在, which the tab
        // toasts before showing the search entry.
        login(99)
        val activity = launch(2)
        waitFor { activity.view<View>(R.id.llSearch).visibility == View.VISIBLE }
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun recommendTabSelectsRefreshesAndJoins() {
        val (activity, rv) = recommendTab()
        val adapter = rv.adapter as CircleRecommendAdapter
        assertEquals(2, (rv.layoutManager as GridLayoutManager).spanCount)
        adapter.list = ArrayList()
        activity.view<SmartRefreshLayout>(R.id.rvRefreshLayout).autoRefresh()
        // Pull-down gives the same first batch back; only 换一批 below moves on to the next batch.
        waitFor { names(rv) == firstBatch }
        // J6: nothing selected, nothing opens; a tapped circle is what tvJoin opens.
        activity.view<View>(R.id.tvJoin).performClick()
        // With nothing selected, tapping tvJoin starts no activity.
        assertNull(shadowOf(activity).nextStartedActivity)
        waitFor { rv.findViewHolderForAdapterPosition(0) != null }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { rv.findViewHolderForAdapterPosition(0)!!.itemView.isSelected }
        activity.view<View>(R.id.tvJoin).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CircleJoinActivity::class.java.name, intent.component!!.className)
        // The first recommended circle has id 4, so the string extra and the CircleBean both carry
        // 4.
        assertEquals("4", intent.getStringExtra("circle_id"))
        assertEquals(4, (intent.getSerializableExtra("data") as CircleBean).id)
        // J5: 换一批 shows the next batch and clears the selection.
        activity.view<View>(R.id.tvRefresh).performClick()
        // 换一批 moves user 1's batch counter on the server from 0 to 1, so picks start at index 1×6
        // = 6 of the unjoined circles. There are nine of them, so the picks run 6, 7, 8 and then
        // wrap modulo 9 to 0, 1, 2, bringing back 读书, 健身 and 音乐.
        waitFor { names(rv) == listOf("绘画", "跑步", "穿搭", "读书", "健身", "音乐") }
        // -1 means no item is selected.
        assertEquals(-1, adapter.selectedPosition)
    }

    @Test
    fun onlyAQuitEventOfANonOwnerReloadsRecommendations() {
        val (activity, rv) = recommendTab()
        val adapter = rv.adapter as CircleRecommendAdapter
        // A selection is set by hand, so a reload can be detected when it resets to -1.
        adapter.selectedPosition = 0
        EventBus.getDefault().post(CircleQuitEvent(true))
        val start = System.currentTimeMillis()
        // Spins for over a second of wall time; an event carrying true must leave the selection as
        // it was.
        waitFor { System.currentTimeMillis() - start > 1000 }
        assertEquals(0, adapter.selectedPosition)
        EventBus.getDefault().post(CircleQuitEvent(false))
        // An event carrying false reloads the recommendations, which clears the selection.
        waitFor { adapter.selectedPosition == -1 }
    }

    @Test
    fun eachTabMakesItsViewAgainAndStillHearsEvents() {
        for (tab in 0..2) {
            val fragment = tabFragment(launch(tab))
            // Detaching and re-attaching destroys each tab's view and makes a new one. Tabs 0 and
            // 1 only have to survive this; tab 2 must still load and still react to events
            // afterwards.
            fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
            fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
            if (tab < 2) continue
            // Looks up the list through the fragment's new view, not a reference taken before the
            // detach.
            val rv = fragment.requireView().findViewById<RecyclerView>(R.id.rvJoin)!!
            waitFor { names(rv) == joined }
            adapter(rv).setData(ArrayList())
            EventBus.getDefault().post(CircleRefreshListEvent())
            waitFor { names(rv) == joined }
        }
    }
}
