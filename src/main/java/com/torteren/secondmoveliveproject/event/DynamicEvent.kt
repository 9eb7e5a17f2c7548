package com.torteren.secondmoveliveproject.event

import com.torteren.secondmoveliveproject.bean.FindDynamicBean

/** Posted when a post was deleted (isDel) or its comments or likes changed. */
class DynamicEvent(val isDel: Boolean, val bean: FindDynamicBean)
