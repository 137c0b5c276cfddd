/*
 * Wraps the next bar's LinearLayout root and looks up seven required child views. The first one
 * missing ends the lookups and throws with its resource name. The container field is not looked
 * up: it is the root itself.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.R;

/**
 * Binds the included next bar: its button, the button text, the next button, a title and a primary button.
 */
public final class NextBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final View nextButton;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final ImageView nextIcon;

  private NextBarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull Button button, @NonNull TextView buttonText, @NonNull View nextButton, @NonNull Button primaryButton, @NonNull TextView title, @NonNull TextView nextText, @NonNull ImageView nextIcon) {
    this.rootView = rootView;
    this.container = container;
    this.button = button;
    this.buttonText = buttonText;
    this.nextButton = nextButton;
    this.primaryButton = primaryButton;
    this.title = title;
    this.nextText = nextText;
    this.nextIcon = nextIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NextBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in the order button, buttonText, nextButton, primaryButton, title, nextText,
    // nextIcon. id always holds the one being searched, so a break reports the first one missing.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonText;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.nextButton;
      // nextButton is typed as View, so any view type with this id binds.
      View nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.nextText;
      TextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.nextIcon;
      ImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }
      // rootView is passed twice, so container and the private root are the same LinearLayout. A
      // root of another type throws ClassCastException here, after all seven lookups passed.
      return new NextBarBinding((LinearLayout) rootView, (LinearLayout) rootView, button, buttonText, nextButton, primaryButton, title, nextText, nextIcon);
    }
    // This resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
