/*
 * Registers WebRtc singletons in a Kodein container: a Kinesis wrapper built from an
 * AWSCredentialsProvider and a Context, and AwsAuthManager bound as AuthManager. Both inputs must
 * be bound elsewhere in the container, because each singleton pulls them on first request.
 */
package app.webrtc

import android.content.Context
import app.streaming.AuthManager
import app.streaming.AwsAuthManager
import com.amazonaws.auth.AWSCredentialsProvider
import com.galbelia.camera.AmazonKinesisWrapper
import org.kodein.di.DI
import org.kodein.di.bindSingleton
import org.kodein.di.instance

object WebRtcModuleProvider  {
    /**
     * Because silent override is off, binding these types again in the same container fails
     * instead of replacing them.
     */
    @JvmStatic
    val module: DI.Module =
        DI.Module(name = "WebRtcModule", allowSilentOverride = false, init = WebRtcModuleBindings)


    object WebRtcModuleBindings : (DI.Builder) -> Unit { //this builds dependencies for WebRtc module
        /**
         *
         * AVAILABLE DEPENDENCIES:
         * AWSCredentialsProvider
         * Context
         */
        override fun invoke(builder: DI.Builder) {

            builder.bindSingleton<AmazonKinesisWrapper> {
                AmazonKinesisWrapper(
                    instance<AWSCredentialsProvider>(),
                    instance<Context>()
                )
            }
            builder.bindSingleton<AuthManager> {
                AwsAuthManager(instance<Context>())
                //provide type that implements interface as param to bind to interface
            }

        }


    }

}
