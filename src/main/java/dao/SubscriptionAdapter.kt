package dao

import app.data.schema.ProfileEntityInsertAdapter

/** SubscriptionStore_Impl's name for [ProfileEntityInsertAdapter] (typeKey 1 subscriptions, 2 profiles). */
typealias SubscriptionAdapter = ProfileEntityInsertAdapter
