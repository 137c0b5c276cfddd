/*
 * Binds a LinearLayout root that holds an icon and a text view, and exposes both along with the
 * root itself. bind has no inflate counterpart here; it looks up noIcon and then noTextView, and
 * throws with the resource name of the first one that is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class NoDataBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout noContainer;

    @NonNull
    public final AppCompatImageView noIcon;

    @NonNull
    public final TextView noTextView;

    private NoDataBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout noContainer,
            @NonNull AppCompatImageView noIcon, @NonNull TextView noTextView) {
        this.root = rootView;
        this.noContainer = noContainer;
        this.noIcon = noIcon;
        this.noTextView = noTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static NoDataBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its ID, which is reported below.
        int id;
        missingId: {
            // noContainer is the root itself, not a looked-up child, so it needs no null check;
            // noContainer and getRoot refer to the same object. Because the cast comes first, a
            // root of the wrong type fails before either lookup.
            LinearLayout noContainer = (LinearLayout) rootView;

            id = R.id.noIcon;
            AppCompatImageView noIcon = ViewBindings.findChildViewById(rootView, id);
            if (noIcon == null) {
                break missingId;
            }

            id = R.id.noTextView;
            TextView noTextView = ViewBindings.findChildViewById(rootView, id);
            if (noTextView == null) {
                break missingId;
            }

            return new NoDataBinding((LinearLayout) rootView, noContainer, noIcon, noTextView);
        }
        // id holds whichever lookup failed first, so a missing icon is the one reported even when
        // the text view is also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
