/*
 * Gives each Robolectric test a fresh local HTTP server and a saved login before it runs, then
 * helps subclasses drive MainActivity against that server. startBackend starts the server, points
 * the HTTP client at it through the "easyhttp.baseUrl" system property, and logs in as user 1. The
 * client reads that property on every request, so it must be set before launch. launch builds
 * MainActivity and selects a tab. Replies come back on another thread and are posted to the main
 * looper, so tests poll with waitFor instead of idling the looper once.
 */
package com.torteren.secondmoveliveproject

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torteren.secondmoveliveproject.activity.MainActivity
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Starts the backend stand-in for each test and saves a login as the sign-in would. */
abstract class AppTest {
    lateinit var server: BackendServer

    @Before
    fun startBackend() {
        // Port 0 lets the OS pick a free port, so runs cannot clash; the real port is read back
        // from server.port for the base URL.
        server = BackendServer(port = 0).start()
        System.setProperty("easyhttp.baseUrl", "http://127.0.0.1:${server.port}/")
        login(1)
    }

    @After
    fun stopBackend() = server.stop()

    /**
     * Writes the prefs with commit rather than apply, so the next request already sends the new
     * token, which is "t" plus the id (t1 for user 1). Tests call this again to switch users
     * mid-test.
     */
    fun login(userId: Int, isVip: String = "1") {
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit()
            .putString("userInfo", """{"token":"t$userId","data":{"userId":$userId,"vipMap":{"isVip":"$isVip"}}}""").commit()
    }

    /** Runs the main looper, replies and animations included, until done() holds. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (true) {
            // idleFor advances the paused clock by 50 ms, so delayed posts and animations run
            // along with any replies already posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            // The check comes after done(), so a condition that turns true on the last pass still
            // returns instead of timing out.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** Starts the launcher and opens tab (0 发现, 1 推荐, 2 已加入); returns the activity. */
    fun launch(tab: Int): FragmentActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<TabLayout>(R.id.tabLayout)!!.getTabAt(tab)!!.select()
        // waitFor { true } runs exactly one 50 ms idle step, so the tab switch settles.
        waitFor { true }
        return activity
    }

    /**
     * Returns the first child fragment of the activity's first fragment; the tests use it as the
     * tab page they just launched.
     */
    fun tabFragment(activity: FragmentActivity): Fragment = activity.supportFragmentManager.fragments[0].childFragmentManager.fragments[0]

    /** Whether pulling up loads more, which SmartRefreshLayout keeps in a protected field. */
    fun SmartRefreshLayout.loadMoreOn() = SmartRefreshLayout::class.java.getDeclaredField("mEnableLoadMore").apply { isAccessible = true }.getBoolean(this)

    /**
     * Throws NullPointerException when the id is not in the activity's view tree.
     */
    fun <T : View> FragmentActivity.view(id: Int): T = findViewById<T>(id)!!
}
