/*
 * Binds a rating prompt whose root is a NotchConstraintLayout containing a header text, a
 * RatingBar and two action texts. The inflate overloads create the view tree from the layout
 * resource and pass it to bind. bind resolves the four children by id in order and throws an
 * exception naming the first one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class RatingsPopupBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout rootView;

  @NonNull
  public final TextView laterText;

  @NonNull
  public final TextView rateText;

  @NonNull
  public final TextView ratingHeaderText;

  @NonNull
  public final RatingBar ratingsBar;

  private RatingsPopupBinding(@NonNull NotchConstraintLayout rootView, @NonNull TextView laterText,
      @NonNull TextView rateText, @NonNull TextView ratingHeaderText,
      @NonNull RatingBar ratingsBar) {
    this.rootView = rootView;
    this.laterText = laterText;
    this.rateText = rateText;
    this.ratingHeaderText = ratingHeaderText;
    this.ratingsBar = ratingsBar;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent and no attaching. With a null parent, the inflater does not turn the
   * root's layout attributes from the XML into layout params.
   */
  @NonNull
  public static RatingsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater and calling addView afterwards keeps attaching separate from
   * binding. attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static RatingsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ratings_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingsPopupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.laterText;
      TextView laterText = ViewBindings.findChildViewById(rootView, id);
      if (laterText == null) {
        break missingId;
      }

      id = R.id.rateText;
      TextView rateText = ViewBindings.findChildViewById(rootView, id);
      if (rateText == null) {
        break missingId;
      }

      id = R.id.ratingHeaderText;
      TextView ratingHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (ratingHeaderText == null) {
        break missingId;
      }

      id = R.id.ratingsBar;
      RatingBar ratingsBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingsBar == null) {
        break missingId;
      }

      // The root cast happens after all four lookups, so a root of the wrong type throws
      // ClassCastException, not the missing-view NullPointerException.
      return new RatingsPopupBinding((NotchConstraintLayout) rootView, laterText, rateText,
          ratingHeaderText, ratingsBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
