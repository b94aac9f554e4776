package app.contracts

import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import com.journeyapps.barcodescanner.ScanContract

/**
 * The activity-result contracts of the main screen's launchers (one class for all four):
 * 0 the QR scanner, 1 the file picker, 2 a runtime permission, 3 an activity for its result
 * (the VPN consent). The callbacks take the result as Any?.
 */
@Suppress("UNCHECKED_CAST")
fun RequestContract(kind: Int): ActivityResultContract<Any?, Any?> =
    when (kind) {
        // Any kind outside 0 to 2 falls through to StartActivityForResult, not just 3.
        0 -> ScanContract()
        // OpenDocument takes the MIME types as an Array<String> and yields a nullable Uri.
        1 -> ActivityResultContracts.OpenDocument()
        2 -> ActivityResultContracts.RequestPermission()
        else -> ActivityResultContracts.StartActivityForResult()
    } as ActivityResultContract<Any?, Any?>
