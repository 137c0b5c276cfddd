/*
 * Binds a content card rooted in a ConstraintLayout, holding age and guide texts, a checkmark
 * icon, a right chevron and an inner card-content layout. inflate creates the card from its layout
 * resource, optionally adds it to a parent, and then calls bind. bind checks each required child
 * by id and throws, naming the first one missing. container is not looked up; it is the root
 * itself, so container and getRoot return the same view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

/**
 * This file is based on dream_sock_newborn_content_card.xml
 */
public final class NewbornContentCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView babyIsAgeText;

  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView checkmarkIcon;

  @NonNull
  public final ImageView rightChevron;

  @NonNull
  public final TextView viewGuideText;

  private NewbornContentCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView babyIsAgeText, @NonNull ConstraintLayout cardContent,
      @NonNull ConstraintLayout container, @NonNull ImageView checkmarkIcon,
      @NonNull ImageView rightChevron, @NonNull TextView viewGuideText) {
    this.rootView = rootView;
    this.babyIsAgeText = babyIsAgeText;
    this.cardContent = cardContent;
    this.container = container;
    this.checkmarkIcon = checkmarkIcon;
    this.rightChevron = rightChevron;
    this.viewGuideText = viewGuideText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewbornContentCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.babyIsAgeText;
      TextView babyIsAgeText = ViewBindings.findChildViewById(rootView, id);
      if (babyIsAgeText == null) {
        break missingId;
      }

      // This id is in snake_case (card_content) while the field and the other ids are camelCase,
      // so a rename in the layout must keep this spelling.
      id = R.id.card_content;
      ConstraintLayout cardContent = ViewBindings.findChildViewById(rootView, id);
      if (cardContent == null) {
        break missingId;
      }

      // Taken from the root by cast with no null check, since the root always exists. A root that
      // is not a ConstraintLayout throws ClassCastException here, before the remaining lookups
      // run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.checkmarkIcon;
      ImageView checkmarkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkmarkIcon == null) {
        break missingId;
      }

      id = R.id.rightChevron;
      ImageView rightChevron = ViewBindings.findChildViewById(rootView, id);
      if (rightChevron == null) {
        break missingId;
      }

      id = R.id.viewGuideText;
      TextView viewGuideText = ViewBindings.findChildViewById(rootView, id);
      if (viewGuideText == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and container refer to the same object.
      return new NewbornContentCardBinding((ConstraintLayout) rootView, babyIsAgeText, cardContent,
          container, checkmarkIcon, rightChevron, viewGuideText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * parent may be null only when attachToParent is false; passing true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static NewbornContentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater can still use the parent's layout params, and it
    // returns the card's own root rather than the parent, which bind needs as its root.
    View root = inflater.inflate(R.layout.dream_sock_newborn_content_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when a child is missing, the card has already been added to
    // parent before the exception is thrown.
    return bind(root);
  }
}
