/*
 * Adapter that shows each string in Android's built-in single-line list row.
 */
package com.torteren.secondmoveliveproject.adapter

import com.torteren.secondmoveliveproject.base.BaseRVAdapter
import com.torteren.secondmoveliveproject.base.BaseViewHolder

/**
 * 资料: one text row per string.
 * */
class InfoAdapter(list: List<String>) : BaseRVAdapter<String>(null, list) {
    /**
     * A null context is fine here, because inflation uses the parent's context and onBind never
     * reads context.
     */
    override fun getLayoutId(viewType: Int) = android.R.layout.simple_list_item_1

    override fun onBind(holder: BaseViewHolder, position: Int) {
        holder.getTextView(android.R.id.text1).text = list[position]
    }
}
