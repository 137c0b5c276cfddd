/*
 * Holds typed references to the views of a layout under a NotchConstraintLayout root: two buttons,
 * a text input, three text views and an included image button layout. bind is the only way to
 * build it; it looks up each child by id, wraps the included view in its own binding, and throws
 * as soon as any id has no match. Callers then read the public fields and reach the root through
 * getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.TextInputLayoutView;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;

public final class EmailResetBinding implements ViewBinding {
    @NonNull
    private final NotchConstraintLayout rootView;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final TextInputLayoutView email;

    @NonNull
    public final TextView emailSentText;

    @NonNull
    public final TextView emailSentTo;

    @NonNull
    public final TextView enterEmailAssociated;

    /**
     * Binding of an included layout rather than a single view; its root is the view found under
     * R.id.exitButton.
     */
    @NonNull
    public final ImageButtonBinding exitButton;

    @NonNull
    public final Button sendButton;

    private EmailResetBinding(@NonNull NotchConstraintLayout rootView, @NonNull Button cancelButton,
                              @NonNull TextInputLayoutView email, @NonNull TextView emailSentText,
                              @NonNull TextView emailSentTo, @NonNull TextView enterEmailAssociated,
                              @NonNull ImageButtonBinding exitButton, @NonNull Button sendButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.email = email;
        this.emailSentText = emailSentText;
        this.emailSentTo = emailSentTo;
        this.enterEmailAssociated = enterEmailAssociated;
        this.exitButton = exitButton;
        this.sendButton = sendButton;
    }

    @Override
    @NonNull
    public NotchConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmailResetBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Each lookup assigns id before searching, so after a break id names the view that was not
        // found and later views are never searched. For example, if cancelButton and email resolve
        // but emailSentText does not, id still holds R.id.emailSentText and the exception names
        // that view.
        missingId: {
            id = R.id.cancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.email;
            TextInputLayoutView email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.emailSentText;
            TextView emailSentText = ViewBindings.findChildViewById(rootView, id);
            if (emailSentText == null) {
                break missingId;
            }

            id = R.id.emailSentTo;
            TextView emailSentTo = ViewBindings.findChildViewById(rootView, id);
            if (emailSentTo == null) {
                break missingId;
            }

            id = R.id.enterEmailAssociated;
            TextView enterEmailAssociated = ViewBindings.findChildViewById(rootView, id);
            if (enterEmailAssociated == null) {
                break missingId;
            }

            id = R.id.exitButton;
            // Looked up as a plain View because it is the root of an included layout, then handed
            // to ImageButtonBinding.bind.
            View exitButton = ViewBindings.findChildViewById(rootView, id);
            if (exitButton == null) {
                break missingId;
            }
            ImageButtonBinding binding_exitButton = ImageButtonBinding.bind(exitButton);

            id = R.id.sendButton;
            Button sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a root of another type throws
            // ClassCastException here rather than the missing-view error.
            return new EmailResetBinding((NotchConstraintLayout) rootView, cancelButton, email,
                    emailSentText, emailSentTo, enterEmailAssociated, binding_exitButton,
                    sendButton);
        }
        // getResourceName turns the integer id into its full resource name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
