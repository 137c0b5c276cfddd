/*
 * Gives typed access to the views of the claims_drawer_module layout, whose root must be a
 * DebugDrawerExpandableView. inflate builds the view tree unattached, adds it to the parent only
 * on request, and passes it to bind. bind looks up every required child by id in a fixed order and
 * stops at the first one not found. It then either returns a binding that holds all of them or
 * throws a NullPointerException naming that id. The public fields are set once in the constructor
 * and never change.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.DebugDrawerExpandableView;

public final class ClaimsDrawerModuleBinding implements ViewBinding {
  @NonNull
  private final DebugDrawerExpandableView rootView;

  @NonNull
  public final LinearLayout accountsLayout;

  @NonNull
  public final TextView accountsValue;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final LinearLayout profilesLayout;

  @NonNull
  public final TextView profilesValue;

  @NonNull
  public final LinearLayout servicesLayout;

  @NonNull
  public final TextView servicesValue;

  private ClaimsDrawerModuleBinding(@NonNull DebugDrawerExpandableView rootView,
      @NonNull LinearLayout accountsLayout, @NonNull TextView accountsValue,
      @NonNull Button applyButton, @NonNull LinearLayout profilesLayout,
      @NonNull TextView profilesValue, @NonNull LinearLayout servicesLayout,
      @NonNull TextView servicesValue) {
    this.rootView = rootView;
    this.accountsLayout = accountsLayout;
    this.accountsValue = accountsValue;
    this.applyButton = applyButton;
    this.profilesLayout = profilesLayout;
    this.profilesValue = profilesValue;
    this.servicesLayout = servicesLayout;
    this.servicesValue = servicesValue;
  }

  @Override
  @NonNull
  public DebugDrawerExpandableView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClaimsDrawerModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach set to false lets the inflater build the root with the parent's
    // layout parameters, while attachment is left to the addView below. When attachToParent is
    // true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.claims_drawer_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws while the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ClaimsDrawerModuleBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run top to bottom; if accountsLayout and servicesValue were both absent, the
      // message would name accountsLayout, because the first null breaks out at once.
      id = R.id.accountsLayout;
      LinearLayout accountsLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountsLayout == null) {
        break missingId;
      }

      id = R.id.accountsValue;
      TextView accountsValue = ViewBindings.findChildViewById(rootView, id);
      if (accountsValue == null) {
        break missingId;
      }

      id = R.id.applyButton;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.profilesLayout;
      LinearLayout profilesLayout = ViewBindings.findChildViewById(rootView, id);
      if (profilesLayout == null) {
        break missingId;
      }

      id = R.id.profilesValue;
      TextView profilesValue = ViewBindings.findChildViewById(rootView, id);
      if (profilesValue == null) {
        break missingId;
      }

      id = R.id.servicesLayout;
      LinearLayout servicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (servicesLayout == null) {
        break missingId;
      }

      id = R.id.servicesValue;
      TextView servicesValue = ViewBindings.findChildViewById(rootView, id);
      if (servicesValue == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found; a root of another class throws
      // ClassCastException here instead of the missing-view error.
      return new ClaimsDrawerModuleBinding((DebugDrawerExpandableView) rootView, accountsLayout,
          accountsValue, applyButton, profilesLayout, profilesValue, servicesLayout, servicesValue);
    }
    // Only reached through a break, so id still holds the id whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
