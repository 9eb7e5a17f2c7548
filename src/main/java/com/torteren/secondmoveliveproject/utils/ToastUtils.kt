/*
 * Short toasts shown through App.instance, so App.onCreate must have run first.
 */
package com.torteren.secondmoveliveproject.utils

import android.widget.Toast
import com.torteren.secondmoveliveproject.App

object ToastUtils {
    @JvmStatic
    fun showToast(msg: String?) = Toast.makeText(App.instance, msg, Toast.LENGTH_SHORT).show()

    @JvmStatic
    fun show(msg: String?) = showToast(msg)
}
