/*
 * Glide wrappers tied to the given context; both show ic_placeholder while loading and when a load
 * fails.
 */
package com.torteren.secondmoveliveproject.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.torteren.secondmoveliveproject.R

/** Loads images through Glide, with the placeholder while loading and when a load fails. */
object ImageLoader {
    @JvmStatic
    fun loadImage(context: Context, url: String?, view: ImageView) {
        Glide.with(context).load(url).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).centerCrop().into(view)
    }

    /**
     * Unlike loadImage, this applies no centerCrop, so the ImageView's own scale type decides how
     * the image fits.
     */
    @JvmStatic
    fun loadIcon(context: Context, url: String?, view: ImageView) {
        Glide.with(context).load(url).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(view)
    }
}
