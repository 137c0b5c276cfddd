/*
 * Binds a tips layout under a NotchConstraintLayout root: a content card, a category image, title
 * and description text views, and a nested LinearLayout. inflate creates the layout and passes its
 * root to bind. bind can also be called directly on an existing root. In both cases bind looks up
 * the five children by id and throws with the name of the first one it cannot find.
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
import com.galbelia.galbelia.ui.NewbornContentCardView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class TipsAndMilestonesBinding implements ViewBinding {
  /**
   * Root view returned by getRoot.
   */
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final NewbornContentCardView newbornContentCard;

  @NonNull
  public final AppCompatImageView tipCategoryImage;

  @NonNull
  public final TextView tipDescription;

  @NonNull
  public final TextView tipTitle;

  @NonNull
  public final LinearLayout tipsLayout;

  /**
   * Private; bind supplies the five children in field order after checking each one.
   */
  private TipsAndMilestonesBinding(@NonNull NotchConstraintLayout rootView,
      @NonNull NewbornContentCardView newbornContentCard,
      @NonNull AppCompatImageView tipCategoryImage, @NonNull TextView tipDescription,
      @NonNull TextView tipTitle, @NonNull LinearLayout tipsLayout) {
    this.rootView = rootView;
    this.newbornContentCard = newbornContentCard;
    this.tipCategoryImage = tipCategoryImage;
    this.tipDescription = tipDescription;
    this.tipTitle = tipTitle;
    this.tipsLayout = tipsLayout;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so the inflater can still take layout params from parent. It then
   * adds the root itself only when attachToParent is true, which requires a non-null parent, or
   * addView throws NullPointerException.
   */
  @NonNull
  public static TipsAndMilestonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tips_and_milestones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first missing child. A missing card is reported under its id name, not
   * under the field name newbornContentCard.
   */
  @NonNull
  public static TipsAndMilestonesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The newbornContentCard field is looked up under the id prileNixNewbornContentCard, so the
      // layout must keep that id name even though the field name differs.
      id = R.id.prileNixNewbornContentCard;
      NewbornContentCardView newbornContentCard = ViewBindings.findChildViewById(rootView, id);
      if (newbornContentCard == null) {
        break missingId;
      }

      id = R.id.tipCategoryImage;
      AppCompatImageView tipCategoryImage = ViewBindings.findChildViewById(rootView, id);
      if (tipCategoryImage == null) {
        break missingId;
      }

      id = R.id.tipDescription;
      TextView tipDescription = ViewBindings.findChildViewById(rootView, id);
      if (tipDescription == null) {
        break missingId;
      }

      id = R.id.tipTitle;
      TextView tipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipTitle == null) {
        break missingId;
      }

      // tipsLayout is a LinearLayout child inside the NotchConstraintLayout root and is required
      // like the other four.
      id = R.id.tipsLayout;
      LinearLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // root has another type.
      return new TipsAndMilestonesBinding((NotchConstraintLayout) rootView, newbornContentCard,
          tipCategoryImage, tipDescription, tipTitle, tipsLayout);
    }
    // id holds the first failing lookup, and getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
