// Stands in for androidx.room.util.TableInfo.Column.
package tables

import androidx.room.util.TableInfo

typealias Column = TableInfo.Column
