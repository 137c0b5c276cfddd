/*
 * Binds the feature-flag debug drawer module, whose root is a DebugDrawerExpandableView, to a
 * RecyclerView and two separator views. inflate builds feature_flag_drawer_module, optionally adds
 * it to a parent, and hands the root to bind. bind finds the three children by id, or throws
 * naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.DebugDrawerExpandableView;

public final class FeatureFlagDrawerModuleBinding implements ViewBinding {
  @NonNull
  private final DebugDrawerExpandableView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  private FeatureFlagDrawerModuleBinding(@NonNull DebugDrawerExpandableView rootView,
      @NonNull RecyclerView recyclerView, @NonNull View separator1, @NonNull View separator2) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.separator1 = separator1;
    this.separator2 = separator2;
  }

  @Override
  @NonNull
  public DebugDrawerExpandableView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeatureFlagDrawerModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent generate LayoutParams for the root's
    // layout attributes, while attaching is left to the explicit addView below; parent may be
    // null, in which case no such params are generated.
    View root = inflater.inflate(R.layout.feature_flag_drawer_module, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeatureFlagDrawerModuleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      // The root cast means bind accepts only a DebugDrawerExpandableView; it happens after the
      // three child lookups have all succeeded.
      return new FeatureFlagDrawerModuleBinding((DebugDrawerExpandableView) rootView, recyclerView,
          separator1, separator2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
