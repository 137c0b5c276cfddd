/*
 * Inflates or wraps the phone number input layout: a LinearLayout holding a country code label, a
 * flag picker button, a Material TextInputEditText and a TextInputLayout. inflate creates the tree
 * and hands it to bind. bind resolves the four children and packs them into final fields, through
 * which callers then work with those views directly.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galbelia.galbelia.R;

/**
 * PhoneTextInput phone_text_input_view.xml inflation.
 */
public final class PhoneTextInputBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView countryCodeLabel;

    @NonNull
    public final Button flagPicker;

    @NonNull
    public final TextInputEditText phone;

    @NonNull
    public final TextInputLayout phoneLayout;

    private PhoneTextInputBinding(@NonNull LinearLayout rootView,
            @NonNull TextView countryCodeLabel, @NonNull Button flagPicker,
            @NonNull TextInputEditText phone, @NonNull TextInputLayout phoneLayout) {
        this.rootView = rootView;
        this.countryCodeLabel = countryCodeLabel;
        this.flagPicker = flagPicker;
        this.phone = phone;
        this.phoneLayout = phoneLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhoneTextInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new LinearLayout root instead of the parent,
        // which is what bind needs. The parent only lends layout parameters until addView attaches
        // the view. A null parent with attachToParent set to true throws on addView.
        View root = inflater.inflate(R.layout.phone_text_input_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PhoneTextInputBinding bind(@NonNull View rootView) {
        int id;
        // Each ID is recorded in id before its lookup, so a break leaves the failing ID behind for
        // the message. For example, a layout without flagPicker stops at the second lookup, and
        // phone and phoneLayout are never searched.
        missingId: {
            id = R.id.countryCodeLabel;
            TextView countryCodeLabel = ViewBindings.findChildViewById(rootView, id);
            if (countryCodeLabel == null) {
                break missingId;
            }

            id = R.id.flagPicker;
            Button flagPicker = ViewBindings.findChildViewById(rootView, id);
            if (flagPicker == null) {
                break missingId;
            }

            id = R.id.phone;
            TextInputEditText phone = ViewBindings.findChildViewById(rootView, id);
            if (phone == null) {
                break missingId;
            }

            id = R.id.phoneLayout;
            TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
            if (phoneLayout == null) {
                break missingId;
            }

            // All four children were found. The cast requires the root to be a LinearLayout,
            // matching getRoot's return type.
            return new PhoneTextInputBinding((LinearLayout) rootView, countryCodeLabel, flagPicker,
                    phone, phoneLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
