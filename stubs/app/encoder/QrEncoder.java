// Stand-in for zxing's QRCodeWriter under an invented name: encode(width, height, content) = the QR code of content
// as a width x height BitMatrix.
package app.encoder;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public final class QrEncoder {
    private QrEncoder() {
    }

    public static BitMatrix encode(int width, int height, String content) throws WriterException {
        return new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
    }
}
