// Stands in for androidx.room.RoomOpenDelegate; takes (identityHash, version, legacyIdentityHash)
// in that order.
package app.config

import androidx.room.RoomOpenDelegate

abstract class CardColors(identityHash: String, version: Int, legacyIdentityHash: String) :
    RoomOpenDelegate(version, identityHash, legacyIdentityHash)
