/*
 * Binds a layout with a single required text view, which holds bullet points, and throws with the
 * id's resource name if that view is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class IrritationInstructionsBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TextView bulletPoints;

  private IrritationInstructionsBinding(@NonNull View root, @NonNull TextView bulletPoints) {
    this.root = root;
    this.bulletPoints = bulletPoints;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static IrritationInstructionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avoidingIrritationInstructionsBulletPoints;
      TextView bulletPoints = ViewBindings.findChildViewById(rootView, id);
      if (bulletPoints == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, so bind places no type requirement on the
      // layout root.
      return new IrritationInstructionsBinding(rootView, bulletPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
