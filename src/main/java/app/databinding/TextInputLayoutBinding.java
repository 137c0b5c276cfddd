/*
 * Binds an edit text and its surrounding TextInputLayout beneath a root of any View type, and can
 * first inflate the layout straight into a parent. inflate adds the layout's views to the parent
 * and then binds against it, so the returned binding's root is the parent itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.galbelia.galbelia.R;

import java.util.Objects;

public final class TextInputLayoutBinding implements ViewBinding {
  /**
   * Typed as plain View because bind does not cast the root, so any View type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout textLayout;

  private TextInputLayoutBinding(@NonNull View rootView, @NonNull TextInputEditText editText,
      @NonNull TextInputLayout textLayout) {
    this.rootView = rootView;
    this.editText = editText;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.textLayout;
      TextInputLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      return new TextInputLayoutBinding(rootView, editText, textLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is parent, before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // Passing a non-null parent to the two-argument inflate attaches the inflated views to it,
    // which is why the following bind can find editText and textLayout under parent.
    inflater.inflate(R.layout.text_input_layout_view, parent);
    return TextInputLayoutBinding.bind(parent);
  }
}
