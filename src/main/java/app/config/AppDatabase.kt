package app.config

/** The name ProfileDao_Impl imports the database under. */
typealias AppDatabase = com.dorrevo.vpnclient.data.local.AppDatabase
