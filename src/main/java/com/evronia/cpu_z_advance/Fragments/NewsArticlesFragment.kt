package com.evronia.cpu_z_advance.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2

import app.adapters.TabsPagerAdapter
import app.forum.NewsViewModel

import com.evronia.cpu_z_advance.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Shows the news, articles and favourite tabs in a ViewPager2. TabsPagerAdapter must not report
 * more than three pages, or tabTitles[position] throws.
 */
class NewsArticlesFragment : Fragment() {

    private val viewModel: NewsViewModel by activityViewModels()

    private var tabTitles = arrayOf("News", "Articles", "Favourite")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Localised titles replace the defaults. Their order must match the pager positions 0–2.
        tabTitles = arrayOf(
            requireContext().getString(R.string.newz),
            requireContext().getString(R.string.article),
            requireContext().getString(R.string.favourite)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_news_articles, container, false)
        val appBarLayout: AppBarLayout = root.findViewById(R.id.headerLayout1)
        appBarLayout.elevation = 0f

        val viewPager: ViewPager2 = root.findViewById(R.id.viewPager)
        val tabLayout: TabLayout = root.findViewById(R.id.tab_layouts)

        viewPager.adapter = TabsPagerAdapter(this)
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    }
}
