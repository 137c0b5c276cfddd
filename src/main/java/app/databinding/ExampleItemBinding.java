/*
 * Holds typed references to the five child views of a ConstraintLayout-rooted layout: four text
 * views and one image view. bind is the only factory; it looks up each child by id in a fixed
 * order and, on the first id with no match, throws a NullPointerException naming that resource.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class ExampleItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView exampleDescription;

    @NonNull
    public final ImageView exampleImage;

    @NonNull
    public final TextView exampleText;

    @NonNull
    public final TextView subtitle1;

    @NonNull
    public final TextView title;

    private ExampleItemBinding(@NonNull ConstraintLayout rootView,
                               @NonNull TextView exampleDescription, @NonNull ImageView exampleImage,
                               @NonNull TextView exampleText, @NonNull TextView subtitle1,
                               @NonNull TextView title) {
        this.rootView = rootView;
        this.exampleDescription = exampleDescription;
        this.exampleImage = exampleImage;
        this.exampleText = exampleText;
        this.subtitle1 = subtitle1;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ExampleItemBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is set before each lookup so that, on a break, it still holds the id that failed; for
        // example, with exampleImage absent, id equals R.id.exampleImage and none of the later
        // three views is searched.
        missingId: {
            id = R.id.exampleDescription;
            TextView exampleDescription = ViewBindings.findChildViewById(rootView, id);
            if (exampleDescription == null) {
                break missingId;
            }

            id = R.id.exampleImage;
            ImageView exampleImage = ViewBindings.findChildViewById(rootView, id);
            if (exampleImage == null) {
                break missingId;
            }

            id = R.id.exampleText;
            TextView exampleText = ViewBindings.findChildViewById(rootView, id);
            if (exampleText == null) {
                break missingId;
            }

            id = R.id.subtitle1;
            TextView subtitle1 = ViewBindings.findChildViewById(rootView, id);
            if (subtitle1 == null) {
                break missingId;
            }

            // This id comes from a different package's R class than the other four; the lookup and
            // any error message use whatever integer it holds.
            id = com.tutk.IOTC.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Casting the root happens last, so a root that is not a ConstraintLayout throws
            // ClassCastException only after all five children are found.
            return new ExampleItemBinding((ConstraintLayout) rootView, exampleDescription,
                    exampleImage, exampleText, subtitle1, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
