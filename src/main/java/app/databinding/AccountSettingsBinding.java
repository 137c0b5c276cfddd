/*
 * Holds typed references to the views of an account settings screen, looked up once from an
 * inflated layout root so callers need no lookups of their own. The static bind method is the only
 * way to build an instance. It searches the root's descendants for each required id in a fixed
 * order. It stops at the first one absent and throws; otherwise it passes every view to the
 * private constructor. The progress area is wrapped in its own nested binding rather than kept as
 * a bare view.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.PhoneTextInputView;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;

public final class AccountSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as the layout's root class
   * rather than as a plain View.
   */
  @NonNull
  private final NotchLinearLayout rootView;

  @NonNull
  public final TextView birthday;

  @NonNull
  public final TextView deleteAccount;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView emailLabel;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final LinearLayout logout;

  @NonNull
  public final AppCompatImageView logoutIcon;

  @NonNull
  public final TextView logoutLabel;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final PhoneTextInputView phoneInputView;

  /**
   * Unlike the other fields this is a binding, not a view, so the views inside the included
   * progress layout are reached through its own fields.
   */
  @NonNull
  public final BusyLayoutBinding progressLayout;

  @NonNull
  public final ImageButton upNavigation;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null
   * when the fields are set.
   */
  private AccountSettingsBinding(@NonNull NotchLinearLayout rootView, @NonNull TextView birthday,
      @NonNull TextView deleteAccount, @NonNull TextView email, @NonNull TextView emailLabel,
      @NonNull EditText firstName, @NonNull EditText lastName, @NonNull LinearLayout logout,
      @NonNull AppCompatImageView logoutIcon, @NonNull TextView logoutLabel,
      @NonNull TextView pageTitle, @NonNull PhoneTextInputView phoneInputView,
      @NonNull BusyLayoutBinding progressLayout, @NonNull ImageButton upNavigation) {
    this.rootView = rootView;
    this.birthday = birthday;
    this.deleteAccount = deleteAccount;
    this.email = email;
    this.emailLabel = emailLabel;
    this.firstName = firstName;
    this.lastName = lastName;
    this.logout = logout;
    this.logoutIcon = logoutIcon;
    this.logoutLabel = logoutLabel;
    this.pageTitle = pageTitle;
    this.phoneInputView = phoneInputView;
    this.progressLayout = progressLayout;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public NotchLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Every lookup uses findChildViewById, which searches the descendants of rootView and never
   * rootView itself, so the root needs no id of its own here.
   */
  @NonNull
  public static AccountSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed.
    int id;
    // Each failed check breaks out of this block, which skips the return and lands on the throw
    // below. The checks run in the order shown, so with both birthday and email missing the
    // message names birthday.
    missingId: {
      id = R.id.birthday;
      TextView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.deleteAccount;
      TextView deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailLabel;
      TextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      id = R.id.firstName;
      EditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.lastName;
      EditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.logout;
      LinearLayout logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.logoutIcon;
      AppCompatImageView logoutIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoutIcon == null) {
        break missingId;
      }

      id = R.id.logoutLabel;
      TextView logoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (logoutLabel == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.phoneInputView;
      PhoneTextInputView phoneInputView = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputView == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      // The included layout's root is handed to the nested binding's bind, which does its lookups
      // inside that subtree only.
      BusyLayoutBinding binding_progressLayout = BusyLayoutBinding.bind(progressLayout);

      id = R.id.upNavigation;
      ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
      if (upNavigation == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NotchLinearLayout; any other root type throws
      // ClassCastException even after all lookups have passed.
      return new AccountSettingsBinding((NotchLinearLayout) rootView, birthday, deleteAccount,
          email, emailLabel, firstName, lastName, logout, logoutIcon, logoutLabel, pageTitle,
          phoneInputView, binding_progressLayout, upNavigation);
    }
    // getResourceName yields a name of the form package:id/entry for the failed id. The local
    // variable may share the label's name because labels live in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returned, so bind never yields a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
