/*
 * Results are cached as PNG files in the app's files directory, so a later call that needs the
 * same letter and colour reuses the file without drawing again.
 */
package com.elvatia.weixiaomi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 没有头像时按名字生成默认头像：名字的最后一个字写在按名字取色的底色上，存为图片文件。
 */
public class RongGenerate {
    private static final int SIZE = 120;
    private static final int[] COLORS = {0xFFE97FFB, 0xFF00B8D4, 0xFF82B2FF, 0xFFF3DB73, 0xFFF0857C, 0xFF07C160};

    /** @return 头像文件的 Uri 字符串 */
    public static String generateDefaultAvatar(Context context, String id, String name) {
        // A null or empty name is drawn as ?; with a null name, the colour hash below works on the
        // id followed by the text null.
        String text = name == null || name.isEmpty() ? "?" : name.substring(name.length() - 1);
        // The same id and name always pick the same colour: the index is the hash modulo the
        // palette size of six.
        int color = COLORS[Math.abs((id + name).hashCode()) % COLORS.length];
        // The file name comes from the letter and the colour, not from the id, so two users who
        // share both get the same file.
        File file = new File(context.getFilesDir(), "avatar_" + Integer.toHexString((text + color).hashCode()) + ".png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(color);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(SIZE / 2f);
            paint.setTextAlign(Paint.Align.CENTER);
            // Moving the baseline by half of ascent plus descent centres the glyph vertically in
            // the square.
            canvas.drawText(text, SIZE / 2f, SIZE / 2f - (paint.descent() + paint.ascent()) / 2, paint);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                // If writing fails, an empty string is returned instead of a Uri.
                return "";
            }
        }
        return Uri.fromFile(file).toString();
    }
}
