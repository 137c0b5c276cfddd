/*
 * Binds a debug drawer module with a DebugDrawerExpandableView root and a single button. inflate
 * builds the layout, attaching it to the parent only when asked, and hands it to bind, which finds
 * the button or throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galbelia.galbelia.R;
import com.galbelia.galbelia.ui.DebugDrawerExpandableView;

public final class MockSockDrawerBinding implements ViewBinding {
    @NonNull
    private final DebugDrawerExpandableView rootView;

    @NonNull
    public final Button mockSockButton;

    private MockSockDrawerBinding(@NonNull DebugDrawerExpandableView rootView, @NonNull Button mockSockButton) {
        this.rootView = rootView;
        this.mockSockButton = mockSockButton;
    }

    @Override
    @NonNull
    public DebugDrawerExpandableView getRoot() {
        return rootView;
    }

    @NonNull
    public static MockSockDrawerBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean z) {
        // When z is true, viewGroup must be non-null, because addView is called on it after the
        // inflate with attachToRoot false.
        View inflate = layoutInflater.inflate(R.layout.mock_sock_drawer_module, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static MockSockDrawerBinding bind(@NonNull View view) {
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.mockSockButton);
        if (button != null) {
            return new MockSockDrawerBinding((DebugDrawerExpandableView) view, button);
        }
        // With only one required child, the ID is named directly instead of through a tracking
        // variable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.mockSockButton)));
    }
}
