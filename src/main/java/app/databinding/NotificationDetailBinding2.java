/*
 * Binds a notification detail screen whose root is a NotchConstraintLayout, with two included
 * layouts wrapped in their own binding classes and nine plain views. Only bind is offered: it
 * looks up each child in a fixed order, builds NotchAdjustBinding and LearnMoreBinding from the
 * included views as soon as each is found, and constructs this binding only after every lookup
 * succeeds. The first failed lookup ends the chain with an exception that names its ID, so no
 * partly filled binding is ever returned.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class NotificationDetailBinding2 implements ViewBinding {
    @NonNull
    private final NotchConstraintLayout rootView;

    /**
     * Binding of the included adjust layout rather than a raw view; its own children are reached
     * through it.
     */
    @NonNull
    public final NotchAdjustBinding adjustNotifications;

    @NonNull
    public final LearnMoreBinding learnMoreInclude;

    @NonNull
    public final RelativeLayout learnMoreNotif;

    /**
     * Held as a plain View, so no cast is applied and any view type with the matching ID is
     * accepted.
     */
    @NonNull
    public final View lineSeparator;

    @NonNull
    public final NotchFrameLayout navigationBar;

    @NonNull
    public final LinearLayout notificationDetailLayout;

    @NonNull
    public final TextView pageTitle;

    @NonNull
    public final TextView sockConnectionDialogue;

    @NonNull
    public final TextView sockConnectionIssues;

    @NonNull
    public final AppCompatImageView sockImageView;

    @NonNull
    public final ImageButton upNavigation;

    /**
     * Argument order matters: several parameters share a type, three of them TextViews, so
     * swapping them at the call in bind would compile but fill the wrong fields.
     */
    private NotificationDetailBinding2(@NonNull NotchConstraintLayout rootView, @NonNull NotchAdjustBinding adjustNotifications, @NonNull LearnMoreBinding learnMoreInclude, @NonNull RelativeLayout learnMoreNotif, @NonNull View lineSeparator, @NonNull NotchFrameLayout navigationBar, @NonNull LinearLayout notificationDetailLayout, @NonNull TextView pageTitle, @NonNull TextView sockConnectionDialogue, @NonNull TextView sockConnectionIssues, @NonNull AppCompatImageView sockImageView, @NonNull ImageButton upNavigation) {
        this.rootView = rootView;
        this.adjustNotifications = adjustNotifications;
        this.learnMoreInclude = learnMoreInclude;
        this.learnMoreNotif = learnMoreNotif;
        this.lineSeparator = lineSeparator;
        this.navigationBar = navigationBar;
        this.notificationDetailLayout = notificationDetailLayout;
        this.pageTitle = pageTitle;
        this.sockConnectionDialogue = sockConnectionDialogue;
        this.sockConnectionIssues = sockConnectionIssues;
        this.sockImageView = sockImageView;
        this.upNavigation = upNavigation;
    }

    @Override
    @NonNull
    public NotchConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationDetailBinding2 bind(@NonNull View view) {
        // i tracks the ID being looked up; e.g. if both includes and learn_more_notif are found
        // but line_seperator is missing, i is R.id.line_seperator when the chain falls through to
        // the throw.
        int i = R.id.adjustNotifications;
        View findChildViewById = ViewBindings.findChildViewById(view, R.id.adjustNotifications);
        if (findChildViewById != null) {
            // The adjust binding is built at once, before the second include is looked up, so
            // whatever NotchAdjustBinding.bind checks runs first.
            NotchAdjustBinding bind = NotchAdjustBinding.bind(findChildViewById);
            i = R.id.learnMoreInclude;
            View findChildViewById2 = ViewBindings.findChildViewById(view, R.id.learnMoreInclude);
            if (findChildViewById2 != null) {
                LearnMoreBinding bind2 = LearnMoreBinding.bind(findChildViewById2);
                // Several IDs differ in spelling from their fields: learn_more_notif feeds
                // learnMoreNotif, line_seperator feeds lineSeparator, and
                // notification_detail_layout feeds notificationDetailLayout; renaming an ID in the
                // layout means changing the constant here, not the field.
                i = R.id.learn_more_notif;
                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.learn_more_notif);
                if (relativeLayout != null) {
                    i = R.id.line_seperator;
                    View findChildViewById3 = ViewBindings.findChildViewById(view, R.id.line_seperator);
                    if (findChildViewById3 != null) {
                        i = R.id.navigationBar;
                        NotchFrameLayout notchFrameLayout = (NotchFrameLayout) ViewBindings.findChildViewById(view, R.id.navigationBar);
                        if (notchFrameLayout != null) {
                            i = R.id.notification_detail_layout;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.notification_detail_layout);
                            if (linearLayout != null) {
                                i = R.id.pageTitle;
                                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.pageTitle);
                                if (textView != null) {
                                    i = R.id.sockConnectionDialogue;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.sockConnectionDialogue);
                                    if (textView2 != null) {
                                        i = R.id.sockConnectionIssues;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.sockConnectionIssues);
                                        if (textView3 != null) {
                                            i = R.id.sockImageView;
                                            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.sockImageView);
                                            if (appCompatImageView != null) {
                                                i = R.id.upNavigation;
                                                ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, R.id.upNavigation);
                                                if (imageButton != null) {
                                                    // The root is cast to NotchConstraintLayout only
                                                    // after all eleven children are in hand; the two
                                                    // included bindings are passed first, in the
                                                    // constructor's order.
                                                    return new NotificationDetailBinding2((NotchConstraintLayout) view, bind, bind2, relativeLayout, findChildViewById3, notchFrameLayout, linearLayout, textView, textView2, textView3, appCompatImageView, imageButton);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the tracked ID into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
