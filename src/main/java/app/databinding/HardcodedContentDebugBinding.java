/*
 * Binds a debug drawer module whose root is a DebugDrawerExpandableView and which holds seven text
 * views. Both inflate overloads end in bind: the short one inflates with no parent and no attach,
 * and the long one inflates with the given parent and attaches only when asked. bind looks the
 * seven text views up in a fixed order and constructs the binding only when all are present;
 * otherwise it throws naming the first missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.DebugDrawerExpandableView;

public final class HardcodedContentDebugBinding implements ViewBinding {
    @NonNull
    private final DebugDrawerExpandableView rootView;

    @NonNull
    public final TextView findingHome;

    @NonNull
    public final TextView replacingSensors;

    @NonNull
    public final TextView resetCleaningReminder;

    @NonNull
    public final TextView sockCleaning;

    @NonNull
    public final TextView sockCleaningReminder;

    @NonNull
    public final TextView sockIrritation;

    @NonNull
    public final TextView sockPlacement;

    private HardcodedContentDebugBinding(@NonNull DebugDrawerExpandableView rootView, @NonNull TextView findingHome, @NonNull TextView replacingSensors, @NonNull TextView resetCleaningReminder, @NonNull TextView sockCleaning, @NonNull TextView sockCleaningReminder, @NonNull TextView sockIrritation, @NonNull TextView sockPlacement) {
        this.rootView = rootView;
        this.findingHome = findingHome;
        this.replacingSensors = replacingSensors;
        this.resetCleaningReminder = resetCleaningReminder;
        this.sockCleaning = sockCleaning;
        this.sockCleaningReminder = sockCleaningReminder;
        this.sockIrritation = sockIrritation;
        this.sockPlacement = sockPlacement;
    }

    @Override
    @NonNull
    public DebugDrawerExpandableView getRoot() {
        return rootView;
    }

    @NonNull
    public static HardcodedContentDebugBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With a null parent and false, no parent supplies layout params and nothing is attached;
        // the caller must add getRoot() to a hierarchy itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static HardcodedContentDebugBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here; attaching happens below only when z is true, so a
        // true z with a null viewGroup fails at addView.
        View inflate = layoutInflater.inflate(R.layout.hardcoded_content_debug_module, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static HardcodedContentDebugBinding bind(@NonNull View view) {
        // Lookups run in the order of the fields, and i is updated before each one so the throw
        // below reports the ID that returned null; with findingHome and replacingSensors present
        // but resetCleaningReminder absent, i ends as R.id.resetCleaningReminder.
        int i = R.id.findingHome;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.findingHome);
        if (textView != null) {
            i = R.id.replacingSensors;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.replacingSensors);
            if (textView2 != null) {
                i = R.id.resetCleaningReminder;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.resetCleaningReminder);
                if (textView3 != null) {
                    i = R.id.sockCleaning;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.sockCleaning);
                    if (textView4 != null) {
                        i = R.id.sockCleaningReminder;
                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.sockCleaningReminder);
                        if (textView5 != null) {
                            i = R.id.sockIrritation;
                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.sockIrritation);
                            if (textView6 != null) {
                                i = R.id.sockPlacement;
                                TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.sockPlacement);
                                if (textView7 != null) {
                                    // The root is cast to DebugDrawerExpandableView only after all
                                    // seven views are found; the views are passed by position, so
                                    // this argument order must match the constructor's, as all
                                    // seven share the TextView type and a swap would still
                                    // compile.
                                    return new HardcodedContentDebugBinding((DebugDrawerExpandableView) view, textView, textView2, textView3, textView4, textView5, textView6, textView7);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
