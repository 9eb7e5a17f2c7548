/*
 * Photo grid adapter that loads photos through ImageLoader and locks every photo but the first for
 * viewers who are not VIP.
 */
package com.torteren.secondmoveliveproject.adapter

import android.content.Context
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseRVAdapter
import com.torteren.secondmoveliveproject.base.BaseViewHolder
import com.torteren.secondmoveliveproject.utils.ImageLoader

/**
 * 形象照: a viewer who is not VIP sees the first photo, the others locked.
 * */
class PhotoAdapter(context: Context, list: ArrayList<String>) : BaseRVAdapter<String>(context, list) {
    /**
     * A plain field for Java callers; changing it redraws nothing until the adapter is notified.
     */
    @JvmField
    var isVip = false

    override fun getLayoutId(viewType: Int) = R.layout.item_photo

    override fun onBind(holder: BaseViewHolder, position: Int) {
        // With three photos and isVip false, position 0 loads and positions 1 and 2 show ic_lock.
        if (isVip || position == 0) {
            ImageLoader.loadImage(context, list[position], holder.getImageView(R.id.ivPhoto))
        } else {
            holder.getImageView(R.id.ivPhoto).setImageResource(R.drawable.ic_lock)
        }
    }
}
