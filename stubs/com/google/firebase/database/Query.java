// Stand-in for Firebase Realtime Database (not served by the registry): in-memory tree seeded from firebase-seed.json.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Query {
    final Repo repo;
    final List<String> path;
    final QueryParams params;

    Query(Repo repo, List<String> path, QueryParams params) {
        this.repo = repo;
        this.path = path;
        this.params = params;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(repo, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        repo.addValueListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        repo.addValueListener(this, listener, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        repo.addChildListener(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        repo.removeListener(this, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        repo.removeListener(this, listener);
    }

    public Task<DataSnapshot> get() {
        // Already complete with the in-memory data, whereas Firebase's get() may wait for the
        // server.
        return Tasks.forResult(repo.read(this));
    }

    /** Everything is held in memory already, so there is nothing to keep synced. */
    public void keepSynced(boolean keepSynced) {
    }

    public Query orderByChild(String childPath) {
        // A second orderBy call replaces the first here, where Firebase throws.
        QueryParams p = params.copy();
        p.orderBy = QueryParams.BY_CHILD;
        List<String> segments = new ArrayList<>();
        for (String s : childPath.split("/")) {
            if (s.isEmpty()) continue;
            Repo.validateKey(s);
            segments.add(s);
        }
        p.childPath = Collections.unmodifiableList(segments);
        return new Query(repo, path, p);
    }

    public Query orderByKey() {
        QueryParams p = params.copy();
        p.orderBy = QueryParams.BY_KEY;
        return new Query(repo, path, p);
    }

    public Query limitToFirst(int limit) {
        return limit(limit, false);
    }

    public Query limitToLast(int limit) {
        return limit(limit, true);
    }

    private Query limit(int limit, boolean fromLast) {
        if (limit <= 0) throw new IllegalArgumentException("Limit must be a positive integer!");
        // A second limit call replaces the first here, where Firebase throws.
        QueryParams p = params.copy();
        p.limit = limit;
        p.fromLast = fromLast;
        return new Query(repo, path, p);
    }

    public Query startAt(String value) {
        // A second startAt call replaces the first here, where Firebase throws.
        QueryParams p = params.copy();
        p.hasStart = true;
        p.startValue = value;
        return new Query(repo, path, p);
    }
}
