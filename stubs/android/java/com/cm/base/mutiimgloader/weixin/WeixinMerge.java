// Stand-in for com.cm.base (not served): the grid that merges up to nine pictures into one square, as a group avatar.
package com.cm.base.mutiimgloader.weixin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import java.util.List;

public class WeixinMerge {
    private static final int GAP = 4;

    /** Draws the pictures (a null one as a grey cell) in rows of up to three on a light square. */
    public Bitmap merge(List<Bitmap> bitmaps, int size) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.rgb(0xDD, 0xDE, 0xE0));
        int count = Math.max(1, Math.min(9, bitmaps.size()));
        int columns = count == 1 ? 1 : count <= 4 ? 2 : 3;
        int rows = (count + columns - 1) / columns;
        int cell = (size - GAP * (columns + 1)) / columns;
        int top = (size - rows * cell - (rows - 1) * GAP) / 2;
        for (int i = 0; i < count; i++) {
            int row = i / columns;
            int inRow = row == rows - 1 ? count - row * columns : columns;
            int left = (size - inRow * cell - (inRow - 1) * GAP) / 2 + (i % columns) * (cell + GAP);
            Rect dst = new Rect(left, top + row * (cell + GAP), left + cell, top + row * (cell + GAP) + cell);
            Bitmap bitmap = i < bitmaps.size() ? bitmaps.get(i) : null;
            if (bitmap == null) {
                android.graphics.Paint grey = new android.graphics.Paint();
                grey.setColor(Color.GRAY);
                canvas.drawRect(dst, grey);
            } else {
                canvas.drawBitmap(bitmap, null, dst, null);
            }
        }
        return result;
    }
}
