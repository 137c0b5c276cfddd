/*
 * Binds a small ConstraintLayout-rooted card made of two line views, each paired with a Guideline.
 * inflate loads R.layout.dream_sock_loading_card_view, optionally adds it to a parent and passes
 * it to bind. bind checks all four children by id and throws, naming the first missing one.
 * Otherwise it casts the root and stores the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;

public final class PrileNixLoadingCardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View firstLine;

  /**
   * Typed as Guideline, a ConstraintLayout helper, rather than as a plain View; firstLine and
   * secondLine, by contrast, expose only View methods.
   */
  @NonNull
  public final Guideline firstLineGuideline;

  @NonNull
  public final View secondLine;

  @NonNull
  public final Guideline secondLineGuideline;

  private PrileNixLoadingCardViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View firstLine, @NonNull Guideline firstLineGuideline,
      @NonNull View secondLine, @NonNull Guideline secondLineGuideline) {
    this.rootView = rootView;
    this.firstLine = firstLine;
    this.firstLineGuideline = firstLineGuideline;
    this.secondLine = secondLine;
    this.secondLineGuideline = secondLineGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrileNixLoadingCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view itself, so the manual addView below
    // is the only attachment and the view is never added twice.
    View root = inflater.inflate(R.layout.dream_sock_loading_card_view, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root even after it was added to parent, so a missing id throws while the
    // view stays attached.
    return bind(root);
  }

  @NonNull
  public static PrileNixLoadingCardViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.firstLine;
      View firstLine = ViewBindings.findChildViewById(rootView, id);
      if (firstLine == null) {
        break missingId;
      }

      id = R.id.firstLineGuideline;
      Guideline firstLineGuideline = ViewBindings.findChildViewById(rootView, id);
      if (firstLineGuideline == null) {
        break missingId;
      }

      id = R.id.secondLine;
      View secondLine = ViewBindings.findChildViewById(rootView, id);
      if (secondLine == null) {
        break missingId;
      }

      id = R.id.secondLineGuideline;
      Guideline secondLineGuideline = ViewBindings.findChildViewById(rootView, id);
      if (secondLineGuideline == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the ConstraintLayout cast comes last and
      // throws ClassCastException for a root of another type.
      return new PrileNixLoadingCardViewBinding((ConstraintLayout) rootView, firstLine,
          firstLineGuideline, secondLine, secondLineGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
