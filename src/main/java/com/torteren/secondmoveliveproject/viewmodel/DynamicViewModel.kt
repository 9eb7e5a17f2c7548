/*
 * Like view model: a LikeCallback turns one like or unlike reply into a WrapperBean on likeData,
 * whether the request succeeds or fails.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tencent.RxRetrofitHttp.callback.SimpleCallBack
import com.tencent.RxRetrofitHttp.exception.ApiException
import com.torteren.secondmoveliveproject.bean.WrapperBean
import org.json.JSONObject

/**
 * 动态: likeData carries a LikeResult when a like or unlike has gone through.
 * */
class DynamicViewModel : ViewModel() {
    val likeData = MutableLiveData<WrapperBean>()

    /** likeState 1 means the post dongtaiId is now liked. */
    class LikeResult(val likeState: Int, val dongtaiId: String)

    /** The reply of APP_updateDongtaiLike for the post dongtaiId; status "1" likes, "2" unlikes. */
    class LikeCallback(private val viewModel: DynamicViewModel, private val dongtaiId: String, private val position: Int, private val status: String) :
        SimpleCallBack() {
        override fun onSuccess(result: Any?) {
            val json = JSONObject(result as String)
            // code falls back to -1 when the reply has none, which counts as failure.
            val code = json.optInt("code", -1)
            // Only code 0 carries a LikeResult: status "1" gives likeState 1, and any other
            // status, such as "2", gives 0.
            viewModel.likeData.value = WrapperBean(code, json.optString("msg"), if (code == 0) LikeResult(if (status == "1") 1 else 0, dongtaiId) else null)
        }

        override fun onError(e: ApiException) {
            // A failed request is posted too, with code -1 and null data.
            viewModel.likeData.value = WrapperBean(-1, e.message, null)
        }
    }
}
