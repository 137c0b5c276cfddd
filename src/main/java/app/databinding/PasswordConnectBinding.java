/*
 * Binds six child views of a ConstraintLayout root into final fields: a MaterialButton, two text
 * views, a TextInputLayoutView, a FrameLayout and an ImageButton. bind looks them up in a fixed
 * order and throws at the first one missing, naming its resource id. The instance is built only
 * when all six are found.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.TextInputLayoutView;

public final class PasswordConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton connectButton;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextInputLayoutView passwordEntry;

  @NonNull
  public final TextView title;

  @NonNull
  public final FrameLayout toolbarLayout;

  @NonNull
  public final ImageButton upNavigation;

  private PasswordConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton connectButton, @NonNull TextView pageTitle,
      @NonNull TextInputLayoutView passwordEntry, @NonNull TextView title,
      @NonNull FrameLayout toolbarLayout, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.pageTitle = pageTitle;
    this.passwordEntry = passwordEntry;
    this.title = title;
    this.toolbarLayout = toolbarLayout;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordConnectBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the exception after the block can name the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.connectButton;
      MaterialButton connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.passwordEntry;
      TextInputLayoutView passwordEntry = ViewBindings.findChildViewById(rootView, id);
      if (passwordEntry == null) {
        break missingId;
      }

      // The only lookup here that uses another package's R class instead of the app's own; the
      // layout must define the title view under that id.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      FrameLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The root cast happens only here, after all six lookups succeed, so a wrong root type shows
      // up as ClassCastException.
      return new PasswordConnectBinding((ConstraintLayout) rootView, connectButton, pageTitle,
          passwordEntry, title, toolbarLayout, upNavigation);
    }
    // For example, a layout without toolbarLayout leaves id at R.id.toolbarLayout after four
    // successful lookups, and that id's resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
