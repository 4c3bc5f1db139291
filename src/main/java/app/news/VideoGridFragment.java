/*
 * Shows every "videos" Firestore document, newest first, in a grid of one column in portrait and
 * two otherwise, loading 20 at a time. onCreateView reads the bookmark SharedPreferences on a
 * background thread, then on the UI thread builds the grid adapter over articles, adds a scroll
 * pager and calls loadFeed. loadFeed(0) stores the first-page query that onRefresh reruns, and
 * ArticlesLoadedListener appends every page to articles. Bookmark taps toggle a preference flag
 * and a Realtime Database node together; without a signed-in, non-anonymous user they offer
 * sign-in instead.
 */
package app.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.ArticleGridAdapter;

import com.evronia.cpu_z_advance.Objects.Article;
import com.evronia.cpu_z_advance.R;
import com.evronia.cpu_z_advance.activity.SignInActivity;
import com.evronia.cpu_z_advance.helper.DividerItemDecoration;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import common.strings.IntentStrings;

public class VideoGridFragment extends Fragment implements ArticleGridAdapter.ArticleGridListener, SwipeRefreshLayout.OnRefreshListener {
    private List articleIds;
    private List articles;
    private ArticleGridAdapter adapter;
    private Context appContext;
    /**
     * Mode for loadFeed, from the "column-count" argument; it is 0, the only mode that loads, when
     * there are no arguments.
     */
    private int initialMode = 0;
    /**
     * First-page query stored by loadFeed(0) and rerun by onRefresh; it is null until loadFeed(0)
     * has run.
     */
    private Query query;
    private RecyclerView recyclerView;
    private SharedPreferences prefs;
    private DatabaseReference database;
    private FirebaseAuth auth;
    private FirebaseUser user;
    private Activity activity;
    private SwipeRefreshLayout refreshLayout;
    private FirebaseFirestore firestore;
    /**
     * Set while a next-page request is pending so repeated bottom-of-list scroll callbacks send
     * only one request; cleared by ArticlesLoadedListener.
     */
    private boolean loadingMore;
    /**
     * A single listener shared by the first load, refresh and paging.
     */
    private final OnCompleteListener completeListener = new ArticlesLoadedListener();

    /**
     * Appends each returned document to articles, in query order and with its document id, so each
     * page lands after the previous one.
     */
    final class ArticlesLoadedListener implements OnCompleteListener {
        ArticlesLoadedListener() {
        }

        @Override
        public void onComplete(Task task) {
            // A failed task adds nothing, stops the refresh indicator and shows the error.
            loadingMore = false;
            if (!task.isSuccessful()) {
                refreshLayout.setRefreshing(false);
                // The snackbar is shown only while the fragment still has a view; String.valueOf
                // prints "null" when the task carries no exception.
                if (getView() != null) {
                    Snackbar.make(refreshLayout, String.valueOf(task.getException()), Snackbar.LENGTH_LONG).show();
                }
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
    }

    /**
     * Signs the current session out, anonymous or not, before opening SignInActivity.
     */
    private final void onSignInClicked(View view) {
        this.auth.signOut();
        Intent intent = new Intent();
        intent.setClass(this.activity, SignInActivity.class);
        startActivity(intent);
    }

    /**
     * Empties the list and reruns the stored first-page query; loadFeed(0) must have set query
     * first.
     */
    @Override
    public void onRefresh() {
        this.articles.clear();
        this.articleIds.clear();
        this.adapter.notifyDataSetChanged();
        this.query.get().addOnCompleteListener(this.completeListener);
    }

    /**
     * Only mode 0 loads; any other mode returns without touching the list or the indicator.
     */
    public void loadFeed(int mode) {
        if (mode != 0) {
            return;
        }
        this.articles.clear();
        this.articleIds.clear();
        this.adapter.notifyDataSetChanged();
        // No category filter: the newest 20 videos by timestamp.
        Query feedQuery = this.firestore.collection("videos").orderBy("timestamp", Query.Direction.DESCENDING).limit(20L);
        this.query = feedQuery;
        feedQuery.get().addOnCompleteListener(this.completeListener);
    }

    @Override
    public void onArticleClick(int position) {
        // Sends the page URL as the data of an intent with the IntentStrings.articleAction action
        // rather than ACTION_VIEW.
        String pageurl = ((Article) this.articles.get(position)).getPageurl();
        Intent intent = new Intent(IntentStrings.articleAction);
        intent.setData(Uri.parse(pageurl));
        startActivity(intent);
    }

    @Override
    public void onBookmarkClick(int position) {
        // Positions at or beyond the list size are ignored.
        if (this.articles.size() > position) {
            FirebaseUser currentUser = this.user;
            // Bookmarking needs a current user that is not anonymous; otherwise a snackbar
            // offers sign-in.
            if (currentUser != null && !currentUser.isAnonymous()) {
                Article article = (Article) this.articles.get(position);
                SharedPreferences.Editor editor = this.prefs.edit();
                // The preference key is bookmark_prefs_id plus the article id. If it is present,
                // both the flag and the user's starred-id database node are removed; otherwise
                // both are set to true.
                if (this.prefs.contains(this.activity.getString(R.string.bookmark_prefs_id) + article.getId())) {
                    editor.remove(this.activity.getString(R.string.bookmark_prefs_id) + article.getId());
                    this.database.child(this.activity.getString(R.string.users)).child(this.user.getUid()).child(this.activity.getString(R.string.db_user_videos)).child(this.activity.getString(R.string.starred)).child(this.activity.getString(R.string.db_video_ids)).child(article.getId()).removeValue();
                } else {
                    editor.putBoolean(this.activity.getString(R.string.bookmark_prefs_id) + article.getId(), true);
                    this.database.child(this.activity.getString(R.string.users)).child(this.user.getUid()).child(this.activity.getString(R.string.db_user_videos)).child(this.activity.getString(R.string.starred)).child(this.activity.getString(R.string.db_video_ids)).child(article.getId()).setValue(Boolean.TRUE);
                }
                editor.apply();
                // The same object is stored back; the notify makes the adapter, which was given
                // prefs, rebind the rows.
                this.articles.set(position, article);
                this.adapter.notifyDataSetChanged();
                return;
            }
            Snackbar snackbar = Snackbar.make(this.refreshLayout, this.activity.getString(R.string.sign_in_prompt), Snackbar.LENGTH_LONG);
            snackbar.setAction(this.activity.getString(R.string.sign_in), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSignInClicked(view);
                }
            });
            snackbar.show();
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
            // getInt gives 0 when the key is absent.
            this.initialMode = getArguments().getInt("column-count");
        }
        this.activity = getActivity();
        this.appContext = getActivity().getApplicationContext();
        this.articles = new ArrayList();
        this.articleIds = new ArrayList();
        this.auth = FirebaseAuth.getInstance();
        // Read once here and again in onResume; bookmark clicks use the last value read.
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
        this.refreshLayout.setRefreshing(true);
        // Portrait gets one column; any other orientation gets two.
        int orientation = getActivity().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 1));
        } else {
            this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2));
        }
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this.recyclerView.getContext(), 1));
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this.recyclerView.getContext(), 2));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        // SharedPreferences is opened off the UI thread. The adapter is then built on the UI
        // thread, after prefs exists and before loadFeed, which notifies it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                prefs = activity.getSharedPreferences(activity.getString(R.string.bookmark_prefs_file), Context.MODE_PRIVATE);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter = new ArticleGridAdapter(articles, appContext, VideoGridFragment.this, prefs);
                        recyclerView.setAdapter(adapter);
                        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                // Pages only at the bottom of the list, with at least 20 and fewer
                                // than 1000 items, and no request pending.
                                if (loadingMore || recyclerView.canScrollVertically(1) || articles.size() < 20 || articles.size() >= 1000) {
                                    return;
                                }
                                loadingMore = true;
                                refreshLayout.setRefreshing(true);
                                // Starts after the last article's timestamp: if the last of 40
                                // loaded items has timestamp T, up to 20 older videos are
                                // appended.
                                firestore.collection("videos").orderBy("timestamp", Query.Direction.DESCENDING).startAfter(((Article) articles.get(articles.size() - 1)).getTimestamp()).limit(20L).get().addOnCompleteListener(completeListener);
                            }
                        });
                        loadFeed(initialMode);
                    }
                });
            }
        }).start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.auth = FirebaseAuth.getInstance();
        // Picks up a sign-in made in SignInActivity when the fragment resumes.
        this.user = this.auth.getCurrentUser();
    }
}
