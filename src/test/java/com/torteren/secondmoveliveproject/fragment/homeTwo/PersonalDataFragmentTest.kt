/*
 * Tests PersonalDataFragment inside PersonalDetailsActivity: profile rows and gifts from the
 * gift-wall call, the empty, refused and failed states, auth badges, online status, photos and the
 * circle card. Each page is built from an intent carrying userid, sourceType, sex 1 and a
 * serialized card. The tests then read the fragment's fields and views once the local server's
 * replies have come. card describes a user in circle 1 whom the viewer has not joined (isJoin 1).
 */
package com.torteren.secondmoveliveproject.fragment.homeTwo

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.torteren.secondmoveliveproject.AppTest
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleDetailActivity
import com.torteren.secondmoveliveproject.activity.circle.CircleJoinActivity
import com.torteren.secondmoveliveproject.adapter.InfoAdapter
import com.torteren.secondmoveliveproject.adapter.PhotoAdapter
import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PersonalDataFragmentTest : AppTest() {
    private fun card(isJoin: Int = 1, minGroupId: String? = "1") = GetOtherUserDataBean.DataBean().also {
        it.usercode = "10001"; it.xingxiang = "a.jpg,b.jpg"; it.definition = "温柔"; it.isJoin = isJoin
        it.minGroupId = minGroupId; it.minGroupName = "摄影"; it.trendsNum = 2; it.groupHeads = listOf("head1.jpg")
    }

    /**
     * Returns the controller before setup, so a test can drive the lifecycle itself; open runs
     * setup and takes the activity's first fragment.
     */
    private fun page(userid: String, sourceType: String = "other", data: GetOtherUserDataBean.DataBean = card()) =
        Robolectric.buildActivity(PersonalDetailsActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PersonalDetailsActivity::class.java)
            .putExtra("userid", userid).putExtra("sourceType", sourceType).putExtra("sex", 1).putExtra("data", data))

    private fun open(userid: String, sourceType: String = "other", data: GetOtherUserDataBean.DataBean = card()) =
        page(userid, sourceType, data).setup().get().supportFragmentManager.fragments[0] as PersonalDataFragment

    private fun rows(f: PersonalDataFragment): List<String> {
        // The info adapter is set only when the reply comes, so the wait is on the adapter itself.
        waitFor { f.recy_info.adapter != null }
        return (f.recy_info.adapter as InfoAdapter).list
    }

    /**
     * The state layout's first child is the TextView with its message.
     */
    private fun stateText(f: PersonalDataFragment) = (f.stateLayout.getChildAt(0) as TextView).text.toString()

    @Test
    fun giftWallShowsProfileRowsAndGifts() {
        val f = open("1")
        // The rows start with the ID from the card's usercode, then sex from the intent's sex of 1
        // together with the age. The gift-wall fields follow in the order the server sends them,
        // and the card's definition comes last.
        assertEquals(listOf("ID:10001", "男·25岁", "学历  本科", "现居  上海", "年收入  20-30万", "星座  白羊座", "身高  175cm", "职业  设计师", "属性：温柔"), rows(f))
        assertEquals("账号：lu10001", f.tvAccount.text.toString())
        waitFor { f.recyc_liwu_view.findViewHolderForAdapterPosition(0) != null }
        // The gift count is shown with an x prefix, so a count of 3 reads x3.
        assertEquals("x3", f.recyc_liwu_view.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_giftNum)!!.text.toString())
        assertEquals(View.GONE, f.stateLayout.visibility)
        // J19: copying the account.
        f.tvCopyAccount.performClick()
        assertEquals("lu10001", f.requireActivity().getSystemService(ClipboardManager::class.java)!!.text.toString())
        assertEquals("账号已复制", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun giftWallUserIsTheLoginForSelfElseTheHosts() {
        // With sourceType self, the gift wall is asked for the logged-in user 1, aged 25, instead
        // of userid 3, aged 31.
        assertEquals("男·25岁", rows(open("3", "self"))[1])
        assertEquals("男·31岁", rows(open("3"))[1])
    }

    @Test
    fun emptyGiftsErrorsAndRefusalsShowTheirStates() {
        val empty = open("2")
        waitFor { empty.stateLayout.visibility == View.VISIBLE }
        // User 2 has no gifts, so the state layout shows 暂无数据.
        assertEquals("暂无数据", stateText(empty))
        // User 99 does not exist, so the server answers code 1 with 用户不存在, which the page toasts.
        val refused = open("99")
        waitFor { ShadowToast.getTextOfLatestToast() == "用户不存在" }
        // Copying before a gift wall has come does nothing.
        refused.tvCopyAccount.performClick()
        // The latest toast is still 用户不存在, so the tap neither copied the account nor toasted
        // 账号已复制.
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast())
        // Replies that come after the page is left change nothing on it.
        val left = page("1").create().start()
        val leftFragment = left.get().supportFragmentManager.fragments[0] as PersonalDataFragment
        left.stop().destroy()
        // address and authList still fill after destroy; waiting on them shows that those replies
        // have come. The sleep and one more idle step give the gift-wall reply time to arrive.
        waitFor { leftFragment.address == "上海" && leftFragment.authList.isNotEmpty() }
        Thread.sleep(300)
        waitFor { true }
        assertEquals(null, leftFragment.giftData)
        // With the server stopped, every call fails: the state reads 加载失败, address stays empty and
        // online stays false.
        server.stop()
        val failed = open("1")
        waitFor { stateText(failed) == "加载失败" && failed.address == "" }
        assertFalse(failed.online)
    }

    @Test
    fun authBadgesTakeTheColouredLogoOnlyForStatus2() {
        val f = open("1")
        // Waiting for position 1 also means position 0 has been laid out.
        waitFor { f.recyclerviewAuth.findViewHolderForAdapterPosition(1) != null }
        val badge = { i: Int -> f.recyclerviewAuth.findViewHolderForAdapterPosition(i)!!.itemView }
        assertEquals("学历认证", badge(1).findViewById<TextView>(R.id.tvAuthName)!!.text.toString())
        // Glide keeps the request, which names its model, as the image view's tag.
        assertTrue(badge(0).findViewById<View>(R.id.ivIcon)!!.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString().contains("model=real.png"))
        // Badge 0 loads its coloured real.png and badge 1 its black edu_black.png; the choice
        // depends on the auth status the server returns for each.
        assertTrue(badge(1).findViewById<View>(R.id.ivIcon)!!.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString().contains("model=edu_black.png"))
    }

    @Test
    fun onlineStatusComesFromTheFirstEntry() {
        val online = open("1")
        // Waiting for the region shows the online reply has come before online is read.
        waitFor { online.address == "上海" }
        assertTrue(online.online)
        val offline = open("2")
        waitFor { offline.address == "杭州" }
        assertFalse(offline.online)
    }

    @Test
    fun photosFollowXingxiangAndTheViewersVipFlag() {
        val vip = open("1").rvPhoto.adapter as PhotoAdapter
        // The two photos come from splitting xingxiang "a.jpg,b.jpg" on the comma.
        assertEquals(2, vip.itemCount)
        assertTrue(vip.isVip)
        // This rewrites the saved login with vipMap.isVip "0", so the next page built sees a
        // non-VIP viewer.
        login(1, "0")
        assertFalse((open("1").rvPhoto.adapter as PhotoAdapter).isVip)
    }

    @Test
    fun circleCardOpensJoinOrDetailAndHidesWithoutAGroup() {
        val f = open("1")
        // The card's trendsNum of 2 gives 2条帖子.
        assertEquals("2条帖子", f.tvCircleDynamic.text.toString())
        assertEquals("摄影", f.tvCircleNick.text.toString())
        f.clCircle.performClick()
        val forResult = shadowOf(f.requireActivity()).nextStartedActivityForResult
        // With isJoin 1, the tap starts CircleJoinActivity for a result with request code 10,
        // passing minGroupId as circle_id.
        assertEquals(10, forResult.requestCode)
        assertEquals(CircleJoinActivity::class.java.name, forResult.intent.component!!.className)
        assertEquals("1", forResult.intent.getStringExtra("circle_id"))
        val joined = open("1", data = card(isJoin = 2))
        joined.clCircle.performClick()
        // With isJoin 2, the tap starts CircleDetailActivity with a plain start instead.
        assertEquals(CircleDetailActivity::class.java.name, shadowOf(joined.requireActivity()).nextStartedActivity.component!!.className)
        // Without a minGroupId, the circle card is hidden.
        assertEquals(View.GONE, open("1", data = card(minGroupId = null)).clCircle.visibility)
    }
}
