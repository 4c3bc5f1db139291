// Stand-in for Firebase Realtime Database (not served by the registry): in-memory tree seeded from firebase-seed.json.
package com.google.firebase.database;

import com.google.firebase.standin.PlainData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** An unchanging copy of the data at a location (or of a query's result, in the query's order). */
public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object node;
    private final List<String> order;

    DataSnapshot(DatabaseReference ref, Object node, List<String> order) {
        this.ref = ref;
        this.node = node;
        this.order = order;
    }

    public boolean exists() {
        return node != null;
    }

    /** Map, List, Long, Double, String, Boolean or null. */
    public Object getValue() {
        return Repo.toJava(node);
    }

    public <T> T getValue(Class<T> valueType) {
        return PlainData.convert(Repo.toJava(node), valueType, Repo.FAIL);
    }

    public DataSnapshot child(String path) {
        DatabaseReference childRef = ref.child(path);
        return new DataSnapshot(childRef, Repo.childAt(node, childRef.path.subList(ref.path.size(), childRef.path.size())), null);
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        List<String> keys = order != null ? order : Repo.sortedKeys(node);
        for (String k : keys) children.add(new DataSnapshot(ref.child(k), ((Map<?, ?>) node).get(k), null));
        return children;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
