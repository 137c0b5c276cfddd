/*
 * Holds typed references to the views of a bottom-sheet layout whose root is a NestedScrollView.
 * inflate builds the view tree and passes it to bind. bind looks up five required children by id
 * in a fixed order. It then either builds the immutable binding or throws, naming the first id it
 * could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

/**
 * Binding for the bottom_sheet_routine_builder_add_live_sleep layout.
 */
public final class AddLiveSleepBinding implements ViewBinding {
  /**
   * This is the root of the bound tree, which getRoot returns under the ViewBinding contract,
   * typed as the concrete scroll view.
   */
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final Button addManualSleepButton;

  @NonNull
  public final TextView addSleepTitle;

  @NonNull
  public final ImageView playImageButton;

  @NonNull
  public final TextView startSleepSessionText;

  @NonNull
  public final View thumbSlider;

  /**
   * The constructor can only be reached through bind, and bind has already null-checked every
   * view, so no field of an instance is ever null.
   */
  private AddLiveSleepBinding(@NonNull NestedScrollView root, @NonNull Button addManualSleepButton,
      @NonNull TextView addSleepTitle, @NonNull ImageView playImageButton,
      @NonNull TextView startSleepSessionText, @NonNull View thumbSlider) {
    this.root = root;
    this.addManualSleepButton = addManualSleepButton;
    this.addSleepTitle = addSleepTitle;
    this.playImageButton = playImageButton;
    this.startSleepSessionText = startSleepSessionText;
    this.thumbSlider = thumbSlider;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static AddLiveSleepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, and it makes
    // inflate return the layout root itself rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.bottom_sheet_routine_builder_add_live_sleep, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddLiveSleepBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported below.
    int id;
    missingId: {
      id = R.id.addManualSleepBtn;
      // findChildViewById searches the children of rootView and returns null instead of throwing
      // when none has the id.
      Button addManualSleepButton = ViewBindings.findChildViewById(rootView, id);
      if (addManualSleepButton == null) {
        break missingId;
      }

      id = R.id.addSleepTitle;
      TextView addSleepTitle = ViewBindings.findChildViewById(rootView, id);
      if (addSleepTitle == null) {
        break missingId;
      }

      id = R.id.playImageBtn;
      ImageView playImageButton = ViewBindings.findChildViewById(rootView, id);
      if (playImageButton == null) {
        break missingId;
      }

      id = R.id.startSleepSessionTV;
      TextView startSleepSessionText = ViewBindings.findChildViewById(rootView, id);
      if (startSleepSessionText == null) {
        break missingId;
      }

      id = R.id.thumbSlider;
      View thumbSlider = ViewBindings.findChildViewById(rootView, id);
      if (thumbSlider == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a NestedScrollView; any other root type
      // throws ClassCastException here.
      return new AddLiveSleepBinding((NestedScrollView) rootView, addManualSleepButton,
          addSleepTitle, playImageButton, startSleepSessionText, thumbSlider);
    }
    // id still holds the value assigned just before the failing lookup. If playImageBtn is absent,
    // for example, the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
