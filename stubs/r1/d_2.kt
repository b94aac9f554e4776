// Stands in for androidx.datastore.core.DataMigrationInitializer's init task (the list of migrations to run).
package r1

class d_2(val migrations: List<*>, @Suppress("UNUSED_PARAMETER") completion: Any?)
