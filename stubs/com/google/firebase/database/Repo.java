// Stand-in for Firebase Realtime Database (not served by the registry): in-memory tree seeded from firebase-seed.json.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.standin.PlainData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

/**
 * The in-memory tree. Nodes are HashMaps of children or leaves (String, Boolean, Long, Double);
 * lists are stored as maps keyed "0", "1", ... Writes copy the maps along the written path, so a
 * node once handed to a snapshot never changes. Listeners are told on the main looper.
 */
final class Repo {
    static final PlainData.Failure FAIL = DatabaseException::new;
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private static long lastPushTime;
    private static final int[] lastRandChars = new int[12];

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    static final class Registration {
        final Query query;
        final ValueEventListener value;
        final ChildEventListener child;
        volatile boolean active = true;
        Object lastNode;
        List<String> lastKeys = Collections.emptyList();

        Registration(Query query, ValueEventListener value, ChildEventListener child) {
            this.query = query;
            this.value = value;
            this.child = child;
        }
    }

    static final class Result {
        final Object node;
        final List<String> keys;

        Result(Object node, List<String> keys) {
            this.node = node;
            this.keys = keys;
        }
    }

    synchronized void load(Object seed) {
        root = normalize(seed);
    }

    // ---- values ----

    static Object fromUser(Object value) {
        return normalize(PlainData.toPlain(value, true, FAIL));
    }

    static Object normalize(Object plain) {
        if (plain instanceof Map) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) plain).entrySet()) {
                String key = (String) e.getKey();
                validateKey(key);
                Object v = normalize(e.getValue());
                if (v != null) out.put(key, v);
            }
            return out.isEmpty() ? null : out;
        }
        if (plain instanceof List) {
            Map<String, Object> out = new HashMap<>();
            List<?> list = (List<?>) plain;
            for (int i = 0; i < list.size(); i++) {
                Object v = normalize(list.get(i));
                if (v != null) out.put(String.valueOf(i), v);
            }
            return out.isEmpty() ? null : out;
        }
        if (plain instanceof Double) {
            double d = (Double) plain;
            if (Double.isNaN(d) || Double.isInfinite(d)) throw new DatabaseException("Invalid value: NaN and Infinity are not supported");
            if (d == Math.rint(d) && Math.abs(d) <= 9.007199254740992E15) return (long) d;
        }
        return plain;
    }

    static void validateKey(String key) {
        boolean ok = key != null && !key.isEmpty();
        for (int i = 0; ok && i < key.length(); i++) {
            char c = key.charAt(i);
            ok = c >= 0x20 && c != 0x7f && ".#$[]/".indexOf(c) < 0;
        }
        if (!ok) throw new DatabaseException("Invalid key: " + key + ". Keys must not contain '/', '.', '#', '$', '[', or ']'");
    }

    /** What DataSnapshot.getValue() returns: fresh HashMaps, and Lists for array-like maps. */
    @SuppressWarnings("unchecked")
    static Object toJava(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> m = (Map<String, Object>) node;
        int max = -1;
        boolean array = true;
        for (String k : m.keySet()) {
            Integer i = intKey(k);
            if (i == null || i < 0) {
                array = false;
                break;
            }
            max = Math.max(max, i);
        }
        if (array && max < 2 * m.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) list.add(toJava(m.get(String.valueOf(i))));
            return list;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) out.put(e.getKey(), toJava(e.getValue()));
        return out;
    }

    static Integer intKey(String k) {
        if (!k.matches("-?(0|[1-9][0-9]{0,9})")) return null;
        long v = Long.parseLong(k);
        return v < Integer.MIN_VALUE || v > Integer.MAX_VALUE ? null : (int) v;
    }

    /** Keys that read as 32-bit integers come first in numeric order, then the rest as strings. */
    static int compareKeys(String a, String b) {
        Integer ia = intKey(a), ib = intKey(b);
        if (ia != null && ib != null) return Integer.compare(ia, ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof String) return 3;
        return 4;
    }

    /** null, then false and true, then numbers, then strings, then objects. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (ra == 1) return Boolean.compare((Boolean) a, (Boolean) b);
        if (ra == 2) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (ra == 3) return ((String) a).compareTo((String) b);
        return 0;
    }

    static Object childAt(Object node, List<String> path) {
        for (String seg : path) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(seg);
        }
        return node;
    }

    static List<String> sortedKeys(Object node) {
        if (!(node instanceof Map)) return Collections.emptyList();
        List<String> keys = new ArrayList<>(((Map<String, ?>) node).keySet());
        keys.sort(Repo::compareKeys);
        return keys;
    }

    // ---- queries ----

    private static int compareEntries(QueryParams p, Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
        if (p.orderBy == QueryParams.BY_CHILD) {
            int c = compareValues(childAt(a.getValue(), p.childPath), childAt(b.getValue(), p.childPath));
            if (c != 0) return c;
        }
        return compareKeys(a.getKey(), b.getKey());
    }

    private static int compareBound(QueryParams p, Map.Entry<String, Object> e, Object value) {
        if (p.orderBy != QueryParams.BY_CHILD) return compareKeys(e.getKey(), String.valueOf(value));
        return compareValues(childAt(e.getValue(), p.childPath), value);
    }

    @SuppressWarnings("unchecked")
    static Result filter(Object node, QueryParams p) {
        if (p.isDefault()) return new Result(node, null);
        if (!(node instanceof Map)) return new Result(null, Collections.emptyList());
        List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) node).entrySet());
        entries.sort((a, b) -> compareEntries(p, a, b));
        List<Map.Entry<String, Object>> kept = new ArrayList<>();
        for (Map.Entry<String, Object> e : entries) {
            if (p.hasStart && compareBound(p, e, p.startValue) < 0) continue;
            kept.add(e);
        }
        if (p.limit > 0 && kept.size() > p.limit) {
            kept = p.fromLast ? kept.subList(kept.size() - p.limit, kept.size()) : kept.subList(0, p.limit);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, Object> e : kept) {
            out.put(e.getKey(), e.getValue());
            keys.add(e.getKey());
        }
        return new Result(out.isEmpty() ? null : out, keys);
    }

    private Result evaluate(Query q) {
        return filter(childAt(root, q.path), q.params);
    }

    synchronized DataSnapshot read(Query q) {
        Result r = evaluate(q);
        return new DataSnapshot(q.getRef(), r.node, r.keys);
    }

    // ---- writes ----

    @SuppressWarnings("unchecked")
    private static Object setAt(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        Map<String, Object> m = node instanceof Map ? new HashMap<>((Map<String, Object>) node) : new HashMap<>();
        Object child = setAt(m.get(path.get(i)), path, i + 1, value);
        if (child == null) m.remove(path.get(i));
        else m.put(path.get(i), child);
        return m.isEmpty() ? null : m;
    }

    synchronized void update(Map<List<String>, Object> writes) {
        for (Map.Entry<List<String>, Object> w : writes.entrySet()) root = setAt(root, w.getKey(), 0, w.getValue());
        for (Registration reg : new ArrayList<>(registrations)) {
            for (List<String> changed : writes.keySet()) {
                if (related(reg.query.path, changed)) {
                    deliver(reg, false);
                    break;
                }
            }
        }
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        return a.subList(0, n).equals(b.subList(0, n));
    }

    synchronized void runTransaction(DatabaseReference ref, Transaction.Handler handler) {
        MutableData data = new MutableData(childAt(root, ref.path));
        DatabaseError error = null;
        boolean committed = false;
        try {
            // The handler runs once, on the caller's thread and under this object's lock, with the
            // stored value; Firebase may call doTransaction several times off the main thread,
            // possibly first with null.
            Transaction.Result result = handler.doTransaction(data);
            if (result != null && result.success) {
                update(Collections.singletonMap(ref.path, result.node));
                committed = true;
            }
        } catch (RuntimeException e) {
            error = DatabaseError.fromException(e);
        }
        DataSnapshot snapshot = new DataSnapshot(ref, childAt(root, ref.path), null);
        DatabaseError err = error;
        boolean done = committed;
        post(() -> handler.onComplete(err, done, snapshot));
    }

    static synchronized String nextPushId() {
        // Uses the device clock alone, where Firebase adds its estimated server-time offset.
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) lastRandChars[i] = RANDOM.nextInt(64);
        } else {
            int i = 11;
            while (i >= 0 && lastRandChars[i] == 63) lastRandChars[i--] = 0;
            if (i >= 0) lastRandChars[i]++;
        }
        for (int i = 0; i < 12; i++) id[8 + i] = PUSH_CHARS.charAt(lastRandChars[i]);
        return new String(id);
    }

    // ---- listeners ----

    synchronized void addValueListener(Query q, ValueEventListener listener, boolean once) {
        Registration reg = new Registration(q, listener, null);
        if (once) {
            Result r = evaluate(q);
            DataSnapshot snapshot = new DataSnapshot(q.getRef(), r.node, r.keys);
            post(() -> listener.onDataChange(snapshot));
            return;
        }
        registrations.add(reg);
        deliver(reg, true);
    }

    synchronized void addChildListener(Query q, ChildEventListener listener) {
        Registration reg = new Registration(q, null, listener);
        registrations.add(reg);
        deliver(reg, true);
    }

    synchronized void removeListener(Query q, Object listener) {
        for (Registration reg : new ArrayList<>(registrations)) {
            if ((reg.value == listener || reg.child == listener) && reg.query.path.equals(q.path)) {
                reg.active = false;
                registrations.remove(reg);
            }
        }
    }

    private void deliver(Registration reg, boolean initial) {
        Result r = evaluate(reg.query);
        DatabaseReference ref = reg.query.getRef();
        if (reg.value != null) {
            if (!initial && Objects.equals(reg.lastNode, r.node)) return;
            reg.lastNode = r.node;
            DataSnapshot snapshot = new DataSnapshot(ref, r.node, r.keys);
            post(() -> {
                if (reg.active) reg.value.onDataChange(snapshot);
            });
            return;
        }
        Map<?, ?> before = reg.lastNode instanceof Map ? (Map<?, ?>) reg.lastNode : Collections.emptyMap();
        Map<?, ?> after = r.node instanceof Map ? (Map<?, ?>) r.node : Collections.emptyMap();
        List<String> oldKeys = reg.lastKeys;
        List<String> newKeys = r.keys != null ? r.keys : sortedKeys(r.node);
        List<String> commonOld = new ArrayList<>(), commonNew = new ArrayList<>();
        for (String k : oldKeys) if (after.containsKey(k)) commonOld.add(k);
        for (String k : newKeys) if (before.containsKey(k)) commonNew.add(k);
        ChildEventListener l = reg.child;
        for (String k : oldKeys) {
            if (after.containsKey(k)) continue;
            DataSnapshot s = new DataSnapshot(ref.child(k), before.get(k), null);
            post(() -> {
                if (reg.active) l.onChildRemoved(s);
            });
        }
        for (int i = 0; i < newKeys.size(); i++) {
            String k = newKeys.get(i);
            String prev = i == 0 ? null : newKeys.get(i - 1);
            DataSnapshot s = new DataSnapshot(ref.child(k), after.get(k), null);
            if (!before.containsKey(k)) {
                post(() -> {
                    if (reg.active) l.onChildAdded(s, prev);
                });
            } else if (!Objects.equals(before.get(k), after.get(k))) {
                post(() -> {
                    if (reg.active) l.onChildChanged(s, prev);
                });
                if (commonOld.indexOf(k) != commonNew.indexOf(k)) {
                    post(() -> {
                        if (reg.active) l.onChildMoved(s, prev);
                    });
                }
            }
        }
        reg.lastNode = r.node;
        reg.lastKeys = newKeys;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
