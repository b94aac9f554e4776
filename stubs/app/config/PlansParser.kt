// Stands in for androidx.room.RoomOpenDelegate.ValidationResult; built as (expectedFoundMsg, isValid).
package app.config

import androidx.room.RoomOpenDelegate

typealias PlansParser = RoomOpenDelegate.ValidationResult

fun PlansParser(expectedFoundMsg: String?, isValid: Boolean): PlansParser =
    RoomOpenDelegate.ValidationResult(isValid, expectedFoundMsg)
