/*
 * Binds the promo_with_image_view_holder layout, whose root is a CardView holding a dismiss
 * ImageButton, an AppCompatImageView and a message TextView. inflate creates the layout and
 * delegates to bind. bind resolves the three children in order and throws naming the first one
 * that is absent.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class PromoImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton promoImageDismiss;

  @NonNull
  public final AppCompatImageView promoImageImage;

  @NonNull
  public final TextView promoImageMessage;

  private PromoImageBinding(@NonNull CardView rootView, @NonNull ImageButton promoImageDismiss,
      @NonNull AppCompatImageView promoImageImage, @NonNull TextView promoImageMessage) {
    this.rootView = rootView;
    this.promoImageDismiss = promoImageDismiss;
    this.promoImageImage = promoImageImage;
    this.promoImageMessage = promoImageMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the card itself for bind rather than parent.
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.promo_with_image_view_holder, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // The resource ids use underscores (promoImage_dismiss), while the fields are camelCase; the
      // lookup uses the ids as written here.
      id = R.id.promoImage_dismiss;
      ImageButton promoImageDismiss = ViewBindings.findChildViewById(rootView, id);
      if (promoImageDismiss == null) {
        break missingId;
      }

      id = R.id.promoImage_image;
      AppCompatImageView promoImageImage = ViewBindings.findChildViewById(rootView, id);
      if (promoImageImage == null) {
        break missingId;
      }

      id = R.id.promoImage_message;
      TextView promoImageMessage = ViewBindings.findChildViewById(rootView, id);
      if (promoImageMessage == null) {
        break missingId;
      }

      // The root is cast to CardView only after all three children are found.
      return new PromoImageBinding((CardView) rootView, promoImageDismiss, promoImageImage,
          promoImageMessage);
    }
    // id holds the value set before the failed lookup, so the message names exactly one missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
