/*
 * Supplies one CalendarFragment per month page to a pager, counting pages from the history's first
 * calendar day up to the moment the adapter is built. Fragments created in getItem are kept in a
 * map keyed by position, and destroyItem removes them, so the map holds only pages that have not
 * been destroyed.
 */
package app.calendar

import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.network.monthsBetween
import app.state3.AppState2
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.fragments.calendar.CalendarFragment
import java.util.Calendar

class CalendarPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    private val currentDate: Calendar = Calendar.getInstance()

    /**
     * The history's first calendar day (page 0's month). The cast throws if the store state is not
     * an AppState2.
     */
    val baseDate: Calendar = (GalbeLiaApp.store.state as AppState2).app.historyState.firstCalendarDay

    /**
     * Computed once at construction, so the page count stays fixed for the adapter's lifetime.
     */
    private val monthCount: Int = currentDate.monthsBetween(baseDate)

    private val fragments = HashMap<Int, CalendarFragment>()

    override fun getItem(position: Int): CalendarFragment {
        val fragment = CalendarFragment.newInstance(position)
        fragments[position] = fragment
        return fragment
    }

    override fun getCount() = monthCount

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        fragments -= position
        super.destroyItem(container, position, obj)
    }
}
