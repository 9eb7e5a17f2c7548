package com.torteren.secondmoveliveproject

import androidx.recyclerview.widget.RecyclerView
import com.torteren.secondmoveliveproject.fragment.circle.CircleJoinFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CircleTabsTest : AppTest() {
    @Test
    fun joinedTabShowsTheUsersCircles() {
        val activity = launch(2)
        val rv = activity.view<RecyclerView>(R.id.rvJoin)
        waitFor { rv.adapter!!.itemCount == 3 }
        assert(tabFragment(activity) is CircleJoinFragment)
    }
}
