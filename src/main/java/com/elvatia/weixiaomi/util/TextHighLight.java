/*
 * Builds a span that colours every non-overlapping match of each keyword. A null text is treated
 * as an empty one, and later keywords can lay spans over earlier ones.
 */
package com.elvatia.weixiaomi.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 搜索结果里高亮关键字
 */
public class TextHighLight {
    private static final int HIGHLIGHT = Color.rgb(0x07, 0xC1, 0x60);

    public static CharSequence matcherSearchContent(String text, String[] keywords) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        for (String keyword : keywords) {
            // Empty keywords must be skipped: indexOf of an empty string returns the start index,
            // so the loop would never end.
            if (keyword == null || keyword.isEmpty()) {
                continue;
            }
            // Matching is case-sensitive and restarts after the end of each match, so aa in aaaa
            // gives two spans, not three.
            int start = span.toString().indexOf(keyword);
            while (start >= 0) {
                span.setSpan(new ForegroundColorSpan(HIGHLIGHT), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = span.toString().indexOf(keyword, start + keyword.length());
            }
        }
        return span;
    }
}
