package app.ui

/** The raw settings store (RawSettingsStore, slot 12) under the name the split-tunnelling toggle (OrderLoadCoroutine) reads it by. */
val ServiceContainer.subscriptionSettings: Lazy<Any?> get() = preferenceStore
