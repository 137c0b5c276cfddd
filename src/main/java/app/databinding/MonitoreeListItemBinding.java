/*
 * Gives typed access to the views of the monitoree_list_item layout, rooted at a
 * NotchConstraintLayout. Besides an image, a button and a LinearLayout, it holds two custom views,
 * MonitoreeSelectionChildStatus and MonitoreeSelectionVitals. inflate creates the view unattached,
 * adds it to parent only when asked, and passes it to bind. bind resolves five children by id in
 * order and throws naming the first absent one.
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
import com.galbelia.galbelia.ui.MonitoreeSelectionChildStatus;
import com.galbelia.galbelia.ui.MonitoreeSelectionVitals;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class MonitoreeListItemBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView babyImage;

  @NonNull
  public final MonitoreeSelectionChildStatus childStatusLayout;

  @NonNull
  public final AppCompatImageButton navigationButton;

  @NonNull
  public final LinearLayout noDeviceLayout;

  @NonNull
  public final MonitoreeSelectionVitals vitalsLayout;

  private MonitoreeListItemBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull AppCompatImageView babyImage,
      @NonNull MonitoreeSelectionChildStatus childStatusLayout,
      @NonNull AppCompatImageButton navigationButton, @NonNull LinearLayout noDeviceLayout,
      @NonNull MonitoreeSelectionVitals vitalsLayout) {
    this.rootView = rootView;
    this.babyImage = babyImage;
    this.childStatusLayout = childStatusLayout;
    this.navigationButton = navigationButton;
    this.noDeviceLayout = noDeviceLayout;
    this.vitalsLayout = vitalsLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitoreeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout parameters;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.monitoree_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonitoreeListItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.babyImage;
      AppCompatImageView babyImage = ViewBindings.findChildViewById(rootView, id);
      if (babyImage == null) {
        break missingId;
      }

      id = R.id.childStatusLayout;
      // The custom type is checked at this assignment, so a view with this id of another class
      // throws ClassCastException instead of returning null.
      MonitoreeSelectionChildStatus childStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (childStatusLayout == null) {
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

      id = R.id.vitalsLayout;
      // vitalsLayout is the last lookup; reaching the constructor means all five children were
      // present.
      MonitoreeSelectionVitals vitalsLayout = ViewBindings.findChildViewById(rootView, id);
      if (vitalsLayout == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a wrong root class shows up only when every
      // child exists.
      return new MonitoreeListItemBinding((NotchConstraintLayout) rootView, babyImage,
          childStatusLayout, navigationButton, noDeviceLayout, vitalsLayout);
    }
    // Reached only by a break, with id set to the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
