// Stands in for androidx.sqlite.SQLiteConnection, with the SQLiteStatement members columnCount()
// (getColumnCount), columnName(i) (getColumnName) and text(i) (getText).
package driver

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

typealias DatabaseConnection = SQLiteConnection

fun SQLiteStatement.columnCount(): Int = getColumnCount()

fun SQLiteStatement.columnName(index: Int): String = getColumnName(index)

fun SQLiteStatement.text(index: Int): String = getText(index)
