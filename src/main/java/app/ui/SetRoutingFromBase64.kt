/*
 * Carries an already decoded routing payload string as an IncomingAction.
 */
package app.ui

data class SetRoutingFromBase64(val decodedPayload: String) : IncomingAction
