/*
 * Treats a null list and an empty list alike as empty.
 */
package com.bravarex.wallet.utils.common;

import java.util.List;

// List helpers.
public class ListUtils {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
