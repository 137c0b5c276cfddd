package config

import app.state.BackendStage
import app.state.FirebaseConfiguration
import app.state.FirebaseEnvironment
import com.google.firebase.FirebaseOptions

/**
 * The app's Firebase projects: one set of options per purpose (FirebaseConfiguration, which
 * FirebaseConfigurationManager reads) and the environments each build stage may pick from.
 * Values are placeholders in the code's own style ("YOUR_..."); a build puts its real ones here.
 */
class AppConfiguration : FirebaseConfiguration() {
    private fun options(project: String) = FirebaseOptions.Builder()
        .setApplicationId("1:000000000000:android:0000000000000000")
        .setApiKey("YOUR_FIREBASE_API_KEY")
        .setProjectId(project)
        .setDatabaseUrl("https://$project.firebaseio.com")
        .setStorageBucket("$project.appspot.com")
        .build()

    override val appOptions: FirebaseOptions = options("galbelia-app")
    override val databaseOptions: FirebaseOptions = options("galbelia-prod")
    override val storageOptions: FirebaseOptions = options("galbelia-staging")
    override val authOptions: FirebaseOptions = options("galbelia-europe")

    val prodEndpoints = arrayListOf(
        FirebaseEnvironment(BackendStage.Prod, databaseOptions),
        FirebaseEnvironment(BackendStage.Europe, authOptions)
    )
    val stagingEndpoints = arrayListOf(FirebaseEnvironment(BackendStage.Staging, storageOptions))
    val devEndpoints = arrayListOf(FirebaseEnvironment(BackendStage.Dev, appOptions))

    init {
        FirebaseConfiguration.initialize(this)
    }
}
