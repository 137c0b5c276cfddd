/*
 * Binds the bottom_sheet_clean_sock_reminder layout, whose root is a NestedScrollView, to six
 * required child views. inflate builds the view tree and delegates to bind. bind checks each id in
 * order and throws a NullPointerException naming the first one it cannot find; otherwise it
 * returns a binding holding the root and every child.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class CleanSockReminderSheetBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final TextView cleanSockInformation;

  @NonNull
  public final AppCompatImageView cleanSockReminderImage;

  @NonNull
  public final TextView cleanSockTitle;

  @NonNull
  public final AppCompatImageButton dismissButton;

  @NonNull
  public final Button learnMoreButton;

  /**
   * Typed as a plain View, so no particular widget class is required under this id.
   */
  @NonNull
  public final View thumbSlider;

  private CleanSockReminderSheetBinding(@NonNull NestedScrollView root,
      @NonNull TextView cleanSockInformation, @NonNull AppCompatImageView cleanSockReminderImage,
      @NonNull TextView cleanSockTitle, @NonNull AppCompatImageButton dismissButton,
      @NonNull Button learnMoreButton, @NonNull View thumbSlider) {
    this.root = root;
    this.cleanSockInformation = cleanSockInformation;
    this.cleanSockReminderImage = cleanSockReminderImage;
    this.cleanSockTitle = cleanSockTitle;
    this.dismissButton = dismissButton;
    this.learnMoreButton = learnMoreButton;
    this.thumbSlider = thumbSlider;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static CleanSockReminderSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params
    // generated from the parent without adding it yet.
    View root = inflater.inflate(R.layout.bottom_sheet_clean_sock_reminder, parent, false);
    // Attaching happens by hand after inflation, so attachToParent true needs a non-null parent,
    // while false leaves the root detached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the freshly inflated root means a layout missing any required id fails here rather
    // than later, when a field is used.
    return bind(root);
  }

  @NonNull
  public static CleanSockReminderSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that was not found.
    int id;
    missingId: {
      id = R.id.cleanSockInformation;
      TextView cleanSockInformation = ViewBindings.findChildViewById(rootView, id);
      if (cleanSockInformation == null) {
        break missingId;
      }

      id = R.id.cleanSockReminderImage;
      AppCompatImageView cleanSockReminderImage = ViewBindings.findChildViewById(rootView, id);
      if (cleanSockReminderImage == null) {
        break missingId;
      }

      id = R.id.cleanSockTitle;
      TextView cleanSockTitle = ViewBindings.findChildViewById(rootView, id);
      if (cleanSockTitle == null) {
        break missingId;
      }

      id = R.id.dismissButton;
      AppCompatImageButton dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.learnMoreButton;
      Button learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.thumbSlider;
      View thumbSlider = ViewBindings.findChildViewById(rootView, id);
      if (thumbSlider == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a NestedScrollView.
      return new CleanSockReminderSheetBinding((NestedScrollView) rootView,
          cleanSockInformation, cleanSockReminderImage, cleanSockTitle, dismissButton,
          learnMoreButton, thumbSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
