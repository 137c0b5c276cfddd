/*
 * Binds one selectable profile row: the root LinearLayout plus a profile image, a name and a
 * radio-state image. inflate creates the row from its layout and may attach it to a parent, then
 * defers to bind, which looks up the children in order and throws naming the first missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class ChildProfileSelectItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView childProfileImage;

    /**
     * Same object as the root: bind passes the root LinearLayout for both, so no lookup is made
     * for it.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView childProfileName;

    @NonNull
    public final AppCompatImageView radioButtonImage;

    private ChildProfileSelectItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView childProfileImage, @NonNull LinearLayout container, @NonNull TextView childProfileName, @NonNull AppCompatImageView radioButtonImage) {
        this.rootView = rootView;
        this.childProfileImage = childProfileImage;
        this.container = container;
        this.childProfileName = childProfileName;
        this.radioButtonImage = radioButtonImage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChildProfileSelectItemBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        // The inflater is always told not to attach, even when z is true; the parent is still
        // passed so layout params can be built from it, and attaching is done by hand just after.
        // When z is true, viewGroup must be non-null, since addView is called on it.
        View inflate = layoutInflater.inflate(R.layout.child_profile_select_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static ChildProfileSelectItemBinding bind(@NonNull View view) {
        int i = R.id.childProfileImage;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.childProfileImage);
        if (appCompatImageView != null) {
            // The root is cast once the image is found and reused as container; a root of another
            // type throws ClassCastException here.
            LinearLayout linearLayout = (LinearLayout) view;
            i = R.id.childProfileName;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.childProfileName);
            if (textView != null) {
                i = R.id.radioButtonImage;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.radioButtonImage);
                if (appCompatImageView2 != null) {
                    return new ChildProfileSelectItemBinding(linearLayout, appCompatImageView, linearLayout, textView, appCompatImageView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
