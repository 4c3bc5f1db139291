// Stand-in for Firebase Realtime Database (not served by the registry): in-memory tree seeded from firebase-seed.json.
package com.google.firebase.database;

import java.util.List;

/** Ordering, range and limit of a Query; copied on every change so queries stay immutable. */
final class QueryParams {
    static final int BY_KEY = 1, BY_VALUE = 2, BY_CHILD = 3;

    int orderBy;
    List<String> childPath;
    boolean hasStart, hasEnd;
    Object startValue, endValue;
    String startKey, endKey;
    int limit;
    boolean fromLast;

    boolean isDefault() {
        return orderBy == 0 && !hasStart && !hasEnd && limit == 0;
    }

    QueryParams copy() {
        QueryParams p = new QueryParams();
        p.orderBy = orderBy;
        p.childPath = childPath;
        p.hasStart = hasStart;
        p.hasEnd = hasEnd;
        p.startValue = startValue;
        p.endValue = endValue;
        p.startKey = startKey;
        p.endKey = endKey;
        p.limit = limit;
        p.fromLast = fromLast;
        return p;
    }
}
