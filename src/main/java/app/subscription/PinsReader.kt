/*
 * Parses the server host pins stored in preferences using ServerHostPinCodec.
 */
package app.subscription

import androidx.datastore.preferences.core.Preferences

fun readPins(prefs: Preferences) =
    ServerHostPinCodec.parseHostPins(prefs[ServerPinsKeys.SERVER_HOST_PINS])
