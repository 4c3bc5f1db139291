/*
 * Shows video articles in a refreshable list from one of two sources chosen by loadCategory. Mode
 * 1 pages through Firestore "videos" documents whose category is "popular", newest first, 20 per
 * request. Mode 2 listens to the signed-in user's bookmarked video ids in the Realtime Database
 * and fetches each document from Firestore. onCreate builds the shared lists and Firebase handles;
 * onCreateView reads the bookmark SharedPreferences on a background thread, then on the UI thread
 * creates the adapter over articles, adds the scroll pager and calls loadCategory. Every loader
 * writes into articles and then calls notifyDataSetChanged.
 */
package app.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.ArticleAdapter;

import com.evronia.cpu_z_advance.Objects.Article;
import com.evronia.cpu_z_advance.R;
import com.evronia.cpu_z_advance.activity.SignInActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CategoryVideoFragment extends Fragment implements ArticleAdapter.ArticleListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Filled only by SnapshotListener's non-bookmark branch, inserted at the front alongside
     * articles; cleared together with articles on every reload.
     */
    private List articleIds;
    /**
     * The one list the adapter displays; it is created once in onCreate and only mutated
     * afterwards, so the adapter built in onCreateView sees every change.
     */
    private List articles;
    private ArticleAdapter adapter;
    private Context appContext;
    /**
     * Mode handed to loadCategory once the adapter exists; read from the "column-count" argument,
     * and 0 when there are no arguments.
     */
    private int initialMode = 0;
    /**
     * Realtime Database bookmarks query set by loadCategory(2); onRefresh and onDestroyView use it
     * to remove and re-add snapshotListener.
     */
    private com.google.firebase.database.Query query;
    private RecyclerView recyclerView;
    /**
     * 1 is the popular feed and 2 the bookmarks; it gates paging in the scroll listener and picks
     * the branch taken in onRefresh and SnapshotListener.
     */
    private int sortMode;
    /**
     * True while a next-page request is in flight, so repeated scroll callbacks at the bottom send
     * only one request.
     */
    private boolean pageLoading;
    private SharedPreferences prefs;
    private DatabaseReference database;
    private FirebaseAuth auth;
    private FirebaseUser user;
    private Activity activity;
    private SwipeRefreshLayout refreshLayout;
    private FirebaseFirestore firestore;

    /**
     * Receives the bookmark query's data: on each change the indicator stops, and a snapshot that
     * does not exist leaves the list as it is.
     */
    final class SnapshotListener implements ValueEventListener {
        SnapshotListener() {
        }

        @Override
        public void onCancelled(DatabaseError error) {
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            refreshLayout.setRefreshing(false);
            if (dataSnapshot.exists()) {
                if (sortMode == 2) {
                    // Bookmarks hold only ids; each article is loaded from Firestore.
                    articles.clear();
                    articleIds.clear();
                    Iterator it = dataSnapshot.getChildren().iterator();
                    while (it.hasNext()) {
                        fetchArticle(((DataSnapshot) it.next()).getKey());
                    }
                    Collections.reverse(articles);
                    adapter.notifyDataSetChanged();
                    return;
                }
                // Reached when sortMode is no longer 2; each child is inserted at index 0, so
                // children a, b, c become c, b, a, and nothing is cleared first.
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    Article article = child.getValue(Article.class);
                    article.setId(child.getKey());
                    articles.add(0, article);
                    articleIds.add(0, child.getKey());
                }
                refreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Starts an asynchronous read of one "videos" document; the result arrives later in
     * onArticleFetched, after onDataChange has returned.
     */
    private final void fetchArticle(String id) {
        this.firestore.collection("videos").document(id).get().addOnCompleteListener(task -> onArticleFetched(task));
    }

    /**
     * Failed reads and missing documents are dropped without notice. Each found article goes to
     * index 0, so the list follows the order in which reads complete, latest first.
     */
    private final void onArticleFetched(Task task) {
        if (task.isSuccessful()) {
            DocumentSnapshot snapshot = (DocumentSnapshot) task.getResult();
            if (snapshot.exists()) {
                Article article = snapshot.toObject(Article.class);
                if (article != null) {
                    article.setId(snapshot.getId());
                }
                this.articles.add(0, article);
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    private final void onSignInClicked(View view) {
        Intent intent = new Intent();
        intent.setClass(this.activity, SignInActivity.class);
        startActivity(intent);
    }

    /**
     * Pull-to-refresh empties the list before reloading so old rows do not remain beside the new
     * ones.
     */
    @Override
    public void onRefresh() {
        this.articles.clear();
        this.articleIds.clear();
        this.adapter.notifyDataSetChanged();
        if (this.sortMode == 2) {
            if (this.query != null) {
                // Removing before adding keeps a single registration; adding a value listener
                // delivers the current data again, which refills the list through
                // SnapshotListener.
                this.query.removeEventListener(this.snapshotListener);
                this.query.addValueEventListener(this.snapshotListener);
            } else {
                this.refreshLayout.setRefreshing(false);
            }
        } else {
            // Any mode other than 2, including 0, reloads the first popular page; completeListener
            // appends it to the emptied list.
            this.firestore.collection("videos").whereEqualTo("category", "popular").orderBy("timestamp", Query.Direction.DESCENDING).limit(20L).get().addOnCompleteListener(this.completeListener);
        }
    }

    public void loadCategory(int mode) {
        this.sortMode = mode;
        // Mode 2 needs a current user; without one, or for modes other than 1 and 2, only sortMode
        // changes and the indicator is stopped.
        if (mode != 1) {
            if (mode == 2 && this.user != null) {
                this.articles.clear();
                this.articleIds.clear();
                this.adapter.notifyDataSetChanged();
                // Same nested path that onBookmarkClick writes to, limited to its last 100
                // children, so toggling a bookmark triggers onDataChange while the listener is
                // registered.
                com.google.firebase.database.Query bookmarksQuery = this.database.child(this.activity.getString(R.string.users)).child(this.user.getUid()).child(this.activity.getString(R.string.db_user_videos)).child(this.activity.getString(R.string.starred)).child(this.activity.getString(R.string.db_video_ids)).limitToLast(100);
                this.query = bookmarksQuery;
                bookmarksQuery.addValueEventListener(this.snapshotListener);
                return;
            }
            this.refreshLayout.setRefreshing(false);
            return;
        }
        this.articles.clear();
        this.articleIds.clear();
        this.adapter.notifyDataSetChanged();
        // Mode 1 loads the first 20 "popular" videos, newest timestamp first; later pages come
        // from the scroll listener.
        this.firestore.collection("videos").whereEqualTo("category", "popular").orderBy("timestamp", Query.Direction.DESCENDING).limit(20L).get().addOnCompleteListener(this.completeListener);
    }

    @Override
    public void onArticleClick(int position) {
        // Opens the article's page URL with ACTION_VIEW; position must index articles, since it is
        // not range-checked here.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(((Article) this.articles.get(position)).getPageurl())));
    }

    @Override
    public void onBookmarkClick(int position) {
        if (this.articles.size() > position) {
            FirebaseUser currentUser = this.user;
            // No user, or an anonymous one, gets a snackbar offering sign-in instead.
            if (currentUser == null || currentUser.isAnonymous()) {
                Snackbar snackbar = Snackbar.make(this.refreshLayout, this.activity.getString(R.string.sign_in_prompt), Snackbar.LENGTH_LONG);
                snackbar.setAction(this.activity.getString(R.string.sign_in), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onSignInClicked(view);
                    }
                });
                snackbar.show();
                return;
            }
            Article article = (Article) this.articles.get(position);
            SharedPreferences.Editor editor = this.prefs.edit();
            // The preference key is bookmark_prefs_id plus the article id, and its presence
            // decides the toggle direction: present removes both the flag and the database node,
            // absent sets both to true.
            if (this.prefs.contains(this.activity.getString(R.string.bookmark_prefs_id) + article.getId())) {
                editor.remove(this.activity.getString(R.string.bookmark_prefs_id) + article.getId());
                this.database.child(this.activity.getString(R.string.users)).child(this.user.getUid()).child(this.activity.getString(R.string.db_user_videos)).child(this.activity.getString(R.string.starred)).child(this.activity.getString(R.string.db_video_ids)).child(article.getId()).removeValue();
            } else {
                editor.putBoolean(this.activity.getString(R.string.bookmark_prefs_id) + article.getId(), true);
                this.database.child(this.activity.getString(R.string.users)).child(this.user.getUid()).child(this.activity.getString(R.string.db_user_videos)).child(this.activity.getString(R.string.starred)).child(this.activity.getString(R.string.db_video_ids)).child(article.getId()).setValue(Boolean.TRUE);
            }
            editor.apply();
            // Storing the same object back changes nothing; the notify lets the adapter, which was
            // given prefs, rebind the bookmark state.
            this.articles.set(position, article);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            // getInt yields 0 when the key is missing, so a bundle without "column-count" also
            // gives mode 0, which loads nothing.
            this.initialMode = getArguments().getInt("column-count");
        }
        this.activity = getActivity();
        this.appContext = getActivity().getApplicationContext();
        this.articles = new ArrayList();
        this.articleIds = new ArrayList();
        this.auth = FirebaseAuth.getInstance();
        // Captured once here and refreshed in onResume; bookmark clicks use whichever user was
        // read last.
        this.user = this.auth.getCurrentUser();
        this.database = FirebaseDatabase.getInstance().getReference();
        this.firestore = FirebaseFirestore.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_video_list, viewGroup, false);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.list);
        this.refreshLayout = view.findViewById(R.id.refresh_layout);
        this.refreshLayout.setColorSchemeResources(R.color.refresh_scheme_1, R.color.refresh_scheme_2, R.color.refresh_scheme_3, R.color.refresh_scheme_4);
        this.refreshLayout.setOnRefreshListener(this);
        // The indicator stays on until the first load finishes; loadCategory stops it for modes
        // that load nothing.
        this.refreshLayout.setRefreshing(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // Vertical, matching the default linear layout manager.
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this.recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // SharedPreferences is opened on a background thread. The adapter is built afterwards on
        // the UI thread because it needs prefs, and loadCategory needs the adapter.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                prefs = activity.getSharedPreferences(activity.getString(R.string.bookmark_prefs_file), Context.MODE_PRIVATE);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter = new ArticleAdapter(articles, appContext, CategoryVideoFragment.this, prefs);
                        recyclerView.setAdapter(adapter);
                        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                // Pages only when the list cannot scroll further down, holds at
                                // least one full page of 20 and fewer than 1000 items, is in mode
                                // 1, and no request is pending.
                                if (recyclerView.canScrollVertically(1) || articles.size() < 20 || articles.size() >= 1000 || sortMode != 1 || pageLoading) {
                                    return;
                                }
                                pageLoading = true;
                                refreshLayout.setRefreshing(true);
                                // The cursor is the last article's timestamp: with 20 loaded and
                                // the last timestamp T, the request returns up to 20 older videos,
                                // which completeListener appends.
                                firestore.collection("videos").whereEqualTo("category", "popular").orderBy("timestamp", Query.Direction.DESCENDING).startAfter(((Article) articles.get(articles.size() - 1)).getTimestamp()).limit(20L).get().addOnCompleteListener(completeListener);
                            }
                        });
                        loadCategory(initialMode);
                    }
                });
            }
        }).start();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (this.query != null) {
            // Detaches the bookmark listener so database changes no longer reach this fragment
            // once its views are gone.
            this.query.removeEventListener(this.snapshotListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.auth = FirebaseAuth.getInstance();
        // Re-reads the user so that a sign-in done in SignInActivity counts for bookmark clicks on
        // return.
        this.user = this.auth.getCurrentUser();
    }

    /**
     * Shared by the mode 1 first page, refresh and paging. pageLoading is cleared whatever the
     * outcome so paging can retry. Documents are appended in query order, newest first, so each
     * page follows the last.
     */
    private final OnCompleteListener completeListener = new OnCompleteListener() {
        @Override
        public void onComplete(Task task) {
            pageLoading = false;
            if (!task.isSuccessful()) {
                refreshLayout.setRefreshing(false);
            }
            if (task.isSuccessful()) {
                Iterator it = ((QuerySnapshot) task.getResult()).iterator();
                while (it.hasNext()) {
                    QueryDocumentSnapshot document = (QueryDocumentSnapshot) it.next();
                    Article article = document.toObject(Article.class);
                    article.setId(document.getId());
                    articles.add(article);
                }
                refreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * One instance, so removeEventListener matches the listener that was added; field initializers
     * run before onCreate, so it exists for every lifecycle call.
     */
    private final ValueEventListener snapshotListener = new SnapshotListener();
}
