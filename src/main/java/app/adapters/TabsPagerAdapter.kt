/*
 * Supplies three news pages to a ViewPager2 that is hosted by a fragment.
 */
package app.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.news.NewsFragment
import app.news.NewsFragment2
import app.news.NewsFragment3

class TabsPagerAdapter(fm: Fragment) : FragmentStateAdapter(fm) {
    private val fragments = arrayListOf<Fragment>(
        NewsFragment2(),
        NewsFragment(),
        NewsFragment3()
    )

    override fun getItemCount(): Int = fragments.size

    /**
     * A new fragment is built on each call, and the list only sets the count. Any position past 1
     * gives NewsFragment3.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> NewsFragment2()
        1 -> NewsFragment()
        else -> NewsFragment3()
    }

}
