/*
 * Orders tags by string length, shortest first, with equal lengths tied; for example, "pop" sorts
 * before "disco". Elements must be non-null Strings.
 */
package com.iflytek.dapian.app.views;

import java.util.Comparator;

final class TagComparator implements Comparator {

    final MvTagView tagView;

    TagComparator(MvTagView view) {
        tagView = view;
    }

    public final int compare(Object obj, Object obj1) {
        String s = (String) obj;
        String s1 = (String) obj1;
        return s.length() > s1.length() ? 1 : (s.length() == s1.length() ? 0 : -1);
    }
}
