/*
 * Binds a scrollable sock size guide whose root is a NestedScrollView holding fourteen text views
 * and four images. Only bind is offered: it looks up all eighteen children one at a time in field
 * order, nesting each next lookup inside the success of the previous one, and builds the binding
 * only when every lookup has succeeded. The first null result drops out of every nested block to a
 * single throw that names the ID being sought.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class SockSizeGuideBinding implements ViewBinding {
    /**
     * Kept apart from the children: every other field is found under it by ID, while this one is
     * the view passed to bind, cast at the end.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView cautionMessage;

    @NonNull
    public final TextView checkSockSizeTitle;

    @NonNull
    public final TextView checkStrapsDescription;

    @NonNull
    public final TextView checkStrapsTitle;

    @NonNull
    public final TextView matchSockDescription;

    @NonNull
    public final TextView matchSockImageCaption;

    /**
     * The left and right match images share a type, as do the protect correct and incorrect
     * images, so their order in the constructor call decides which field gets which view.
     */
    @NonNull
    public final AppCompatImageView matchSockLeftImage;

    @NonNull
    public final AppCompatImageView matchSockRightImage;

    @NonNull
    public final TextView matchSockTitle;

    @NonNull
    public final AppCompatImageView protectCorrectImage;

    @NonNull
    public final TextView protectDescription;

    @NonNull
    public final AppCompatImageView protectIncorrectImage;

    @NonNull
    public final TextView protectTitle;

    @NonNull
    public final TextView sockTooBigDescription;

    @NonNull
    public final TextView sockTooBigTitle;

    @NonNull
    public final TextView sockTooSmallDescription;

    @NonNull
    public final TextView sockTooSmallTitle;

    @NonNull
    public final TextView title;

    /**
     * Nineteen parameters, mostly TextViews, are assigned strictly by position; the call in bind
     * must list the views in this exact order, or fields receive the wrong view with no compile
     * error.
     */
    private SockSizeGuideBinding(@NonNull NestedScrollView rootView, @NonNull TextView cautionMessage, @NonNull TextView checkSockSizeTitle, @NonNull TextView checkStrapsDescription, @NonNull TextView checkStrapsTitle, @NonNull TextView matchSockDescription, @NonNull TextView matchSockImageCaption, @NonNull AppCompatImageView matchSockLeftImage, @NonNull AppCompatImageView matchSockRightImage, @NonNull TextView matchSockTitle, @NonNull AppCompatImageView protectCorrectImage, @NonNull TextView protectDescription, @NonNull AppCompatImageView protectIncorrectImage, @NonNull TextView protectTitle, @NonNull TextView sockTooBigDescription, @NonNull TextView sockTooBigTitle, @NonNull TextView sockTooSmallDescription, @NonNull TextView sockTooSmallTitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.cautionMessage = cautionMessage;
        this.checkSockSizeTitle = checkSockSizeTitle;
        this.checkStrapsDescription = checkStrapsDescription;
        this.checkStrapsTitle = checkStrapsTitle;
        this.matchSockDescription = matchSockDescription;
        this.matchSockImageCaption = matchSockImageCaption;
        this.matchSockLeftImage = matchSockLeftImage;
        this.matchSockRightImage = matchSockRightImage;
        this.matchSockTitle = matchSockTitle;
        this.protectCorrectImage = protectCorrectImage;
        this.protectDescription = protectDescription;
        this.protectIncorrectImage = protectIncorrectImage;
        this.protectTitle = protectTitle;
        this.sockTooBigDescription = sockTooBigDescription;
        this.sockTooBigTitle = sockTooBigTitle;
        this.sockTooSmallDescription = sockTooSmallDescription;
        this.sockTooSmallTitle = sockTooSmallTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static SockSizeGuideBinding bind(@NonNull View view) {
        // i is reassigned right before each lookup so that, when any lookup returns null, it still
        // holds that lookup's ID for the message at the end; each later step runs only inside the
        // previous step's non-null branch.
        int i = R.id.cautionMessage;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.cautionMessage);
        if (textView != null) {
            i = R.id.checkSockSizeTitle;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.checkSockSizeTitle);
            if (textView2 != null) {
                // Example: if cautionMessage and checkSockSizeTitle are found but
                // checkStrapsDescription is absent, i is R.id.checkStrapsDescription, none of the
                // remaining fifteen lookups run, and the message names that ID.
                i = R.id.checkStrapsDescription;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.checkStrapsDescription);
                if (textView3 != null) {
                    i = R.id.checkStrapsTitle;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.checkStrapsTitle);
                    if (textView4 != null) {
                        i = R.id.matchSockDescription;
                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.matchSockDescription);
                        if (textView5 != null) {
                            i = R.id.matchSockImageCaption;
                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.matchSockImageCaption);
                            if (textView6 != null) {
                                i = R.id.matchSockLeftImage;
                                // Image lookups cast to AppCompatImageView; a view with this ID
                                // but another type throws ClassCastException instead of the
                                // missing-view message.
                                AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.matchSockLeftImage);
                                if (appCompatImageView != null) {
                                    i = R.id.matchSockRightImage;
                                    AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.matchSockRightImage);
                                    if (appCompatImageView2 != null) {
                                        i = R.id.matchSockTitle;
                                        // matchSockTitle is looked up after both match images even
                                        // though it is a title; lookup order follows field order,
                                        // which also decides which ID is reported when several are
                                        // missing, since only the first is named.
                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.matchSockTitle);
                                        if (textView7 != null) {
                                            i = R.id.protectCorrectImage;
                                            AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.protectCorrectImage);
                                            if (appCompatImageView3 != null) {
                                                i = R.id.protectDescription;
                                                TextView textView8 = (TextView) ViewBindings.findChildViewById(view, R.id.protectDescription);
                                                if (textView8 != null) {
                                                    i = R.id.protectIncorrectImage;
                                                    AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.protectIncorrectImage);
                                                    if (appCompatImageView4 != null) {
                                                        i = R.id.protectTitle;
                                                        TextView textView9 = (TextView) ViewBindings.findChildViewById(view, R.id.protectTitle);
                                                        if (textView9 != null) {
                                                            // The too-big and too-small pairs are each looked up
                                                            // description first, then title, again following
                                                            // field order.
                                                            i = R.id.sockTooBigDescription;
                                                            TextView textView10 = (TextView) ViewBindings.findChildViewById(view, R.id.sockTooBigDescription);
                                                            if (textView10 != null) {
                                                                i = R.id.sockTooBigTitle;
                                                                // Each local is declared only once the previous
                                                                // lookup succeeded, so locals such as textView11 are
                                                                // never read on the throw path.
                                                                TextView textView11 = (TextView) ViewBindings.findChildViewById(view, R.id.sockTooBigTitle);
                                                                if (textView11 != null) {
                                                                    i = R.id.sockTooSmallDescription;
                                                                    TextView textView12 = (TextView) ViewBindings.findChildViewById(view, R.id.sockTooSmallDescription);
                                                                    if (textView12 != null) {
                                                                        i = R.id.sockTooSmallTitle;
                                                                        TextView textView13 = (TextView) ViewBindings.findChildViewById(view, R.id.sockTooSmallTitle);
                                                                        if (textView13 != null) {
                                                                            // Unlike every other ID in this method, title comes
                                                                            // from the other R class written out in full, so the
                                                                            // reported resource name for a missing title carries
                                                                            // that package instead.
                                                                            i = com.tutk.IOTC.R.id.title;
                                                                            TextView textView14 = (TextView) ViewBindings.findChildViewById(view, com.tutk.IOTC.R.id.title);
                                                                            if (textView14 != null) {
                                                                                // The root is cast to NestedScrollView only after
                                                                                // all eighteen children are found; textView14
                                                                                // becomes title, and the four images sit between the
                                                                                // text views in the same slots as in the
                                                                                // constructor.
                                                                                return new SockSizeGuideBinding((NestedScrollView) view, textView, textView2, textView3, textView4, textView5, textView6, appCompatImageView, appCompatImageView2, textView7, appCompatImageView3, textView8, appCompatImageView4, textView9, textView10, textView11, textView12, textView13, textView14);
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
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared exit for all eighteen failed checks; getResourceName turns the ID held in i into
        // its full name, so a missing matchSockRightImage is reported by that name rather than by
        // number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
