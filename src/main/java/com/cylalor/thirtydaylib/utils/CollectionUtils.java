/*
 * Null-tolerant emptiness checks: a null collection counts as empty, so isNotEmpty(null) returns
 * false and never throws.
 */
package com.cylalor.thirtydaylib.utils;

import java.util.Collection;

public final class CollectionUtils {
    public static final <T> boolean isNotEmpty(Collection<? extends T> collection) {
        return !isEmpty(collection);
    }

    public static final <T> boolean isEmpty(Collection<? extends T> collection) {
        return collection == null || collection.isEmpty();
    }
}
