/*
 * Binds a page with a LinearLayout root that holds a heading, a description, an image, a page
 * title, up navigation, and two MaterialButtons named wifiOnButton and wifiOffButton. The caller
 * must pass the inflated root to bind. bind checks seven children in order and throws on the first
 * missing one, naming its resource.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.R;

public final class WifiToggleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView heading;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * The two buttons are separate required views, and the binding holds no state linking them.
   */
  @NonNull
  public final MaterialButton wifiOffButton;

  @NonNull
  public final MaterialButton wifiOnButton;

  private WifiToggleBinding(@NonNull LinearLayout root, @NonNull TextView description,
      @NonNull TextView heading, @NonNull ImageView image, @NonNull TextView pageTitle,
      @NonNull ImageButton upNavigation, @NonNull MaterialButton wifiOffButton,
      @NonNull MaterialButton wifiOnButton) {
    this.root = root;
    this.description = description;
    this.heading = heading;
    this.image = image;
    this.pageTitle = pageTitle;
    this.upNavigation = upNavigation;
    this.wifiOffButton = wifiOffButton;
    this.wifiOnButton = wifiOnButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static WifiToggleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported below.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      // This id comes from a different R class than its siblings, and the layout's image view must
      // carry that id.
      id = com.tutk.IOTC.R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.wifiOffButton;
      MaterialButton wifiOffButton = ViewBindings.findChildViewById(rootView, id);
      if (wifiOffButton == null) {
        break missingId;
      }

      id = R.id.wifiOnButton;
      MaterialButton wifiOnButton = ViewBindings.findChildViewById(rootView, id);
      if (wifiOnButton == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. The seven found views are passed in the
      // same order as the fields.
      return new WifiToggleBinding((LinearLayout) rootView, description, heading, image, pageTitle,
          upNavigation, wifiOffButton, wifiOnButton);
    }
    // This line is reached only through a break. With description missing, for example, id is
    // still R.id.description.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
