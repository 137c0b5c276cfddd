/*
 * Wraps an already-built view tree whose root is a ConstraintLayout and exposes sixteen of its
 * descendants as typed, final fields. The static bind method looks up each child by resource ID
 * and throws at the first one it cannot find. When all are present, bind passes them to the
 * private constructor in one call. There is no inflate method, so callers must create the layout
 * themselves and then call bind. After that the fields never change, and getRoot hands back the
 * same root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.R;

public final class AlertBinding implements ViewBinding {
  /**
   * The root is kept private and reached only through getRoot, which returns this same
   * ConstraintLayout instance on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alertImage;

  /**
   * causeImage, causeText and causeTitle come in numbered sets 1 to 3; each field is a separate
   * view found under its own ID, so changing one set never touches the others.
   */
  @NonNull
  public final ImageView causeImage1;

  @NonNull
  public final ImageView causeImage2;

  @NonNull
  public final ImageView causeImage3;

  @NonNull
  public final TextView causeText1;

  @NonNull
  public final TextView causeText2;

  @NonNull
  public final TextView causeText3;

  @NonNull
  public final TextView causeTitle1;

  @NonNull
  public final TextView causeTitle2;

  @NonNull
  public final TextView causeTitle3;

  /**
   * subtitle1/subtitle2 and subtitleHeader1/subtitleHeader2 are likewise distinct views, each
   * resolved by its own ID in bind.
   */
  @NonNull
  public final TextView subtitle1;

  @NonNull
  public final TextView subtitle2;

  @NonNull
  public final TextView subtitleHeader1;

  @NonNull
  public final TextView subtitleHeader2;

  @NonNull
  public final MaterialButton testSoundButton;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only way to get an instance. Eleven parameters share the TextView
   * type, so swapping two of them at the call in bind still compiles but wires the wrong view to a
   * field; the argument order there must match this list.
   */
  private AlertBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView alertImage,
      @NonNull ImageView causeImage1, @NonNull ImageView causeImage2, @NonNull ImageView causeImage3,
      @NonNull TextView causeText1, @NonNull TextView causeText2, @NonNull TextView causeText3,
      @NonNull TextView causeTitle1, @NonNull TextView causeTitle2, @NonNull TextView causeTitle3,
      @NonNull TextView subtitle1, @NonNull TextView subtitle2, @NonNull TextView subtitleHeader1,
      @NonNull TextView subtitleHeader2, @NonNull MaterialButton testSoundButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.alertImage = alertImage;
    this.causeImage1 = causeImage1;
    this.causeImage2 = causeImage2;
    this.causeImage3 = causeImage3;
    this.causeText1 = causeText1;
    this.causeText2 = causeText2;
    this.causeText3 = causeText3;
    this.causeTitle1 = causeTitle1;
    this.causeTitle2 = causeTitle2;
    this.causeTitle3 = causeTitle3;
    this.subtitle1 = subtitle1;
    this.subtitle2 = subtitle2;
    this.subtitleHeader1 = subtitleHeader1;
    this.subtitleHeader2 = subtitleHeader2;
    this.testSoundButton = testSoundButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id is set before each lookup so that, when a break leaves the block, it still holds the ID
      // that failed; for example, if causeText2 is absent, the earlier lookups succeed, id equals
      // R.id.causeText2, and the exception names that view.
      id = R.id.alertImage;
      ImageView alertImage = ViewBindings.findChildViewById(rootView, id);
      if (alertImage == null) {
        break missingId;
      }

      id = R.id.causeImage1;
      ImageView causeImage1 = ViewBindings.findChildViewById(rootView, id);
      if (causeImage1 == null) {
        break missingId;
      }

      id = R.id.causeImage2;
      ImageView causeImage2 = ViewBindings.findChildViewById(rootView, id);
      if (causeImage2 == null) {
        break missingId;
      }

      id = R.id.causeImage3;
      ImageView causeImage3 = ViewBindings.findChildViewById(rootView, id);
      if (causeImage3 == null) {
        break missingId;
      }

      id = R.id.causeText1;
      TextView causeText1 = ViewBindings.findChildViewById(rootView, id);
      if (causeText1 == null) {
        break missingId;
      }

      id = R.id.causeText2;
      TextView causeText2 = ViewBindings.findChildViewById(rootView, id);
      if (causeText2 == null) {
        break missingId;
      }

      id = R.id.causeText3;
      TextView causeText3 = ViewBindings.findChildViewById(rootView, id);
      if (causeText3 == null) {
        break missingId;
      }

      id = R.id.causeTitle1;
      TextView causeTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (causeTitle1 == null) {
        break missingId;
      }

      id = R.id.causeTitle2;
      TextView causeTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (causeTitle2 == null) {
        break missingId;
      }

      id = R.id.causeTitle3;
      TextView causeTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (causeTitle3 == null) {
        break missingId;
      }

      id = R.id.subtitle1;
      TextView subtitle1 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle1 == null) {
        break missingId;
      }

      id = R.id.subtitle2;
      TextView subtitle2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitle2 == null) {
        break missingId;
      }

      id = R.id.subtitleHeader1;
      TextView subtitleHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleHeader1 == null) {
        break missingId;
      }

      id = R.id.subtitleHeader2;
      TextView subtitleHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleHeader2 == null) {
        break missingId;
      }

      id = R.id.testSoundButton;
      MaterialButton testSoundButton = ViewBindings.findChildViewById(rootView, id);
      if (testSoundButton == null) {
        break missingId;
      }

      // Unlike the other fifteen IDs, this one is read from com.tutk.IOTC.R rather than the app's
      // own R class; both the lookup and any error message use that value.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout happens only after all sixteen children were
      // found, so a root of another type passes every lookup and then fails here with
      // ClassCastException.
      return new AlertBinding((ConstraintLayout) rootView, alertImage, causeImage1, causeImage2,
          causeImage3, causeText1, causeText2, causeText3, causeTitle1, causeTitle2, causeTitle3,
          subtitle1, subtitle2, subtitleHeader1, subtitleHeader2, testSoundButton, title);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full
    // package:type/name form, so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
