/*
 * Connects to a Kinesis Video signaling channel as a viewer and prepares a WebRTC peer connection
 * that sends its SDP offer and ICE candidates through a signaling WebSocket. connectAsViewer must
 * run first on the injected dispatcher. It looks up the channel ARN and endpoints with AWS
 * clients, collects ICE servers, builds the PeerConnectionFactory and opens a SignalingClient on a
 * URI signed by SignedUriBuilder. createSdpOffer follows it: it lazily creates the peer connection
 * from that factory and ICE list, and the connection's callbacks push candidates back out through
 * the same SignalingClient. LifecycleListener ties the EGL context and WebRTC disposal to an
 * Android lifecycle, and progress is published through connectionState.
 */
package com.galbelia.camera

import android.content.Context
import android.util.Base64
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.logging3.LogRouter
import app.streaming.PeerConnectionObserver
import app.streaming.SessionDescriptionMapper
import app.streaming.SignalingClient
import app.streaming.SignedUriBuilder
import com.amazonaws.auth.AWSCredentials
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.auth.AWSSessionCredentials
import com.amazonaws.regions.Region
import com.amazonaws.services.kinesisvideo.AWSKinesisVideoClient
import com.amazonaws.services.kinesisvideo.model.DescribeSignalingChannelRequest
import com.amazonaws.services.kinesisvideo.model.GetSignalingChannelEndpointRequest
import com.amazonaws.services.kinesisvideo.model.SingleMasterChannelEndpointConfiguration
import com.amazonaws.services.kinesisvideosignaling.AWSKinesisVideoSignalingClient
import com.amazonaws.services.kinesisvideosignaling.model.GetIceServerConfigRequest
import java.net.URI
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import org.webrtc.DataChannel
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RTCStatsReport
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SurfaceTextureHelper

/**
 * defaultDispatcher only decides where connectAsViewer runs its blocking AWS SDK calls and WebRTC
 * setup; it defaults to Dispatchers.IO because those calls block the calling thread.
 */
class AmazonKinesisWrapper(
    private val credentialsProvider: AWSCredentialsProvider,
    private val context: Context,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Starts at IdleState; this same mutable instance is passed to SignalingClient as
     * sessionState, while outside callers only get the read-only view below.
     */
    private val stateFlow: MutableStateFlow<ConnectionState> =
        MutableStateFlow(ConnectionState.IdleState)

    val connectionState = stateFlow.asStateFlow()

    /**
     * Generated once per wrapper instance, it identifies this viewer in the WebSocket query
     * string, in every ICE candidate message and in the SDP offer message.
     */
    val clientId: String = UUID.randomUUID().toString()

    /**
     * Set by LifecycleListener.onCreate and again by connectAsViewer, which replaces whatever is
     * there; its context backs the codec factories and the SurfaceTextureHelper, and it is
     * released on ON_DESTROY.
     */
    var eglBase: EglBase? = null

    /**
     * Filled by connectAsViewer, first with the channel STUN server and then with the servers from
     * GetIceServerConfig, and read when createPeerConnection builds its RTCConfiguration; entries
     * are only appended here, so a repeated connectAsViewer adds to the existing list.
     */
    private val iceServers = mutableListOf<PeerConnection.IceServer>()

    private var signalingClient: SignalingClient? = null
    private var peerConnection: PeerConnection? = null
    private var peerConnectionFactory: PeerConnectionFactory? = null

    /**
     * Takes effect only once registered as an observer on a Lifecycle; being nested, it can read
     * and reset the wrapper's private fields directly.
     */
    class LifecycleListener(private val wrapper: AmazonKinesisWrapper) : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onCreate() {
            LogRouter.logDebug(
                "AmznKinesisImpl LifecycleListener onCreate"
            )

            wrapper.eglBase = EglBase.create()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            LogRouter.logDebug(
                "AmznKinesisImpl LifecycleListener onDestroy"
            )

            // The peer connection is disposed before the factory that created it, and each field
            // is nulled so no later call reaches a disposed object.
            wrapper.peerConnection?.dispose()
            wrapper.peerConnection = null
            wrapper.peerConnectionFactory?.dispose()
            wrapper.peerConnectionFactory = null

            // release frees the native EGL resources; clearing the field afterwards makes the ?.
            // calls elsewhere skip it.
            wrapper.eglBase?.release()

            wrapper.eglBase = null
        }
    }

    /**
     * Connect to the WebSocket Signaling Server with the given params.
     */
    private fun connectSignaling(wssEndpoint: String, channelARN: String) {
        // For endpoint E, ARN A and client id C the URL is E?X-Amz-ChannelARN=A&X-Amz-ClientId=C;
        // this full URL is what gets signed, with E passed to the signer separately.
        val viewerUrl =
            wssEndpoint + "?X-Amz-ChannelARN=" + channelARN + "&X-Amz-ClientId=" + clientId

        LogRouter.logInfo(
            "onPostCreate",
            hashMapOf(
                "wssEndpoint" to wssEndpoint,
                "channelARN" to channelARN,
                "clientId" to clientId
            )
        )

        val signedUri = createSignedUri(wssEndpoint, viewerUrl)
        // Replaces any existing signalingClient; every incoming message goes to handleMessage,
        // which only logs it, and the client gets its own fixed pool of ten threads.
        signalingClient = SignalingClient(
            uri = signedUri.toString(),
            messageHandler = ::handleMessage,
            executorService = Executors.newFixedThreadPool(10),
            sessionState = stateFlow
        )
    }

    private fun handleMessage(message: String) {
        LogRouter.logDebug(
            "message:$message",
        )
    }

    /**
     * Target peer for outgoing ICE candidates; when it is null, buildIceCandidateMessage passes an
     * empty string instead via orEmpty.
     */
    private var recipientClientId: String? = null

    /**
     * Serializes the candidate as JSON by hand, with sdpMid quoted and sdpMLineIndex left as a
     * number, so sdpMid 0 and index 0 end in "sdpMid":"0","sdpMLineIndex":0}. The JSON is then
     * Base64 encoded URL-safe, with no padding or line breaks, so it stays on one line inside the
     * message.
     */
    private fun buildIceCandidateMessage(iceCandidate: IceCandidate): Message {
        val sdpMid = iceCandidate.sdpMid
        val sdpMLineIndex = iceCandidate.sdpMLineIndex

        val iceCandidateStr =
            "{\"candidate\":\"${iceCandidate.sdp}\",\"sdpMid\":\"$sdpMid\",\"sdpMLineIndex\":$sdpMLineIndex}"

        return Message(
            "ICE_CANDIDATE",
            recipientClientId.orEmpty(),
            clientId,
            String(
                Base64.encode(
                    iceCandidateStr.toByteArray(),
                    Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
                )
            )
        )
    }

    /**
     * Needs connectAsViewer to have completed, since it reads iceServers and the factory, and the
     * factory !! throws otherwise. MAXBUNDLE with required RTCP mux keeps all media on one
     * transport, unified plan sets the SDP format of the offer, and continual gathering keeps
     * reporting new candidates, each of which onIceCandidate forwards.
     */
    private fun createPeerConnection() {
        val rtcConfig = PeerConnection.RTCConfiguration(iceServers).apply {
            bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE
            sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
            continualGatheringPolicy =
                PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
            keyType = PeerConnection.KeyType.ECDSA
            rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE
            tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.ENABLED
        }

        peerConnection = peerConnectionFactory!!.createPeerConnection(
            rtcConfig,
            object : PeerConnectionObserver() {
                override fun onAddStream(mediaStream: MediaStream) {
                    super.onAddStream(mediaStream)

                    LogRouter.logDebug(
                        "AmznKinesisImpl Adding remote video stream (and audio) to the view"
                    )
                }

                // Only channels opened by the remote peer arrive here; the registered observer
                // logs state changes and message arrivals without reading the buffers.
                override fun onDataChannel(dataChannel: DataChannel) {
                    super.onDataChannel(dataChannel)

                    dataChannel.registerObserver(object : DataChannel.Observer {
                        override fun onBufferedAmountChange(previousAmount: Long) {

                        }

                        override fun onStateChange() {
                            LogRouter.logDebug(
                                "AmznKinesisImpl " +
                                        "Remote Data Channel onStateChange: state: ${dataChannel.state()}"
                            )
                        }

                        override fun onMessage(buffer: DataChannel.Buffer) {
                            LogRouter.logDebug(
                                "AmznKinesisImpl " +
                                        "Remote Data Channel onMessage: TODO convert buffer to text for logging"
                            )
                        }
                    })
                }

                override fun onIceCandidate(iceCandidate: IceCandidate) {
                    super.onIceCandidate(iceCandidate)

                    val iceCandidateMessage = buildIceCandidateMessage(iceCandidate)

                    LogRouter.logDebug(
                        "AmznKinesisImpl Sending IceCandidate to remote peer $iceCandidate"
                    )

                    // Each gathered candidate is sent as soon as it arrives, without queueing, so
                    // signalingClient must already exist or the !! throws.
                    signalingClient!!.sendIceCandidate(iceCandidateMessage)
                }
            }
        )

        // getStats is asynchronous; the callback logs a snapshot taken right after creation,
        // before any offer or candidate exchange.
        peerConnection?.getStats { result ->
            logStats(result)
        }

        logDataChannelSetup()
    }

    private fun logStats(result: RTCStatsReport) {
        // Logs one line per stats entry, keyed by its stats id.
        for ((k, v) in result.statsMap) {
            LogRouter.logDebug(
                "AmznKinesisImpl Stats: $k ,$v"
            )
        }
    }

    /**
     * Uses the us-east-2 region both for the endpoint and, through signerRegionOverride, for
     * request signing, and signs as the kinesisvideo service.
     */
    private fun createVideoClient(): AWSKinesisVideoClient {
        val client = AWSKinesisVideoClient(credentialsProvider)
        client.setRegion(Region.getRegion("us-east-2"))
        client.signerRegionOverride = "us-east-2"
        client.setServiceNameIntern("kinesisvideo")
        return client
    }

    /**
     * Same region and signing setup as createVideoClient, but the endpoint is replaced by the
     * channel's HTTPS endpoint, because GetIceServerConfig is served by the channel-specific
     * signaling endpoint.
     */
    private fun createSignalingClient(signingEndpoint: String): AWSKinesisVideoSignalingClient {
        val client = AWSKinesisVideoSignalingClient(credentialsProvider)
        client.setRegion(Region.getRegion("us-east-2"))
        client.signerRegionOverride = "us-east-2"
        client.setServiceNameIntern("kinesisvideo")
        client.endpoint = signingEndpoint
        return client
    }

    private fun createSignedUri(
        wssEndpoint: String,
        viewerEndpoint: String
    ): URI {
        // The credentials getter fetches from the provider once per argument; the session token is
        // passed only for AWSSessionCredentials, otherwise orEmpty substitutes an empty one.
        return SignedUriBuilder.sign(
            URI.create(viewerEndpoint),
            this.credentials.awsAccessKeyId,
            this.credentials.awsSecretKey,
            (this.credentials as? AWSSessionCredentials)?.sessionToken.orEmpty(),
            URI.create(wssEndpoint),
            "us-east-2"
        )
    }

    /**
     * Must follow connectAsViewer, since it may create the peer connection from its factory. The
     * offer asks to receive video and audio; on success it becomes the local description and is
     * sent only if signalingClient exists and reports connected, otherwise it stays local and
     * nothing here retries the send.
     */
    fun createSdpOffer() {
        LogRouter.logDebug(
            "AmznKinesisImpl createSdpOffer"
        )

        val sdpMediaConstraints = MediaConstraints()

        sdpMediaConstraints.apply {
            mandatory.add(
                MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true")
            )
            mandatory.add(
                MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true")
            )
        }

        if (peerConnection == null) {
            createPeerConnection()
        }

        peerConnection!!.createOffer(object : SdpObserverAdapter() {
            override fun onCreateSuccess(sessionDescription: SessionDescription) {
                super.onCreateSuccess(sessionDescription)

                // Setting the local description is what starts ICE gathering, so candidates reach
                // onIceCandidate only after this call.
                peerConnection!!.setLocalDescription(
                    SdpObserverAdapter(),
                    sessionDescription
                )

                val offerMessage = SessionDescriptionMapper.createMessage(
                    sessionDescription = sessionDescription,
                    clientId = clientId
                )

                val client = signalingClient
                if (client != null && client.isConnected()) {
                    client.sendSdpOffer(offerMessage)
                }
            }
        }, sdpMediaConstraints)
    }

    private fun logDataChannelSetup() {
        LogRouter.logDebug(
            "AmznKinesisImpl Data channel addDataChannelToLocalPeer")
    }

    /**
     * Read anew from credentialsProvider on every access, so refreshed credentials are picked up
     * without being cached here.
     */
    private val credentials: AWSCredentials
        get() = credentialsProvider.credentials


    /**
     * Open so callers can override just the callbacks they need; the overrides in this class call
     * super first so the log line still appears.
     */
    open class SdpObserverAdapter : SdpObserver {

        override fun onCreateSuccess(sessionDescription: SessionDescription) {
            LogRouter.logDebug("SdpObserverAdapter onCreateSuccess")
        }

        override fun onSetSuccess() {
            LogRouter.logDebug("SdpObserverAdapter onSetSuccess")
        }

        override fun onCreateFailure(message: String?) {

            LogRouter.logDebug("SdpObserverAdapter onCreateFailure")
        }

        override fun onSetFailure(message: String?) {
            LogRouter.logError("SdpObserverAdapter onSetFailure", null)
        }

        companion object {

        }
    }


    /**
     * Runs entirely inside withContext(defaultDispatcher) and returns only after the
     * SignalingClient exists. Exceptions from the SDK, or from first when no HTTPS or WSS endpoint
     * is listed, propagate to the caller and leave the state at ConnectingState.
     */
    suspend fun connectAsViewer() {
        withContext(defaultDispatcher) {

            stateFlow.value = ConnectionState.ConnectingState

            val videoClient = createVideoClient()
            val channelInfo = videoClient.describeSignalingChannel(
                DescribeSignalingChannelRequest().withChannelName("demo-channel")
            )

            // The channel named demo-channel must already exist; its ARN is reused for the
            // endpoint lookup, the ICE request and the WebSocket URL.
            val channelInfoChannelARN = channelInfo.channelInfo.channelARN

            // Requesting both WSS and HTTPS with role VIEWER makes the response list endpoints for
            // each protocol, which the two first calls below pick out.
            val endpoints = videoClient.getSignalingChannelEndpoint(
                GetSignalingChannelEndpointRequest()
                    .withChannelARN(channelInfoChannelARN)
                    .withSingleMasterChannelEndpointConfiguration(
                        SingleMasterChannelEndpointConfiguration()
                            .withProtocols("WSS", "HTTPS")
                            .withRole("VIEWER")
                    )
            )

            Log.i("AmznKinesisImpl", "Endpoints $endpoints")

            val httpsEndpoint =
                endpoints.resourceEndpointList.first { it.protocol == "HTTPS" }.resourceEndpoint

            val wssEndpoint =
                endpoints.resourceEndpointList.first { it.protocol == "WSS" }.resourceEndpoint

            val signingClient = createSignalingClient(httpsEndpoint)

            val getIceResult = signingClient.getIceServerConfig(
                GetIceServerConfigRequest()
                    .withChannelARN(channelInfoChannelARN)
                    .withClientId("VIEWER")
            )

            // First add the Kinesis Video STUN server
            iceServers.add(
                PeerConnection.IceServer.builder("stun:stun.kinesisvideo.us-east-2.amazonaws.com:443")
                    .createIceServer()
            )

            // Now add all the Ice Servers from the response
            iceServers.apply {
                // Each returned server may carry several URIs plus a temporary username and
                // password, which become the credentials of that IceServer.
                addAll(getIceResult.iceServerList.map {
                    PeerConnection.IceServer.builder(it.getUris()).apply {
                        setUsername(it.username)
                        setPassword(it.password)
                    }.createIceServer()
                })
            }

            // Must run before PeerConnectionFactory.builder is used, since it loads the native
            // WebRTC library for this application context.
            PeerConnectionFactory.initialize(
                PeerConnectionFactory.InitializationOptions.builder(context)
                    .createInitializationOptions()
            )

            eglBase = EglBase.create()

            // Both codec factories share eglBase's context for hardware codecs; the two true flags
            // enable the Intel VP8 encoder and H.264 high profile.
            peerConnectionFactory =
                PeerConnectionFactory.builder()
                    .setVideoDecoderFactory(
                        DefaultVideoDecoderFactory(
                            eglBase?.eglBaseContext
                        )
                    )
                    .setVideoEncoderFactory(
                        DefaultVideoEncoderFactory(
                            eglBase!!.eglBaseContext,
                            true,
                            true
                        )
                    )
                    .createPeerConnectionFactory()

            // The video source and texture helper are created but not used further
            peerConnectionFactory?.createVideoSource(false)
            // The helper's thread is named after the current dispatcher thread.
            SurfaceTextureHelper.create(Thread.currentThread().name, eglBase?.eglBaseContext)

            connectSignaling(
                wssEndpoint = wssEndpoint,
                channelARN = channelInfoChannelARN
            )

            return@withContext
        }
    }

    /**
     * The four object states are singletons and compare by identity; Error carries an optional
     * message.
     */
    sealed class ConnectionState {
        object ReadyState : ConnectionState()
        object ConnectingState : ConnectionState()
        object IdleState : ConnectionState()
        object DisconnectedState : ConnectionState()
        data class Error(val message: String?) : ConnectionState()
    }


    companion object {

    }

}
