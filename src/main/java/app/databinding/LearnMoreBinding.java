/*
 * Binds a layout whose root is a NotchLinearLayout holding an icon and a text view. bind finds the
 * two children beneath the root and passes them, with the root, to the private constructor. The
 * public fields then give callers direct access to these views without further lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;

public final class LearnMoreBinding implements ViewBinding {
  @NonNull
  private final NotchLinearLayout rootView;

  @NonNull
  public final NotchLinearLayout learnContainer;

  @NonNull
  public final AppCompatImageView learnIcon;

  @NonNull
  public final TextView learnMore;

  private LearnMoreBinding(@NonNull NotchLinearLayout rootView,
      @NonNull NotchLinearLayout learnContainer, @NonNull AppCompatImageView learnIcon,
      @NonNull TextView learnMore) {
    this.rootView = rootView;
    this.learnContainer = learnContainer;
    this.learnIcon = learnIcon;
    this.learnMore = learnMore;
  }

  @Override
  @NonNull
  public NotchLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LearnMoreBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the exception below.
    int id;
    missingId: {
      // learnContainer is not looked up: it is the root view itself, so learnContainer and
      // getRoot() return the same object. A root that is not a NotchLinearLayout throws
      // ClassCastException here, before any child is checked.
      NotchLinearLayout learnContainer = (NotchLinearLayout) rootView;

      id = R.id.learnIcon;
      AppCompatImageView learnIcon = ViewBindings.findChildViewById(rootView, id);
      if (learnIcon == null) {
        break missingId;
      }

      id = R.id.learnMore;
      TextView learnMore = ViewBindings.findChildViewById(rootView, id);
      if (learnMore == null) {
        break missingId;
      }

      return new LearnMoreBinding((NotchLinearLayout) rootView, learnContainer, learnIcon, learnMore
          );
    }
    // id still holds the lookup that failed, so the message names that view. For example, if the
    // icon exists but the text does not, the message names learnMore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
