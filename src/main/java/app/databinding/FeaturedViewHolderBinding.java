/*
 * Binds the featured_view_holder layout, a CardView holding a dismiss button, an image and two
 * text views. inflate builds the view tree from the layout and passes it to bind; bind finds each
 * child by id in a fixed order and either returns a binding with all four references or throws for
 * the first one it cannot find. The constructor is private, so every instance has passed those
 * checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class FeaturedViewHolderBinding implements ViewBinding {
    /**
     * Kept private; callers reach the card through getRoot, which returns it typed as CardView.
     */
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ImageButton featuredDismiss;

    @NonNull
    public final AppCompatImageView featuredImage;

    @NonNull
    public final TextView featuredMessage;

    @NonNull
    public final TextView featuredNewBadge;

    private FeaturedViewHolderBinding(@NonNull CardView rootView,
                                      @NonNull ImageButton featuredDismiss,
                                      @NonNull AppCompatImageView featuredImage,
                                      @NonNull TextView featuredMessage,
                                      @NonNull TextView featuredNewBadge) {
        this.rootView = rootView;
        this.featuredDismiss = featuredDismiss;
        this.featuredImage = featuredImage;
        this.featuredMessage = featuredMessage;
        this.featuredNewBadge = featuredNewBadge;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static FeaturedViewHolderBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the inflater apply the parent's layout params
        // without adding the view; it is added on the next lines only when attachToParent is true.
        View root = inflater.inflate(R.layout.featured_view_holder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static FeaturedViewHolderBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The labeled block turns every failed lookup into a jump to the throw below while id
        // keeps the id last assigned. If featured_image is missing, for instance, the message
        // names featured_image and featured_message is never searched.
        missingId: {
            id = R.id.featured_dismiss;
            ImageButton featuredDismiss = ViewBindings.findChildViewById(rootView, id);
            if (featuredDismiss == null) {
                break missingId;
            }

            id = R.id.featured_image;
            AppCompatImageView featuredImage = ViewBindings.findChildViewById(rootView, id);
            if (featuredImage == null) {
                break missingId;
            }

            id = R.id.featured_message;
            TextView featuredMessage = ViewBindings.findChildViewById(rootView, id);
            if (featuredMessage == null) {
                break missingId;
            }

            id = R.id.featured_newBadge;
            TextView featuredNewBadge = ViewBindings.findChildViewById(rootView, id);
            if (featuredNewBadge == null) {
                break missingId;
            }

            // A root that is not a CardView causes a ClassCastException here rather than the
            // missing-view error, and only once all four children are found.
            return new FeaturedViewHolderBinding((CardView) rootView, featuredDismiss,
                    featuredImage, featuredMessage, featuredNewBadge);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
