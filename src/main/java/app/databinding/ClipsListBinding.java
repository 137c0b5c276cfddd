/*
 * Gives typed access to the views of a clip list screen: a header bar, a filter spinner, a list, a
 * selection text and a delete button. A caller inflates the layout and passes its root to bind.
 * bind finds each required child by id in a fixed order. It then either builds the binding through
 * the private constructor or throws, naming the first id not found. After that the public fields
 * are read directly, and getRoot returns the same root that was passed in.
 */
package app.databinding;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.notch.NotchFrameLayout;

public final class ClipsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountHeader;

  @NonNull
  public final AppCompatImageView backArrow;

  @NonNull
  public final RecyclerView cameraClipsList;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final Spinner filterSpinner;

  @NonNull
  public final ConstraintLayout headerBar;

  @NonNull
  public final TextView massSelectButton;

  @NonNull
  public final NotchFrameLayout topHeader;

  /**
   * Private so that every instance comes from bind with all eight views already found.
   */
  private ClipsListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView accountHeader,
      @NonNull AppCompatImageView backArrow, @NonNull RecyclerView cameraClipsList,
      @NonNull MaterialButton deleteButton, @NonNull Spinner filterSpinner,
      @NonNull ConstraintLayout headerBar, @NonNull TextView massSelectButton,
      @NonNull NotchFrameLayout topHeader) {
    this.rootView = rootView;
    this.accountHeader = accountHeader;
    this.backArrow = backArrow;
    this.cameraClipsList = cameraClipsList;
    this.deleteButton = deleteButton;
    this.filterSpinner = filterSpinner;
    this.headerBar = headerBar;
    this.massSelectButton = massSelectButton;
    this.topHeader = topHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The first lookup that returns null ends the search and later ids are not checked, so fixing
   * one missing view can reveal another on the next run.
   */
  @NonNull
  public static ClipsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.accountHeader;
      TextView accountHeader = ViewBindings.findChildViewById(rootView, id);
      if (accountHeader == null) {
        break missingId;
      }

      id = R.id.backArrow;
      AppCompatImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.cameraClipsList;
      RecyclerView cameraClipsList = ViewBindings.findChildViewById(rootView, id);
      if (cameraClipsList == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.filterSpinner;
      Spinner filterSpinner = ViewBindings.findChildViewById(rootView, id);
      if (filterSpinner == null) {
        break missingId;
      }

      id = R.id.headerBar;
      // headerBar is a ConstraintLayout like the root, but it is found among the descendants, so
      // it is a separate view from rootView.
      ConstraintLayout headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.massSelectButton;
      TextView massSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (massSelectButton == null) {
        break missingId;
      }

      id = R.id.topHeader;
      NotchFrameLayout topHeader = ViewBindings.findChildViewById(rootView, id);
      if (topHeader == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a different root type fails
      // here with ClassCastException.
      return new ClipsListBinding((ConstraintLayout) rootView, accountHeader, backArrow,
          cameraClipsList, deleteButton, filterSpinner, headerBar, massSelectButton, topHeader);
    }
    // id still holds the value set just before the failing lookup, so the resolved name is that of
    // the missing view, for example one ending in id/filterSpinner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
