// Stand-in for androidx.sqlite.db.SupportSQLiteOpenHelper.Callback (app.parse.DatabaseConfig has the
// fields of SupportSQLiteOpenHelper.Configuration).
package callback

typealias OpenCallback = androidx.sqlite.db.SupportSQLiteOpenHelper.Callback
