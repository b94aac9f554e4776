package app.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

/** The app's version name as the About screen shows it (DashboardContent reads appVersion.value). */
val ServiceContainer.appVersion: State<String>
    get() = mutableStateOf(
        runCatching { appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName }.getOrNull() ?: "",
    )
