/*
 * A null-tolerant emptiness check in which null counts as empty.
 */
package com.fenratia.galmevel.base.util;

import java.util.Collection;

public class CollectionsUtil {

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
