// Stand-in for Cloud Firestore (not served by the registry): in-memory collections of documents seeded from firebase-seed.json.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    static final class Filter {
        final String field;
        final String op;
        final Object value;

        Filter(String field, String op, Object value) {
            this.field = field;
            this.op = op;
            this.value = value;
        }
    }

    static final class Order {
        final String field;
        final boolean descending;

        Order(String field, boolean descending) {
            this.field = field;
            this.descending = descending;
        }
    }

    final DocStore store;
    final String collection;
    final List<Filter> filters;
    final List<Order> orders;
    final List<Object> startAfter;
    final long limit;

    Query(DocStore store, String collection) {
        this(store, collection, Collections.emptyList(), Collections.emptyList(), null, 0);
    }

    private Query(DocStore store, String collection, List<Filter> filters, List<Order> orders, List<Object> startAfter, long limit) {
        this.store = store;
        this.collection = collection;
        this.filters = filters;
        this.orders = orders;
        this.startAfter = startAfter;
        this.limit = limit;
    }

    /**
     * The value is not checked: a null given to > or < is accepted here and matches nothing,
     * whereas the Firestore SDK throws IllegalArgumentException for a range comparison on null.
     */
    private Query where(String field, String op, Object value) {
        List<Filter> f = new ArrayList<>(filters);
        f.add(new Filter(field, op, DocStore.plain(value)));
        return new Query(store, collection, f, orders, startAfter, limit);
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, "==", value);
    }

    public Query whereGreaterThan(String field, Object value) {
        return where(field, ">", value);
    }

    public Query whereLessThan(String field, Object value) {
        return where(field, "<", value);
    }

    public Query whereArrayContains(String field, Object value) {
        return where(field, "array-contains", value);
    }

    public Query whereArrayContainsAny(String field, List<? extends Object> values) {
        if (values.isEmpty() || values.size() > 30) {
            throw new IllegalArgumentException("Invalid Query. A non-empty array is required for 'array_contains_any' filters.");
        }
        return where(field, "array-contains-any", values);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Order> o = new ArrayList<>(orders);
        o.add(new Order(field, direction == Direction.DESCENDING));
        return new Query(store, collection, filters, o, startAfter, limit);
    }

    public Query limit(long limit) {
        if (limit <= 0) throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        return new Query(store, collection, filters, orders, startAfter, limit);
    }

    /** Starts after the document whose orderBy fields equal these values, in orderBy order. */
    public Query startAfter(Object... fieldValues) {
        if (fieldValues.length > orders.size()) {
            throw new IllegalArgumentException("Too many arguments provided to startAfter(). The number of arguments must be less than or equal to the number of orderBy() clauses.");
        }
        List<Object> cursor = new ArrayList<>();
        for (Object v : fieldValues) cursor.add(DocStore.plain(v));
        return new Query(store, collection, filters, orders, cursor, limit);
    }

    public Task<QuerySnapshot> get() {
        // The query runs at once and the task is already complete when returned; Firestore's task
        // completes later, once the cache or server has answered.
        return Tasks.forResult(store.run(this));
    }

    /** Tells the listener the current results now and again whenever they change. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return store.listen(this, listener);
    }
}
