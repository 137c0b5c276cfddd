/*
 * Binds the views of a NotchConstraintLayout-rooted layout: two title-style texts, a LinearLayout
 * row and a text, three AppCompatImageViews, and an up-navigation button inside a
 * NotchFrameLayout. It has no inflate method, so callers must inflate the layout elsewhere and
 * pass the root to bind. bind looks up the nine children in a fixed order and throws, naming the
 * first missing id. Otherwise it casts the root and passes every view to the private constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class QrPairingBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView addPictureTitle;

  @NonNull
  public final TextView cameraPairing;

  /**
   * Typed as LinearLayout, while its neighbour notHearingAChime is a TextView. Swapping the two
   * means changing the type in the field, the constructor and the lookup together.
   */
  @NonNull
  public final LinearLayout heardAChime;

  @NonNull
  public final TextView notHearingAChime;

  @NonNull
  public final AppCompatImageView qrBubble;

  /**
   * qrBubble, qrCode and qrPicture share one type, so mixing up their ids in bind would still
   * compile yet bind the wrong views; only the id constants keep them apart.
   */
  @NonNull
  public final AppCompatImageView qrCode;

  @NonNull
  public final AppCompatImageView qrPicture;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final NotchFrameLayout upNavigationLayout;

  private QrPairingBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull TextView addPictureTitle, @NonNull TextView cameraPairing,
      @NonNull LinearLayout heardAChime, @NonNull TextView notHearingAChime,
      @NonNull AppCompatImageView qrBubble, @NonNull AppCompatImageView qrCode,
      @NonNull AppCompatImageView qrPicture, @NonNull ImageButton upNavigation,
      @NonNull NotchFrameLayout upNavigationLayout) {
    this.rootView = rootView;
    this.addPictureTitle = addPictureTitle;
    this.cameraPairing = cameraPairing;
    this.heardAChime = heardAChime;
    this.notHearingAChime = notHearingAChime;
    this.qrBubble = qrBubble;
    this.qrCode = qrCode;
    this.qrPicture = qrPicture;
    this.upNavigation = upNavigation;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QrPairingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.addPictureTitle;
      TextView addPictureTitle = ViewBindings.findChildViewById(rootView, id);
      if (addPictureTitle == null) {
        break missingId;
      }

      id = R.id.cameraPairing;
      TextView cameraPairing = ViewBindings.findChildViewById(rootView, id);
      if (cameraPairing == null) {
        break missingId;
      }

      id = R.id.heardAChime;
      LinearLayout heardAChime = ViewBindings.findChildViewById(rootView, id);
      if (heardAChime == null) {
        break missingId;
      }

      id = R.id.notHearingAChime;
      TextView notHearingAChime = ViewBindings.findChildViewById(rootView, id);
      if (notHearingAChime == null) {
        break missingId;
      }

      id = R.id.qrBubble;
      AppCompatImageView qrBubble = ViewBindings.findChildViewById(rootView, id);
      if (qrBubble == null) {
        break missingId;
      }

      id = R.id.qrCode;
      AppCompatImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.qrPicture;
      AppCompatImageView qrPicture = ViewBindings.findChildViewById(rootView, id);
      if (qrPicture == null) {
        break missingId;
      }

      // upNavigation is searched from rootView, not from upNavigationLayout, so the lookup does
      // not depend on which container holds the button.
      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.upNavigationLayout;
      NotchFrameLayout upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast to NotchConstraintLayout happens here
      // and throws ClassCastException for a root of another type.
      return new QrPairingBinding((NotchConstraintLayout) rootView, addPictureTitle, cameraPairing,
          heardAChime, notHearingAChime, qrBubble, qrCode, qrPicture, upNavigation,
          upNavigationLayout);
    }
    // Reached only through a break, with id holding the lookup that returned null; its resource
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
