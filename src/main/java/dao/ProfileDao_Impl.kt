/*
 * Gives the profile DAO a profiles insert adapter built with typeKey 0.
 */
package dao

import app.config.AppDatabase
import app.data.schema.ProfileEntityInsertAdapter

class ProfileDao_Impl(
    val database: AppDatabase,
) : ProfileDaoQueries(database) {
    val insertAdapter: ProfileEntityInsertAdapter =
        ProfileEntityInsertAdapter(0)
}
