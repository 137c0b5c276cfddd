/*
 * Wraps an untyped flow of registration states into a Boolean flow that flags the SETTING_PWD
 * state.
 */
package app.setup2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SettingPwdFlow(private val flow: Flow<Any?>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(SettingPwdCollector(collector))
    }

}
