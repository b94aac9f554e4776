// Stands in for androidx.room.util.TableInfo.Index.
package tables

import androidx.room.util.TableInfo

typealias Index = TableInfo.Index
