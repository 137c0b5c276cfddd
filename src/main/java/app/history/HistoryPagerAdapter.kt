/*
 * Supplies a 31-page pager of HistoryOverviewFragment, one page per day and ending today. getItem
 * reuses a fragment cached for its position and only builds a new one when none is cached.
 * destroyItem drops that entry, so a revisited page gets a new fragment.
 */
package app.history

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.galbelia.galbelia.fragments.history.HistoryOverviewFragment
import java.util.Calendar

class HistoryPagerAdapter(
    fm: FragmentManager
) : FragmentStatePagerAdapter(fm) {

    private val fragmentPageReferenceMap = HashMap<Int, HistoryOverviewFragment?>()

    private fun createCalendar() = Calendar.getInstance()

    override fun getItem(position: Int): HistoryOverviewFragment {
        // Position 30 shifts by 0 days (today), and position 0 shifts by -30 days. The shift is
        // counted from the clock at call time.
        val newCalendar = createCalendar().apply { add(Calendar.DAY_OF_MONTH, -(31 - (position + 1))) }
        val newOverviewFragmentDate = newCalendar.time
        fragmentPageReferenceMap[position] = fragmentPageReferenceMap[position]
            ?: HistoryOverviewFragment.newInstance(newOverviewFragmentDate)

        return fragmentPageReferenceMap[position]!!
    }

    override fun getCount() = 31
    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        fragmentPageReferenceMap.remove(position)
        super.destroyItem(container, position, item)
    }

}
