// Stand-in for the HTTP client library's callback: onSuccess gets the reply body as a String.
package com.tencent.RxRetrofitHttp.callback

import com.tencent.RxRetrofitHttp.exception.ApiException

abstract class SimpleCallBack {
    abstract fun onSuccess(result: Any?)

    abstract fun onError(e: ApiException)
}
