package app.camera.requestlog

import app.ixrilin.IxrilinRequest

/**
 * Sends control requests to a camera over its authenticated channel; each completion runs once
 * with the request's outcome.
 */
interface ControlService {
    fun send(request: IxrilinRequest, completion: (IxrilinRequest, ControlResult) -> Unit)
    fun start(authID: Int)
    fun close()
}
