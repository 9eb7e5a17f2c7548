/*
 * Binds the joined-circles layout by looking up each view once at bind time. The !! throws
 * NullPointerException when the view has no such id, so bind must get that layout's root.
 */
package com.torteren.secondmoveliveproject.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torteren.secondmoveliveproject.R

/** View binding of fragment_msg_circle_join, in the form the generated ones take. */
class CircleJoinBinding private constructor(val root: View) {
    val rvRefreshLayout: SmartRefreshLayout = root.findViewById(R.id.rvRefreshLayout)!!
    val rvJoin: RecyclerView = root.findViewById(R.id.rvJoin)!!
    val llSearch: LinearLayout = root.findViewById(R.id.llSearch)!!

    companion object {
        @JvmStatic
        fun bind(view: View) = CircleJoinBinding(view)
    }
}
