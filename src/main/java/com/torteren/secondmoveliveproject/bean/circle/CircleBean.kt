/*
 * Serializable circle with an id and a nullable name and cover.
 */
package com.torteren.secondmoveliveproject.bean.circle

import java.io.Serializable

class CircleBean(val id: Int, val name: String?, val cover: String?) : Serializable
