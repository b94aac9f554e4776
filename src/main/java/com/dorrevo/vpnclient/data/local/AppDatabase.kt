package com.dorrevo.vpnclient.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.sqlite.SQLiteConnection
import app.data.schema.MigrationUtil
import app.data.schema.ProfileDao
import app.data.schema.ProfileEntity
import app.data.schema.SubscriptionEntity
import app.data.schema.SubscriptionStore
import storage.DatabaseRef

/**
 * The app's Room database: tables `profiles` and `subscriptions`, schema version 4. Its
 * implementation is AppDatabase_Impl (with AppDatabaseOpenDelegate and the DAO
 * Impls in package dao); Room finds it by name, no annotation processor is involved.
 */
@Database(entities = [ProfileEntity::class, SubscriptionEntity::class], version = 4, exportSchema = false)
abstract class AppDatabase : DatabaseRef() {
    abstract fun profileDao(): ProfileDao

    abstract fun subscriptionStore(): SubscriptionStore

    /** AppDatabaseOpenDelegate.onOpen: starts the invalidation tracker on the opened connection. */
    internal fun handleOpen(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)

    /**
     * This lists every table, so a clear leaves no table behind.
     */
    override fun clearAllTables() = performClear(false, "profiles", "subscriptions")

    /**
     * Renaming FILE_NAME makes Room open a new, empty file. The old data stays in the old file.
     * Each build call returns a new instance over the same file. A version bump without a matching
     * entry in MIGRATIONS makes Room fail to open an existing file, since no destructive fallback
     * is set.
     */
    companion object {
        /** The database file, in the app's databases directory. */
        const val FILE_NAME = "vpnclient.db"

        /** The app's database, with the migrations from versions 1, 2 and 3. */
        fun build(context: Context): AppDatabase =
            Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, FILE_NAME)
                .addMigrations(*MigrationUtil.MIGRATIONS)
                .build()
    }
}
