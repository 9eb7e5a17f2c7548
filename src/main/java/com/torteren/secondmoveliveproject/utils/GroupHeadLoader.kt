/*
 * Shows one head of a group through ImageLoader; firstOrNull gives null for a null or empty list.
 */
package com.torteren.secondmoveliveproject.utils

import android.widget.ImageView

object GroupHeadLoader {
    /** Shows the group's heads in the cover view: the first head, the placeholder when there is none. */
    @JvmStatic
    fun loadGroupHeads(heads: List<String>?, view: ImageView) = ImageLoader.loadImage(view.context, heads?.firstOrNull(), view)
}
