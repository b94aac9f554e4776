// Stands in for androidx.room.RoomDatabase (a subclass, so that Java can cast to it).
package storage

import androidx.room.RoomDatabase

abstract class DatabaseRef : RoomDatabase()
