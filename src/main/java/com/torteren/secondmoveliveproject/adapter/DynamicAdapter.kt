/*
 * Feed adapter for posts. Each row shows the text, the circle name and the like count, and passes
 * taps on the row, the circle name and the like control to onItemClickListener, which makes any
 * request itself.
 */
package com.torteren.secondmoveliveproject.adapter

import android.content.Context
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseRVAdapter
import com.torteren.secondmoveliveproject.base.BaseViewHolder
import com.torteren.secondmoveliveproject.bean.FindDynamicBean

/**
 * 动态: a post's text, its circle and the like control, selected when the viewer likes it.
 * */
class DynamicAdapter(context: Context) : BaseRVAdapter<FindDynamicBean>(context, ArrayList()) {
    var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(bean: FindDynamicBean)
        fun onLikeClick(position: Int, isLike: Boolean)
        fun onCircleClick(bean: FindDynamicBean)
    }

    override fun getLayoutId(viewType: Int) = R.layout.item_dynamic

    override fun onBind(holder: BaseViewHolder, position: Int) {
        val bean = list[position]
        holder.getTextView(R.id.tvContent).text = bean.content
        holder.getTextView(R.id.tvCircle).text = bean.circleName
        val tvLike = holder.getTextView(R.id.tvLike)
        // For givenum 12 the control reads "♥ 12", and isSelected lets the layout draw the liked
        // state.
        tvLike.text = "♥ ${bean.givenum}"
        tvLike.isSelected = bean.dzstate == 1
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(bean) }
        holder.getTextView(R.id.tvCircle).setOnClickListener { onItemClickListener?.onCircleClick(bean) }
        // adapterPosition is read at click time, so it stays right after rows move. isLike is the
        // state before the tap, true when dzstate is 1.
        tvLike.setOnClickListener { onItemClickListener?.onLikeClick(holder.adapterPosition, bean.dzstate == 1) }
    }
}
