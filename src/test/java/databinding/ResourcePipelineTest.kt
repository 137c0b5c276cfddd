package databinding

import android.app.Application
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import com.galbelia.galbelia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Fails when the resource package (app layout, ids, the app theme and the libraries' styles) breaks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcePipelineTest {

    @Test
    fun inAppMessageInflatesUnderTheAppTheme() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        // MaterialButton refuses a theme that isn't a Material Components one.
        val binding = OwletSubImageMessageBinding.inflate(LayoutInflater.from(context))
        assertEquals(R.id.dismissModalButton, binding.dismissModalButton.id)
        assertEquals(binding.root, binding.title.rootView)
    }
}
