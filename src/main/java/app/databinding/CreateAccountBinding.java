/*
 * Binds a create-account screen whose root is a NotchConstraintLayout, giving typed references to
 * the root and fifteen views inside it so callers need no repeated lookups. The static bind method
 * is the only way to get an instance. It looks up each child by resource id in a fixed order, then
 * either builds the object from all of them or throws on the first one that is absent. Once built,
 * the object holds no other state: every field is final and set once by the private constructor,
 * and getRoot returns the same view that was passed to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.TextInputLayoutView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class CreateAccountBinding implements ViewBinding {
  /**
   * The root view passed to bind, kept with its narrowed type so getRoot needs no cast. The same
   * object is also exposed as notchLayout.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final LinearLayout agreeLayout;

  @NonNull
  public final AppCompatCheckBox agreed;

  @NonNull
  public final ImageButton backButton;

  /**
   * This is not a child lookup: bind fills it by casting the root itself, so it is always the same
   * object as rootView.
   */
  @NonNull
  public final NotchConstraintLayout notchLayout;

  @NonNull
  public final TextView createAccountTextView;

  @NonNull
  public final TextInputLayoutView email;

  @NonNull
  public final TextView greeting;

  @NonNull
  public final LinearLayout next;

  @NonNull
  public final ImageView nextChevron;

  @NonNull
  public final TextInputLayoutView password;

  @NonNull
  public final LinearLayout passwordStrengthContainer;

  @NonNull
  public final TextView passwordStrengthView;

  @NonNull
  public final Button privacyPolicyButton;

  @NonNull
  public final TextInputLayoutView reenterPassword;

  @NonNull
  public final Button termsAndConditionsButton;

  @NonNull
  public final TextView termsConditionsAndPrivacy;

  private CreateAccountBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull LinearLayout agreeLayout, @NonNull AppCompatCheckBox agreed,
      @NonNull ImageButton backButton, @NonNull NotchConstraintLayout notchLayout,
      @NonNull TextView createAccountTextView, @NonNull TextInputLayoutView email,
      @NonNull TextView greeting, @NonNull LinearLayout next, @NonNull ImageView nextChevron,
      @NonNull TextInputLayoutView password, @NonNull LinearLayout passwordStrengthContainer,
      @NonNull TextView passwordStrengthView, @NonNull Button privacyPolicyButton,
      @NonNull TextInputLayoutView reenterPassword, @NonNull Button termsAndConditionsButton,
      @NonNull TextView termsConditionsAndPrivacy) {
    this.rootView = rootView;
    this.agreeLayout = agreeLayout;
    this.agreed = agreed;
    this.backButton = backButton;
    this.notchLayout = notchLayout;
    this.createAccountTextView = createAccountTextView;
    this.email = email;
    this.greeting = greeting;
    this.next = next;
    this.nextChevron = nextChevron;
    this.password = password;
    this.passwordStrengthContainer = passwordStrengthContainer;
    this.passwordStrengthView = passwordStrengthView;
    this.privacyPolicyButton = privacyPolicyButton;
    this.reenterPassword = reenterPassword;
    this.termsAndConditionsButton = termsAndConditionsButton;
    this.termsConditionsAndPrivacy = termsConditionsAndPrivacy;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Searches below rootView for each required id, one at a time. The first miss skips the rest and
   * falls through to the exception, so a layout with several absent views reports only the
   * earliest one in this order. Each found view is cast to its declared type on assignment, so a
   * view with the right id but another class fails with ClassCastException rather than the
   * null-pointer error.
   */
  @NonNull
  public static CreateAccountBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Labeled block used as an early exit: any break jumps past the return straight to the error
    // report below, with id still holding the id that was not found.
    missingId: {
      id = R.id.agreeLayout;
      // findChildViewById searches the root's descendants rather than matching the root itself,
      // and returns null when nothing carries the id.
      LinearLayout agreeLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreeLayout == null) {
        break missingId;
      }

      id = R.id.agreed;
      AppCompatCheckBox agreed = ViewBindings.findChildViewById(rootView, id);
      if (agreed == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The root doubles as notchLayout, so no lookup is needed here. This cast runs only after
      // the first three lookups succeed, and it throws ClassCastException if the root is some
      // other view type.
      NotchConstraintLayout notchLayout = (NotchConstraintLayout) rootView;

      id = R.id.createAccountTextView;
      TextView createAccountTextView = ViewBindings.findChildViewById(rootView, id);
      if (createAccountTextView == null) {
        break missingId;
      }

      id = R.id.email;
      TextInputLayoutView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.greeting;
      TextView greeting = ViewBindings.findChildViewById(rootView, id);
      if (greeting == null) {
        break missingId;
      }

      id = R.id.next;
      LinearLayout next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.nextChevron;
      ImageView nextChevron = ViewBindings.findChildViewById(rootView, id);
      if (nextChevron == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputLayoutView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordStrengthContainer;
      LinearLayout passwordStrengthContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthContainer == null) {
        break missingId;
      }

      id = R.id.passwordStrengthView;
      TextView passwordStrengthView = ViewBindings.findChildViewById(rootView, id);
      if (passwordStrengthView == null) {
        break missingId;
      }

      // Here the resource id uses underscores while the field is camel case; the lookup goes by
      // the id, so the layout must keep this exact id name.
      id = R.id.privacy_policy_button;
      Button privacyPolicyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      id = R.id.reenterPassword;
      TextInputLayoutView reenterPassword = ViewBindings.findChildViewById(rootView, id);
      if (reenterPassword == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_button;
      Button termsAndConditionsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsButton == null) {
        break missingId;
      }

      id = R.id.termsConditionsAndPrivacy;
      TextView termsConditionsAndPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (termsConditionsAndPrivacy == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the rootView
      // parameter, giving the same object as notchLayout.
      return new CreateAccountBinding((NotchConstraintLayout) rootView, agreeLayout, agreed,
          backButton, notchLayout, createAccountTextView, email, greeting, next, nextChevron,
          password, passwordStrengthContainer, passwordStrengthView, privacyPolicyButton,
          reenterPassword, termsAndConditionsButton, termsConditionsAndPrivacy);
    }
    // getResourceName turns the int id into its package:type/entry form. If the email view is
    // absent, for example, the message ends with ":id/email".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
