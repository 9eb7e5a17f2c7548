/*
 * Generic callback that parses list replies with Gson's tree model and posts them to liveData,
 * which accepts any supertype of ListBean<T>.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.torteren.secondmoveliveproject.bean.ListBean

/**
 * Turns a {code, msg, data: [..]} reply into a ListBean of T for liveData; a failed request gives
 * code -1 and its message, so the observer hears of it too.
 */
open class ListCallBack<T>(private val type: Class<T>, private val liveData: MutableLiveData<in ListBean<T>>) : SimpleCallBack() {
    override fun onSuccess(result: Any?) {
        val json = JsonParser.parseString(result as String).asJsonObject
        // The reply must contain code, and data is read only when code is 0.
        val code = json["code"].asInt
        val list = ArrayList<T>()
        // For {"code":0,"msg":"ok","data":[{..},{..}]} this gives two T values; for
        // {"code":1,"msg":"x"} it gives an empty list with code 1.
        if (code == 0) json.getAsJsonArray("data").forEach { list.add(Gson().fromJson(it, type)) }
        // msg is null when the reply has no msg field.
        liveData.value = ListBean(code, json["msg"]?.asString, list)
    }

    override fun onError(e: ApiException) {
        liveData.value = ListBean(-1, e.message, ArrayList())
    }
}
