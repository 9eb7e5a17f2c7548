// Stand-in for the HTTP client library that the app calls: only the members it calls.
package com.tencent.RxRetrofitHttp

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.tencent.RxRetrofitHttp.model.HttpParams
import com.torteren.secondmoveliveproject.utils.user.UserInfoUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Response
import java.io.IOException

/**
 * Sends each request with OkHttp to the base URL (system property "easyhttp.baseUrl", by default
 * the backend stand-in on this machine) plus its path: a post form-encoded, a get in the query.
 * The reply body goes to onSuccess, a failure to onError, on the main thread. The saved login's
 * token goes in the header "token" unless accessToken(false); timeStamp(true) adds the time.
 */
object EasyHttp {
    private val client = OkHttpClient()
    private lateinit var context: Context

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }

    @JvmStatic
    fun post(url: String) = Request(url, true)

    @JvmStatic
    fun get(url: String) = Request(url, false)

    class Request(private val url: String, private val post: Boolean) {
        private val params = HttpParams()
        private var accessToken = true
        private var timeStamp = false

        fun params(params: HttpParams) = apply { this.params.urlParamsMap.putAll(params.urlParamsMap) }

        fun params(key: String, value: String) = apply { params.put(key, value) }

        fun accessToken(accessToken: Boolean) = apply { this.accessToken = accessToken }

        fun timeStamp(timeStamp: Boolean) = apply { this.timeStamp = timeStamp }

        fun execute(callBack: SimpleCallBack) {
            if (timeStamp) params.put("timestamp", System.currentTimeMillis().toString())
            val httpUrl = (System.getProperty("easyhttp.baseUrl", "http://127.0.0.1:8090/") + url).toHttpUrl()
            val builder = okhttp3.Request.Builder()
            if (post) {
                builder.url(httpUrl).post(FormBody.Builder().apply { params.urlParamsMap.forEach { (k, v) -> add(k, v) } }.build())
            } else {
                builder.url(httpUrl.newBuilder().apply { params.urlParamsMap.forEach { (k, v) -> addQueryParameter(k, v) } }.build())
            }
            if (accessToken) UserInfoUtils.getUserInfo(context)?.token?.let { builder.header("token", it) }
            val main = Handler(Looper.getMainLooper())
            client.newCall(builder.build()).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    main.post { callBack.onError(ApiException(e.message, -1)) }
                }

                override fun onResponse(call: Call, response: Response) {
                    val body = response.use { it.body!!.string() }
                    main.post { if (response.isSuccessful) callBack.onSuccess(body) else callBack.onError(ApiException("HTTP ${response.code}", response.code)) }
                }
            })
        }
    }
}
