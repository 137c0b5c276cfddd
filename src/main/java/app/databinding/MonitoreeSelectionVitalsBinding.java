/*
 * Binds the vitals row of the monitoree selection layout: battery image, heart and lung pictures,
 * heart rate and oxygen texts, and two no-reading dash views. Unlike the other bindings in the
 * package, inflate adds the layout's views straight into the given parent and then binds the
 * parent itself. The binding's root is therefore the caller's ViewGroup and not a view of its own.
 * bind can also be used on any existing view that contains the eight children.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

import java.util.Objects;

public final class MonitoreeSelectionVitalsBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever the caller passes to bind or inflate rather
   * than a view from this layout, so no cast is made on it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView batteryImage;

  @NonNull
  public final AppCompatImageView heartPic;

  @NonNull
  public final TextView heartRateText;

  @NonNull
  public final AppCompatImageView lungsPic;

  @NonNull
  public final LinearLayout monitoreeSelectionVitalsLayout;

  @NonNull
  public final View noHeartReadingDash;

  @NonNull
  public final View noOxygenReadingDash;

  @NonNull
  public final TextView oxygenLevelText;

  private MonitoreeSelectionVitalsBinding(@NonNull View rootView,
      @NonNull AppCompatImageView batteryImage, @NonNull AppCompatImageView heartPic,
      @NonNull TextView heartRateText, @NonNull AppCompatImageView lungsPic,
      @NonNull LinearLayout monitoreeSelectionVitalsLayout, @NonNull View noHeartReadingDash,
      @NonNull View noOxygenReadingDash, @NonNull TextView oxygenLevelText) {
    this.rootView = rootView;
    this.batteryImage = batteryImage;
    this.heartPic = heartPic;
    this.heartRateText = heartRateText;
    this.lungsPic = lungsPic;
    this.monitoreeSelectionVitalsLayout = monitoreeSelectionVitalsLayout;
    this.noHeartReadingDash = noHeartReadingDash;
    this.noOxygenReadingDash = noOxygenReadingDash;
    this.oxygenLevelText = oxygenLevelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MonitoreeSelectionVitalsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with a NullPointerException whose message is parent, since the views cannot be
    // placed without a parent and the binding would have no root.
    Objects.requireNonNull(parent, "parent");
    // Passing parent as root with no attach flag attaches the inflated views to parent at once;
    // the return value is ignored because parent is what gets bound next.
    inflater.inflate(R.layout.monitoree_selection_vitals, parent);
    return bind(parent);
  }

  @NonNull
  public static MonitoreeSelectionVitalsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break out of this block leaves id naming the missing
    // view; the eight lookups run in constructor order and only the first missing one is reported.
    missingId: {
      id = R.id.batteryImage;
      AppCompatImageView batteryImage = ViewBindings.findChildViewById(rootView, id);
      if (batteryImage == null) {
        break missingId;
      }

      id = R.id.heartPic;
      AppCompatImageView heartPic = ViewBindings.findChildViewById(rootView, id);
      if (heartPic == null) {
        break missingId;
      }

      id = R.id.heartRateText;
      TextView heartRateText = ViewBindings.findChildViewById(rootView, id);
      if (heartRateText == null) {
        break missingId;
      }

      id = R.id.lungsPic;
      AppCompatImageView lungsPic = ViewBindings.findChildViewById(rootView, id);
      if (lungsPic == null) {
        break missingId;
      }

      id = R.id.monitoreeSelectionVitalsLayout;
      LinearLayout monitoreeSelectionVitalsLayout = ViewBindings.findChildViewById(rootView, id);
      if (monitoreeSelectionVitalsLayout == null) {
        break missingId;
      }

      id = R.id.noHeartReadingDash;
      View noHeartReadingDash = ViewBindings.findChildViewById(rootView, id);
      if (noHeartReadingDash == null) {
        break missingId;
      }

      id = R.id.noOxygenReadingDash;
      View noOxygenReadingDash = ViewBindings.findChildViewById(rootView, id);
      if (noOxygenReadingDash == null) {
        break missingId;
      }

      id = R.id.oxygenLevelText;
      TextView oxygenLevelText = ViewBindings.findChildViewById(rootView, id);
      if (oxygenLevelText == null) {
        break missingId;
      }

      return new MonitoreeSelectionVitalsBinding(rootView, batteryImage, heartPic, heartRateText,
          lungsPic, monitoreeSelectionVitalsLayout, noHeartReadingDash, noOxygenReadingDash,
          oxygenLevelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
