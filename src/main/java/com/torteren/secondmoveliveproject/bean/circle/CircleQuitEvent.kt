package com.torteren.secondmoveliveproject.bean.circle

/** Posted when the user leaves a circle; owner is true when the user owned it. */
class CircleQuitEvent(val owner: Boolean)
