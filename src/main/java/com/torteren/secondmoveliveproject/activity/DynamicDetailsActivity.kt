/*
 * Declares an activity with no behaviour beyond what AppCompatActivity gives.
 */
package com.torteren.secondmoveliveproject.activity

import androidx.appcompat.app.AppCompatActivity

class DynamicDetailsActivity : AppCompatActivity()
