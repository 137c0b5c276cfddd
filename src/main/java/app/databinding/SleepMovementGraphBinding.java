/*
 * Binds a sleep movement graph made of an icon, a BubbleTimelineGraphView and three text labels.
 * Unlike the other bindings here, inflate adds the layout's contents straight into the given
 * parent and then binds that parent, so the root is the caller's view group rather than a view
 * made by the inflate. IDs come from two R classes: icon and title from the one imported at the
 * top, and the graph and axis labels from the R class written out with its full package.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.ui.BubbleTimelineGraphView;
import com.tutk.IOTC.R;

import java.util.Objects;

public final class SleepMovementGraphBinding implements ViewBinding {
    /**
     * Typed as a plain View because the root is whatever view bind receives, not a fixed layout
     * class.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final BubbleTimelineGraphView movementGraph;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView xAxisMax;

    @NonNull
    public final TextView xAxisMin;

    private SleepMovementGraphBinding(@NonNull View rootView, @NonNull ImageView icon, @NonNull BubbleTimelineGraphView movementGraph, @NonNull TextView title, @NonNull TextView xAxisMax, @NonNull TextView xAxisMin) {
        this.rootView = rootView;
        this.icon = icon;
        this.movementGraph = movementGraph;
        this.title = title;
        this.xAxisMax = xAxisMax;
        this.xAxisMin = xAxisMin;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SleepMovementGraphBinding inflate(@NonNull LayoutInflater layoutInflater,
            @NonNull ViewGroup viewGroup) {
        Objects.requireNonNull(viewGroup, "parent");
        // This two-argument inflate attaches to viewGroup, so the inflated children end up inside
        // it and the returned view is not kept; bind then searches viewGroup itself.
        layoutInflater.inflate(com.galbelia.galbelia.R.layout.sleep_movement_graph_view, viewGroup);
        return bind(viewGroup);
    }

    @NonNull
    public static SleepMovementGraphBinding bind(@NonNull View view) {
        // i starts with the icon ID from the imported R class; the throw passes it to
        // getResourceName, so the reported name comes from whichever R supplied the failing ID.
        int i = R.id.icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.icon);
        if (imageView != null) {
            i = com.galbelia.galbelia.R.id.movementGraph;
            BubbleTimelineGraphView bubbleTimelineGraphView = (BubbleTimelineGraphView) ViewBindings.findChildViewById(view, com.galbelia.galbelia.R.id.movementGraph);
            if (bubbleTimelineGraphView != null) {
                i = R.id.title;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                if (textView != null) {
                    i = com.galbelia.galbelia.R.id.xAxisMax;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, com.galbelia.galbelia.R.id.xAxisMax);
                    if (textView2 != null) {
                        i = com.galbelia.galbelia.R.id.xAxisMin;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, com.galbelia.galbelia.R.id.xAxisMin);
                        if (textView3 != null) {
                            // No cast on the root: view is stored as it is, matching the
                            // View-typed root field.
                            return new SleepMovementGraphBinding(view, imageView, bubbleTimelineGraphView, textView, textView2, textView3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
