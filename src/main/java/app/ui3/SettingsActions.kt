/*
 * Turns loosely typed actions into the typed setters the settings tab calls. Each constructor
 * argument is an untyped Function or null. Each property wraps its argument in a lambda that casts
 * it with as? and invokes it, so a null or non-matching argument makes that setter do nothing.
 * Function parameter types are erased at runtime, so the cast checks only the function's arity,
 * not its argument types. The two composition locals fall back to a fresh MainUiState and an
 * all-null SettingsActions when no provider is set.
 */
package app.ui3

import android.graphics.drawable.Drawable
import androidx.compose.runtime.staticCompositionLocalOf
import app.billing.SplitTunnelingMode
import app.billing.ThemeMode

/**
 * The view model's actions the settings tab uses, as ServerSettingsPanel receives them
 * (setKillSwitchEnabled, setAutoServerEnabled, setCustomDns, setPingTestUrl,
 * setAppSplitTunnelingMode, setThemeMode, setTlsFragmentEnabled, setUtlsFingerprint, the tunnel and
 * mux switches, the mux concurrencies and setServerSortMode).
 */
@Suppress("UNCHECKED_CAST")
internal class SettingsActions(
    setKillSwitchEnabled: Function<*>? = null,
    setAutoServerEnabled: Function<*>? = null,
    setCustomDns: Function<*>? = null,
    setPingTestUrl: Function<*>? = null,
    setAppSplitTunnelingMode: Function<*>? = null,
    setThemeMode: Function<*>? = null,
    toggleAppSplitTunnelingPackage: Function<*>? = null,
    reapplySplitTunneling: Function<*>? = null,
    loadInstalledApps: Function<*>? = null,
    loadAppIcon: Function<*>? = null,
    setTlsFragmentEnabled: Function<*>? = null,
    setUtlsFingerprint: Function<*>? = null,
    setIpv6Enabled: Function<*>? = null,
    setMtuAuto: Function<*>? = null,
    setFakeDnsEnabled: Function<*>? = null,
    setAdsBlockEnabled: Function<*>? = null,
    setAllowLan: Function<*>? = null,
    setMuxEnabled: Function<*>? = null,
    setMuxTcpConcurrency: Function<*>? = null,
    setMuxXudpConcurrency: Function<*>? = null,
    setServerSortMode: Function<*>? = null,
) {
    /**
     * Inside each initializer the name resolves to the constructor parameter, which shadows the
     * property of the same name. The lambda therefore calls the passed action rather than itself,
     * and it discards the action's result.
     */
    val setKillSwitchEnabled: (Boolean) -> Unit = { (setKillSwitchEnabled as? (Boolean) -> Any?)?.invoke(it) }
    val setAutoServerEnabled: (Boolean) -> Unit = { (setAutoServerEnabled as? (Boolean) -> Any?)?.invoke(it) }
    val setCustomDns: (String) -> Unit = { (setCustomDns as? (String) -> Any?)?.invoke(it) }
    val setPingTestUrl: (String) -> Unit = { (setPingTestUrl as? (String) -> Any?)?.invoke(it) }
    val setAppSplitTunnelingMode: (SplitTunnelingMode) -> Unit =
        { (setAppSplitTunnelingMode as? (SplitTunnelingMode) -> Any?)?.invoke(it) }
    val setThemeMode: (ThemeMode) -> Unit = { (setThemeMode as? (ThemeMode) -> Any?)?.invoke(it) }
    val toggleAppSplitTunnelingPackage: (String) -> Unit =
        { (toggleAppSplitTunnelingPackage as? (String) -> Any?)?.invoke(it) }
    /** Reconnects so a changed app list applies (MainScreenContent's ScopedAction). */
    val reapplySplitTunneling: () -> Unit = { (reapplySplitTunneling as? () -> Any?)?.invoke() }
    /**
     * With no loader, or one that fails the cast, the null from ?.invoke() becomes an empty list,
     * so callers always get a list back.
     */
    val loadInstalledApps: suspend () -> List<InstalledApp> =
        { (loadInstalledApps as? suspend () -> List<InstalledApp>)?.invoke().orEmpty() }
    /**
     * This loader has no fallback value: a missing loader yields null for every package.
     */
    val loadAppIcon: suspend (String) -> Drawable? = { (loadAppIcon as? suspend (String) -> Drawable?)?.invoke(it) }
    val setTlsFragmentEnabled: (Boolean) -> Unit = { (setTlsFragmentEnabled as? (Boolean) -> Any?)?.invoke(it) }
    val setUtlsFingerprint: (String) -> Unit = { (setUtlsFingerprint as? (String) -> Any?)?.invoke(it) }
    val setIpv6Enabled: (Boolean) -> Unit = { (setIpv6Enabled as? (Boolean) -> Any?)?.invoke(it) }
    val setMtuAuto: (Boolean) -> Unit = { (setMtuAuto as? (Boolean) -> Any?)?.invoke(it) }
    val setFakeDnsEnabled: (Boolean) -> Unit = { (setFakeDnsEnabled as? (Boolean) -> Any?)?.invoke(it) }
    val setAdsBlockEnabled: (Boolean) -> Unit = { (setAdsBlockEnabled as? (Boolean) -> Any?)?.invoke(it) }
    val setAllowLan: (Boolean) -> Unit = { (setAllowLan as? (Boolean) -> Any?)?.invoke(it) }
    val setMuxEnabled: (Boolean) -> Unit = { (setMuxEnabled as? (Boolean) -> Any?)?.invoke(it) }
    val setMuxTcpConcurrency: (Int) -> Unit = { (setMuxTcpConcurrency as? (Int) -> Any?)?.invoke(it) }
    val setMuxXudpConcurrency: (Int) -> Unit = { (setMuxXudpConcurrency as? (Int) -> Any?)?.invoke(it) }
    val setServerSortMode: (app.billing.ServerSortMode) -> Unit =
        { (setServerSortMode as? (app.billing.ServerSortMode) -> Any?)?.invoke(it) }
}

/** The panel's state and settings actions, which SettingsScreen reads (DashboardContent does not pass them). */
internal val LocalSettingsState = staticCompositionLocalOf { MainUiState() }
/**
 * Built with no arguments, the default turns every action into a no-op and makes loadInstalledApps
 * return an empty list, so a screen composed without a provider still runs.
 */
internal val LocalSettingsActions = staticCompositionLocalOf { SettingsActions() }
