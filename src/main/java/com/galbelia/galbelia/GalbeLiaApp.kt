/*
 * Sets up the Android application process: one store held in the companion object, a DI container
 * built on first use, and the SDKs and store-bound helpers that onCreate starts in a fixed order.
 * Every action is dispatched through that store, whose reduce function splits state into app,
 * core, sock, camera and video-clip slices. Several of the store's middleware lambdas reach the
 * container through the instance field, which the init block sets when the application object is
 * constructed, so those lambdas can only work after that. onCreate assigns the mappers and
 * configuration before initSdkAndStores reads them. It then registers a process-lifecycle observer
 * that restarts vitals logging and sleep-window polling whenever the app comes to the foreground.
 */
package com.galbelia.galbelia

import com.galbelia.dreamlab.reduceDreamLab
import alerts.AlertChannel
import alerts.AlertPresenter
import alerts.AlertAudioPlayer as AlertRepository
import alerts.FullScreenAlertManager
import alerts.PushNotificationMiddleware
import alerts.createChannel
import alerts.reduce as reduceAlerts
import android.app.ActivityManager
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.content.res.Configuration
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.config.AppConfig
import app.state3.AppState
import app.state3.AppState2
import app.state3.ServiceFilterMiddleware as AppStateMiddleware
import app.state3.CameraServiceMapper
import app.state3.CameraV2SetupMapper
import app.camera.setup.FeatureFlagMiddleware as ConfigurationMiddleware
import app.state3.DefaultStateMapper
import app.state3.SetupStateMapper
import app.state3.SockStoreMapper
import app.state3.reduceAccountInfo
import app.state3.reduceAudioManager
import app.state3.reduceDeletedMonitoree
import app.state3.reduce as reduceAppSlice
import app.ayla.store.AylaSessionStore
import di.camModule
import app.camera.setup.CameraNetworkService as CameraApi
import app.state3.MomentLoggingMiddleware as CameraEventsMiddleware
import app.camera.setup.CameraManager
import app.camera.setup.CameraMiddleware as CameraServiceMiddleware
import app.camera.setup.CameraSetupMiddleware
import app.camera.setup.CamState as CameraState
import camera.CameraManager as CameraServiceHolder
import app.camera.requestlog.ControlService
import auth.claims.ClaimsWatcher
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.leanplum.Leanplum
import com.leanplum.LeanplumActivityHelper
import com.leanplum.appinbox.InboxAction
import com.leanplum.LeanplumPushService
import com.leanplum.appinbox.InboxMiddleware
import com.leanplum.appinbox.NpsMiddleware
import com.leanplum.appinbox.NpsNetworker
import com.leanplum.appinbox.OwletLeanplumInbox
import com.leanplum.owlettemplates.OwletMessageTemplates
import com.galbelia.galbelia.redux.AppAction
import com.galbelia.galbelia.restart.RestartActivity
import com.galbelia.owletcore.account.ApiSleepWindowAction
import com.galbelia.owletcore.core.ConfigurationAction
import com.galbelia.owletcore.feature_flag.FeatureFlagAction
import com.galbelia.owletcore.firebase.claims.ClaimsLoader
import com.galbelia.owletcore.firebase.managers.FirebaseConfigurationManager
import com.galbelia.owletcore.firebase.managers.getFirebaseAuth
import com.galbelia.owletcore.firebase.middleware.AccountManagementMiddleware
import com.galbelia.owletcore.firebase.middleware.FirebaseAuthenticationMiddleware
import com.galbelia.owletcore.firebase.middleware.FirebaseStorageMiddleware
import com.galbelia.owletcore.firebase.middleware.StorageReferenceUpload
import com.galbelia.owletcore.firebase.pushnotifications.PushNotificationNetworker
import com.galbelia.owletcore.redux.SharedPreferencesAction
import app.state.CloudApiClient as ApiClientFactory
import app.state.BackendStage as Environment2
import app.state.FirebaseConfiguration as FirebaseOptionsHolder
import app.state.Environment2 as Regions
import config.AppConfiguration
import app.di2.coreModule
import app.prilenix.SmartSockHistoryMiddleware
import app.prilenix.PrileNixMiddleware as SmartSockMiddleware
import app.featureflag.FeatureFlagMiddleware
import app.featureflag.LocalFlagStore
import app.webrtc.WebRtcModuleProvider.module as featureModule
import app.history.reduce as reduceHistory
import app.featureflag.FeatureFlagMiddleware2 as InsightsMiddleware
import app.featureflag.SplitClientWrapper as InsightsService
import history.TimeStatusMiddleware as InsightsSyncMiddleware
import io.embrace.android.embracesdk.Embrace
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import app.logging3.FirebaseLogger as EmbraceLogger
import app.telemetry.embrace.SockListener as ForegroundToRealTimeVitalsMomentLogger
import app.telemetry.embrace.LogStateObserver
import app.di3.awsAuthModule
import app.di3.createAppModule
import app.di3.LifecycleScope
import app.di3.module as dataModule
import app.di3.videoModule
import app.di3.viewModelsModule
import app.navigation.AppStateObserver
import app.navigation.NavigationMiddleware
import app.navigation.UrlRouter as RouterMiddleware
import app.camera.debug.UriParser
import app.navigation.reduceNavigation
import app.navigation.reduceLoginState
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import app.network.ApiClient as HttpClientFactory
import app.network.DispatcherProvider as NetworkMonitor
import app.network.TimeProvider
import platform.setDefaultLocale
import app.di3.presentationModule
import app.state2.Action
import app.state2.CoreReducer as CoreReducers
import app.state2.CoreState
import app.state2.CoreStoreSubscriber
import app.state2.Store
import app.account.store.SleepWindowMiddleware as RemoteConfigFetchMiddleware
import app.account.store.EnvironmentMiddleware as RemoteConfigMiddleware
import app.account.store.PredictiveSleepMiddleware as RemoteConfigRefreshMiddleware
import app.remote.AccountApi as AuthRepository
import app.remote.DeviceApi as DeviceRepository
import app.remote.MonitoreeApi as SettingsRepository
import app.util.ServiceQueries
import app.setup.AylaSetupMiddleware as SleepMiddleware
import app.setup.AylaSetupManager as SleepService
import sock.state.SockDevice2
import sock.state.ConvertSockMiddleware as SockMiddleware
import sock.state.SockState as SockSessionState
import app.logging3.CrashlyticsLogger as DefaultLogHandler
import app.telemetry.embrace.EmbraceLogHandler
import app.logging3.LogcatLogger
import app.logging3.LogRouter as Logger
import app.camera.debug.ActivityTracker
import tracking.ScreenTracker
import app.camera.debug.AppLaunchTracker as TrackingMiddleware
import app.telemetry.embrace.EmbraceLoggerImpl
import app.auth.AuthRepositoryImpl
import app.util.firstLocale
import app.util.isPrileNixOrCameraV2Active
import app.state.AccountState
import java.util.Date
import java.util.TimeZone
import app.videoclips.VideoClipMiddleware
import app.videoclips.VideoClipState
import java.util.Locale

/**
 * Application subclass that also owns the DI container, so code holding the application can
 * resolve bindings through di.
 */
open class GalbeLiaApp : Application(), DIAware {

    companion object {
        /**
         * Set in the init block during construction; a store lambda that reads instance.di before
         * then throws, because the property is lateinit.
         */
        lateinit var instance: GalbeLiaApp

        /**
         * Created when the companion object is first used. The first argument delegates every
         * action to reduce below, and the second is the initial state, with one default object per
         * slice. Lambdas such as { it.core } choose the slice a middleware reads. Lambdas that
         * call instance.di resolve their binding only when invoked, not while this list is built.
         * The camera holder resolves a ControlService from DI with the device DSN passed as the
         * argument, each time it is asked for one.
         */
        val store: Store<AppState2> = Store(
            { action, state -> reduce(state, action) },
            AppState2(
                AppState(),
                CoreState(),
                SockSessionState(),
                CameraState(cameraServiceState = CameraServiceHolder { dsn -> instance.di.direct.instance<String, ControlService>(arg = dsn) }),
                VideoClipState()
            ),
            AppStateMiddleware(TrueFlagProvider.instance, FalseFlagProvider.instance),
            TrackingMiddleware({ instance.di.direct.instance<EmbraceLoggerImpl>() }, TrueFlagProviderB.instance, FalseFlagProviderB.instance),
            ConfigurationMiddleware(ContextProvider.instance, { instance.di.direct.instance<LocalFlagStore>() }),
            NavigationMiddleware(ScreenTracker),
            RouterMiddleware(UriParser),
            FirebaseAuthenticationMiddleware({ it.core }, claimsLoader = ClaimsLoaderProvider.instance),
            RemoteConfigMiddleware(EnvironmentAwareApiRepositoryProvider.instance),
            AccountManagementMiddleware(DeviceApiProvider.instance),
            PushNotificationMiddleware(
                { it.core },
                contextProvider = ApplicationContextProvider,
                networker = PushNotificationNetworker(HttpClientFactory.getInstance())
            ),
            CameraServiceMiddleware({ it.core }, { it.cam.cameraServiceState }, HttpClientFactory.getInstance()),
            CameraSetupMiddleware({ it.core }, { it.cam.cameraServiceState }, DeviceApiProviderB.instance, IdTokenFetcher.instance),
            FirebaseStorageMiddleware({ it.core }, StorageReferenceUpload()),
            InboxMiddleware({ it.core }, OwletLeanplumInbox()),
            NpsMiddleware({ it.core }, NpsNetworker<AppState2>(), nowInstantProvider = NowProvider.instance, isCareApp = true),
            InsightsMiddleware({ it.core }, InsightsService(ContextProvider2), { instance.di.direct.instance<LocalFlagStore>() }),
            CameraEventsMiddleware(CloudServiceProvider, { instance.di.direct.instance() }),
            InsightsSyncMiddleware(),
            SmartSockHistoryMiddleware({ it.core }, { it.sock.smartSockHistoryState }),
            SmartSockMiddleware({ it.core }, IdTokenFetcher.instance, { Date() }, { TimeZone.getDefault().id }),
            SleepMiddleware(
                { it.core },
                { it.app.navigationState.deviceSetupState.deviceType ?: AccountState.DefaultState },
                SleepService(ContextProvider2),
                serviceUseCaseFactory = DeviceApiProvider.instance
            ),
            FeatureFlagMiddleware(ContextProvider2, { instance.di.direct.instance<LocalFlagStore>() }),
            SockMiddleware({ it.core }, ApiClientFactory.getInstance(), FirebaseUidGetter.instance, ClientIdProvider),
            RemoteConfigRefreshMiddleware { store.state.sock.featureFlagState.predictiveSleep.value },
            VideoClipMiddleware({ it.core }, { it.videoClips }, IdTokenFetcher.instance, ClipRepositoryProvider.instance),
            RemoteConfigFetchMiddleware({ it.core }, BackendApisProvider.instance, Dispatchers.IO)
        )

        // The call forms the rest of the app uses for the application and its store.
        fun instance() = instance
        fun store() = store
        fun app() = store
        fun appStore() = store
        fun dispatcher() = store
        val dispatcher get() = store
        val stateStore get() = store
        val appHolder get() = this
        fun navigator() = this
        /**
         * Dispatches the action straight to the store; any navigation effect comes from the
         * middleware and reducers that react to it.
         */
        fun navigate(action: Action) = store.dispatch(action)
        fun dependencies() = this
        /**
         * Returns a new AuthRepositoryImpl on each call. It is handed a lambda rather than a
         * value, so it can read the core slice as it is when the lambda runs.
         */
        fun authRepository() = AuthRepositoryImpl { store.state.core }

        /**
         * Sends an action down exactly one branch. An AppAction updates only the app slice and
         * passes the other four slice objects through unchanged. Any other action skips the app
         * slice and is offered to each of the core, sock, camera and video-clip reducers. For
         * example, an AppAction never reaches CoreReducers, so a change to core state has to come
         * from an action that is not an AppAction.
         */
        fun reduce(state: AppState2, action: Action): AppState2 {
            return if (action is AppAction) {
                AppState2(reduceAppState(state.app, action), state.core, state.sock, state.cam, state.videoClips)
            } else {
                AppState2(
                    state.app,
                    CoreReducers.reducer.reduce(action, state.core),
                    SockSessionState.reducer.reduce(action, state.sock),
                    CameraState.reducer.reduce(action, state.cam),
                    VideoClipState.reducer.reduce(action, state.videoClips)
                )
            }
        }

        /**
         * Builds a fresh AppState from eleven sub-reducer results, giving each one the action and
         * its previous slice. The constructor is positional, so these calls must stay in the order
         * of AppState's parameters. The imported reduceAppSlice name is applied to three different
         * slice types.
         */
        private fun reduceAppState(state: AppState, action: AppAction): AppState {
            return AppState(
                reduceLoginState(action, state.loginNavigationState),
                reduceNavigation(action, state.navigationState),
                reduceAccountInfo(action, state.accountInfoState),
                reduceAppSlice(action, state.monitoreeInfoState),
                reduceAppSlice(action, state.inAppNotificationsState),
                reduceHistory(action, state.historyState),
                reduceAppSlice(action, state.sockSetupState),
                reduceDeletedMonitoree(action, state.deletedMonitoree),
                reduceAudioManager(action, state.audioManagerState),
                reduceAlerts(action, state.notificationsState),
                reduceDreamLab(action, state.dreamLabState)
            )
        }
    }

    /**
     * Created in onCreate from the store; because it is lateinit, reading it earlier throws.
     */
    lateinit var router: AppStateObserver

    /**
     * Assigned in onCreate before initSdkAndStores, whose setupConfiguration reads its prod,
     * staging and dev endpoint sets.
     */
    private lateinit var appConfiguration: AppConfiguration
    /**
     * Store-bound mappers created in onCreate and handed to the repositories and managers built in
     * initSdkAndStores. Each one must be assigned before that method runs.
     */
    internal lateinit var coreStoreMapper: DefaultStateMapper
    private lateinit var camStoreMapper: CameraServiceMapper
    private lateinit var camV2StoreMapper: CameraV2SetupMapper
    private lateinit var sockStoreMapper: SockStoreMapper
    private lateinit var vitalsStoreMapper: SetupStateMapper
    private lateinit var appStateMapper: FullScreenAlertManager
    private lateinit var firebaseConfigurationManager: FirebaseConfigurationManager<AppState2>
    /**
     * Kept as fields so the objects created in initSdkAndStores stay referenced for as long as the
     * application lives.
     */
    private lateinit var deviceRepository: CoreStoreSubscriber<AppState2>
    private lateinit var realTimeVitalsManager: CameraManager<AppState2>
    private lateinit var sockRepository: AylaSessionStore<AppState2>
    private lateinit var coreLogHandler: LogStateObserver<AppState2>

    private val foregroundListener = ActivityTracker(this)

    /**
     * Built on the first read of di, not at construction; the store's lambdas, initSdkAndStores
     * and onCreate each trigger it. awsAuthModule, videoModule and presentationModule receive the
     * companion store, with a core-slice selector or a dispatch function. Their bindings therefore
     * read and update the same store as the rest of the app.
     */
    override val di: DI by DI.lazy {
        import(createAppModule(this@GalbeLiaApp))
        importOnce(dataModule)
        importOnce(viewModelsModule)
        importOnce(coreModule)
        importOnce(camModule)
        importOnce(awsAuthModule(store, { it.core }, EnvironmentRoleArnMapper.instance))
        importOnce(featureModule)
        importOnce(videoModule(store, { it.core }))
        // The second argument emits the selected monitoree each time navigationState changes.
        // Because distinctUntilChanged runs before the map, a navigation change that keeps the
        // same monitoree still emits that monitoree again.
        importOnce(
            presentationModule(
                { action: Action -> store.dispatch(action) },
                store.stateFlow.map { it.app.navigationState }.distinctUntilChanged().map { it.selectedMonitoree }
            )
        )
    }

    /**
     * Resolved from di the first time it is accessed, which is in the foreground observer set up
     * in onCreate.
     */
    private val realTimeVitalsMomentLogger: ForegroundToRealTimeVitalsMomentLogger by instance()

    /**
     * Runs during construction, before onCreate, so instance is set before the store's lambdas or
     * the DI module factory can use it.
     */
    init {
        instance = this
    }

    // Reports launches that happen while the process is neither in the foreground nor visible.
    private fun checkForegroundImportance() {
        // Each lookup returns early on null. A missing service, no process list, or no entry for
        // this process means nothing is logged.
        val activityManager = getSystemService(ActivityManager::class.java)
            ?: return
        val appProcesses = activityManager
            .runningAppProcesses
            ?: return
        val processInformation = appProcesses.firstOrNull { it.pid == android.os.Process.myPid() }
            ?: return

        // Only these three importance levels count as a normal launch; any other level, such as a
        // cached or background process, is reported.
        val allowedImportances = arrayOf(
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND,
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE,
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
        )

        if (allowedImportances.contains(processInformation.importance)
            .not()
        ) {
            // The event carries only the raw importance number, under the key Importance.
            val value = mapOf("Importance" to processInformation.importance)
            Logger.logInfo(
                "BackgroundAppLaunch", value
            )
        }
    }


    private fun initSdkAndStores() {
        AppConfig.configure(
            store = store,
            appName = getString(R.string.user_agent_app_name),
            appVersion = "2.23.2",
            appCode = 41947,
            isDebug = false,
        )

        store.dispatch(
            SharedPreferencesAction.CreateSharedPreferences(this.applicationContext)
        )

        // Each object below combines the mappers assigned in onCreate with DI bindings. Calling
        // this method before those mappers exist throws an uninitialized-property error.
        deviceRepository = CoreStoreSubscriber(
            coreStoreMapper,
            di.direct.instance<ClaimsLoader>(),
            di.direct.instance<AuthRepository>(),
            di.direct.instance<DeviceRepository>(),
            di.direct.instance<SettingsRepository>()
        )
        sockRepository = AylaSessionStore(
            this,
            di.direct.instance<NetworkMonitor>(),
            sockStoreMapper,
            coreStoreMapper,
            di.direct.instance<DeviceRepository>(),
            di.direct.instance<ForegroundToRealTimeVitalsMomentLogger>(),
            AylaSettingsConfigProvider.instance
        )
        realTimeVitalsManager = CameraManager(
            this,
            coreStoreMapper,
            camStoreMapper,
            camV2StoreMapper,
            di.direct.instance<CameraApi>(),
            di.direct.instance<DeviceRepository>(),
            licenseKey = "YOUR_ACCESS_TOKEN"
        )

        firebaseConfigurationManager = FirebaseConfigurationManager(
            this,
            coreStoreMapper,
            di.direct.instance<ClaimsLoader>()
        )
        Locale.getDefault().setDefaultLocale()

        // Restarts the app from a fresh task when the watcher asks for it.
        ClaimsWatcher(
            di.direct.instance<Store<AppState2>>(),
            di.direct.instance<NetworkMonitor>(),
            di.direct.instance<CoroutineScope>()
        ) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
            // application context, not from an activity.
            val intent = Intent(applicationContext, RestartActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            applicationContext.startActivity(intent)
        }
        // The marketing profile follows the user's name and the children's birth dates.
        di.direct.instance<CoroutineScope>(LifecycleScope.APPLICATION_SCOPE).launch { observeBirthDates() }

        // Takes the core mapper as its input. Once this single observer is registered with Logger
        // below, each Logger call reaches all four handlers added to it.
        coreLogHandler = LogStateObserver(coreStoreMapper)
        coreLogHandler.addHandler(EmbraceLogHandler(embraceWrapper = di.direct.instance<EmbraceLoggerImpl>()))
        coreLogHandler.addHandler(DefaultLogHandler())
        coreLogHandler.addHandler(LogcatLogger())
        coreLogHandler.addHandler(EmbraceLogger(context = di.direct.instance()))
        Logger.addHandler(coreLogHandler)

        // Runs last, after the store, repositories and log handlers are in place; it reads
        // appConfiguration, which onCreate assigned earlier.
        setupConfiguration()
    }

    /**
     * Creates a named Firebase app for the build environment, in addition to the default app from
     * initFirebaseApp. Unknown and NotSet return before any named app is created or the auth
     * language is set.
     */
    private fun initFirebase() {
        val instance = FirebaseCrashlytics.getInstance()
        val apiEnvironment = Environment2.parse(BuildConfig.ENVIRONMENT)
        // Each known environment picks a different options set and names the app after the
        // environment, so this app exists next to the default one.
        val firebaseApp = when (apiEnvironment) {
            Environment2.Unknown, Environment2.NotSet -> {
                return
            }
            Environment2.Dev -> {
                instance.log("We have initialized Dev Firebase")
                FirebaseApp.initializeApp(
                    this,
                    FirebaseOptionsHolder.requireInstance().appOptions, apiEnvironment.named
                )
            }
            Environment2.Staging -> {
                instance.log("We have initialized Staging Firebase")
                val storageOptions = FirebaseOptionsHolder.requireInstance().storageOptions
                FirebaseApp.initializeApp(
                    this,
                    storageOptions, apiEnvironment.named
                )
            }
            Environment2.Prod -> {
                instance.log("We have initialized Prod Firebase")
                val databaseOptions = FirebaseOptionsHolder.requireInstance().databaseOptions
                FirebaseApp.initializeApp(
                    this,
                    databaseOptions, apiEnvironment.named
                )
            }
            Environment2.Europe -> {
                instance.log("We have initialized Europe Firebase")
                val authOptions = FirebaseOptionsHolder.requireInstance().authOptions
                FirebaseApp.initializeApp(this, authOptions, apiEnvironment.named)
            }
        }
        // Sets the auth language to the default locale's language code, for example en for an
        // English locale. The ?. call skips this when getFirebaseAuth returns null.
        val firebaseAuth = firebaseApp.getFirebaseAuth()
        firebaseAuth?.setLanguageCode(Locale.getDefault().language)
    }

    /**
     * Creates the marketing notification channel first. It then gives the Leanplum SDK the
     * application, enables its lifecycle callbacks and registers the message templates and the
     * push customizer.
     */
    private fun initNotifications() {
        val mNotificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val owlet = getString(R.string.owlet)
        createChannel(
            mNotificationManager,
            owlet,
            "",
            AlertChannel.Marketing,
            true
        )

        Leanplum.setApplicationContext(this)
        LeanplumActivityHelper.enableLifecycleCallbacks(this)
        OwletMessageTemplates.register(this)
        LeanplumPushService.setCustomizer(PushNotificationCustomizer())
        // Dispatched after the SDK setup calls above, through the same store as every other
        // action.
        store.dispatch(InboxAction.Initialize)
    }

    /**
     * Dispatches one SetupConfiguration for the build environment. It carries the region parsed
     * from a fixed string, null as the second value, that environment's API key and an endpoint
     * set from appConfiguration. Europe reuses the Prod key and the prod endpoints. Any other
     * environment, such as Unknown or NotSet, throws an Error, which aborts onCreate.
     */
    private fun setupConfiguration() {
        val environment = Environment2.parse(BuildConfig.ENVIRONMENT)
        val region = Regions.fromString("field")

        when (environment) {
            Environment2.Prod -> {
                val apiKey = "YOUR_PROD_API_KEY"
                store.dispatch(
                    ConfigurationAction.SetupConfiguration(region, null, apiKey, appConfiguration.prodEndpoints)
                )
            }
            Environment2.Staging -> {
                val apiKey = "YOUR_STAGING_API_KEY"
                store.dispatch(
                    ConfigurationAction.SetupConfiguration(region, null, apiKey, appConfiguration.stagingEndpoints)
                )
            }
            Environment2.Dev -> {
                val apiKey = "YOUR_DEV_API_KEY"
                store.dispatch(
                    ConfigurationAction.SetupConfiguration(region, null, apiKey, appConfiguration.devEndpoints)
                )
            }
            Environment2.Europe -> {
                val apiKey = "YOUR_PROD_API_KEY"
                store.dispatch(
                    ConfigurationAction.SetupConfiguration(region, null, apiKey, appConfiguration.prodEndpoints)
                )
            }
            else -> {
                throw Error("$environment is not a valid build environment")
            }
        }
    }

    /**
     * Refreshes feature flags only when the first locale's country changes. For example, a switch
     * from US to CA updates AppConfig.countryCode and dispatches one Refresh. A language-only
     * change that stays in US dispatches nothing, and a null first locale is ignored.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        newConfig.locales.firstLocale()?.let {
            if (it.country != AppConfig.countryCode) {
                AppConfig.countryCode = it.country
                store.dispatch(FeatureFlagAction.Refresh)
            }
        }
    }

    /**
     * Order matters here. The default Firebase app and the SDKs start first. The mappers and
     * appConfiguration must be assigned before initSdkAndStores reads them. The country code is
     * recorded so onConfigurationChanged has a value to compare against. FullScreenAlertManager is
     * built only after the stores and DI are ready.
     */
    override fun onCreate() {
        super.onCreate()

        initFirebaseApp()
        initNotifications()
        startEmbrace()

        TrackingMiddleware.getInstance().startTracking(this)

        router = AppStateObserver(store)

        coreStoreMapper = DefaultStateMapper(store = store)
        camStoreMapper = CameraServiceMapper(store = store)
        camV2StoreMapper = CameraV2SetupMapper(store = store)
        sockStoreMapper = SockStoreMapper(store = store)
        vitalsStoreMapper = SetupStateMapper(store = store)
        appConfiguration = AppConfiguration()
        initFirebase()
        // May be null, in which case AppConfig.countryCode keeps whatever value it already had.
        val currentCountryCode = resources.configuration.locales.firstLocale()
        currentCountryCode?.let { AppConfig.countryCode = it.country }
        initSdkAndStores()

        // Kept in a field so the alert manager stays referenced. It takes its store from DI rather
        // than from the companion field.
        appStateMapper = FullScreenAlertManager(
            alertPresenter = di.direct.instance<AlertPresenter>(),
            audioManager = di.direct.instance<AlertRepository>(),
            store = di.direct.instance<Store<AppState2>>(),
            dateTimeProvider = TimeProvider
        )

        val appLifecycle = ProcessLifecycleOwner.get()
        // Observes the whole process, so onStart runs when the app comes to the foreground,
        // including the first launch, not on every activity start.
        appLifecycle.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                // Stops logging for all socks, then restarts it for the first SockDevice2 only.
                // Other device types in the list are skipped, and an empty list leaves logging
                // stopped.
                realTimeVitalsMomentLogger.onAllSocksStopped()
                val firstOrNull = store.state.sock.smartSocks.devices
                    .filterIsInstance<SockDevice2>()
                    .firstOrNull()

                if (firstOrNull != null) {
                    realTimeVitalsMomentLogger.onSockStarted(firstOrNull.dsn, false)
                }

                // A missing selected monitoree becomes an empty id, which skips the polling check.
                val monitored = store.state.app.navigationState.selectedMonitoree?.id ?: ""
                if (monitored.isNotEmpty()) {
                    val coreState = store.state.core
                    val sockSession = store.state.sock
                    // Sleep-window polling starts only when a PrileNix or camera V2 is active for
                    // the monitoree.
                    if (sockSession.isPrileNixOrCameraV2Active(coreState)) {
                        store.dispatch(
                            ApiSleepWindowAction.BeginPollingForSleepWindow(monitored)
                        )
                    }
                }
            }
        })

        // Runs once per process, after initSdkAndStores, so Logger already has its handlers when
        // the event is logged.
        checkForegroundImportance()
    }

    /**
     * Initializes the default Firebase app, separate from the named environment app that
     * initFirebase creates later in onCreate.
     */
    private fun initFirebaseApp() {
        FirebaseApp.initializeApp(this)
    }

    /**
     * Started in onCreate before initSdkAndStores adds EmbraceLogHandler to the log observer.
     */
    private fun startEmbrace() {
        Embrace.getInstance().start(this)
    }
}
