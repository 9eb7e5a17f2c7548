/*
 * Extends the circle grid with a single selection kept in selectedPosition.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.content.Context
import com.torteren.secondmoveliveproject.base.BaseViewHolder

/**
 * 推荐的圈子: tapping a cell selects it; -1 means nothing is selected.
 * */
class CircleRecommendAdapter(context: Context) : CircleJoinAdapter(context) {
    var selectedPosition = -1

    override fun onBind(holder: BaseViewHolder, position: Int) {
        super.onBind(holder, position)
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.setOnClickListener {
            // notifyDataSetChanged rebinds every cell, which clears the old selection and marks
            // the new one.
            selectedPosition = holder.adapterPosition
            notifyDataSetChanged()
        }
    }
}
