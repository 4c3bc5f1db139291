// Stand-in for Cloud Firestore (not served by the registry): in-memory collections of documents seeded from firebase-seed.json.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.standin.PlainData;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Collections of documents; a document's fields are plain values (String, Boolean, Long, Double,
 * List, Map, null). Snapshots get copies. Snapshot listeners are told on the main looper.
 */
final class DocStore {
    static final Object MISSING = new Object();
    static final PlainData.Failure FAIL = RuntimeException::new;
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();

    private static final class Listener implements ListenerRegistration {
        final Query query;
        final EventListener<QuerySnapshot> callback;
        volatile boolean active = true;
        List<Object> last;
        final DocStore store;

        Listener(DocStore store, Query query, EventListener<QuerySnapshot> callback) {
            this.store = store;
            this.query = query;
            this.callback = callback;
        }

        @Override
        public void remove() {
            active = false;
            synchronized (store) {
                store.listeners.remove(this);
            }
        }
    }

    @SuppressWarnings("unchecked")
    synchronized void load(Object seed) {
        if (!(seed instanceof Map)) return;
        for (Map.Entry<String, Object> c : ((Map<String, Object>) seed).entrySet()) {
            if (!(c.getValue() instanceof Map)) continue;
            for (Map.Entry<String, Object> d : ((Map<String, Object>) c.getValue()).entrySet()) {
                if (d.getValue() instanceof Map) docs(c.getKey()).put(d.getKey(), (Map<String, Object>) copy(d.getValue()));
            }
        }
    }

    private Map<String, Map<String, Object>> docs(String collection) {
        return collections.computeIfAbsent(collection, k -> new TreeMap<>());
    }

    static Object plain(Object value) {
        return PlainData.toPlain(value, false, FAIL);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> fieldsOf(Object data) {
        Object plain = plain(data);
        if (!(plain instanceof Map)) throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object");
        return (Map<String, Object>) plain;
    }

    static String autoId() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 20; i++) sb.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        return sb.toString();
    }

    static Object copy(Object v) {
        if (v instanceof Map) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put((String) e.getKey(), copy(e.getValue()));
            return out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) v) out.add(copy(o));
            return out;
        }
        return v;
    }

    static Object fieldValue(Map<String, Object> data, String field) {
        Object v = data;
        for (String part : field.split("\\.")) {
            if (!(v instanceof Map) || !((Map<?, ?>) v).containsKey(part)) return MISSING;
            v = ((Map<?, ?>) v).get(part);
        }
        return v;
    }

    // ---- reads and writes ----

    synchronized Map<String, Object> getDocument(String collection, String id) {
        Map<String, Object> d = docs(collection).get(id);
        return d == null ? null : (Map<String, Object>) copy(d);
    }

    synchronized void set(String collection, String id, Map<String, Object> fields) {
        if (fields == null) docs(collection).remove(id);
        else docs(collection).put(id, (Map<String, Object>) copy(fields));
        changed(collection);
    }

    @SuppressWarnings("unchecked")
    synchronized void update(String collection, String id, Map<String, Object> fields) throws FirebaseFirestoreException {
        Map<String, Object> d = docs(collection).get(id);
        if (d == null) {
            throw new FirebaseFirestoreException("No document to update: " + collection + "/" + id, FirebaseFirestoreException.Code.NOT_FOUND);
        }
        Map<String, Object> updated = (Map<String, Object>) copy(d);
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            String[] parts = e.getKey().split("\\.");
            Map<String, Object> target = updated;
            for (int i = 0; i < parts.length - 1; i++) {
                Object next = target.get(parts[i]);
                if (!(next instanceof Map)) {
                    next = new HashMap<String, Object>();
                    target.put(parts[i], next);
                }
                target = (Map<String, Object>) next;
            }
            String last = parts[parts.length - 1];
            Object value = e.getValue();
            target.put(last, value instanceof FieldValue ? ((FieldValue) value).applyTo(target.get(last)) : plain(value));
        }
        docs(collection).put(id, updated);
        changed(collection);
    }

    // ---- queries ----

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof String) return 4;
        if (v instanceof List) return 9;
        if (v instanceof Map) return 10;
        return 5;
    }

    /** Firestore's value order: null, booleans, numbers, strings, arrays, maps. */
    static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        switch (ra) {
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                // Numbers are compared as doubles, so NaN sorts above every number and longs
                // beyond 2^53 can tie or misorder; Firestore compares integers exactly and puts
                // NaN before all other numbers.
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 4:
                // String.compareTo orders by UTF-16 code units, whereas Firestore orders strings
                // by their UTF-8 bytes, so characters outside the Basic Multilingual Plane can
                // sort differently here.
                return ((String) a).compareTo((String) b);
            case 9: {
                List<?> la = (List<?>) a, lb = (List<?>) b;
                for (int i = 0; i < Math.min(la.size(), lb.size()); i++) {
                    int c = compare(la.get(i), lb.get(i));
                    if (c != 0) return c;
                }
                return Integer.compare(la.size(), lb.size());
            }
            case 10: {
                TreeMap<String, Object> ma = new TreeMap<>((Map<String, Object>) a), mb = new TreeMap<>((Map<String, Object>) b);
                List<String> ka = new ArrayList<>(ma.keySet()), kb = new ArrayList<>(mb.keySet());
                for (int i = 0; i < Math.min(ka.size(), kb.size()); i++) {
                    int c = ka.get(i).compareTo(kb.get(i));
                    if (c == 0) c = compare(ma.get(ka.get(i)), mb.get(kb.get(i)));
                    if (c != 0) return c;
                }
                return Integer.compare(ka.size(), kb.size());
            }
            default:
                return 0;
        }
    }

    private static boolean matches(Query.Filter f, Map<String, Object> data) {
        Object v = fieldValue(data, f.field);
        if (v == MISSING) return false;
        switch (f.op) {
            case "==":
                return compare(v, f.value) == 0;
            case ">":
                return rank(v) == rank(f.value) && compare(v, f.value) > 0;
            case "<":
                return rank(v) == rank(f.value) && compare(v, f.value) < 0;
            case "array-contains":
                if (!(v instanceof List)) return false;
                for (Object item : (List<?>) v) if (compare(item, f.value) == 0) return true;
                return false;
            case "array-contains-any":
                if (!(v instanceof List)) return false;
                for (Object item : (List<?>) v) for (Object want : (List<?>) f.value) if (compare(item, want) == 0) return true;
                return false;
            default:
                return false;
        }
    }

    private static int compareDocs(Query q, Map.Entry<String, Map<String, Object>> a, Map.Entry<String, Map<String, Object>> b) {
        for (Query.Order o : q.orders) {
            int c = compare(fieldValue(a.getValue(), o.field), fieldValue(b.getValue(), o.field));
            if (c != 0) return o.descending ? -c : c;
        }
        int c = a.getKey().compareTo(b.getKey());
        // Sorting uses only explicit orderBy clauses and then the document id; unlike Firestore, a
        // field named in a > or < filter is not added as an implicit sort key, so such results
        // come back in id order unless orderBy names that field.
        boolean descending = !q.orders.isEmpty() && q.orders.get(q.orders.size() - 1).descending;
        return descending ? -c : c;
    }

    private static boolean afterCursor(Query q, Map<String, Object> data) {
        for (int i = 0; i < q.startAfter.size(); i++) {
            Query.Order o = q.orders.get(i);
            int c = compare(fieldValue(data, o.field), q.startAfter.get(i));
            if (c != 0) return o.descending ? c < 0 : c > 0;
        }
        return false;
    }

    private List<Map.Entry<String, Map<String, Object>>> evaluate(Query q) {
        List<Map.Entry<String, Map<String, Object>>> found = new ArrayList<>();
        outer:
        for (Map.Entry<String, Map<String, Object>> d : docs(q.collection).entrySet()) {
            for (Query.Filter f : q.filters) if (!matches(f, d.getValue())) continue outer;
            for (Query.Order o : q.orders) if (fieldValue(d.getValue(), o.field) == MISSING) continue outer;
            if (q.startAfter != null && !afterCursor(q, d.getValue())) continue;
            found.add(d);
        }
        found.sort((a, b) -> compareDocs(q, a, b));
        if (q.limit > 0 && found.size() > q.limit) found = found.subList(0, (int) q.limit);
        return found;
    }

    @SuppressWarnings("unchecked")
    private QuerySnapshot snapshot(Query q, List<Map.Entry<String, Map<String, Object>>> found) {
        List<QueryDocumentSnapshot> docs = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> d : found) {
            docs.add(new QueryDocumentSnapshot(new DocumentReference(this, q.collection, d.getKey()), (Map<String, Object>) copy(d.getValue())));
        }
        return new QuerySnapshot(docs);
    }

    synchronized QuerySnapshot run(Query q) {
        return snapshot(q, evaluate(q));
    }

    private static List<Object> signature(List<Map.Entry<String, Map<String, Object>>> found) {
        List<Object> sig = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> d : found) {
            sig.add(d.getKey());
            sig.add(d.getValue());
        }
        return sig;
    }

    synchronized ListenerRegistration listen(Query q, EventListener<QuerySnapshot> callback) {
        Listener l = new Listener(this, q, callback);
        listeners.add(l);
        deliver(l, true);
        return l;
    }

    private void changed(String collection) {
        for (Listener l : new ArrayList<>(listeners)) if (l.query.collection.equals(collection)) deliver(l, false);
    }

    private void deliver(Listener l, boolean initial) {
        List<Map.Entry<String, Map<String, Object>>> found = evaluate(l.query);
        List<Object> sig = signature(found);
        if (!initial && sig.equals(l.last)) return;
        l.last = sig;
        QuerySnapshot snapshot = snapshot(l.query, found);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l.active) l.callback.onEvent(snapshot, null);
        });
    }
}
