/*
 * Gives typed access to the header text, icon, state text and tooltip button of the sleep header
 * layout, whose root is a NotchConstraintLayout. inflate creates the layout and passes its root to
 * bind. bind finds the four children in order and builds the instance only when all exist;
 * otherwise it throws with the first missing id's name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class DreamSleepHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind narrows the given view to NotchConstraintLayout before it is stored
   * here.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView sleepHeaderTextView;

  @NonNull
  public final AppCompatImageView sleepIcon;

  @NonNull
  public final TextView sleepStateTextView;

  @NonNull
  public final ImageButton tooltipIcon;

  private DreamSleepHeaderBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView sleepHeaderTextView, @NonNull AppCompatImageView sleepIcon,
      @NonNull TextView sleepStateTextView, @NonNull ImageButton tooltipIcon) {
    this.rootView = rootView;
    this.sleepHeaderTextView = sleepHeaderTextView;
    this.sleepIcon = sleepIcon;
    this.sleepStateTextView = sleepStateTextView;
    this.tooltipIcon = tooltipIcon;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DreamSleepHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent but not attached, so it gets parent's layout params.
    // Attaching, when asked for, happens through addView.
    View root = inflater.inflate(R.layout.dream_sleep_header_view, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DreamSleepHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If sleepIcon is missing, id still holds R.id.sleepIcon when the block is left. The message
    // therefore names it, and the two later views are not searched.
    missingId: {
      id = R.id.sleepHeaderTextView;
      TextView sleepHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (sleepHeaderTextView == null) {
        break missingId;
      }

      id = R.id.sleepIcon;
      AppCompatImageView sleepIcon = ViewBindings.findChildViewById(rootView, id);
      if (sleepIcon == null) {
        break missingId;
      }

      id = R.id.sleepStateTextView;
      TextView sleepStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (sleepStateTextView == null) {
        break missingId;
      }

      id = R.id.tooltipIcon;
      ImageButton tooltipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tooltipIcon == null) {
        break missingId;
      }

      // A root of another type fails here with ClassCastException, and only after all four lookups
      // have passed.
      return new DreamSleepHeaderBinding((NotchConstraintLayout) rootView, sleepHeaderTextView,
          sleepIcon, sleepStateTextView, tooltipIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
