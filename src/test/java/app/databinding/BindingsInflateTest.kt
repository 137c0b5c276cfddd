package app.databinding

import android.app.Application
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.galbelia.galbelia.R
import java.io.File
import java.lang.reflect.InvocationTargetException
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A plain application that is DIAware as the app's is: views that find closestDI() construct (their lookups are lazy). */
class DiAwareApplication : Application(), DIAware {
    override val di = DI {}
}

/**
 * Inflates every layout of src/main/res/layout, and every binding class that has inflate(), under
 * the app's theme; a failure names the layout (or binding) whose view or resource is missing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DiAwareApplication::class)
class BindingsInflateTest {

    @Test
    fun everyLayoutInflatesAndBinds() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val failures = mutableListOf<String>()
        for (name in File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }) {
            try {
                inflater.inflate(R.layout::class.java.getField(name).getInt(null), FrameLayout(context), false)
            } catch (e: Exception) {
                failures += "layout $name: $e"
            }
        }
        val loader = javaClass.classLoader!!
        for (pkg in listOf("app/databinding", "databinding", "com/galbelia/galbelia/databinding")) {
            val names = loader.getResources(pkg).toList().flatMap { File(it.toURI()).list().orEmpty().toList() }.distinct()
            for (name in names.filter { it.endsWith("Binding.class") || Regex("Binding\\d+\\.class").containsMatchIn(it) }) {
                val cls = loader.loadClass(pkg.replace('/', '.') + "." + name.removeSuffix(".class"))
                val inflate = cls.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 } ?: continue
                try {
                    inflate.invoke(null, inflater, null, false)
                } catch (e: InvocationTargetException) {
                    failures += "${cls.simpleName}: ${e.targetException}"
                }
            }
        }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
