package app.engine

/** The core generation a native callback belongs to. */
data class EngineSnapshot(val generation: Long)
