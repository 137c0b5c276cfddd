/*
 * Binds a LinearLayout-rooted layout that holds one title text and three included sections, navNo,
 * navYes and upNavigationLayout. Each section is wrapped in its own binding class. For each
 * section, bind finds the root by id, checks it for null and passes it to that section's bind.
 * Only after all of them succeed does it cast the root and build this binding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class ConfirmNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addPictureTitle;

  /**
   * Of the four fields, only addPictureTitle is a direct view; the other three are bindings
   * created from the views found under their ids.
   */
  @NonNull
  public final NoDataBinding navNo;

  @NonNull
  public final NextItemBinding navYes;

  @NonNull
  public final UpNavigationBinding upNavigationLayout;

  private ConfirmNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addPictureTitle, @NonNull NoDataBinding navNo, @NonNull NextItemBinding navYes,
      @NonNull UpNavigationBinding upNavigationLayout) {
    this.rootView = rootView;
    this.addPictureTitle = addPictureTitle;
    this.navNo = navNo;
    this.navYes = navYes;
    this.upNavigationLayout = upNavigationLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmNavigationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.addPictureTitle;
      TextView addPictureTitle = ViewBindings.findChildViewById(rootView, id);
      if (addPictureTitle == null) {
        break missingId;
      }

      id = R.id.navNo;
      View navNo = ViewBindings.findChildViewById(rootView, id);
      if (navNo == null) {
        break missingId;
      }
      // Each nested bind runs right after its own null check, so a view missing inside navNo
      // throws before navYes is even looked up.
      NoDataBinding binding_navNo = NoDataBinding.bind(navNo);

      id = R.id.navYes;
      View navYes = ViewBindings.findChildViewById(rootView, id);
      if (navYes == null) {
        break missingId;
      }
      NextItemBinding binding_navYes = NextItemBinding.bind(navYes);

      id = R.id.upNavigationLayout;
      View upNavigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (upNavigationLayout == null) {
        break missingId;
      }
      UpNavigationBinding binding_upNavigationLayout = UpNavigationBinding.bind(upNavigationLayout);

      // The LinearLayout cast happens only after all four lookups and the three nested binds have
      // succeeded.
      return new ConfirmNavigationBinding((LinearLayout) rootView, addPictureTitle,
          binding_navNo, binding_navYes, binding_upNavigationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
