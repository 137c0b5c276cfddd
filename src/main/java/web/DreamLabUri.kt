package web

import android.net.Uri
import app.state.BackendStage

/**
 * The Dream Lab web site of a backend stage: the stage's endpoint suffix goes after the host's
 * first label, so Prod gives https://dreamlab.vendor.example and Dev https://dreamlab.dev.vendor.example.
 */
fun dreamLabUri(environment: BackendStage): Uri = Uri.parse("https://dreamlab${environment.endpoint}.vendor.example")
