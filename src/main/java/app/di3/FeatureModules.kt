package app.di3

import app.state.BackendStage
import app.state2.Action
import app.state2.CoreState
import app.state2.StateMapper
import app.state2.Store
import app.state3.AppState2
import com.galbelia.galbelia.DiBindingsRegistrar
import com.galbelia.galbelia.KinesisVideoModuleBindings
import kotlinx.coroutines.flow.Flow
import org.kodein.di.DI
import org.kodein.di.bindInstance

/**
 * AWS credentials for the video clients: one eager FirebaseAwsCredentialsProvider that follows the
 * signed-in user and the backend environment.
 */
fun awsAuthModule(
    store: Store<AppState2>,
    coreMapper: StateMapper<AppState2, CoreState>,
    environmentToRoleArnMapper: (BackendStage) -> String?,
): DI.Module = DI.Module("AwsAuthModule", init = DiBindingsRegistrar(store, coreMapper, environmentToRoleArnMapper))

/**
 * Kinesis video clients, clip url resolution and the clip repository; their region follows the
 * backend environment.
 */
fun videoModule(store: Store<AppState2>, coreMapper: StateMapper<AppState2, CoreState>): DI.Module =
    DI.Module("VideoModule", init = KinesisVideoModuleBindings(coreMapper, store))

/**
 * What the screens are handed: the store's dispatch and the flow of the selected monitoree.
 */
fun presentationModule(dispatch: (Action) -> Unit, selectedMonitoree: Flow<Any?>): DI.Module =
    DI.Module("PresentationModule") {
        bindInstance { dispatch }
        bindInstance { selectedMonitoree }
    }
