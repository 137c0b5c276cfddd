/*
 * Binds a card item made of an image and a text label, with a CardView root. The one-argument
 * inflate forwards to the three-argument one with no parent and no attach. That method inflates
 * the layout, optionally adds it to the parent, and passes the new root to bind. bind checks both
 * children by id and throws, naming the first one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class HelpVideoItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView displayImage;

  @NonNull
  public final TextView displayText;

  private HelpVideoItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView displayImage, @NonNull TextView displayText) {
    this.rootView = rootView;
    this.displayImage = displayImage;
    this.displayText = displayText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container, so a caller
    // that adds it later supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.help_videos_adapter_view, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpVideoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.displayImage;
      AppCompatImageView displayImage = ViewBindings.findChildViewById(rootView, id);
      if (displayImage == null) {
        break missingId;
      }

      id = R.id.displayText;
      TextView displayText = ViewBindings.findChildViewById(rootView, id);
      if (displayText == null) {
        break missingId;
      }

      // Casting to CardView means bind accepts only the card root itself, not a wrapper around it.
      return new HelpVideoItemBinding((CardView) rootView, displayImage, displayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
