/*
 * Builds a ChuckerCollector from the container's debug drawer preferences and Context. Each
 * dependency is resolved untagged by wrapping a TypeReference subclass's captured superType in a
 * JVM type token, paired with its raw class.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import android.content.Context
import app.debug.DebugDrawerPrefs
import com.chuckerteam.chucker.api.ChuckerCollector
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal object ChuckerCollectorProvider : Function1<DirectDI, ChuckerCollector> {
  /**
   * The cast is unchecked because typeToken yields a wildcard token; the captured superType makes
   * it match.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(di: DirectDI): ChuckerCollector {
    val prefs: DebugDrawerPrefs = di.directDI.Instance(
      GenericJVMTypeTokenDelegate(typeToken(PreferenceTypeToken().superType) as JVMTypeToken<DebugDrawerPrefs>, DebugDrawerPrefs::class.java),
      null
    )
    val context: Context = di.directDI.Instance(
      GenericJVMTypeTokenDelegate(typeToken(ContextTypeToken2().superType) as JVMTypeToken<Context>, Context::class.java),
      null
    )
    // The notification flag is read once, at construction.
    return ChuckerCollector(context, prefs.isChuckerNotificationEnabled())
  }
}
