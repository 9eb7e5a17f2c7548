/*
 * Relative endpoint paths of the server, with no leading slash. CircleViewModel posts to the
 * circle, user and dynamic lists through EasyHttp, and each constant is a compile-time String
 * inlined where it is used.
 */
package com.tencent.RxRetrofitHttp.api;

/**
 * The paths of the app's server.
 */
public interface BaseNetWorkAllApi {
    String APP_GET_CIRCLE_LIST = "app/circle/joinList";
    String APP_GET_CIRCLE_LIST_RECOMMEND = "app/circle/recommend";
    String APP_GET_CIRCLE_LIST_RECOMMEND_REFRESH = "app/circle/recommendRefresh";
    String APP_GET_USER_LIST = "app/user/list";
    String APP_GET_DYNAMIC_LIST = "app/dongtai/list";
    String APP_updateDongtaiLike = "app/dongtai/like";
    String APP_getTgiftQiang = "app/user/giftWall";
    String APP_USERAUTHSTATUS = "app/user/authStatus";
    String getUserOnLine = "app/user/online";
}
