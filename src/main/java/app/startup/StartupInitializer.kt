package app.startup

import android.app.Application
import com.google.firebase.FirebaseApp

/**
 * Start-up work after Koin and the translations: the Firebase SDKs (messaging, analytics,
 * crash reports) need their default app, made from the project's google-services values.
 */
object StartupInitializer {
    fun initialize(application: Application) {
        if (FirebaseApp.getApps(application).isEmpty()) FirebaseApp.initializeApp(application)
    }
}
