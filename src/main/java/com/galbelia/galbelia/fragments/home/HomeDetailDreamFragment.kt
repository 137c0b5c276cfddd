package com.galbelia.galbelia.fragments.home

import androidx.fragment.app.Fragment
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.firebase.Reference
import com.galbelia.smartsock.sock.PrileNixAction
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.di
import org.kodein.di.android.x.viewmodel.viewModel
import app.state3.AppState2
import app.setup2.HomeDetailDreamViewModel
import app.setup2.SleepEventsViewModel

class HomeDetailDreamFragment : Fragment(), DIAware {
    override val di: DI by di()

    private val viewModel: HomeDetailDreamViewModel by viewModel()

    private val sleepEventsViewModel: SleepEventsViewModel by viewModel()

    /**
     * Read fresh from the store on every access, so it follows monitoree switches. When no
     * monitoree is selected, or it has no id, refreshDreamData dispatches nothing.
     */
    private val monitoree: Reference.Monitoree?
        get() = (GalbeLiaApp.store().state() as AppState2)
            .userState()
            .monitorees()
            .currentMonitoree()

    // Asks for the last 24 hours of dream sock data for the current monitoree.
    private val refreshDreamData: () -> Unit = {
        monitoree?.id?.let { id ->
            GalbeLiaApp.store().dispatch(
                PrileNixAction.RefreshPrileNixDataForPastTwentyFourHours(listOf(id))
            )
        }
    }
}
