// Stand-in for the HTTP client library's request parameters.
package com.tencent.RxRetrofitHttp.model

class HttpParams {
    val urlParamsMap = LinkedHashMap<String, String>()

    fun put(key: String, value: String) {
        urlParamsMap[key] = value
    }
}
