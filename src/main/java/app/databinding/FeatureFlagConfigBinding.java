/*
 * Binds the feature_flag_config_dialog layout: a LinearLayout root with a title, a description, a
 * radio group and a save button. inflate builds the tree without attaching it and passes the root
 * to bind. bind resolves the four children in order and throws naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class FeatureFlagConfigBinding implements ViewBinding {
  /**
   * The same object as the view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView title;

  private FeatureFlagConfigBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull RadioGroup radioGroup, @NonNull Button saveButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.radioGroup = radioGroup;
    this.saveButton = saveButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureFlagConfigBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A break from any check skips the constructor and lands on the throw with id naming the
    // failed lookup.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Unlike the other ids, title comes from a different package's R class. The title view in
      // the layout must carry that id's value for the lookup to find it.
      id = com.tutk.IOTC.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FeatureFlagConfigBinding((LinearLayout) rootView, description, radioGroup,
          saveButton, title);
    }
    // Example: a layout lacking radioGroup produces a message ending in :id/radioGroup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FeatureFlagConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the root keeps no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeatureFlagConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever attachToParent is. A non-null parent only provides layout
    // params here.
    View root = inflater.inflate(R.layout.feature_flag_config_dialog, parent, false);
    if (attachToParent) {
      // Manual attach. parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }
}
