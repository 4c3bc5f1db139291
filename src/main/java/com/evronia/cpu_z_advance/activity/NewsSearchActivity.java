/*
 * Lists news documents from Firestore, newest first by timemilli and capped at 20, narrowed to one
 * tag when the launching intent carries a "tag" extra. A realtime database listener fills a list
 * of tag names that the search view filters. The recycler view switches to the tag adapter while
 * the search field is in use and back to the news adapter otherwise, and picking a tag clears the
 * list and queries Firestore again for that tag. Every query stores its task in newsTask, and the
 * shared completion listener drops results from any task that is no longer the latest. Star clicks
 * toggle a bookmark both in shared preferences and under the signed-in user's database node, while
 * news clicks open the article screen with a shared-element transition.
 */
package com.evronia.cpu_z_advance.activity;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.NewsAdapter2;
import app.adapters.FilterableAdapter;

import androidx.core.util.Pair;

import com.evronia.cpu_z_advance.MyApplication;
import com.evronia.cpu_z_advance.R;
import com.evronia.cpu_z_advance.Objects.News;
import com.evronia.cpu_z_advance.helper.DividerItemDecoration;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchActivity extends AppCompatActivity implements NewsAdapter2.NewsListener, FilterableAdapter.OnFilterItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private Context context;
    /**
     * Changed in place by the load listener and by tag selection, each time followed by
     * notifyDataSetChanged on newsAdapter.
     */
    private List<News> newsList;
    private RecyclerView recyclerView;
    private SharedPreferences prefs;
    private FirebaseFirestore db;
    private DatabaseReference ref;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Tag taken from the intent; null means the first query has no tag filter and the search hint
     * shows the default text.
     */
    private String tag;
    private FirebaseAuth mAuth;
    NewsAdapter2 newsAdapter;
    private SearchView searchView;
    /**
     * Replaced in full on each tag snapshot, then filtered through tagAdapter as the user types.
     */
    private List<String> tagList;
    FilterableAdapter tagAdapter;
    private FirebaseUser currentUser;
    /**
     * Latest Firestore query; newsloadListener compares each finished task to it by identity.
     */
    private Task<QuerySnapshot> newsTask;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_search);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        context=this;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(context.getString(R.string.app_name));
        }

        this.context=this;
        newsList = new ArrayList<>();
        tagList = new ArrayList<>();

        mAuth = FirebaseAuth.getInstance();
        currentUser = mAuth.getCurrentUser();
        db = FirebaseFirestore.getInstance();

        tag=getIntent().getStringExtra("tag");

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.blue,
                R.color.red,
                R.color.green,
                R.color.orange
        );
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner stays on until the first tag snapshot arrives in tagListener, not until the
        // news query finishes.
        swipeRefreshLayout.setRefreshing(true);


        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(mLayoutManager);
        prefs = MyApplication.prefs;

        // Portrait uses one column and landscape two; this replaces the LinearLayoutManager set
        // just above.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 1));

        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));

        }
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        tagAdapter=new FilterableAdapter(tagList,this);
        newsAdapter = new NewsAdapter2(newsList, context,this);

        // The returned preferences are discarded; bookmark state is read from and written to
        // MyApplication.prefs instead.
        context.getSharedPreferences(getString(R.string.preference_file_key), Context.MODE_PRIVATE);

        recyclerView.setAdapter(newsAdapter);

        // Both branches build the same query apart from the array-contains filter on the tags
        // field.
        if (tag != null) {

            newsTask = db.collection("news")
                    .whereArrayContains("tags", tag)
                    .orderBy("timemilli", Query.Direction.DESCENDING)
                    .limit(20)
                    .get();
            newsTask.addOnCompleteListener(newsloadListener);
        } else {

            newsTask = db.collection("news")
                    .orderBy("timemilli", Query.Direction.DESCENDING)
                    .limit(20)
                    .get();
            newsTask.addOnCompleteListener(newsloadListener);
        }






        ref = FirebaseDatabase.getInstance().getReference();


        // tag suggestions for the search view
        ref.child(getString(R.string.tags)).child(MyApplication.NEWS)
                .child(context.getString(R.string.postViewCount)).keepSynced(true);
        // Loads up to 1000 tag keys in key order; the listener stays registered until onDestroy
        // removes it.
        ref.child(getString(R.string.tags)).child(MyApplication.NEWS).child(getString(R.string.postViewCount)).orderByKey().limitToFirst(1000).addValueEventListener(tagListener);

    }

    private OnCompleteListener newsloadListener = new OnCompleteListener<QuerySnapshot>() {
        @Override
        public void onComplete(Task<QuerySnapshot> task) {
            // Drops stale results: if tag A is picked and then tag B, A's task may finish after
            // B's query started, but since newsTask now holds B's task, A's documents are not
            // added to the cleared list.
            if (task != newsTask) return;

            if (task.isSuccessful()) {
                for (QueryDocumentSnapshot document : task.getResult()) {

                    // The document id is copied onto each News so bookmarks and article links can
                    // refer to it.
                    News news = document.toObject(News.class);
                    news.setId(document.getId());
                    newsList.add(news);
                }
                // The list only gets here with items from this query, because it starts empty and
                // onItemSelected clears it before a new query, so an empty list means no matches.
                if (newsList.size() < 1) {
                    Toast.makeText(context, context.getString(R.string.empty_tag_search), Toast.LENGTH_LONG).show();
                }
                newsAdapter.notifyDataSetChanged();

            } else {
                // On failure the list is left unchanged and only a warning is logged.
                Log.w("Tags", "Error getting documents.", task.getException());
            }


        }
    };
    @Override
    public void onStarClick(int position) {

        // A position past the end of the list is ignored without any message.
        if (newsList.size()>position) {
            currentUser = mAuth.getCurrentUser();
            // Only signed-in, non-anonymous users can bookmark; everyone else gets a snackbar with
            // a sign-in action.
            if (currentUser != null && !currentUser.isAnonymous()) {
                News n = newsList.get(position);
                SharedPreferences.Editor editor = prefs.edit();


                // toggle the bookmark locally and in the database
                if (prefs.contains(context.getString(R.string.newspref) + n.getId())) {
                    // The preference key is the newspref string plus the news id; its presence
                    // marks the item as bookmarked, so removing it and the database entry
                    // unbookmarks.
                    editor.remove(context.getString(R.string.newspref) + n.getId());
                    ref.child(context.getString(R.string.bookmarks)).child(currentUser.getUid()).child(context.getString(R.string.news)).child(getString(R.string.bookmarkedNews)).child(getString(R.string.postID)).child(n.getId()).removeValue();

                } else {

                    editor.putBoolean(context.getString(R.string.newspref) + n.getId(), true);
                    ref.child(context.getString(R.string.bookmarks)).child(currentUser.getUid()).child(context.getString(R.string.news)).child(getString(R.string.bookmarkedNews)).child(getString(R.string.postID)).child(n.getId()).setValue(true);
                }
                // apply writes the preference change in the background, while the database write
                // was already sent above.
                editor.apply();
                // The same News object is stored back unchanged, and then every row is redrawn.
                newsList.set(position, n);

                newsAdapter.notifyDataSetChanged();
            }
            else
            {
                Snackbar sb= Snackbar.make(swipeRefreshLayout,context.getString(R.string.sign_in_to_bookmark),Snackbar.LENGTH_LONG);

                sb.setAction(context.getString(R.string.sign_in), v -> openSignIn(v));
                sb.show();
            }
        }

    }







    /**
     * Each change to the tag node rebuilds tagList from the snapshot's child keys; a cancelled
     * read does nothing.
     */
    private ValueEventListener tagListener = new ValueEventListener() {
        @Override
        public void onCancelled(DatabaseError firebaseError) {

        }

        @Override
        public void onDataChange(DataSnapshot snapshot) {

            swipeRefreshLayout.setRefreshing(false);



            // Clearing first keeps repeated snapshots from adding the same tags twice.
            tagList.clear();
            for (DataSnapshot tagSnapshot : snapshot.getChildren()) {
                tagList.add(tagSnapshot.getKey());
            }

            tagAdapter.notifyDataSetChanged();
        }
    };


    /**
     * The position refers to the tag adapter's current items, which may be a filtered subset, so
     * getItem resolves it to the tag text.
     */
    @Override
    public void onItemSelected(int position) {

        newsList.clear();
        newsAdapter.notifyDataSetChanged();

        // Switching back to the news adapter shows the emptied list until the new query's results
        // come in.
        recyclerView.setAdapter(newsAdapter);
        newsTask = db.collection("news")
                .whereArrayContains("tags", tagAdapter.getItem(position))
                .orderBy("timemilli", Query.Direction.DESCENDING)
                .limit(20)
                .get();
        newsTask.addOnCompleteListener(newsloadListener);

        // The chosen tag is shown as the hint so the user can see which filter is active.
        searchView.setQueryHint(tagAdapter.getItem(position));
    }

    @Override
    public void onNewsClick(int position,View titleView,View imageView) {

        // Extras are keyed by string resources; tags are added only when non-null and are copied
        // into an ArrayList for the intent.
        Intent i = new Intent(context, ViewArticle.class);
        i.putExtra(context.getString(R.string.key),newsList.get(position).getId());
        i.putExtra(context.getString(R.string.category),  newsList.get(position).getCategory());
        i.putExtra(context.getString(R.string.timestamp),  newsList.get(position).getTimestamp());
        i.putExtra(context.getString(R.string.username),  newsList.get(position).getUser());
        i.putExtra(context.getString(R.string.userid),  newsList.get(position).getUserid());
        i.putExtra(context.getString(R.string.title),newsList.get(position).getTitle());
        i.putExtra(context.getString(R.string.image),newsList.get(position).getImage());
        if(newsList.get(position).getTags()!=null)
        i.putStringArrayListExtra("tags",new ArrayList<String>(newsList.get(position).getTags()));

        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Only this options object, which pairs the title and image views with the "title" and
        // "image" transition names, is passed to startActivity.
        ActivityOptionsCompat options = ActivityOptionsCompat.
                makeSceneTransitionAnimation(this, Pair.create(titleView, "title"), Pair.create(imageView, "image"));

        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                titleView, "title");

        ActivityOptionsCompat activityOptionsCompat2 = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                imageView, "image");
        startActivity(i,options.toBundle());

    }

    @Override
    public void onRefresh() {
        // A pull gesture only stops the spinner; it does not reload news or tags.
        swipeRefreshLayout.setRefreshing(false);
    }
    SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            query.trim();

            // Returning true means the search view takes no default action; the submitted text
            // does not start a news query.
            return true;
        }
        @Override
        public boolean onQueryTextChange(String newText) {


            searchView.setQueryHint("Search by tag");
            // Blank text leaves the previous filter in place, but the tag list is still shown.
            if(newText.trim().length()>0)
                tagAdapter.getFilter().filter(newText);


            recyclerView.setAdapter(tagAdapter);
            return true;
        }
    };
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {



        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.app_bar_search);
        searchView = (SearchView) menuItem.getActionView();
        // The search view is shown expanded, and clearFocus keeps the news list visible until the
        // user taps the field, which triggers the focus listener.
        searchView.setIconifiedByDefault(false);
        searchView.onActionViewExpanded();
        searchView.clearFocus();
        if(tag!=null)
            searchView.setQueryHint(tag);
        else

            searchView.setQueryHint("Search by tag");
        searchView.setOnQueryTextListener(queryTextListener);

        // The focus, click and text listeners all switch the recycler view to the tag adapter;
        // only losing focus switches it back to news.
        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> onSearchFocusChanged(v, hasFocus));

        searchView.setOnSearchClickListener(v -> onSearchClicked(v));

        return super.onCreateOptionsMenu(menu);
    }

    private void onSearchFocusChanged(View v, boolean hasFocus) {

        if(hasFocus)
        {
            // Gaining focus shows tag suggestions, and losing focus goes back to the current news
            // results without reloading them.
            recyclerView.setAdapter(tagAdapter);


        }
        else
        {
           recyclerView.setAdapter(newsAdapter);
        }

    }
    private void onSearchClicked(View v) {
        recyclerView.setAdapter(tagAdapter);
    }
    private void openSignIn(View v) {
        startActivity(new Intent(context, SignInActivity.class));

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled, and it acts as back; every other item also returns
        // true, so it counts as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The query is built with the same path, ordering and limit as the one registered in
        // onCreate so that the tag listener is detached.
        ref.child(getString(R.string.tags)).child(MyApplication.NEWS).child(getString(R.string.postViewCount)).orderByKey().limitToFirst(1000).removeEventListener(tagListener);
    }

}
