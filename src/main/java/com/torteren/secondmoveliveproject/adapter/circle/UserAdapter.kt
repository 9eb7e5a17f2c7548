/*
 * User list adapter over an initially empty list: it loads the avatar from headImg through
 * ImageLoader and shows the nickname from nick.
 */
package com.torteren.secondmoveliveproject.adapter.circle

import android.content.Context
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.base.BaseRVAdapter
import com.torteren.secondmoveliveproject.base.BaseViewHolder
import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean
import com.torteren.secondmoveliveproject.utils.ImageLoader

class UserAdapter(context: Context) : BaseRVAdapter<GetOtherUserDataBean.DataBean>(context, ArrayList()) {
    override fun getLayoutId(viewType: Int) = R.layout.item_user

    override fun onBind(holder: BaseViewHolder, position: Int) {
        // ImageLoader shows ic_placeholder while loading, and also when headImg is null or the
        // load fails.
        ImageLoader.loadImage(context, list[position].headImg, holder.getImageView(R.id.ivAvatar))
        holder.getTextView(R.id.tvName).text = list[position].nick
    }
}
