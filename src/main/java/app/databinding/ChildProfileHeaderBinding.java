/*
 * Holds typed references to the views of a profile header whose root is a NotchLinearLayout,
 * including a nested binding for an included next bar. Only bind is offered: it looks up each
 * child by ID in a fixed order, builds the included bar's binding along the way, and returns the
 * filled binding only once every lookup succeeds. Otherwise it throws, naming the first ID it did
 * not find. All fields are final and set once by the private constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;
import com.galbelia.galbelia.ui.notch.NotchLinearLayout;

public final class ChildProfileHeaderBinding implements ViewBinding {
    @NonNull
    private final NotchLinearLayout rootView;

    @NonNull
    public final TextView addPictureSubtitle;

    @NonNull
    public final AppCompatImageView childProfilePicture;

    @NonNull
    public final TextView monitoreeName;

    /**
     * Binding of the included layout, built from the view found under R.id.nextBar rather than
     * kept as a raw view, so the bar's own children are reached through this object.
     */
    @NonNull
    public final NextBarBinding nextBar;

    @NonNull
    public final ImageButton upNavigation;

    @NonNull
    public final NotchFrameLayout upNavigationLayout;

    private ChildProfileHeaderBinding(@NonNull NotchLinearLayout rootView, @NonNull TextView addPictureSubtitle, @NonNull AppCompatImageView childProfilePicture, @NonNull TextView monitoreeName, @NonNull NextBarBinding nextBar, @NonNull ImageButton upNavigation, @NonNull NotchFrameLayout upNavigationLayout) {
        this.rootView = rootView;
        this.addPictureSubtitle = addPictureSubtitle;
        this.childProfilePicture = childProfilePicture;
        this.monitoreeName = monitoreeName;
        this.nextBar = nextBar;
        this.upNavigation = upNavigation;
        this.upNavigationLayout = upNavigationLayout;
    }

    @Override
    @NonNull
    public NotchLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChildProfileHeaderBinding bind(@NonNull View view) {
        // i always holds the ID currently being looked up, so when a lookup returns null and
        // control falls through to the throw, the message names that ID; e.g. if monitoreeName is
        // missing, i was set to R.id.monitoreeName just before and that name is reported.
        int i = R.id.addPictureSubtitle;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.addPictureSubtitle);
        if (textView != null) {
            i = R.id.childProfilePicture;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.childProfilePicture);
            if (appCompatImageView != null) {
                i = R.id.monitoreeName;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.monitoreeName);
                if (textView2 != null) {
                    i = R.id.nextBar;
                    View findChildViewById = ViewBindings.findChildViewById(view, R.id.nextBar);
                    if (findChildViewById != null) {
                        // The included bar's binding is made as soon as its view is found, before
                        // upNavigation and upNavigationLayout are looked up, so any check
                        // NextBarBinding.bind makes runs before the remaining lookups.
                        NextBarBinding bind = NextBarBinding.bind(findChildViewById);
                        i = R.id.upNavigation;
                        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.upNavigation);
                        if (imageButton != null) {
                            i = R.id.upNavigationLayout;
                            NotchFrameLayout notchFrameLayout = (NotchFrameLayout) ViewBindings.findChildViewById(view, R.id.upNavigationLayout);
                            if (notchFrameLayout != null) {
                                // The root is cast only here, after all children are found; a root
                                // that is not a NotchLinearLayout fails with a ClassCastException
                                // rather than the missing-view message.
                                return new ChildProfileHeaderBinding((NotchLinearLayout) view, textView, appCompatImageView, textView2, bind, imageButton, notchFrameLayout);
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup; getResourceName turns the numeric ID held in i into its
        // full package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
