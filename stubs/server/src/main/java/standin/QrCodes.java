// Stand-in server (stubs/server): the QR code pictures of users and groups, at /qr/user/<id>.png and
// /qr/group/<id>.png. The code holds the address that the app's scanner reads.
package standin;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

class QrCodes {
    private static final int SIZE = 240;

    /** Serves the QR picture the path names; false for any other path. */
    static boolean handle(HttpExchange ex, String path) throws IOException {
        String content;
        if (path.startsWith("/qr/user/") && path.endsWith(".png")) {
            content = "weixiaomi://user?userId=" + path.substring(9, path.length() - 4);
        } else if (path.startsWith("/qr/group/") && path.endsWith(".png")) {
            content = "weixiaomi://group?groupId=" + path.substring(10, path.length() - 4);
        } else {
            return false;
        }
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            png.writeTo(out);
        }
        return true;
    }
}
