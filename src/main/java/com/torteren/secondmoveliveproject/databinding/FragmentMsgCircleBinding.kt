/*
 * Inflates the circle header layout and finds its app bar and tab layout.
 */
package com.torteren.secondmoveliveproject.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.torteren.secondmoveliveproject.R

/** View binding of fragment_msg_circle, in the form the generated ones take. */
class FragmentMsgCircleBinding private constructor(val root: View) {
    val appBarLayout: AppBarLayout = root.findViewById(R.id.appBarLayout)!!
    val tabLayout: TabLayout = root.findViewById(R.id.tabLayout)!!

    companion object {
        /**
         * Inflates without attaching, then adds the root to parent only when attachToParent is
         * true; parent must then be non-null, or !! throws.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentMsgCircleBinding(inflater.inflate(R.layout.fragment_msg_circle, parent, false).also { if (attachToParent) parent!!.addView(it) })
    }
}
