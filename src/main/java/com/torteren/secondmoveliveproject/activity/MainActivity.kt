/*
 * Launcher activity that fills the window content with MsgCircleFragment.
 */
package com.torteren.secondmoveliveproject.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.torteren.secondmoveliveproject.fragment.circle.MsgCircleFragment

/**
 * 首页——消息里的圈子
 * */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after recreation the fragment manager restores the fragment, and
        // replacing it again would throw that one away.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, MsgCircleFragment()).commit()
        }
    }
}
