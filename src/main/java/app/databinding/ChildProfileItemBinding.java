/*
 * Holds direct references to the views of the child profile list item layout, so callers need no
 * lookups of their own. inflate always inflates the layout unattached, adds it to the parent only
 * when asked, and then hands the root to bind. bind looks up each required child by ID and builds
 * the instance, or throws naming the resource of the first ID it could not find. The root layout
 * is both the binding root and the childProfileRoot field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class ChildProfileItemBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView childProfileImage;

  @NonNull
  public final NotchConstraintLayout childProfileRoot;

  @NonNull
  public final TextView childProfileName;

  private ChildProfileItemBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull AppCompatImageView childProfileImage,
      @NonNull NotchConstraintLayout childProfileRoot, @NonNull TextView childProfileName) {
    this.rootView = rootView;
    this.childProfileImage = childProfileImage;
    this.childProfileRoot = childProfileRoot;
    this.childProfileName = childProfileName;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChildProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false means bind receives the inflated root itself, not the
    // parent. When attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.child_profile_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChildProfileItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.childProfileImage;
      // ViewBindings.findChildViewById searches below rootView, and returns null when nothing
      // matches.
      AppCompatImageView childProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (childProfileImage == null) {
        break missingId;
      }

      // The root layout itself is also exposed as childProfileRoot.
      NotchConstraintLayout childProfileRoot = (NotchConstraintLayout) rootView;

      id = R.id.childProfileName;
      TextView childProfileName = ViewBindings.findChildViewById(rootView, id);
      if (childProfileName == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a NotchConstraintLayout; any other
      // root type throws ClassCastException here.
      return new ChildProfileItemBinding((NotchConstraintLayout) rootView, childProfileImage,
          childProfileRoot, childProfileName);
    }
    // id still holds the ID whose lookup failed, because every step assigns id before it searches.
    // For example, if childProfileName is absent, the message names childProfileName and not
    // childProfileImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
