package app.db

import app.config.DefaultValueSupplier
import java.lang.reflect.Method

/**
 * The hidden SQLiteDatabase.getThreadSession method (DefaultValueSupplier kind 7), looked up once;
 * DefaultValueSupplier kind 8 finds SQLiteSession.beginTransaction on its return type.
 */
val beginTransactionLazy: Lazy<Method?> = lazy(LazyThreadSafetyMode.NONE) { DefaultValueSupplier(7).invoke() as Method? }
