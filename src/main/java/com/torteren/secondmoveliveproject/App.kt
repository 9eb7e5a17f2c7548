/*
 * Application whose onCreate publishes itself as instance and initialises EasyHttp before any
 * screen runs.
 */
package com.torteren.secondmoveliveproject

import android.app.Application
import com.tencent.RxRetrofitHttp.EasyHttp

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        EasyHttp.init(this)
    }

    companion object {
        lateinit var instance: App
    }
}
