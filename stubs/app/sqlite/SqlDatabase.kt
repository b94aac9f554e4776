// Stand-in for androidx.sqlite.db.SupportSQLiteDatabase under an invented name.
package app.sqlite

typealias SqlDatabase = androidx.sqlite.db.SupportSQLiteDatabase
