/*
 * Circle grid adapter that starts from an empty list. Each cell loads the cover through
 * ImageLoader, showing the placeholder when cover is null, and shows the name. The class is open
 * so that CircleRecommendAdapter can add selection on top of this binding.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.content.Context
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseRVAdapter
import com.torteren.secondmoveliveproject.base.BaseViewHolder
import com.torteren.secondmoveliveproject.bean.circle.CircleBean
import com.torteren.secondmoveliveproject.utils.ImageLoader

/**
 * 圈子格子: a circle's cover and name.
 * */
open class CircleJoinAdapter(context: Context) : BaseRVAdapter<CircleBean>(context, ArrayList()) {
    override fun getLayoutId(viewType: Int) = R.layout.item_circle

    override fun onBind(holder: BaseViewHolder, position: Int) {
        ImageLoader.loadImage(context, list[position].cover, holder.getImageView(R.id.ivCover))
        holder.getTextView(R.id.tvName).text = list[position].name
    }
}
