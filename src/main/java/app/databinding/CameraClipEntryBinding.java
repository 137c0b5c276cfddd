/*
 * Holds typed references to the views of one camera clip list entry: a thumbnail, time and type
 * labels, a type icon, a delete checkbox, a progress indicator and the layouts around them.
 * inflate builds the view tree from the layout resource and hands it to bind. bind resolves every
 * child by id once and throws as soon as one is absent, so a constructed binding holds only
 * checked, non-null references. The root view also serves as clipLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class CameraClipEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout checkBoxLayout;

  /**
   * Same object as the root returned by getRoot, because bind takes it from the root view instead
   * of looking it up by id.
   */
  @NonNull
  public final ConstraintLayout clipLayout;

  @NonNull
  public final ImageView clipThumbnail;

  @NonNull
  public final TextView clipTimeLabel;

  @NonNull
  public final ImageView clipTypeIcon;

  @NonNull
  public final TextView clipTypeLabel;

  @NonNull
  public final CheckBox deleteCheckbox;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ProgressBar progressIndicator;

  private CameraClipEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout checkBoxLayout, @NonNull ConstraintLayout clipLayout,
      @NonNull ImageView clipThumbnail, @NonNull TextView clipTimeLabel,
      @NonNull ImageView clipTypeIcon, @NonNull TextView clipTypeLabel,
      @NonNull CheckBox deleteCheckbox, @NonNull ConstraintLayout infoLayout,
      @NonNull ProgressBar progressIndicator) {
    this.rootView = rootView;
    this.checkBoxLayout = checkBoxLayout;
    this.clipLayout = clipLayout;
    this.clipThumbnail = clipThumbnail;
    this.clipTimeLabel = clipTimeLabel;
    this.clipTypeIcon = clipTypeIcon;
    this.clipTypeLabel = clipTypeLabel;
    this.deleteCheckbox = deleteCheckbox;
    this.infoLayout = infoLayout;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so a supplied parent is used only to build the root's layout
   * params, then adds the view itself when asked. attachToParent true therefore needs a non-null
   * parent.
   */
  @NonNull
  public static CameraClipEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_clip_list_video_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the fresh root here means an inflated layout that lacks a required child fails at
    // once, not when a field is first used.
    return bind(root);
  }

  /**
   * Checks children in declaration order and stops at the first absent one. For example, if
   * clipTimeLabel and infoLayout are both absent, the exception names clipTimeLabel because it is
   * checked earlier.
   */
  @NonNull
  public static CameraClipEntryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.checkBoxLayout;
      ConstraintLayout checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast here. A root that is not a ConstraintLayout throws
      // ClassCastException at this point, before any later child is checked.
      ConstraintLayout clipLayout = (ConstraintLayout) rootView;

      id = R.id.clipThumbnail;
      ImageView clipThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (clipThumbnail == null) {
        break missingId;
      }

      id = R.id.clipTimeLabel;
      TextView clipTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (clipTimeLabel == null) {
        break missingId;
      }

      id = R.id.clipTypeIcon;
      ImageView clipTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (clipTypeIcon == null) {
        break missingId;
      }

      id = R.id.clipTypeLabel;
      TextView clipTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (clipTypeLabel == null) {
        break missingId;
      }

      id = R.id.deleteCheckbox;
      CheckBox deleteCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (deleteCheckbox == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      return new CameraClipEntryBinding((ConstraintLayout) rootView, checkBoxLayout, clipLayout,
          clipThumbnail, clipTimeLabel, clipTypeIcon, clipTypeLabel, deleteCheckbox, infoLayout,
          progressIndicator);
    }
    // Turns the numeric id into its resource name, so the exception message identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
