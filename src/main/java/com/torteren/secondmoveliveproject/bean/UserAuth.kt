/*
 * Auth badges reply; each badge has a normal logo and a black logo.
 */
package com.torteren.secondmoveliveproject.bean

/** The auth badges of a user; status 2 means the auth has passed. */
class UserAuth(val data: List<DataBean>) {
    class DataBean(val authName: String?, val status: Int, val logo: String?, val blackLogo: String?)
}
