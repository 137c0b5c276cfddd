/*
 * Binds a layout whose ConstraintLayout root holds an alert image, three numbered sets of image,
 * title and text views, two subtitles with their headers, a button and a title. bind looks up all
 * sixteen children by id under the given root in one fixed order. It builds the holder only when
 * every child is present, and otherwise throws with the resource name of the first one absent. The
 * holder's fields are final, so each instance reflects exactly the views present at bind time.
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

public final class CauseAlertBinding implements ViewBinding {
  /**
   * Root view returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView alertImage;

  /**
   * causeImage1 to causeImage3, causeTitle1 to causeTitle3 and causeText1 to causeText3 are
   * separate fields with separate ids. Each one is required on its own, so dropping one numbered
   * entry from the layout makes bind fail.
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
   * subtitle1 and subtitle2 pair with subtitleHeader1 and subtitleHeader2, and all four are looked
   * up individually.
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
   * Takes sixteen children in the order bind passes them. Because many share the type TextView,
   * swapping two arguments would still compile but bind the wrong views.
   */
  private CauseAlertBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView alertImage,
      @NonNull ImageView causeImage1, @NonNull ImageView causeImage2,
      @NonNull ImageView causeImage3, @NonNull TextView causeText1, @NonNull TextView causeText2,
      @NonNull TextView causeText3, @NonNull TextView causeTitle1, @NonNull TextView causeTitle2,
      @NonNull TextView causeTitle3, @NonNull TextView subtitle1, @NonNull TextView subtitle2,
      @NonNull TextView subtitleHeader1, @NonNull TextView subtitleHeader2,
      @NonNull MaterialButton testSoundButton, @NonNull TextView title) {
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

  /**
   * Lookups follow field order, so the error for a layout missing both causeText2 and title names
   * causeText2.
   */
  @NonNull
  public static CauseAlertBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break exits this labeled block with id holding the failing lookup, skipping every later
    // check and the constructor.
    missingId: {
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

      // Unlike the other ids, title comes from another package's R class, so the view in this
      // layout must carry that package's title id.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only after all sixteen lookups succeed. The cast to ConstraintLayout throws
      // ClassCastException if the root is another type.
      return new CauseAlertBinding((ConstraintLayout) rootView, alertImage, causeImage1,
          causeImage2, causeImage3, causeText1, causeText2, causeText3, causeTitle1, causeTitle2,
          causeTitle3, subtitle1, subtitle2, subtitleHeader1, subtitleHeader2, testSoundButton,
          title);
    }
    // Names the failing id through its resource name. This also works for the title id from the
    // other package, as long as that id is present in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
