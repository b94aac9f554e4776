package app.ui3

/**
 * The view model's actions the servers and subscriptions tabs use, as ServerSettingsPanel
 * receives them (addSubscription, syncSubscription, deleteSubscription, pingServers, the paste
 * import and the scan and file launchers, a home section's expand / collapse and the deletion of
 * servers added by hand, the subscriptions' auto-sync switch and interval, and quick connect: the
 * kept server, else the first one, with a message when there is none).
 */
@Suppress("UNCHECKED_CAST")
internal class HomeActions(
    addSubscription: Function<*>? = null,
    syncSubscription: Function<*>? = null,
    deleteSubscription: Function<*>? = null,
    pingServers: Function<*>? = null,
    importText: Function<*>? = null,
    scan: Function<*>? = null,
    pickFile: Function<*>? = null,
    setHomeExpandedSections: Function<*>? = null,
    deleteManualProfiles: Function<*>? = null,
    setAutoSyncEnabled: Function<*>? = null,
    setAutoSyncIntervalHours: Function<*>? = null,
    quickConnect: Function<*>? = null,
) {
    /**
     * Each action is stored untyped and cast on every call; when it was not passed, or is a
     * function of another arity, the call does nothing.
     */
    val addSubscription: (String) -> Unit = { (addSubscription as? (String) -> Any?)?.invoke(it) }
    val syncSubscription: (String) -> Unit = { (syncSubscription as? (String) -> Any?)?.invoke(it) }
    val deleteSubscription: (String) -> Unit = { (deleteSubscription as? (String) -> Any?)?.invoke(it) }
    val pingServers: (List<String>) -> Unit = { (pingServers as? (List<String>) -> Any?)?.invoke(it) }
    /**
     * This cast only checks that a one-argument function was passed, so the text reaches the view
     * model's import as it is.
     */
    val importText: (String) -> Unit = { (importText as? (Any?) -> Any?)?.invoke(it) }
    val scan: () -> Unit = { (scan as? () -> Any?)?.invoke() }
    val pickFile: () -> Unit = { (pickFile as? () -> Any?)?.invoke() }
    val setHomeExpandedSections: (String, Boolean) -> Unit = { key, expanded -> (setHomeExpandedSections as? (String, Boolean) -> Any?)?.invoke(key, expanded) }
    val deleteManualProfiles: (List<String>) -> Unit = { (deleteManualProfiles as? (List<String>) -> Any?)?.invoke(it) }
    val setAutoSyncEnabled: (Boolean) -> Unit = { (setAutoSyncEnabled as? (Boolean) -> Any?)?.invoke(it) }
    val setAutoSyncIntervalHours: (Int) -> Unit = { (setAutoSyncIntervalHours as? (Int) -> Any?)?.invoke(it) }
    val quickConnect: () -> Unit = { (quickConnect as? () -> Any?)?.invoke() }

    /** onGroupAction: a GroupAction with the ids it touches. */
    fun groupAction(action: String, ids: List<String>) {
        // An action other than these three does nothing.
        when (action) {
            // Sync and delete run once per id, so an empty list calls nothing, while ping always
            // gets the whole list in one call, even an empty one.
            GroupAction.SYNC -> ids.forEach(syncSubscription)
            GroupAction.DELETE -> ids.forEach(deleteSubscription)
            GroupAction.PING -> pingServers(ids)
        }
    }
}
