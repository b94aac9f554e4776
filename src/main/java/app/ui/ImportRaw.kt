/*
 * Carries a raw payload string as one kind of IncomingAction.
 */
package app.ui

data class ImportRaw(val payload: String) : IncomingAction
