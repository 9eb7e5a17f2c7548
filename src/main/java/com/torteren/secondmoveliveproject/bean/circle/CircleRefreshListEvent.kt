package com.torteren.secondmoveliveproject.bean.circle

/** Posted when the joined circle list has changed. */
class CircleRefreshListEvent
