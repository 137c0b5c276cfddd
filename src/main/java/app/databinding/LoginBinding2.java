/*
 * Binds a login layout whose root is a NotchConstraintLayout. Its children are backButton, two
 * TextInputLayoutView fields (email and password), forgotPassword, a LinearLayout nextButton with
 * nextIcon and nextTextView, and regionView. bind casts the root partway through so it can serve
 * as contentLayout. It then looks up the remaining children in order and throws with the name of
 * the first missing id. As a result, rootView and contentLayout always refer to the same object.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.TextInputLayoutView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class LoginBinding2 implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * Not a separate child: bind passes the root view into this field as well as into rootView, so
   * this is the same object that getRoot returns.
   */
  @NonNull
  public final NotchConstraintLayout contentLayout;

  @NonNull
  public final TextInputLayoutView email;

  @NonNull
  public final Button forgotPassword;

  @NonNull
  public final LinearLayout nextButton;

  @NonNull
  public final AppCompatImageView nextIcon;

  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final TextInputLayoutView password;

  @NonNull
  public final Button regionView;

  private LoginBinding2(@NonNull NotchConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull NotchConstraintLayout contentLayout, @NonNull TextInputLayoutView email,
      @NonNull Button forgotPassword, @NonNull LinearLayout nextButton,
      @NonNull AppCompatImageView nextIcon, @NonNull TextView nextTextView,
      @NonNull TextInputLayoutView password, @NonNull Button regionView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.email = email;
    this.forgotPassword = forgotPassword;
    this.nextButton = nextButton;
    this.nextIcon = nextIcon;
    this.nextTextView = nextTextView;
    this.password = password;
    this.regionView = regionView;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The root fills contentLayout with no lookup. This cast runs after the backButton check but
      // before the others, so a wrong root type with backButton present throws ClassCastException
      // before any later id is checked.
      NotchConstraintLayout contentLayout = (NotchConstraintLayout) rootView;

      id = R.id.email;
      TextInputLayoutView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.forgotPassword;
      Button forgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      // The field is nextButton, but it is a LinearLayout bound to R.id.next. Its icon and label
      // are bound separately as nextIcon and nextTextView.
      id = R.id.next;
      LinearLayout nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.nextIcon;
      AppCompatImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.nextTextView;
      TextView nextTextView = ViewBindings.findChildViewById(rootView, id);
      if (nextTextView == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputLayoutView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.regionView;
      Button regionView = ViewBindings.findChildViewById(rootView, id);
      if (regionView == null) {
        break missingId;
      }

      // contentLayout is passed twice, first as rootView and then as the contentLayout field.
      return new LoginBinding2(contentLayout, backButton, contentLayout, email,
          forgotPassword, nextButton, nextIcon, nextTextView, password, regionView);
    }
    // id names the view whose lookup returned null. For example, if email and password are both
    // absent, only email is reported, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
