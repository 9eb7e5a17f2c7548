/*
 * Looks up the recommend layout's refresh layout, grid and two text views once, in bind. A missing
 * id throws NullPointerException through !!, so the view passed in must be that layout's root.
 */
package com.torteren.secondmoveliveproject.databinding

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torteren.secondmoveliveproject.R

/** View binding of fragment_msg_circle_recommend, in the form the generated ones take. */
class CircleRecommendBinding private constructor(val root: View) {
    val rvRefreshLayout: SmartRefreshLayout = root.findViewById(R.id.rvRefreshLayout)!!
    val rvRecommend: RecyclerView = root.findViewById(R.id.rvRecommend)!!
    val tvRefresh: TextView = root.findViewById(R.id.tvRefresh)!!
    val tvJoin: TextView = root.findViewById(R.id.tvJoin)!!

    companion object {
        @JvmStatic
        fun bind(view: View) = CircleRecommendBinding(view)
    }
}
