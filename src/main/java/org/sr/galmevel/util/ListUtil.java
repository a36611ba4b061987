package org.sr.galmevel.util;

import java.util.List;

public class ListUtil {

    /**
     * True for a list that has at least one entry.
     */
    public static boolean isNotNull(List<?> list) {
        return list != null && !list.isEmpty();
    }
}
