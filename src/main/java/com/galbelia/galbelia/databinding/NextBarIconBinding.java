/*
 * Finds a clickable row container, an icon and a text view under a LinearLayout root and exposes
 * them as public final fields. bind checks nextButton, nextIcon and nextText in that order and
 * throws at the first that is absent.
 */
package com.galbelia.galbelia.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.galbelia.galbelia.R;

/**
 * Binds the included next bar whose text and arrow are tinted with its state.
 */
public final class NextBarIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a LinearLayout, not a Button. A view with this id of another class makes bind throw
   * ClassCastException at its assignment.
   */
  @NonNull
  public final LinearLayout nextButton;

  @NonNull
  public final AppCompatImageView nextIcon;

  @NonNull
  public final TextView nextText;

  /**
   * Private, so every binding holds three views that bind has already located.
   */
  private NextBarIconBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout nextButton, @NonNull AppCompatImageView nextIcon, @NonNull TextView nextText) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.nextIcon = nextIcon;
    this.nextText = nextText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NextBarIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup, so a break leaves it naming the missing view. For
      // example, if nextIcon is absent, id is R.id.nextIcon and nextText is never searched.
      id = R.id.nextButton;
      LinearLayout nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.nextIcon;
      AppCompatImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.nextText;
      TextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }
      // The root must be a LinearLayout for this cast to succeed.
      return new NextBarIconBinding((LinearLayout) rootView, nextButton, nextIcon, nextText);
    }
    // Converts the id to its resource name so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
