// Stands in for androidx.room.migration.Migration.
package migration

typealias Migration = androidx.room.migration.Migration
