package app.status

/** What a status badge shows: its label. */
data class BadgeModel(val text: String)
