/*
 * Gives typed access to the views of the dream_sock_monitoree_list_item layout, rooted at a
 * NotchConstraintLayout. It holds a PrileNixMonitoreeStatus view, an image, a navigation button
 * and a LinearLayout. Creation follows the same path as the other list item binding: inflate
 * unattached, optionally add to parent, then bind. bind resolves four children by id in order and
 * throws naming the first missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.PrileNixMonitoreeStatus;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class PrileNixMonitoreeListItemBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView babyImage;

  @NonNull
  public final PrileNixMonitoreeStatus prileNixStatus;

  @NonNull
  public final AppCompatImageButton navigationButton;

  @NonNull
  public final LinearLayout noDeviceLayout;

  private PrileNixMonitoreeListItemBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull AppCompatImageView babyImage, @NonNull PrileNixMonitoreeStatus prileNixStatus,
      @NonNull AppCompatImageButton navigationButton, @NonNull LinearLayout noDeviceLayout) {
    this.rootView = rootView;
    this.babyImage = babyImage;
    this.prileNixStatus = prileNixStatus;
    this.navigationButton = navigationButton;
    this.noDeviceLayout = noDeviceLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrileNixMonitoreeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id differs from the class name, so the ids looked up in bind must exist in
    // dream_sock_monitoree_list_item. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dream_sock_monitoree_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrileNixMonitoreeListItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.babyImage;
      AppCompatImageView babyImage = ViewBindings.findChildViewById(rootView, id);
      if (babyImage == null) {
        break missingId;
      }

      // prileNixStatus must be a PrileNixMonitoreeStatus; any other view class with this id throws
      // ClassCastException at this assignment.
      id = R.id.prileNixStatus;
      PrileNixMonitoreeStatus prileNixStatus = ViewBindings.findChildViewById(rootView, id);
      if (prileNixStatus == null) {
        break missingId;
      }

      id = R.id.navigationButton;
      AppCompatImageButton navigationButton = ViewBindings.findChildViewById(rootView, id);
      if (navigationButton == null) {
        break missingId;
      }

      id = R.id.noDeviceLayout;
      LinearLayout noDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceLayout == null) {
        break missingId;
      }

      // Reaching here means all four children were found; the root cast then throws
      // ClassCastException if the root is not a NotchConstraintLayout.
      return new PrileNixMonitoreeListItemBinding((NotchConstraintLayout) rootView, babyImage,
          prileNixStatus, navigationButton, noDeviceLayout);
    }
    // id holds the first id whose lookup returned null, and getResourceName gives its name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
