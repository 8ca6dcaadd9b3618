/*
 * Orders contacts by group key, with "星标" first, "#" last and every other key between them in
 * plain string order. Contacts that share a key are ordered by the pinyin of their names.
 */
package com.elvatia.weixiaomi.widget.im;

import android.content.Context;

import com.elvatia.weixiaomi.bean.address.AddressBean;

import java.util.Comparator;

/**
 * 通讯录排序：星标在前，然后 A-Z，"#" 在最后；同一组内按名字的拼音
 */
public class PinyinComparator implements Comparator<AddressBean> {

    public PinyinComparator(Context context) {
    }

    @Override
    public int compare(AddressBean a, AddressBean b) {
        // The rank comparison alone decides the order between a starred contact, a letter group
        // and the "#" group.
        int rank = Integer.compare(rank(a.getSort()), rank(b.getSort()));
        if (rank != 0) {
            return rank;
        }
        if (!a.getSort().equals(b.getSort())) {
            // Keys of the same rank compare as strings, so the "A" group comes before the "B"
            // group.
            return a.getSort().compareTo(b.getSort());
        }
        CharacterParser parser = CharacterParser.getInstance();
        // The comparison ignores case; for example, 李 ("li") sorts before 张 ("zhang").
        return parser.getSpelling(a.getName()).compareToIgnoreCase(parser.getSpelling(b.getName()));
    }

    private static int rank(String sort) {
        if ("星标".equals(sort)) {
            return 0;
        }
        return "#".equals(sort) ? 2 : 1;
    }
}
