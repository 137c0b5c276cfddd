/*
 * Supplies TipApi as a ReportRepository wrapping the API bundle. The bundle is resolved untagged
 * through ProfileSourceTypeToken.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.di3

import app.account.ReportRepository
import app.api.ApiBundle as OwletApis
import app.remote.TipApi
import org.kodein.di.DirectDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

internal object ProfileRepositoryProvider : Function1<DirectDI, TipApi> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(di: DirectDI): TipApi {
    val apis: OwletApis = di.directDI.Instance(
      GenericJVMTypeTokenDelegate(typeToken(ProfileSourceTypeToken().superType) as JVMTypeToken<OwletApis>, OwletApis::class.java),
      null
    )
    // ReportRepository takes the bundle alone, with no store.
    return ReportRepository(apis)
  }
}
