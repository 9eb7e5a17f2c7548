package com.torteren.secondmoveliveproject.bean

/** A reply of the server: code 0 is success, msg its message, data what it carries. */
open class WrapperBean(val code: Int, val msg: String?, open val data: Any?)

/** A reply whose data is a list. */
class ListBean<T>(code: Int, msg: String?, override val data: MutableList<T>) : WrapperBean(code, msg, data)
