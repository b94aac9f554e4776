// Stand-ins for J2.v_2 / J2.w_2: the zxing scanner's ScanIntentResult and ScanOptions (members: stubs/app/ui/MinifiedMembers.kt).
package J2

typealias v_2 = com.journeyapps.barcodescanner.ScanIntentResult
typealias w_2 = com.journeyapps.barcodescanner.ScanOptions
