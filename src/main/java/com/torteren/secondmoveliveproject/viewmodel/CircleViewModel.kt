/*
 * Circle view model. Each load posts one request through EasyHttp, and a ListCallBack parses the
 * reply into the matching LiveData on success or failure, where observers pick up the latest
 * value. joinCircleLiveData and recommendCircleLiveData are typed WrapperBean but receive ListBean
 * values.
 */
package com.torteren.secondmoveliveproject.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tencent.RxRetrofitHttp.EasyHttp
import com.tencent.RxRetrofitHttp.api.BaseNetWorkAllApi
import com.tencent.RxRetrofitHttp.model.HttpParams
import com.torteren.secondmoveliveproject.bean.FindDynamicBean
import com.torteren.secondmoveliveproject.bean.GetOtherUserDataBean
import com.torteren.secondmoveliveproject.bean.ListBean
import com.torteren.secondmoveliveproject.bean.WrapperBean
import com.torteren.secondmoveliveproject.bean.circle.CircleBean

/**
 * 圈子: the joined and the recommended circles, the pages of users and of posts.
 * */
class CircleViewModel : ViewModel() {
    val joinCircleLiveData = MutableLiveData<WrapperBean>()
    val recommendCircleLiveData = MutableLiveData<WrapperBean>()
    val userListData = MutableLiveData<ListBean<GetOtherUserDataBean.DataBean>>()
    val dynamicListData = MutableLiveData<ListBean<FindDynamicBean>>()

    fun getCircleList(params: HashMap<String, Any>) {
        val httpParams = HttpParams()
        // Every value becomes a string form field through toString, so {"page": 1} posts page=1,
        // and an empty map posts no parameters.
        params.forEach { (key, value) -> httpParams.put(key, value.toString()) }
        EasyHttp.post(BaseNetWorkAllApi.APP_GET_CIRCLE_LIST).params(httpParams)
            .execute(ListCallBack(CircleBean::class.java, joinCircleLiveData))
    }

    /**
     * No parameters are sent; the reply reaches recommendCircleLiveData through
     * RecommendRefreshCallBack.
     */
    fun getRecommendCircleList() {
        EasyHttp.post(BaseNetWorkAllApi.APP_GET_CIRCLE_LIST_RECOMMEND).execute(RecommendRefreshCallBack())
    }

    fun loadUsers(page: Int) {
        // USER_PAGE_SIZE fixes four users per request, so loadUsers(1) posts page=1 and
        // pageSize=4.
        EasyHttp.post(BaseNetWorkAllApi.APP_GET_USER_LIST).params("page", "$page").params("pageSize", "$USER_PAGE_SIZE")
            .execute(ListCallBack(GetOtherUserDataBean.DataBean::class.java, userListData))
    }

    fun loadDynamics(page: Int, pageSize: Int) {
        // Unlike loadUsers, here the caller picks the page size.
        EasyHttp.post(BaseNetWorkAllApi.APP_GET_DYNAMIC_LIST).params("page", "$page").params("pageSize", "$pageSize")
            .execute(ListCallBack(FindDynamicBean::class.java, dynamicListData))
    }

    /** Hands a list of recommended circles, the refreshed batch too, to recommendCircleLiveData. */
    inner class RecommendRefreshCallBack : ListCallBack<CircleBean>(CircleBean::class.java, recommendCircleLiveData)

    companion object {
        const val USER_PAGE_SIZE = 4
    }
}
