/*
 * Online-status reply: data and the strings may be null, and onlinestatus never is.
 */
package com.tencent.qcloud.tuikit.timcommon

/** The online reply: per user id, onlinestatus (2 is offline) and region. */
class UserOnlineBean(val data: List<DataBean>?) {
    class DataBean(val userId: String?, val onlinestatus: Int, val region: String?)
}
