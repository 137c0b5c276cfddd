/*
 * Binds a troubleshooting card: an info icon, a launch image, and a message text on a
 * MaterialCardView root. bind finds the two images, takes the root itself as the card, then finds
 * the text, and throws with the resource name of the first missing id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.galbelia.galbelia.R;

public final class TroubleshootingCardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView infoIcon;

  /**
   * Typed as ImageView, not Button, so only ImageView members are available without a cast.
   */
  @NonNull
  public final ImageView launchButton;

  /**
   * Same object as the private root; bind fills both from rootView.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final TextView troubleshootingText;

  private TroubleshootingCardBinding(@NonNull MaterialCardView rootView, @NonNull ImageView infoIcon,
      @NonNull ImageView launchButton, @NonNull MaterialCardView cardView,
      @NonNull TextView troubleshootingText) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.launchButton = launchButton;
    this.cardView = cardView;
    this.troubleshootingText = troubleshootingText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TroubleshootingCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.launchButton;
      ImageView launchButton = ViewBindings.findChildViewById(rootView, id);
      if (launchButton == null) {
        break missingId;
      }

      // The cast comes after the two image lookups, so a missing icon is reported before a wrong
      // root type.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // The lookup uses the id exactly as R.id.troublshootingText, which differs from the field
      // name.
      id = R.id.troublshootingText;
      TextView troubleshootingText = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingText == null) {
        break missingId;
      }

      return new TroubleshootingCardBinding((MaterialCardView) rootView, infoIcon, launchButton,
          cardView, troubleshootingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
