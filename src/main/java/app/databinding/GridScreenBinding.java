/*
 * Binds a grid screen rooted in a NotchConstraintLayout, exposing a GridView, a page title, a
 * back-navigation button and a navigation bar. bind looks these four up by id in turn. It either
 * returns the filled binding or throws a NullPointerException naming the first id it did not find.
 */
package app.databinding;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class GridScreenBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final ImageButton backNavigation;

  @NonNull
  public final GridView gridview;

  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final TextView pageTitle;

  private GridScreenBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull ImageButton backNavigation, @NonNull GridView gridview,
      @NonNull NotchFrameLayout navigationBar, @NonNull TextView pageTitle) {
    this.rootView = rootView;
    this.backNavigation = backNavigation;
    this.gridview = gridview;
    this.navigationBar = navigationBar;
    this.pageTitle = pageTitle;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridScreenBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure path knows which id was being searched for.
    int id;
    missingId: {
      id = R.id.backNavigation;
      ImageButton backNavigation = ViewBindings.findChildViewById(rootView, id);
      if (backNavigation == null) {
        break missingId;
      }

      id = R.id.gridview;
      GridView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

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

      // Requires the root to be a NotchConstraintLayout; any other root type throws
      // ClassCastException here.
      return new GridScreenBinding((NotchConstraintLayout) rootView, backNavigation, gridview,
          navigationBar, pageTitle);
    }
    // For example, if backNavigation is present but gridview is not, id is R.id.gridview here,
    // navigationBar and pageTitle are never looked up, and the message names gridview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
