/*
 * Binds a NotchConstraintLayout-rooted layout with a home container, a navigation bar and three
 * text views. bind resolves the five children by id in a fixed order. It throws, naming the first
 * one not found, before it casts the root and builds the binding. The ids are taken from two
 * different R classes, so each lookup succeeds only if the layout's view carries the id from the
 * class named at that step.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;
import com.tutk.IOTC.R;

public final class OwlSetHomeBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final LinearLayout home;

  @NonNull
  public final NotchLinearLayout navigationBar;

  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final TextView subtextView;

  @NonNull
  public final TextView youreOwlSetTextView;

  private OwlSetHomeBinding(@NonNull NotchConstraintLayout rootView, @NonNull LinearLayout home,
      @NonNull NotchLinearLayout navigationBar, @NonNull TextView nextTextView,
      @NonNull TextView subtextView, @NonNull TextView youreOwlSetTextView) {
    this.rootView = rootView;
    this.home = home;
    this.navigationBar = navigationBar;
    this.nextTextView = nextTextView;
    this.subtextView = subtextView;
    this.youreOwlSetTextView = youreOwlSetTextView;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OwlSetHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Unqualified R here is com.tutk.IOTC.R, per the import, so home resolves from that class.
      // The other ids are written fully qualified to come from com.galbelia.galbelia.R. Changing
      // the import changes which id home uses.
      id = R.id.home;
      LinearLayout home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      // From here on every id is the com.galbelia.galbelia one, and a missing view among these
      // still breaks out with id set to that value.
      id = com.galbelia.galbelia.R.id.navigationBar;
      NotchLinearLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = com.galbelia.galbelia.R.id.nextTextView;
      TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      id = com.galbelia.galbelia.R.id.subtextView;
      TextView subtextView = ViewBindings.findChildViewById(rootView, id);
      if (subtextView == null) {
        break missingId;
      }

      id = com.galbelia.galbelia.R.id.youreOwlSetTextView;
      TextView youreOwlSetTextView = ViewBindings.findChildViewById(rootView, id);
      if (youreOwlSetTextView == null) {
        break missingId;
      }

      // The root is cast only after all five lookups pass, so a root that is not a
      // NotchConstraintLayout throws ClassCastException here.
      return new OwlSetHomeBinding((NotchConstraintLayout) rootView, home, navigationBar,
          nextTextView, subtextView, youreOwlSetTextView);
    }
    // getResourceName resolves the failing id through the resources of rootView's context,
    // whichever R class the id came from.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
