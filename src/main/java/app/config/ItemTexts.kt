package app.config

/** The rows of a plain text list (ContentItem's list block): one text per row. */
class ItemTexts(val lines: List<String>)
