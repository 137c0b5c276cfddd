/*
 * Binds the child selection screen to typed fields, given a root that already holds its layout;
 * there is no inflate method, so the caller inflates first. bind looks up each required child by
 * id in a fixed order and hands the nav_next child to NextButtonBinding.bind. It builds the object
 * only after every lookup succeeds. The root must be a NotchConstraintLayout, because it is cast
 * to that type on return.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class ChildSelectionBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final LinearLayout childProfileListLayout;

  @NonNull
  public final RecyclerView childSelectionList;

  /**
   * Holds a NextButtonBinding built from the nav_next child, not the bare view, so callers reach
   * that child through the nested binding's fields.
   */
  @NonNull
  public final NextButtonBinding navNext;

  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final TextView wifiConnected;

  private ChildSelectionBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull LinearLayout childProfileListLayout, @NonNull RecyclerView childSelectionList,
      @NonNull NextButtonBinding navNext, @NonNull NotchFrameLayout navigationBar,
      @NonNull TextView pageTitle, @NonNull ImageButton upNavigation,
      @NonNull TextView wifiConnected) {
    this.rootView = rootView;
    this.childProfileListLayout = childProfileListLayout;
    this.childSelectionList = childSelectionList;
    this.navNext = navNext;
    this.navigationBar = navigationBar;
    this.pageTitle = pageTitle;
    this.upNavigation = upNavigation;
    this.wifiConnected = wifiConnected;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.childProfileListLayout;
      LinearLayout childProfileListLayout = ViewBindings.findChildViewById(rootView, id);
      if (childProfileListLayout == null) {
        break missingId;
      }

      id = R.id.childSelectionList;
      RecyclerView childSelectionList = ViewBindings.findChildViewById(rootView, id);
      if (childSelectionList == null) {
        break missingId;
      }

      // nav_next is found as a plain View and wrapped only afterwards, so if it is absent the
      // error names this id before any nested binding is attempted.
      id = R.id.nav_next;
      View navNext = ViewBindings.findChildViewById(rootView, id);
      if (navNext == null) {
        break missingId;
      }
      NextButtonBinding binding_navNext = NextButtonBinding.bind(navNext);

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.wifiConnected;
      TextView wifiConnected = ViewBindings.findChildViewById(rootView, id);
      if (wifiConnected == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed, so a root of another type fails with a
      // ClassCastException rather than a missing-view error.
      return new ChildSelectionBinding((NotchConstraintLayout) rootView, childProfileListLayout,
          childSelectionList, binding_navNext, navigationBar, pageTitle, upNavigation,
          wifiConnected);
    }
    // Only a break reaches this line, so id still holds the lookup that failed. For example, if
    // pageTitle is absent the message ends with that id's resource name, and the upNavigation and
    // wifiConnected lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
