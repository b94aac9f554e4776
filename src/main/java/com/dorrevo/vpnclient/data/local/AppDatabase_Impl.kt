/*
 * Wires the Room database: it supplies the open delegate, an invalidation tracker over the
 * profiles and subscriptions tables, and one lazily built DAO of each kind. It declares no type
 * converters, auto-migration specs or auto-migrations.
 */
package com.dorrevo.vpnclient.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import app.data.schema.AppDatabaseOpenDelegate
import app.data.schema.ProfileDao
import dao.ProfileDao_Impl
import app.data.schema.SubscriptionStore
import dao.SubscriptionStore_Impl
import kotlin.reflect.KClass

class AppDatabase_Impl : AppDatabase() {
  /**
   * lazy builds the DAO on first access and returns that same instance on every later call.
   */
  private val _profileDao: Lazy<ProfileDao> = lazy {
    ProfileDao_Impl(this)
  }

  private val _subscriptionStore: Lazy<SubscriptionStore> = lazy {
    SubscriptionStore_Impl(this)
  }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    return AppDatabaseOpenDelegate(this)
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only these two tables are observed, with no shadow or view tables. Writes to them notify the
    // tracker's observers.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "profiles", "subscriptions")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Each DAO maps to an empty list, so neither needs a type converter.
    _typeConvertersMap.put(ProfileDao::class, emptyList())
    _typeConvertersMap.put(SubscriptionStore::class, emptyList())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // An empty set here and an empty list below mean Room runs no auto-migrations.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun profileDao(): ProfileDao = _profileDao.value

  public override fun subscriptionStore(): SubscriptionStore = _subscriptionStore.value
}
