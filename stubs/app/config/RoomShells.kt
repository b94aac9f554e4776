// Type-only shells for the Room internals that LambdaDispatcher kinds 1 and 2 (merged Room lambdas, which
// nothing in the app constructs) copy: the holder of the opened database and the database opened with a
// configuration (app.parse.DatabaseConfig, the copied configuration holder).
package app.config

import androidx.sqlite.db.SupportSQLiteDatabase

typealias DatabaseConfig = app.parse.DatabaseConfig

/** Holds the opened database (RoomDatabase's field). */
abstract class DatabaseHolder {
    abstract var database: SupportSQLiteDatabase?
}

/** A database opened with a configuration. */
interface Database {
    fun openWith(config: DatabaseConfig): Any?
}

/** A completion callback (Function0). */
typealias CompletionCallback = () -> Any?
