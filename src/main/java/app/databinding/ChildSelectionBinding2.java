/*
 * Holds typed references to the views of a screen whose root is a LinearLayout: a RecyclerView
 * list, a next button, a page title, and an up-navigation button inside its layout. The static
 * bind method looks up each child by id under the given root. It builds the instance only when all
 * five are found, and otherwise throws an exception naming the first missing id.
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

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class ChildSelectionBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView childSelectionList;

  @NonNull
  public final MaterialButton next;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  private ChildSelectionBinding2(@NonNull LinearLayout rootView,
      @NonNull RecyclerView childSelectionList, @NonNull MaterialButton next,
      @NonNull TextView pageTitle, @NonNull ImageButton upNavigation,
      @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.childSelectionList = childSelectionList;
    this.next = next;
    this.pageTitle = pageTitle;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @NonNull
  public static ChildSelectionBinding2 bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that failed, and the error
    // message names that view.
    int id;
    missingId: {
      id = R.id.childSelectionList;
      RecyclerView childSelectionList = ViewBindings.findChildViewById(rootView, id);
      if (childSelectionList == null) {
        break missingId;
      }

      id = R.id.next;
      MaterialButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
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

      id = R.id.upNavigationLayout;
      NotchFrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout, even
      // when every child was found.
      return new ChildSelectionBinding2((LinearLayout) rootView, childSelectionList, next,
          pageTitle, upNavigation, upNavigationLayout);
    }
    // Reached only through a break. For example, if next is absent, id equals R.id.next here and
    // the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
