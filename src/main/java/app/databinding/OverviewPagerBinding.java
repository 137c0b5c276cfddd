/*
 * Binds a layout whose NotchFrameLayout root holds a single ViewPager; bind finds the pager
 * beneath the root and wraps both in this object.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class OverviewPagerBinding implements ViewBinding {
  @NonNull
  private final NotchFrameLayout rootView;

  @NonNull
  public final ViewPager overviewPager;

  private OverviewPagerBinding(@NonNull NotchFrameLayout rootView,
      @NonNull ViewPager overviewPager) {
    this.rootView = rootView;
    this.overviewPager = overviewPager;
  }

  @Override
  @NonNull
  public NotchFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverviewPagerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    // With only one lookup, the exception path can only ever name overviewPager. The root cast
    // happens after the pager is found, so a root that is not a NotchFrameLayout but does contain
    // the pager throws ClassCastException rather than the missing-view error.
    missingId: {
      id = R.id.overviewPager;
      ViewPager overviewPager = ViewBindings.findChildViewById(rootView, id);
      if (overviewPager == null) {
        break missingId;
      }

      return new OverviewPagerBinding((NotchFrameLayout) rootView, overviewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
