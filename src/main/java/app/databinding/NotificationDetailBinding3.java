/*
 * Binds an already inflated ConstraintLayout root to thirty-one required descendants. These are
 * image views, text views, one ImageButton, one FrameLayout, one NotchFrameLayout, two plain Views
 * and one nested NextButtonBinding built from the view under R.id.next. bind is the only way to
 * construct an instance. It runs one lookup per field in a fixed order, hands the next view to
 * NextButtonBinding.bind partway through, and either returns a fully populated binding or throws a
 * NullPointerException naming the first ID it could not find. Every public field is final and
 * non-null once bind returns, so callers can use them without checks.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class NotificationDetailBinding3 implements ViewBinding {
    /**
     * Private and exposed only through getRoot, which narrows the return type from View to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView cry2Icon;

    @NonNull
    public final TextView cryMovingTv;

    @NonNull
    public final ImageView feedingBurpingIcon;

    @NonNull
    public final TextView feedingBurpingTv;

    @NonNull
    public final ImageView footIcon;

    @NonNull
    public final TextView footTv;

    @NonNull
    public final TextView healthNotificationTv;

    @NonNull
    public final ImageView heart2Icon;

    @NonNull
    public final ImageView heart3Icon;

    @NonNull
    public final TextView hrAboveTv;

    @NonNull
    public final TextView hrBelowTv;

    @NonNull
    public final TextView hrO2DescriptionTv;

    @NonNull
    public final TextView hrO2Tv;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView lung2Icon;

    @NonNull
    public final FrameLayout navBar;

    /**
     * The view found under R.id.next is not kept as a field; only the binding that
     * NextButtonBinding.bind builds from it is stored here.
     */
    @NonNull
    public final NextButtonBinding next;

    @NonNull
    public final NotchFrameLayout notchFrameLayout;

    @NonNull
    public final TextView oxygenSaturationTv;

    @NonNull
    public final TextView pageTitle;

    @NonNull
    public final TextView redNotificationDescriptionTv;

    @NonNull
    public final ImageView redNotificationIcon;

    @NonNull
    public final TextView redNotificationTv;

    @NonNull
    public final ImageView sockPlacementIcon;

    @NonNull
    public final TextView sockPlacementTv;

    @NonNull
    public final TextView textView7;

    @NonNull
    public final ImageButton upNavigation;

    /**
     * Typed only as View, so any widget under this ID satisfies the lookup; the same holds for
     * view2.
     */
    @NonNull
    public final View view;

    @NonNull
    public final View view2;

    @NonNull
    public final TextView whatShouldIDoDescriptionTv;

    @NonNull
    public final TextView whatShouldIDoTv;

    /**
     * Private, so only bind creates instances. Its parameters follow the field order one for one,
     * so adding a view means changing the field, the parameter, the assignment and the call in
     * bind together.
     */
    private NotificationDetailBinding3(@NonNull ConstraintLayout rootView,
            @NonNull ImageView cry2Icon, @NonNull TextView cryMovingTv,
            @NonNull ImageView feedingBurpingIcon, @NonNull TextView feedingBurpingTv,
            @NonNull ImageView footIcon, @NonNull TextView footTv,
            @NonNull TextView healthNotificationTv, @NonNull ImageView heart2Icon,
            @NonNull ImageView heart3Icon, @NonNull TextView hrAboveTv, @NonNull TextView hrBelowTv,
            @NonNull TextView hrO2DescriptionTv, @NonNull TextView hrO2Tv,
            @NonNull ImageView imageView3, @NonNull ImageView lung2Icon, @NonNull FrameLayout navBar,
            @NonNull NextButtonBinding next, @NonNull NotchFrameLayout notchFrameLayout,
            @NonNull TextView oxygenSaturationTv, @NonNull TextView pageTitle,
            @NonNull TextView redNotificationDescriptionTv,
            @NonNull ImageView redNotificationIcon, @NonNull TextView redNotificationTv,
            @NonNull ImageView sockPlacementIcon, @NonNull TextView sockPlacementTv,
            @NonNull TextView textView7, @NonNull ImageButton upNavigation, @NonNull View view,
            @NonNull View view2, @NonNull TextView whatShouldIDoDescriptionTv,
            @NonNull TextView whatShouldIDoTv) {
        this.root = rootView;
        this.cry2Icon = cry2Icon;
        this.cryMovingTv = cryMovingTv;
        this.feedingBurpingIcon = feedingBurpingIcon;
        this.feedingBurpingTv = feedingBurpingTv;
        this.footIcon = footIcon;
        this.footTv = footTv;
        this.healthNotificationTv = healthNotificationTv;
        this.heart2Icon = heart2Icon;
        this.heart3Icon = heart3Icon;
        this.hrAboveTv = hrAboveTv;
        this.hrBelowTv = hrBelowTv;
        this.hrO2DescriptionTv = hrO2DescriptionTv;
        this.hrO2Tv = hrO2Tv;
        this.imageView3 = imageView3;
        this.lung2Icon = lung2Icon;
        this.navBar = navBar;
        this.next = next;
        this.notchFrameLayout = notchFrameLayout;
        this.oxygenSaturationTv = oxygenSaturationTv;
        this.pageTitle = pageTitle;
        this.redNotificationDescriptionTv = redNotificationDescriptionTv;
        this.redNotificationIcon = redNotificationIcon;
        this.redNotificationTv = redNotificationTv;
        this.sockPlacementIcon = sockPlacementIcon;
        this.sockPlacementTv = sockPlacementTv;
        this.textView7 = textView7;
        this.upNavigation = upNavigation;
        this.view = view;
        this.view2 = view2;
        this.whatShouldIDoDescriptionTv = whatShouldIDoDescriptionTv;
        this.whatShouldIDoTv = whatShouldIDoTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static NotificationDetailBinding3 bind(@NonNull View rootView) {
        // Any missing view breaks out with its ID, which is reported below.
        int id;
        // For example, if heart3Icon is missing, the block exits after eight successful lookups
        // with id equal to R.id.heart3Icon, and hrAboveTv and every later view are never searched.
        missingId: {
            // Lookups run top to bottom in this order, and this order alone decides which ID is
            // reported when several views are missing.
            id = R.id.cry2Icon;
            // findChildViewById is generic, so the cast to ImageView happens at this assignment. A
            // view with this ID but of another type throws ClassCastException rather than taking
            // the missing-view path, and every typed lookup below behaves the same way.
            ImageView cry2Icon = ViewBindings.findChildViewById(rootView, id);
            if (cry2Icon == null) {
                break missingId;
            }

            id = R.id.cryMovingTv;
            TextView cryMovingTv = ViewBindings.findChildViewById(rootView, id);
            if (cryMovingTv == null) {
                break missingId;
            }

            id = R.id.feedingBurpingIcon;
            ImageView feedingBurpingIcon = ViewBindings.findChildViewById(rootView, id);
            if (feedingBurpingIcon == null) {
                break missingId;
            }

            id = R.id.feedingBurpingTv;
            TextView feedingBurpingTv = ViewBindings.findChildViewById(rootView, id);
            if (feedingBurpingTv == null) {
                break missingId;
            }

            id = R.id.footIcon;
            ImageView footIcon = ViewBindings.findChildViewById(rootView, id);
            if (footIcon == null) {
                break missingId;
            }

            id = R.id.footTv;
            TextView footTv = ViewBindings.findChildViewById(rootView, id);
            if (footTv == null) {
                break missingId;
            }

            id = R.id.healthNotificationTv;
            TextView healthNotificationTv = ViewBindings.findChildViewById(rootView, id);
            if (healthNotificationTv == null) {
                break missingId;
            }

            id = R.id.heart2Icon;
            ImageView heart2Icon = ViewBindings.findChildViewById(rootView, id);
            if (heart2Icon == null) {
                break missingId;
            }

            id = R.id.heart3Icon;
            ImageView heart3Icon = ViewBindings.findChildViewById(rootView, id);
            if (heart3Icon == null) {
                break missingId;
            }

            id = R.id.hrAboveTv;
            TextView hrAboveTv = ViewBindings.findChildViewById(rootView, id);
            if (hrAboveTv == null) {
                break missingId;
            }

            id = R.id.hrBelowTv;
            TextView hrBelowTv = ViewBindings.findChildViewById(rootView, id);
            if (hrBelowTv == null) {
                break missingId;
            }

            id = R.id.hrO2DescriptionTv;
            TextView hrO2DescriptionTv = ViewBindings.findChildViewById(rootView, id);
            if (hrO2DescriptionTv == null) {
                break missingId;
            }

            id = R.id.hrO2Tv;
            TextView hrO2Tv = ViewBindings.findChildViewById(rootView, id);
            if (hrO2Tv == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.lung2Icon;
            ImageView lung2Icon = ViewBindings.findChildViewById(rootView, id);
            if (lung2Icon == null) {
                break missingId;
            }

            id = R.id.navBar;
            // navBar is only required to exist and be a FrameLayout; nothing here inspects its
            // children.
            FrameLayout navBar = ViewBindings.findChildViewById(rootView, id);
            if (navBar == null) {
                break missingId;
            }

            id = R.id.next;
            // Found as a plain View because only its presence is checked here; the typed work on
            // it is left to NextButtonBinding.bind.
            View next = ViewBindings.findChildViewById(rootView, id);
            if (next == null) {
                break missingId;
            }
            // Runs before the remaining lookups and outside the null checks, so any exception it
            // throws leaves this method directly instead of going through the missing-view report,
            // even if a later view is also missing.
            NextButtonBinding binding_next = NextButtonBinding.bind(next);

            id = R.id.notchFrameLayout;
            // Looked up after the nested binding is built, so a failure inside
            // NextButtonBinding.bind is reported ahead of a missing notchFrameLayout.
            NotchFrameLayout notchFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (notchFrameLayout == null) {
                break missingId;
            }

            id = R.id.oxygenSaturationTv;
            TextView oxygenSaturationTv = ViewBindings.findChildViewById(rootView, id);
            if (oxygenSaturationTv == null) {
                break missingId;
            }

            id = R.id.pageTitle;
            TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
            if (pageTitle == null) {
                break missingId;
            }

            id = R.id.redNotificationDescriptionTv;
            TextView redNotificationDescriptionTv = ViewBindings.findChildViewById(rootView, id);
            if (redNotificationDescriptionTv == null) {
                break missingId;
            }

            id = R.id.redNotificationIcon;
            ImageView redNotificationIcon = ViewBindings.findChildViewById(rootView, id);
            if (redNotificationIcon == null) {
                break missingId;
            }

            id = R.id.redNotificationTv;
            TextView redNotificationTv = ViewBindings.findChildViewById(rootView, id);
            if (redNotificationTv == null) {
                break missingId;
            }

            id = R.id.sockPlacementIcon;
            ImageView sockPlacementIcon = ViewBindings.findChildViewById(rootView, id);
            if (sockPlacementIcon == null) {
                break missingId;
            }

            id = R.id.sockPlacementTv;
            TextView sockPlacementTv = ViewBindings.findChildViewById(rootView, id);
            if (sockPlacementTv == null) {
                break missingId;
            }

            id = R.id.textView7;
            TextView textView7 = ViewBindings.findChildViewById(rootView, id);
            if (textView7 == null) {
                break missingId;
            }

            id = R.id.upNavigation;
            // Must be an ImageButton; a plain ImageView under this ID would fail the assignment
            // with ClassCastException.
            ImageButton upNavigation = ViewBindings.findChildViewById(rootView, id);
            if (upNavigation == null) {
                break missingId;
            }

            id = R.id.view;
            // No type is enforced beyond View, so only a missing view makes this step fail.
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            id = R.id.view2;
            View view2 = ViewBindings.findChildViewById(rootView, id);
            if (view2 == null) {
                break missingId;
            }

            id = R.id.whatShouldIDoDescriptionTv;
            TextView whatShouldIDoDescriptionTv = ViewBindings.findChildViewById(rootView, id);
            if (whatShouldIDoDescriptionTv == null) {
                break missingId;
            }

            // This is the last lookup, so reaching the constructor call below means all thirty-one
            // views were found.
            id = R.id.whatShouldIDoTv;
            TextView whatShouldIDoTv = ViewBindings.findChildViewById(rootView, id);
            if (whatShouldIDoTv == null) {
                break missingId;
            }

            // The root cast runs only after every lookup succeeds, so a root that is not a
            // ConstraintLayout throws ClassCastException here. binding_next goes in at the
            // position of the next parameter, between navBar and notchFrameLayout.
            return new NotificationDetailBinding3((ConstraintLayout) rootView, cry2Icon,
                    cryMovingTv, feedingBurpingIcon, feedingBurpingTv, footIcon, footTv,
                    healthNotificationTv, heart2Icon, heart3Icon, hrAboveTv, hrBelowTv,
                    hrO2DescriptionTv, hrO2Tv, imageView3, lung2Icon, navBar, binding_next,
                    notchFrameLayout, oxygenSaturationTv, pageTitle, redNotificationDescriptionTv,
                    redNotificationIcon, redNotificationTv, sockPlacementIcon, sockPlacementTv,
                    textView7, upNavigation, view, view2, whatShouldIDoDescriptionTv,
                    whatShouldIDoTv);
        }
        // Turns the failing ID into a name of the form package:type/entry, for example one ending
        // in id/whatShouldIDoTv when only the final lookup fails.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
