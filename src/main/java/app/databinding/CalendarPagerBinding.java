/*
 * Binds a NotchConstraintLayout root that was already inflated elsewhere to seven required
 * descendant views, looking each one up by ID and keeping the results in final fields. bind is the
 * only way to get an instance, because the constructor is private. It searches in a fixed order,
 * stops at the first view it cannot find, and throws a NullPointerException naming that view's
 * resource. getRoot returns the same root object that bind was given, already cast to its concrete
 * type, so callers do not need a cast of their own.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.calendar.CalendarDaysOfWeekViewGroup;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class CalendarPagerBinding implements ViewBinding {
    /**
     * Kept private and reached only through getRoot, whose return type narrows the interface's
     * View to NotchConstraintLayout.
     */
    @NonNull
    private final NotchConstraintLayout root;

    @NonNull
    public final RecyclerView babySwitcher;

    @NonNull
    public final ViewPager calendarPager;

    @NonNull
    public final CalendarDaysOfWeekViewGroup calendarWeekly;

    @NonNull
    public final View notificationDivider;

    @NonNull
    public final View spacer;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final NotchFrameLayout toolbar;

    /**
     * Stores references only and checks nothing, because bind has already proved each argument
     * non-null before calling it.
     */
    private CalendarPagerBinding(@NonNull NotchConstraintLayout rootView,
            @NonNull RecyclerView babySwitcher, @NonNull ViewPager calendarPager,
            @NonNull CalendarDaysOfWeekViewGroup calendarWeekly,
            @NonNull View notificationDivider, @NonNull View spacer,
            @NonNull SwipeRefreshLayout swipeRefresh, @NonNull NotchFrameLayout toolbar) {
        this.root = rootView;
        this.babySwitcher = babySwitcher;
        this.calendarPager = calendarPager;
        this.calendarWeekly = calendarWeekly;
        this.notificationDivider = notificationDivider;
        this.spacer = spacer;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public NotchConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CalendarPagerBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its ID, which is reported below.
        int id;
        // Each break skips the return and lands on the error path, with id still holding the ID
        // that failed. For example, if calendarPager is absent, the block exits with id equal to
        // R.id.calendarPager, and calendar_weekly and the later views are never searched.
        missingId: {
            id = R.id.babySwitcher;
            // A view that has the right ID but is not a RecyclerView fails the assignment with
            // ClassCastException rather than taking the missing-view path.
            RecyclerView babySwitcher = ViewBindings.findChildViewById(rootView, id);
            if (babySwitcher == null) {
                break missingId;
            }

            id = R.id.calendarPager;
            ViewPager calendarPager = ViewBindings.findChildViewById(rootView, id);
            if (calendarPager == null) {
                break missingId;
            }

            id = R.id.calendar_weekly;
            CalendarDaysOfWeekViewGroup calendarWeekly = ViewBindings.findChildViewById(rootView, id);
            if (calendarWeekly == null) {
                break missingId;
            }

            id = R.id.notification_divider;
            View notificationDivider = ViewBindings.findChildViewById(rootView, id);
            if (notificationDivider == null) {
                break missingId;
            }

            // The spacer ID is read from a different R class than the other six views;
            // findChildViewById compares only the integer value it is given.
            id = com.tutk.IOTC.R.id.spacer;
            View spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.toolbar;
            NotchFrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast runs only after all seven lookups succeed, so a root of another type throws
            // ClassCastException here instead of the missing-view error.
            return new CalendarPagerBinding((NotchConstraintLayout) rootView, babySwitcher,
                    calendarPager, calendarWeekly, notificationDivider, spacer, swipeRefresh,
                    toolbar);
        }
        // getResourceName returns a name of the form package:type/entry, for example one ending in
        // id/calendarPager, and it throws Resources.NotFoundException if id is not a known
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
