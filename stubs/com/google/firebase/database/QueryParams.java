// Stand-in for Firebase Realtime Database (not served by the registry): in-memory tree seeded from firebase-seed.json.
package com.google.firebase.database;

import java.util.List;

/** Ordering, range and limit of a Query; copied on every change so queries stay immutable. */
final class QueryParams {
    static final int BY_KEY = 1, BY_CHILD = 3;

    int orderBy;
    List<String> childPath;
    boolean hasStart;
    Object startValue;
    int limit;
    boolean fromLast;

    boolean isDefault() {
        return orderBy == 0 && !hasStart && limit == 0;
    }

    QueryParams copy() {
        QueryParams p = new QueryParams();
        p.orderBy = orderBy;
        p.childPath = childPath;
        p.hasStart = hasStart;
        p.startValue = startValue;
        p.limit = limit;
        p.fromLast = fromLast;
        return p;
    }
}
