/*
 * Stateless singleton Function0 that, on each call, returns the DatabaseRef that
 * NumberUtils.resolve gives for AppDatabase.
 */
package app.ui;

import kotlin.jvm.functions.Function0;

import com.dorrevo.vpnclient.data.local.AppDatabase;

import storage.DatabaseRef;

import work.NumberUtils;

public final class AppDatabaseProvider implements Function0 {
    public static final AppDatabaseProvider INSTANCE = new AppDatabaseProvider();

    @Override
    public final Object invoke() {
        return (DatabaseRef) NumberUtils.resolve(AppDatabase.class);
    }
}
