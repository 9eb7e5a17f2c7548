/*
 * Frame layout that adds one centred TextView and shows a fixed message in it.
 */
package com.torteren.secondmoveliveproject.utils

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

/** Shows the empty or the error state of a list in its place. */
class StateLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val tvState = TextView(context).also { addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)) }

    fun showEmpty() = show("暂无数据")

    fun showError() = show("加载失败")

    private fun show(text: String) {
        tvState.text = text
        // This only makes the layout visible; nothing here hides it again, so callers must set
        // visibility themselves to hide it.
        visibility = View.VISIBLE
    }
}
