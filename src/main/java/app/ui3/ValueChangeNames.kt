package app.ui3

/** ValueChangeHandler's name (through `import app.billing.*`) for the settings checks. */
internal typealias StringUtils = app.util.StringUtils
