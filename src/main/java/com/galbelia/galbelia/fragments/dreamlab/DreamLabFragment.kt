/*
 * Shows the Dream Lab web page in a WebView and switches between the page, a loading animation and
 * a connectivity-issue layout according to the Dream Lab slice of the app store's state. Data
 * moves in a loop. The nested WebViewClient turns page start, finish and error callbacks into
 * store actions, and the store's new state flows back into handleState, which sets which view is
 * visible and loads URLs. onViewCreated configures the WebView settings. onStart attaches the
 * client and subscribes to state, and onStop cancels that subscription, so state is only applied
 * while the fragment is started.
 */
package com.galbelia.galbelia.fragments.dreamlab

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.galbelia.dreamlab.DreamLabAction
import com.galbelia.dreamlab.DreamLabErrorInfo
import com.galbelia.dreamlab.DreamLabState
import com.galbelia.dreamlab.WebContent
import com.galbelia.dreamlab.WebError
import app.logging3.LogRouter
import com.galbelia.galbelia.GalbeLiaApp
import com.galbelia.galbelia.R
import com.galbelia.galbelia.ViewIds
import com.galbelia.galbelia.fragments.OwletFragment
import com.galbelia.dreamlab.dreamLab
import web.dreamLabUri

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach

class DreamLabFragment : OwletFragment() {

    /**
     * One client instance lives as long as the fragment, so its recorded error carries over
     * between callbacks and across stop/start.
     */
    private val webClient = DreamLabWebViewClient()
    /**
     * Kept so that onStop can cancel the collection that onStart launched; each onStart replaces
     * it with a new job.
     */
    private var stateJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_dream_lab, container, false)

    override fun onStart() {
        super.onStart()
        // The same client instance is reattached on every start, which keeps the state it already
        // holds.
        requireView().findViewById<WebView>(ViewIds.dream_lab_web_content).webViewClient = webClient

        // Reduces the whole app state to the Dream Lab slice and skips slices equal to the
        // previous one, so unchanged state does not rerun handleState. Values that are not
        // DreamLabState.State are dropped and leave the views as they are.
        stateJob = GalbeLiaApp.store().stateFlow
            .map { it.dreamLab() }
            .distinctUntilChanged()
            .mapNotNull { it as? DreamLabState.State }
            .onEach { handleState(it) }
            .launchIn(lifecycleScope)
    }

    override fun onStop() {
        stateJob?.cancel()
        super.onStop()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // JavaScript and DOM storage are turned on once per created view, before onStart attaches
        // the client and any URL is loaded.
        val settings: WebSettings = requireView().findViewById<WebView>(ViewIds.dream_lab_web_content).settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }

    override fun onBackPressed(): Boolean {
        val webView = requireView().findViewById<WebView>(ViewIds.dream_lab_web_content)
        // Back navigates inside the page only while the WebView has history and is shown;
        // otherwise the press goes to the fragment's default handling.
        if (webView.canGoBack() && requireView().findViewById<View>(ViewIds.dream_lab_web_content).isVisible) {
            requireView().findViewById<WebView>(ViewIds.dream_lab_web_content).goBack()
            return true
        }

        return super.onBackPressed()
    }

    /**
     * Every branch sets all three views, leaving one of web content, loading animation or
     * connectivity issue visible.
     */
    private fun handleState(state: DreamLabState.State) {
        val webContentID = ViewIds.dream_lab_web_content
        val connectivityIssueID = ViewIds.connectivityIssueLayoutDreamLab
        val loadingAnimationID = ViewIds.loading_animation_dream_lab

        when (state) {
            // Loading
            is DreamLabState.State.Loading -> {
                requireView().findViewById<View>(webContentID).visibility = View.GONE
                requireView().findViewById<View>(loadingAnimationID).visibility = View.VISIBLE
                requireView().findViewById<View>(connectivityIssueID).visibility = View.GONE
            }

            // Content
            is DreamLabState.State.Content -> {
                when(state.webContent) {
                    is WebContent.Ready, is WebContent.Cached, is WebContent.Refreshed -> {
                        val webView = requireView().findViewById<WebView>(webContentID)
                        // The page stays hidden until the WebView has a URL, and the animation
                        // fills its place. For example, on the first Ready state the url is null,
                        // so the content is GONE, the animation is VISIBLE and the load below
                        // starts.
                        requireView().findViewById<View>(webContentID).visibility =
                            if(webView.url.isNullOrBlank())
                                View.GONE
                            else
                                View.VISIBLE
                        requireView().findViewById<View>(loadingAnimationID).visibility =
                            if(requireView().findViewById<View>(webContentID).isGone)
                                View.VISIBLE
                            else
                                View.GONE
                        requireView().findViewById<View>(connectivityIssueID).visibility = View.GONE

                        // Loading only when the state URL differs from the WebView's current URL
                        // keeps repeated states for the same page from reloading it. Each load
                        // fires the client callbacks, which dispatch new actions and produce new
                        // states.
                        if (requireView().findViewById<WebView>(webContentID).url != state.webContent.url) {
                            requireView().findViewById<WebView>(webContentID).loadUrl(state.webContent.url)
                        }
                    }

                    is WebContent.Failed -> {
                        requireView().findViewById<View>(webContentID).visibility = View.GONE
                        requireView().findViewById<View>(loadingAnimationID).visibility = View.GONE
                        requireView().findViewById<View>(connectivityIssueID).visibility = View.VISIBLE
                        // The listener is replaced on each Failed state and captures that state's
                        // content, so retry reloads the URL that failed.
                        requireView().findViewById<Button>(ViewIds.connectivityIssueRetryDreamLab)
                            .setOnClickListener { retry(state.webContent) }
                    }
                }
            }

            // Error State
            is DreamLabState.State.Error -> {
                requireView().findViewById<View>(webContentID).visibility = View.GONE
                requireView().findViewById<View>(loadingAnimationID).visibility = View.GONE
                requireView().findViewById<View>(connectivityIssueID).visibility = View.VISIBLE

                val errorTextView = requireView().findViewById<TextView>(ViewIds.connectivityErrorTextDreamLab)
                // Only a Status error info supplies a code; for any other kind the safe call gives
                // null, and toString turns it into the text "null".
                errorTextView.text = (state.errorInfo as? DreamLabErrorInfo.Status)?.code.toString()

                requireView().findViewById<Button>(ViewIds.connectivityIssueRetryDreamLab)
                    .setOnClickListener { reAuthenticate() }
            }

        }
    }

    /**
     * Reloads straight through the WebView; the client's onPageStarted then dispatches
     * LoadWebContent, which brings the store back in step.
     */
    private fun retry(content: WebContent) {
        val url = content.url
        requireView().findViewById<WebView>(ViewIds.dream_lab_web_content).loadUrl(url)
    }

    private fun reAuthenticate() {
        GalbeLiaApp.store()
            .dispatch(DreamLabAction.Authenticate)
    }

    /**
     * Reports page lifecycle to the store. Error callbacks set lastError, onPageStarted clears it,
     * and onPageFinished reads it to choose between a failed and a received action.
     */
    class DreamLabWebViewClient : WebViewClient() {

        private var lastError: WebError? = null

        /**
         * Returning false lets the WebView load every navigation itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?) = false

        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            val isDreamLabRequest = request.isDreamLabRequest()
            if (isDreamLabRequest) {
                // Only errors for the Dream Lab host are kept for the page; a missing description
                // becomes "Unknown".
                lastError = WebError.Network(error?.description?.toString() ?: "Unknown")
            } else {
                LogRouter.logWarning(
                    "Dream Lab WebViewClient received error for a non dream lab request",
                    mapOf(
                        "requestUrl" to request?.url.toString(),
                        "errorDescription" to error?.description.toString()
                    )
                )
            }
        }

        override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
            super.onReceivedHttpError(view, request, errorResponse)
            val isDreamLabRequest = request.isDreamLabRequest()

            // A null response also takes the logging branch, even for a Dream Lab request.
            if (isDreamLabRequest && errorResponse != null) {
                lastError = WebError.Http(errorResponse.statusCode, errorResponse.reasonPhrase)
            } else {
                LogRouter.logWarning(
                    "Dream Lab WebViewClient received http error for a non dream lab request",
                    mapOf("requestUrl" to request?.url.toString(), "statusCode" to errorResponse?.statusCode.toString())
                )
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Cleared at each page start so an earlier page's error is not reported for this one.
            lastError = null
            if (url != null) {

                GalbeLiaApp.store()
                    .dispatch(DreamLabAction.LoadWebContent(url))
            } else {
                LogRouter.logError("Dream Lab WebViewClient.onPageStarted called with null url")
            }
        }

        override fun onPageFinished(view: WebView?, url: String) {
            super.onPageFinished(view, url)

            // Example: an HTTP 500 recorded during load makes this dispatch WebContentFailed with
            // that error; with no error since the start, WebContentReceived is dispatched.
            lastError?.let {
                GalbeLiaApp.store()
                    .dispatch(DreamLabAction.WebContentFailed(url, it))
            } ?: GalbeLiaApp.store()
                .dispatch(DreamLabAction.WebContentReceived(url))

        }

        // A request belongs to Dream Lab when its host matches the configured host
        private fun WebResourceRequest?.isDreamLabRequest(): Boolean {
            // The configured host is read from the store's current environment on each call; a
            // null request or URL gives a null host.
            return this?.url?.host == dreamLabUri(GalbeLiaApp.store().state.core.configuration.environment)
                .host
        }
    }
}
