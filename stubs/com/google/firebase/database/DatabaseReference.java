// Stand-in for Firebase Realtime Database (not served by the registry): in-memory tree seeded from firebase-seed.json.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(Repo repo, List<String> path) {
        super(repo, path, new QueryParams());
    }

    public DatabaseReference child(String pathString) {
        List<String> p = new ArrayList<>(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty()) continue;
            Repo.validateKey(segment);
            p.add(segment);
        }
        return new DatabaseReference(repo, Collections.unmodifiableList(p));
    }

    /** A child under a new key that sorts after every key pushed before it. */
    public DatabaseReference push() {
        return child(Repo.nextPushId());
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        repo.update(Collections.singletonMap(path, Repo.fromUser(value)));
        // The task is already complete here; in Firebase it completes only once the server
        // confirms the write.
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        // Firebase rejects an update in which one path is an ancestor of another; here such paths
        // are simply written in map order.
        for (Map.Entry<String, Object> e : update.entrySet()) writes.put(child(e.getKey()).path, Repo.fromUser(e.getValue()));
        repo.update(writes);
        return Tasks.forResult(null);
    }

    public void runTransaction(Transaction.Handler handler) {
        repo.runTransaction(this, handler);
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}
