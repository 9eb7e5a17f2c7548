/*
 * Inflates the discovery layout and finds its refresh layout, its scroll view, the user and
 * recommend lists and the back-to-top text.
 */
package com.torteren.secondmoveliveproject.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torteren.secondmoveliveproject.R

/** View binding of fragment_msg_circle_find, in the form the generated ones take. */
class FragmentMsgCircleFindBinding private constructor(val root: View) {
    val rvRefreshLayout: SmartRefreshLayout = root.findViewById(R.id.rvRefreshLayout)!!
    val nsView: NestedScrollView = root.findViewById(R.id.nsView)!!
    val rvUser: RecyclerView = root.findViewById(R.id.rvUser)!!
    val rvRecommend: RecyclerView = root.findViewById(R.id.rvRecommend)!!
    val tvBackToTop: TextView = root.findViewById(R.id.tvBackToTop)!!

    companion object {
        /**
         * Inflation never attaches by itself; when attachToParent is true the root is added to
         * parent afterwards, which !! requires to be non-null. Every lookup throws
         * NullPointerException if the layout lacks that id.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentMsgCircleFindBinding(inflater.inflate(R.layout.fragment_msg_circle_find, parent, false).also { if (attachToParent) parent!!.addView(it) })
    }
}
