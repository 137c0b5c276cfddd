/*
 * Binds a page layout with a LinearLayout root: a header image and gradient, titles, a bulleted
 * description, an up-navigation button and a support button. The caller must pass the inflated
 * root to bind. bind checks ten required children one by one, and the first absent id ends the
 * search and is reported by name in a NullPointerException. Beyond its final fields, the binding
 * caches and shares nothing.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class ReplaceSensorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final MaterialButton contactCustomerSupportButton;

  /**
   * This field is typed as NotchConstraintLayout, so the layout must use that class for this id,
   * or the generic assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NotchConstraintLayout header;

  @NonNull
  public final ConstraintLayout navigationBar;

  @NonNull
  public final ImageView pageHeaderGradient;

  @NonNull
  public final ImageView pageHeaderImage;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final TextView replaceSensorBulletPointsDescription;

  @NonNull
  public final TextView sectionHeaderTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageButton upNavigation;

  private ReplaceSensorBinding(@NonNull LinearLayout root,
      @NonNull MaterialButton contactCustomerSupportButton,
      @NonNull NotchConstraintLayout header, @NonNull ConstraintLayout navigationBar,
      @NonNull ImageView pageHeaderGradient, @NonNull ImageView pageHeaderImage,
      @NonNull TextView pageTitle, @NonNull TextView replaceSensorBulletPointsDescription,
      @NonNull TextView sectionHeaderTitle, @NonNull TextView title,
      @NonNull ImageButton upNavigation) {
    this.root = root;
    this.contactCustomerSupportButton = contactCustomerSupportButton;
    this.header = header;
    this.navigationBar = navigationBar;
    this.pageHeaderGradient = pageHeaderGradient;
    this.pageHeaderImage = pageHeaderImage;
    this.pageTitle = pageTitle;
    this.replaceSensorBulletPointsDescription = replaceSensorBulletPointsDescription;
    this.sectionHeaderTitle = sectionHeaderTitle;
    this.title = title;
    this.upNavigation = upNavigation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReplaceSensorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported below.
    int id;
    missingId: {
      // Lookup order only matters for reporting. When several views are missing, the exception
      // names whichever comes first here, so a missing support button is reported ahead of a
      // missing header.
      id = R.id.contactCustomerSupportButton;
      MaterialButton contactCustomerSupportButton = ViewBindings.findChildViewById(rootView, id);
      if (contactCustomerSupportButton == null) {
        break missingId;
      }

      id = R.id.header;
      NotchConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      ConstraintLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.pageHeaderGradient;
      ImageView pageHeaderGradient = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderGradient == null) {
        break missingId;
      }

      id = R.id.pageHeaderImage;
      ImageView pageHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (pageHeaderImage == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.replaceSensorBulletPointsDescription;
      TextView replaceSensorBulletPointsDescription = ViewBindings.findChildViewById(rootView, id);
      if (replaceSensorBulletPointsDescription == null) {
        break missingId;
      }

      id = R.id.sectionHeaderTitle;
      TextView sectionHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeaderTitle == null) {
        break missingId;
      }

      // This id comes from a different R class than the other lookups, and the view in this layout
      // must carry that exact id for the lookup to succeed.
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

      // The cast requires the root element to be a LinearLayout.
      return new ReplaceSensorBinding((LinearLayout) rootView, contactCustomerSupportButton, header,
          navigationBar, pageHeaderGradient, pageHeaderImage, pageTitle,
          replaceSensorBulletPointsDescription, sectionHeaderTitle, title, upNavigation);
    }
    // Each step assigns id before calling findChildViewById, which is why id here still names the
    // lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
