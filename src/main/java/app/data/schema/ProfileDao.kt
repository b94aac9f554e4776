package app.data.schema

import app.config.AppDatabase

class ProfileDao(
    val database: AppDatabase,
) {
    /**
     * Adapter 0 writes profiles and replaces on id conflict.
     */
    val insertAdapter: ProfileEntityInsertAdapter =
        ProfileEntityInsertAdapter(0)
}
