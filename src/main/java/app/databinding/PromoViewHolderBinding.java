/*
 * Gives typed access to a promo card under a CardView root, holding a title, message, action
 * button, dismiss button and a background gradient view. inflate creates the card from its layout
 * resource, attaches it only when asked, and hands it to bind. bind resolves the five children in
 * order and throws naming the first absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class PromoViewHolderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button promoAction;

  /**
   * Typed only as View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View promoBackgroundGradient;

  @NonNull
  public final ImageButton promoDismiss;

  @NonNull
  public final TextView promoMessage;

  @NonNull
  public final TextView promoTitle;

  private PromoViewHolderBinding(@NonNull CardView rootView, @NonNull Button promoAction,
      @NonNull View promoBackgroundGradient, @NonNull ImageButton promoDismiss,
      @NonNull TextView promoMessage, @NonNull TextView promoTitle) {
    this.rootView = rootView;
    this.promoAction = promoAction;
    this.promoBackgroundGradient = promoBackgroundGradient;
    this.promoDismiss = promoDismiss;
    this.promoMessage = promoMessage;
    this.promoTitle = promoTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only provides layout params. The root is added to parent
    // below only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.promo_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoViewHolderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Resource ids use underscores, as in promo_action, while the fields are camelCase. The error
    // message shows the resource form, for example ":id/promo_action", not the field name.
    missingId: {
      id = R.id.promo_action;
      Button promoAction = ViewBindings.findChildViewById(rootView, id);
      if (promoAction == null) {
        break missingId;
      }

      id = R.id.promo_backgroundGradient;
      View promoBackgroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (promoBackgroundGradient == null) {
        break missingId;
      }

      id = R.id.promo_dismiss;
      ImageButton promoDismiss = ViewBindings.findChildViewById(rootView, id);
      if (promoDismiss == null) {
        break missingId;
      }

      id = R.id.promo_message;
      TextView promoMessage = ViewBindings.findChildViewById(rootView, id);
      if (promoMessage == null) {
        break missingId;
      }

      id = R.id.promo_title;
      TextView promoTitle = ViewBindings.findChildViewById(rootView, id);
      if (promoTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView. Five lookups must succeed before
      // this line is reached.
      return new PromoViewHolderBinding((CardView) rootView, promoAction, promoBackgroundGradient,
          promoDismiss, promoMessage, promoTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
