/*
 * Supplies the ViewPager pages from the OnboardingPage entries in declaration order. Each page's
 * root view is also the key the pager hands back, so isViewFromObject and destroyItem compare and
 * remove it directly.
 */
package app.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.databinding.JoinViewPagerItemBinding

/**
 * The join screen's carousel: one page per OnboardingPage, showing its text.
 */
class CarouselPagerAdapter : PagerAdapter() {
    private val pages = OnboardingPage.values()

    override fun getCount(): Int = pages.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated with attachToParent true, so the container already holds the page that
        // destroyItem later removes.
        val binding = JoinViewPagerItemBinding.inflate(LayoutInflater.from(container.context), container, true)
        binding.joinText.setText(pages[position].textRes)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
