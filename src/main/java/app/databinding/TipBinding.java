/*
 * Gives typed access to a small tip card whose root is a NotchFrameLayout. The static bind
 * resolves the required children by id and throws on the first one missing. It also exposes the
 * root twice, as rootView and as container.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

/**
 * Every field is final and assigned once, so a binding always reflects the tree it was built from.
 */
public final class TipBinding implements ViewBinding {
  @NonNull
  private final NotchFrameLayout rootView;

  @NonNull
  public final Button getStartedButton;

  /**
   * The same object as rootView, published as a public field so callers can use the root without
   * getRoot.
   */
  @NonNull
  public final NotchFrameLayout container;

  @NonNull
  public final AppCompatImageView tipCategoryImage;

  @NonNull
  public final TextView tipDescription;

  @NonNull
  public final TextView tipTitle;

  private TipBinding(@NonNull NotchFrameLayout rootView, @NonNull Button getStartedButton,
      @NonNull NotchFrameLayout container, @NonNull AppCompatImageView tipCategoryImage,
      @NonNull TextView tipDescription, @NonNull TextView tipTitle) {
    this.rootView = rootView;
    this.getStartedButton = getStartedButton;
    this.container = container;
    this.tipCategoryImage = tipCategoryImage;
    this.tipDescription = tipDescription;
    this.tipTitle = tipTitle;
  }

  @Override
  @NonNull
  public NotchFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.getStartedButton;
      Button getStartedButton = ViewBindings.findChildViewById(rootView, id);
      if (getStartedButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so no null check is needed here; a root of another
      // type throws ClassCastException at this point.
      NotchFrameLayout container = (NotchFrameLayout) rootView;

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

      // container fills both the root and container slots, so getRoot and the field return one and
      // the same view.
      return new TipBinding(container, getStartedButton, container,
          tipCategoryImage, tipDescription, tipTitle);
    }
    // id still holds the failed lookup, so the message names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
