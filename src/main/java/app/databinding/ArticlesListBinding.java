/*
 * Wraps an inflated layout whose root is a NotchConstraintLayout and exposes its list, back
 * button, navigation bar and title as typed, non-null fields. bind finds the four children in
 * field order and throws a NullPointerException naming the first absent id. On success, getRoot
 * returns the same root view that was passed in.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchConstraintLayout;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class ArticlesListBinding implements ViewBinding {
  @NonNull
  private final NotchConstraintLayout root;

  @NonNull
  public final RecyclerView articlesRecyclerView;

  @NonNull
  public final ImageButton backNavigation;

  @NonNull
  public final NotchFrameLayout navigationBar;

  @NonNull
  public final TextView pageTitle;

  private ArticlesListBinding(@NonNull NotchConstraintLayout root,
      @NonNull RecyclerView articlesRecyclerView, @NonNull ImageButton backNavigation,
      @NonNull NotchFrameLayout navigationBar, @NonNull TextView pageTitle) {
    this.root = root;
    this.articlesRecyclerView = articlesRecyclerView;
    this.backNavigation = backNavigation;
    this.navigationBar = navigationBar;
    this.pageTitle = pageTitle;
  }

  @Override
  @NonNull
  public NotchConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ArticlesListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed check breaks out of this label with id still holding the id that just failed, so
    // the code after the block can name it.
    missingId: {
      id = R.id.articlesRecyclerView;
      RecyclerView articlesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (articlesRecyclerView == null) {
        break missingId;
      }

      id = R.id.backNavigation;
      ImageButton backNavigation = ViewBindings.findChildViewById(rootView, id);
      if (backNavigation == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      NotchFrameLayout navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.pageTitle;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a NotchConstraintLayout. Any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new ArticlesListBinding((NotchConstraintLayout) rootView, articlesRecyclerView,
          backNavigation, navigationBar, pageTitle);
    }
    // getResourceName gives the package:type/entry form, so a missing title yields a message
    // ending in id/pageTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
