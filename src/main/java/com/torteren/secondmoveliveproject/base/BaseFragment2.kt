/*
 * Base fragment that runs its three init steps only after the view exists.
 */
package com.torteren.secondmoveliveproject.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Base of the circle tabs: once the view exists, initView, initListener and initData run in that
 * order.
 * */
abstract class BaseFragment2 : Fragment() {
    abstract fun initView()
    abstract fun initListener()
    abstract fun initData()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Listeners are set before initData, so any results that initData triggers find them in
        // place.
        initListener()
        initData()
    }
}
