// Stand-in for cc.shinichi.library (not served): saves the picture at an address into the device's
// Pictures folder, off the main thread, and says how it went.
package cc.shinichi.library.tool.image;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadPictureUtil {

    public static void downloadPicture(final Context context, final String url) {
        final Context app = context.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok;
            try {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                dir.mkdirs();
                String name = url.substring(url.lastIndexOf('/') + 1);
                File file = new File(dir, System.currentTimeMillis() + "_" + (name.isEmpty() ? "picture.png" : name));
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
                ok = true;
            } catch (Exception e) {
                ok = false;
            }
            final String message = ok ? "图片已保存到相册" : "保存失败";
            main.post(() -> Toast.makeText(app, message, Toast.LENGTH_SHORT).show());
        }).start();
    }
}
