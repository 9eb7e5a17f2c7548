package com.torteren.secondmoveliveproject.bean

/**
 * A post of the discovery feed. lon is the id of its circle, isJoin 2 when the viewer has joined
 * it, dzstate 1 when the viewer likes the post, givenum its like count.
 */
class FindDynamicBean(
    val id: Int,
    val content: String?,
    val circleName: String?,
    val lon: Int,
    val isJoin: Int,
    var dzstate: Int,
    var givenum: Int,
    var commentnum: Int,
    val medal: String?,
    val toushi: String?,
    val isBeckoning: Int
)
