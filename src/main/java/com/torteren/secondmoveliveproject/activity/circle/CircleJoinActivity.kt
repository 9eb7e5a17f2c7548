package com.torteren.secondmoveliveproject.activity.circle

import androidx.appcompat.app.AppCompatActivity

/**
 * Declares an activity with no behaviour beyond what AppCompatActivity gives.
 */
class CircleJoinActivity : AppCompatActivity()
