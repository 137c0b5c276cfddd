package com.galbelia.dreamlab

import app.state3.AppState2
import com.galbelia.galbelia.redux.AppAction
import web.dreamLabUri

/** Why the web view could not show a Dream Lab page. */
sealed class WebError {
    data class Network(val description: String) : WebError()
    data class Http(val statusCode: Int, val reasonPhrase: String?) : WebError()
}

/**
 * The Dream Lab page the screen shows: Ready is the start page to open, Cached a page the web view
 * has started to load, Refreshed one it finished, Failed one that ended with an error.
 */
sealed class WebContent {
    abstract val url: String

    data class Ready(override val url: String) : WebContent()
    data class Cached(override val url: String) : WebContent()
    data class Refreshed(override val url: String) : WebContent()
    data class Failed(override val url: String, val error: WebError) : WebContent()
}

sealed class DreamLabErrorInfo {
    /** An HTTP-like status; 401 when there is no signed-in user to open Dream Lab for. */
    data class Status(val code: Int) : DreamLabErrorInfo()
}

sealed class DreamLabState {
    /** No page yet: the state shown is derived from the signed-in user (see dreamLab()). */
    object Unauthenticated : DreamLabState()

    sealed class State : DreamLabState() {
        object Loading : State()
        data class Content(val webContent: WebContent) : State()
        data class Error(val errorInfo: DreamLabErrorInfo) : State()
    }
}

sealed class DreamLabAction : AppAction() {
    /** Starts over from the signed-in user's session. */
    object Authenticate : DreamLabAction()
    data class LoadWebContent(val url: String) : DreamLabAction()
    data class WebContentReceived(val url: String) : DreamLabAction()
    data class WebContentFailed(val url: String, val error: WebError) : DreamLabAction()
}

fun reduceDreamLab(action: AppAction, state: DreamLabState): DreamLabState = when (action) {
    is DreamLabAction.Authenticate -> DreamLabState.Unauthenticated
    is DreamLabAction.LoadWebContent -> DreamLabState.State.Content(WebContent.Cached(action.url))
    is DreamLabAction.WebContentReceived -> DreamLabState.State.Content(WebContent.Refreshed(action.url))
    is DreamLabAction.WebContentFailed -> DreamLabState.State.Content(WebContent.Failed(action.url, action.error))
    else -> state
}

/**
 * The Dream Lab state to show. Before any page, a signed-in user opens the start page of the
 * current backend stage's Dream Lab site; without one the screen shows a 401 error.
 */
fun AppState2.dreamLab(): DreamLabState = when (val state = app.dreamLabState) {
    is DreamLabState.Unauthenticated ->
        if (core.userId != null) {
            DreamLabState.State.Content(WebContent.Ready(dreamLabUri(core.configuration.environment).toString()))
        } else {
            DreamLabState.State.Error(DreamLabErrorInfo.Status(401))
        }
    else -> state
}
