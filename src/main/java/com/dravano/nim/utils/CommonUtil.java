package com.dravano.nim.utils;

import java.util.Collection;

/**
 * Small collection helpers of the IM module.
 */
public final class CommonUtil {
    private CommonUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
