/*
 * Binds one education list item whose root is a LinearLayout holding an image, a title and a
 * new-badge text. inflate creates the item from its layout and passes it to bind. bind resolves
 * the three children by id and throws an exception naming the first one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class EducationViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView educationImage;

  @NonNull
  public final TextView educationNewBadge;

  @NonNull
  public final TextView educationTitle;

  private EducationViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView educationImage, @NonNull TextView educationNewBadge,
      @NonNull TextView educationTitle) {
    this.rootView = rootView;
    this.educationImage = educationImage;
    this.educationNewBadge = educationNewBadge;
    this.educationTitle = educationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so a parent, when given, only shapes the root's layout params. The
   * manual addView runs only when attachToParent is true, and then it needs a non-null parent.
   */
  @NonNull
  public static EducationViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.education_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EducationViewHolderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The resource ids here are written education_image, education_newBadge and education_title,
      // and they map to the camel-case fields.
      id = R.id.education_image;
      AppCompatImageView educationImage = ViewBindings.findChildViewById(rootView, id);
      if (educationImage == null) {
        break missingId;
      }

      id = R.id.education_newBadge;
      TextView educationNewBadge = ViewBindings.findChildViewById(rootView, id);
      if (educationNewBadge == null) {
        break missingId;
      }

      id = R.id.education_title;
      TextView educationTitle = ViewBindings.findChildViewById(rootView, id);
      if (educationTitle == null) {
        break missingId;
      }

      // The root cast to LinearLayout comes last, so a root of another type throws
      // ClassCastException only when all three children are present.
      return new EducationViewHolderBinding((LinearLayout) rootView, educationImage,
          educationNewBadge, educationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
