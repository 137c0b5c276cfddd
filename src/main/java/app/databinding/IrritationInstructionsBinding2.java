/*
 * Wraps an already inflated view and exposes the one required TextView found beneath it. bind is
 * the only way to build an instance.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class IrritationInstructionsBinding2 implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView irritationInstructionsBulletPoints;

    private IrritationInstructionsBinding2(@NonNull View rootView,
            @NonNull TextView irritationInstructionsBulletPoints) {
        this.rootView = rootView;
        this.irritationInstructionsBulletPoints = irritationInstructionsBulletPoints;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IrritationInstructionsBinding2 bind(@NonNull View rootView) {
        int id;
        // If the TextView is not found under the root, control leaves the block and the ID's
        // resource name goes into a NullPointerException message. An incomplete layout therefore
        // fails at bind time rather than at a later use.
        missingId: {
            id = R.id.irritationInstructionsBulletPoints;
            TextView irritationInstructionsBulletPoints = ViewBindings.findChildViewById(rootView, id);
            if (irritationInstructionsBulletPoints == null) {
                break missingId;
            }

            // The root is kept as a plain View, so any view type is accepted without a cast.
            return new IrritationInstructionsBinding2(rootView, irritationInstructionsBulletPoints);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
