package app.subscription2

/** What syncing the account's managed subscription came to: [Synced], [Failed] or [SyncUnchanged]. */
sealed interface SyncOutcome

/** There was nothing to sync (no managed subscription, or the same one as before). */
data object SyncUnchanged : SyncOutcome

/** MainViewModel's name for [Failed]. */
typealias SyncFailed = Failed
