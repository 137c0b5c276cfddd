/*
 * Shows a child's status text and a feet-wiggling indicator for the sock whose DSN is held in
 * sockDsn, refreshed from each app state the store delivers. Attaching to a window creates a fresh
 * coroutine scope and subscribes to the store with the identity mapper. Detaching cancels that
 * scope and unsubscribes. Each newState looks up the sock and runs the view updates on the main
 * dispatcher.
 */
package com.galbelia.galbelia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.databinding.MonitoreeSelectionChildStatusBinding
import app.state2.StateSubscriber
import app.state3.AppState2
import app.camera.debug.getStatusText
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.owletcore.firebase.Reference
import sock.state.SockSessionState
import sock.state.SockStatus

class MonitoreeSelectionChildStatus @JvmOverloads constructor(layoutContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(layoutContext, attrs, defStyleAttr), StateSubscriber<AppState2> {

    val inflater = layoutContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private val binding = MonitoreeSelectionChildStatusBinding.inflate(inflater, this, true)
    var monitoree: Reference.Monitoree.ChildMonitoree? = null
    
    private var job = Job()
    private var scope = CoroutineScope(Dispatchers.Main + job)

    var sockDsn = "-1"

    override fun newState(state: AppState2) {
        // If the lookup does not yield a SockSessionState, the safe cast gives null and the wiggle
        // indicator is hidden.
        val sockState = state.sock.smartSocks.findByDsn(sockDsn) as? SockSessionState
        scope.launch {
            binding.babyStatus.text = getStatusText(context, monitoree, sockState, null, false)
            binding.feetWiggling.visibility = if(sockState?.loadState == SockStatus.KICKING) VISIBLE else GONE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Recreated on each attach because the job cancelled on detach cannot start new
        // coroutines.
        job = Job()
        scope = CoroutineScope(Dispatchers.Main + job)
        /* Create a subscription to the app state */
        GalbeLiaApp.store().subscribe(this, IdentityMapper.instance)
    }

    override fun onDetachedFromWindow() {
        job.cancel()
        /* Detach from subscription on the app state */
        GalbeLiaApp.store().unsubscribe(this)
        super.onDetachedFromWindow()
    }
}
