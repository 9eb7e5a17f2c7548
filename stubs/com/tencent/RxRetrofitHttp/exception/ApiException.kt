// Stand-in for the HTTP client library's error of a failed request.
package com.tencent.RxRetrofitHttp.exception

class ApiException(message: String?, val code: Int) : Exception(message)
