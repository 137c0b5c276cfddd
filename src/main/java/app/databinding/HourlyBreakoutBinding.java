/*
 * Holds final, typed references to the seven child views of the hourly_breakout_adapter layout, so
 * callers skip their own ID lookups. inflate builds the view tree and hands its root to bind. bind
 * finds each child by resource ID and passes them all to the private constructor. A missing child
 * makes bind throw a NullPointerException that names the ID.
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

public final class HourlyBreakoutBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose return type is NotchConstraintLayout rather than
   * View, so callers reach the root without a cast.
   */
  @NonNull
  private final NotchConstraintLayout rootLayout;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final NotchConstraintLayout breakValueType;

  @NonNull
  public final View breakoutDivider;

  @NonNull
  public final TextView breakoutTime;

  @NonNull
  public final TextView breakoutValue;

  @NonNull
  public final AppCompatImageView breakoutView;

  @NonNull
  public final View topLine;

  /**
   * Private, so bind is the only way to build an instance, and every view it receives has already
   * passed a null check.
   */
  private HourlyBreakoutBinding(@NonNull NotchConstraintLayout rootLayout,
      @NonNull View bottomLine, @NonNull NotchConstraintLayout breakValueType,
      @NonNull View breakoutDivider, @NonNull TextView breakoutTime,
      @NonNull TextView breakoutValue, @NonNull AppCompatImageView breakoutView,
      @NonNull View topLine) {
    this.rootLayout = rootLayout;
    this.bottomLine = bottomLine;
    this.breakValueType = breakValueType;
    this.breakoutDivider = breakoutDivider;
    this.breakoutTime = breakoutTime;
    this.breakoutValue = breakoutValue;
    this.breakoutView = breakoutView;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static HourlyBreakoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps root as the layout's own
    // top view while parent still supplies layout params. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.hourly_breakout_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HourlyBreakoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id is set before each lookup, so after a break it still holds the view that was not found;
    // when several views are absent, the lookup order decides which one is reported.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.breakValueType;
      // If breakValueType is absent, id is left as R.id.breakValueType and the message ends with
      // that view's full package:type/entry resource name.
      NotchConstraintLayout breakValueType = ViewBindings.findChildViewById(rootView, id);
      if (breakValueType == null) {
        break missingId;
      }

      id = R.id.breakoutDivider;
      View breakoutDivider = ViewBindings.findChildViewById(rootView, id);
      if (breakoutDivider == null) {
        break missingId;
      }

      id = R.id.breakoutTime;
      TextView breakoutTime = ViewBindings.findChildViewById(rootView, id);
      if (breakoutTime == null) {
        break missingId;
      }

      id = R.id.breakoutValue;
      TextView breakoutValue = ViewBindings.findChildViewById(rootView, id);
      if (breakoutValue == null) {
        break missingId;
      }

      id = R.id.breakoutView;
      AppCompatImageView breakoutView = ViewBindings.findChildViewById(rootView, id);
      if (breakoutView == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // The root is not found by ID but cast, so a root of any other class fails here with
      // ClassCastException.
      return new HourlyBreakoutBinding((NotchConstraintLayout) rootView, bottomLine,
          breakValueType, breakoutDivider, breakoutTime, breakoutValue, breakoutView, topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
