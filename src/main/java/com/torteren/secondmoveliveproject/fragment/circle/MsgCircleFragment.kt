/*
 * Circle page fragment: it inflates the header, adds three tabs and swaps a new child fragment
 * into flContent each time a tab is selected.
 */
package com.torteren.secondmoveliveproject.fragment.circle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.torteren.secondmoveliveproject.R
import com.torteren.secondmoveliveproject.databinding.FragmentMsgCircleBinding

/**
 * 消息——圈子: the header with the tabs 发现 / 推荐 / 已加入, and the chosen tab below it.
 * */
class MsgCircleFragment : Fragment() {
    lateinit var binding: FragmentMsgCircleBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMsgCircleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // TabLayout selects the first tab added, but the listener is not attached yet, so that
        // first selection calls nothing.
        listOf("发现", "推荐", "已加入").forEach { binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it)) }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showTab(tab.position)
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // This is why tab 0 is shown by hand on a fresh start; after recreation the child fragment
        // manager restores the fragment that was shown.
        if (savedInstanceState == null) showTab(0)
    }

    private fun showTab(position: Int) {
        val fragment = when (position) {
            // Each selection builds a new fragment, so a tab's state is not kept, and any position
            // past 1 shows the joined tab.
            0 -> MsgCircleFindFragment()
            1 -> CircleRecommendFragment()
            else -> CircleJoinFragment()
        }
        childFragmentManager.beginTransaction().replace(R.id.flContent, fragment).commit()
    }
}
