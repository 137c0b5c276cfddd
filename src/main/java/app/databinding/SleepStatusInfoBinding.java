/*
 * Binds the sleep status info layout, whose root is a LinearLayout, and exposes two section
 * layouts, a title and a done control as final fields. inflate builds the view tree with a fixed
 * layout resource and passes it to bind. bind checks four IDs in order and either returns a
 * complete holder or throws, naming the first missing view. Callers own the returned binding and
 * its views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class SleepStatusInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout camLayout;

  /**
   * Declared as a TextView, so the view with this ID can be any TextView subclass, not necessarily
   * a Button.
   */
  @NonNull
  public final TextView doneButton;

  @NonNull
  public final LinearLayout sockLayout;

  @NonNull
  public final TextView titleLabel;

  private SleepStatusInfoBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout camLayout, @NonNull final TextView doneButton,
      @NonNull final LinearLayout sockLayout, @NonNull final TextView titleLabel) {
    this.rootView = rootView;
    this.camLayout = camLayout;
    this.doneButton = doneButton;
    this.sockLayout = sockLayout;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SleepStatusInfoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout params. The root is then added by
    // hand if attachToParent is true, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.fragment_sleep_status_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree is bound by the same path as an externally inflated one, so both
    // share the same missing-view checks.
    return bind(root);
  }

  @NonNull
  public static SleepStatusInfoBinding bind(@NonNull final View rootView) {
    int id;
    // Each step records its ID in id before searching, which lets the shared throw below report
    // exactly which view was absent.
    missingId: {
      id = R.id.camLayout;
      final LinearLayout camLayout = ViewBindings.findChildViewById(rootView, id);
      if (camLayout == null) {
        break missingId;
      }

      id = R.id.doneButton;
      final TextView doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.sockLayout;
      final LinearLayout sockLayout = ViewBindings.findChildViewById(rootView, id);
      if (sockLayout == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      final TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The root is cast after all four children are found, and a root that is not a LinearLayout
      // throws ClassCastException here.
      return new SleepStatusInfoBinding((LinearLayout) rootView, camLayout, doneButton, sockLayout,
          titleLabel);
    }
    // For example, if camLayout and doneButton are found but sockLayout is not, id equals
    // R.id.sockLayout and the message names it.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
