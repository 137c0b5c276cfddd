/*
 * Gives typed access to a view pager item laid out under a NotchConstraintLayout, exposing its one
 * joinText view. inflate builds the item from its layout resource and passes the root to bind.
 * bind throws with the resource name if joinText is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class JoinViewPagerItemBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView joinText;

  private JoinViewPagerItemBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView joinText) {
    this.rootView = rootView;
    this.joinText = joinText;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinViewPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The item is inflated detached, so the parent only supplies layout params. When
    // attachToParent is true it is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.join_viewpager_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinViewPagerItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // There is only one lookup, so a failure here can only name joinText.
    missingId: {
      id = R.id.joinText;
      TextView joinText = ViewBindings.findChildViewById(rootView, id);
      if (joinText == null) {
        break missingId;
      }

      // The root must be a NotchConstraintLayout, otherwise this cast throws ClassCastException.
      return new JoinViewPagerItemBinding((NotchConstraintLayout) rootView, joinText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
