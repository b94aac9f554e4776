package com.dorrevo.vpnclient.qr

import com.journeyapps.barcodescanner.CaptureActivity

/** The QR scanner screen, held in portrait by the manifest (MainActivity.buildScanOptions). */
class PortraitCaptureActivity : CaptureActivity()
