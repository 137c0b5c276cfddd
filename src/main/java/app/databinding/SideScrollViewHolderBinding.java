/*
 * Gives typed access to the side_scroll_view_holder layout: a LinearLayout root with a title, a
 * see-all button and a RecyclerView. inflate builds the tree and hands it to bind. bind resolves
 * the three children by id in order and throws a NullPointerException naming the first missing
 * one, so every instance holds all three.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class SideScrollViewHolderBinding implements ViewBinding {
@NonNull
private final LinearLayout rootLayout;

@NonNull
public final RecyclerView recyclerView;

@NonNull
public final Button seeAllButton;

@NonNull
public final TextView titleView;

private SideScrollViewHolderBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView recyclerView, @NonNull Button seeAllButton,
        @NonNull TextView titleView) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.seeAllButton = seeAllButton;
    this.titleView = titleView;
}

@Override
@NonNull
public LinearLayout getRoot() {
    return rootLayout;
}

@NonNull
public static SideScrollViewHolderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the LinearLayout itself. parent, when given,
    // only supplies layout params, and attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.side_scroll_view_holder, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static SideScrollViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
        // The layout ids carry a sideScroll_ prefix that the fields drop, so the mapping between
        // the two lives only in these lookups.
        id = R.id.sideScroll_recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            break missingId;
        }

        id = R.id.sideScroll_seeAll;
        Button seeAllButton = ViewBindings.findChildViewById(rootView, id);
        if (seeAllButton == null) {
            break missingId;
        }

        id = R.id.sideScroll_title;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
            break missingId;
        }

        // The root is cast to LinearLayout only after all three children are found, so a root of
        // another type throws ClassCastException here.
        return new SideScrollViewHolderBinding((LinearLayout) rootView, recyclerView, seeAllButton,
                titleView);
    }
    // id still names the lookup that broke out; for example, it is R.id.sideScroll_seeAll when
    // only the button is missing, because the RecyclerView lookup before it passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
