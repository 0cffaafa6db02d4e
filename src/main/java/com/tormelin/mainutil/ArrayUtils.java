package com.tormelin.mainutil;

import java.util.ArrayList;
import java.util.List;

public class ArrayUtils {
    /** The list cut into consecutive groups of size items; the last group may be shorter. */
    public static <T> List<List<T>> partition(List<T> list, int size) {
        List<List<T>> groups = new ArrayList<>();
        if (list == null || size <= 0) {
            return groups;
        }
        for (int i = 0; i < list.size(); i += size) {
            groups.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return groups;
    }
}
