/*
 * Binds an already inflated view tree to typed, final fields. The static bind method looks up each
 * required child by resource id in a fixed order. On the first missing child it throws with that
 * id's resource name; otherwise it returns a holder that keeps only the view references. The root
 * is exposed through getRoot and also as the public container field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class EmailResendBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * The same instance as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final NotchConstraintLayout container;

  @NonNull
  public final TextView email;

  @NonNull
  public final Button resendEmail;

  @NonNull
  public final TextView title;

  private EmailResendBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull NotchConstraintLayout container,
      @NonNull TextView email, @NonNull Button resendEmail, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.container = container;
    this.email = email;
    this.resendEmail = resendEmail;
    this.title = title;
  }

  /**
   * Narrows the return type declared by ViewBinding, so callers get the notch layout without
   * casting.
   */
  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailResendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out of the labelled block with id still holding the failing id, so
    // the message reports that exact view.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // This cast runs after backButton is found but before the other lookups. A root of another
      // type therefore throws ClassCastException here, even if later views are also missing.
      NotchConstraintLayout container = (NotchConstraintLayout) rootView;

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.resendEmail;
      Button resendEmail = ViewBindings.findChildViewById(rootView, id);
      if (resendEmail == null) {
        break missingId;
      }

      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new EmailResendBinding(container, backButton, container, email,
          resendEmail, title);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
