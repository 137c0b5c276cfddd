/*
 * Binds a Wi-Fi password screen's view tree to typed fields. bind finds each required child by
 * resource id in order and throws a NullPointerException naming the first id not found. The
 * constructor then stores the views with the root cast to NotchConstraintLayout, and getRoot
 * returns that root.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.TextInputLayoutView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

/**
 * Fields are final and captured once at bind time.
 */
public final class WifiPasswordBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final Button connectButton;

  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final SwitchCompat rememberPasswordSwitch;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageButton upNavigation;

  @NonNull
  public final TextInputLayoutView wifiPassword;

  /**
   * Private, reached only from bind after every lookup has proved non-null.
   */
  private WifiPasswordBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull Button connectButton, @NonNull NotchFrameLayout navigationBar,
      @NonNull TextView pageTitle, @NonNull SwitchCompat rememberPasswordSwitch,
      @NonNull TextView title, @NonNull ImageButton upNavigation,
      @NonNull TextInputLayoutView wifiPassword) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.navigationBar = navigationBar;
    this.pageTitle = pageTitle;
    this.rememberPasswordSwitch = rememberPasswordSwitch;
    this.title = title;
    this.upNavigation = upNavigation;
    this.wifiPassword = wifiPassword;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break exits with id holding the failed lookup's id, which the code after the block turns
    // into a name.
    missingId: {
      id = R.id.connectButton;
      Button connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.rememberPasswordSwitch;
      SwitchCompat rememberPasswordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rememberPasswordSwitch == null) {
        break missingId;
      }

      // Unlike the other ids, this one comes from a different package's R class; it is still
      // looked up under the same rootView and named through the same Resources on failure.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      id = R.id.wifiPassword;
      TextInputLayoutView wifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (wifiPassword == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a root of the wrong class throws
      // ClassCastException here.
      return new WifiPasswordBinding((NotchConstraintLayout) rootView, connectButton,
          navigationBar, pageTitle, rememberPasswordSwitch, title, upNavigation, wifiPassword);
    }
    // Resolves the numeric id to a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
