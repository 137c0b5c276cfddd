/*
 * Shows a monitoree's first name and sleep status, refreshed from the app store. While attached,
 * the view is subscribed to the store. Each new state, like each change of monitoree, launches a
 * Main-thread coroutine that rebinds the name and recomputes the status. Detaching cancels the job
 * and unsubscribes.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.PrileNixMonitoreeStatusBinding
import app.state2.StateSubscriber
import app.state3.AppState2
import app.util.ServiceQueries
import app.camera.debug.getStatusText
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.firebase.Reference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PrileNixMonitoreeStatus(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs),
    StateSubscriber<AppState2> {

    private val binding: PrileNixMonitoreeStatusBinding =
        PrileNixMonitoreeStatusBinding.inflate(LayoutInflater.from(context), this, true)
    private var job = Job()
    private var scope = CoroutineScope(Dispatchers.Main + job)
    var monitoree: Reference.Monitoree.ChildMonitoree? = null
        set(value) {
            // Only a change of id rebinds, so a monitoree assigned with the same id but other
            // fields is shown only after the next state arrives.
            if(value?.id != field?.id) {
                field = value
                scope.launch {
                    bindName()
                    updateStatus(GalbeLiaApp.store.state as AppState2)
                }
            }
        }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A cancelled job cannot start new coroutines, so attaching again needs a fresh job and
        // scope, or later launches would never run.
        job = Job()
        scope = CoroutineScope(Dispatchers.Main + job)
        GalbeLiaApp.store.subscribe(this) { it }

    }

    override fun onDetachedFromWindow() {
        job.cancel()
        GalbeLiaApp.store.unsubscribe(this)

        super.onDetachedFromWindow()
    }

    override fun newState(state: AppState2) {
        scope.launch {
            bindName()
            updateStatus(state)
        }
    }

    private fun bindName() {
        binding.babyNameLabel.text = monitoree?.firstName ?: ""
    }

    private fun updateStatus(state: AppState2) {
        monitoree?.let {
            // Without a monitoree or an id, the status label keeps its previous text.
            it.id?.let {
                val m =  ServiceQueries.findCameraForMonitoree(state, it)
                val services = ServiceQueries.findCameraServicesByBabyId(state.core.firebaseDatabase, it)
                val serv = services?.firstOrNull()
                val device = serv?.let {ServiceQueries.getDeviceForService(state.core, it) }
                val dsn = device?.dsn
                // A missing service, device or dsn leaves liveCamera null, which is still passed
                // to getStatusText.
                val liveCamera = dsn?.let {
                    state.cam.cameraServiceState.getLiveCamera(dsn)
                }
                binding.sleepStatusLabel.text = getStatusText(context = context, monitoree = monitoree, m, liveCamera, false)
            }
        }
    }
}
