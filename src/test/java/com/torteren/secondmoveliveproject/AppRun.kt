/*
 * Robolectric test that renders the circle tabs and one profile page, logs each screen's visible
 * texts and writes each screen as a PNG under target. The tab names pair with indices 0 to 2, the
 * order in which MsgCircleFragment adds its tabs.
 */
package com.torteren.secondmoveliveproject

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.torteren.secondmoveliveproject.activity.PersonalDetailsActivity
import com.torteren.secondmoveliveproject.viewmodel.CircleViewModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: runs the app in its host, Robolectric, against the backend stand-in, as the user 小鹿
 * (id 1) signed in. It opens each tab of the launcher and the profile page of 老周 (id 3), prints
 * the texts each screen shows and saves it as target/NAME.png. `mvn -q test -Dtest=AppRun`
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun : AppTest() {
    @Test
    fun run() {
        listOf("find", "recommend", "joined").forEachIndexed { tab, name -> show(name, launch(tab)) }
        // A fresh view model fetches the first user page, and the wait ends once ListCallBack has
        // posted a reply, whether it succeeded or failed.
        val users = CircleViewModel().apply { loadUsers(1) }.userListData
        waitFor { users.value != null }
        val intent = Intent(RuntimeEnvironment.getApplication(), PersonalDetailsActivity::class.java)
            .putExtra("userid", "3").putExtra("sourceType", "other").putExtra("sex", 1).putExtra("data", users.value!!.data[2])
        show("profile", Robolectric.buildActivity(PersonalDetailsActivity::class.java, intent).setup().get())
    }

    private fun show(name: String, activity: Activity) {
        val start = System.currentTimeMillis()
        // Waits 2000 ms of clock time so that requests started by the screen can finish before the
        // capture.
        waitFor { System.currentTimeMillis() - start > 2000 }
        val root = activity.window.decorView
        println("== $name: " + texts(root).joinToString(" | "))
        // The decor view must already have a non-zero size, or createBitmap throws.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Depth-first walk: hidden branches give nothing, and every TextView subclass, Button
     * included, counts as a text.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
