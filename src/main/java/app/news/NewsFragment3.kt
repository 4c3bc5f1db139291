/*
 * Shows a list of news articles, fed either by a realtime Database query for the newest items in
 * the user's region (Recent) or by the user's starred article ids, each looked up in Firestore
 * (Saved). applyLoadMode attaches realtimeListener to activeQuery, and each delivery rebuilds
 * newsList; updateStarredState then marks items whose key is in shared preferences. In Recent
 * mode, pull-to-refresh loads the 20 newest Firestore documents, and reaching the bottom appends
 * older Firestore pages of 10, using the last item's timemilli as the cursor. Star taps write both
 * a local preference key and a Database flag under the user's node. Every load path mutates
 * newsList in place and follows each change with a notify call on newsAdapter.
 */
package app.news

import androidx.core.util.Pair as SharedElementPair
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.NewsAdapter2
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.Objects.News
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.activity.SignInActivity
import com.evronia.cpu_z_advance.activity.ViewArticle
import com.evronia.cpu_z_advance.helper.DividerItemDecoration
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseException
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot

/**
 * Receives star and click callbacks from NewsAdapter2 as NewsListener, and pull-to-refresh
 * gestures through onRefresh.
 */
class NewsFragment3 : Fragment(), NewsAdapter2.NewsListener, SwipeRefreshLayout.OnRefreshListener {

    private var hostActivity: Activity? = null
    /**
     * Used only when the fragment has no arguments; onCreate otherwise replaces it with the
     * "column-count" argument.
     */
    private var initialLoadMode = 4

    // Load mode: 0 = Recent, 4 = Saved
    private var loadMode = 0
    /**
     * Keeps the scroll listener from starting a second page request while one is in flight. It is
     * set just before the Firestore call and cleared in onPageLoadComplete whether or not the task
     * succeeds.
     */
    private var pageLoading = false

    private lateinit var databaseReference: DatabaseReference
    /**
     * Holds the Database query that realtimeListener is attached to, so onRefresh and
     * onDestroyView detach from the same object. It stays null when the mode is neither 0 nor 4,
     * or when Saved mode finds no signed-in user.
     */
    private var activeQuery: Query? = null

    private lateinit var firestore: FirebaseFirestore

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private var newsList: MutableList<News> = ArrayList()
    private lateinit var newsAdapter: NewsAdapter2
    private lateinit var recyclerView: RecyclerView

    private lateinit var auth: FirebaseAuth
    private var currentUser: FirebaseUser? = null

    /**
     * Watches counters/news_update. On each change it compares the delivered value with a fresh
     * one-time read of the same node. It calls loadNewData only when the fresh value is strictly
     * greater, and it ignores a failed read.
     */
    private val updateListener: ValueEventListener = object : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            if (dataSnapshot.exists())
            {
                // The node's value must deserialize as a Long for this cast to succeed.
                val lastUpdateRemote = dataSnapshot.value as Long
                databaseReference.child("counters").child("news_update").get().addOnSuccessListener(OnSuccessListener<DataSnapshot> { snapshot ->
                    if (snapshot.value as Long > lastUpdateRemote) {
                        loadNewData()
                     }
                }).addOnFailureListener(OnFailureListener {  })

            }
        }

        override fun onCancelled(databaseError: DatabaseError) { }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so arguments without "column-count" select
        // Recent mode.
        if (arguments != null) {
            initialLoadMode = requireArguments().getInt("column-count")
        }
        // Kept for building the Intents in onStarClick and onNewsClick.
        hostActivity = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root: View = inflater.inflate(R.layout.fragment_news_list, container, false)

        // These handles must be set before applyLoadMode runs below. The currentUser read here
        // decides whether Saved mode attaches a query at all.
        auth = FirebaseAuth.getInstance()
        currentUser = auth.currentUser
        databaseReference = FirebaseDatabase.getInstance().reference
        firestore = FirebaseFirestore.getInstance()

        recyclerView = root.findViewById(R.id.news_items)
        swipeRefreshLayout = root.findViewById(R.id.refreshLayout)
        swipeRefreshLayout.setColorSchemeResources(
                R.color.md_blue_500,
                R.color.ltgreen,
                R.color.orange,
                R.color.md_red_500
        )
        swipeRefreshLayout.setOnRefreshListener(this)
        // The spinner stays on until the first realtime delivery or Firestore result turns it off.
        swipeRefreshLayout.setRefreshing(true)

        // Portrait uses a single column. Any other orientation uses a two-column grid with a
        // divider decoration.
        if (requireActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        } else {
            recyclerView.setLayoutManager(GridLayoutManager(requireContext(), 2))
            recyclerView.addItemDecoration(DividerItemDecoration(recyclerView!!.getContext(), 2))
        }
        recyclerView.setItemAnimator(DefaultItemAnimator())
        newsAdapter = NewsAdapter2(newsList, requireContext(), this)
        recyclerView.setAdapter(newsAdapter)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // canScrollVertically(1) returning false means the bottom of the list has been
                // reached. Paging then runs only with 10 to 999 items, in Recent mode, and with no
                // page already loading.
                if (!recyclerView.canScrollVertically(1)) {
                    if (newsList.size < 10) {
                    } else if (newsList.size < 1000) {
                        if (loadMode == 0 && !pageLoading) {
                            pageLoading = true
                            swipeRefreshLayout.setRefreshing(true)
                            // The query sorts by timemilli descending and starts after the last
                            // item's timemilli, which fetches the next 10 older documents. This
                            // relies on the last element being the oldest. For example, after a
                            // 20-item refresh the cursor is item 19's timemilli.
                            firestore.collection("news")
                                    .orderBy("timemilli", com.google.firebase.firestore.Query.Direction.DESCENDING )
                                    .startAfter(newsList.get(newsList.size - 1).getTimemilli())
                                    .limit(10)
                                    .get()
                                    .addOnCompleteListener(pageLoadListener);
                        }
                   }

                }
            }
        })

        // The fragment argument decides between Recent (0) and Saved (4). Any other value only sets
        // loadMode and attaches no query.
        applyLoadMode(initialLoadMode)

        // Registered after the first load. It is removed in onDestroyView with this same field
        // instance, which is why the listener is stored rather than created inline.
        databaseReference.child("counters").child("news_update").addValueEventListener(updateListener)

        return root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        databaseReference.child("counters").child("news_update").removeEventListener(updateListener)
        // Null-safe because no query is attached when applyLoadMode matched neither mode.
        activeQuery?.removeEventListener(realtimeListener)

    }


    override fun onResume() {
        super.onResume()
    }

    /**
     * Reads one Firestore document and inserts it at the top once the read completes. With several
     * ids in flight, the final order follows the order in which reads complete, not the order of
     * calls.
     */
    private fun fetchNewsById(id: String) {
        val ref = firestore.collection("news")
        ref.document(id).get().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                task.result?.let {
                    // An item whose mapping throws is skipped rather
                    // than added.
                    val newsItem: News? = try {
                        it.toObject(News::class.java)
                    } catch (e: RuntimeException) {
                        null
                    }
                    newsItem?.let { item ->
                        item.setId(id)
                        newsList.add(0, item)
                        newsAdapter.notifyItemInserted(0)
                    }
                }

                // Runs after every successful read, even when the document was missing or failed
                // to map.
                updateStarredState()
            }
        }
    }

    /**
     * Does a one-time Database read of the 10 newest region items. Each child is inserted at index
     * 0, so the ascending result of limitToLast becomes newest first. For example, children with
     * timemilli 100, 200 and 300 end up in the order 300, 200, 100.
     */
    private fun loadNewData() {
        Log.d("ArticlesContent","loadNewData")
        // The list is emptied once the read succeeds. If the read fails, the list is kept.
        val query = databaseReference.child("region").child(MyApplication.region)
                .child("news").orderByChild("timemilli").limitToLast(10)

        // The spinner is cleared on success here and on failure in the failure listener.
        query.get().addOnSuccessListener(OnSuccessListener<DataSnapshot> { snapshot ->
            swipeRefreshLayout.setRefreshing(false)
            newsList.clear()
            newsAdapter.notifyDataSetChanged()
            for (child in snapshot.children) {
                val newsItem: News? = try {
                    child.getValue(News::class.java)
                } catch (e: DatabaseException) {
                    null
                }
                if (newsItem != null) {
                    newsItem.setId(child.key)
                    newsList.add(0, newsItem)
                    newsAdapter.notifyItemInserted(0)
                }
            }
            updateStarredState()
        }).addOnFailureListener(OnFailureListener { e ->
            swipeRefreshLayout.setRefreshing(false)
            Log.w("error", "loadNewData failed", e)
        })
    }

    /**
     * Must run after onCreateView has set newsAdapter and databaseReference, because both are
     * lateinit. Mode 0 attaches realtimeListener to the 10 newest region items. Mode 4 attaches it
     * to the last 200 keys of the user's starred node, but only if currentUser was non-null when
     * the view was created.
     */
    fun applyLoadMode(mode: Int) {
        loadMode = mode
        when (mode) {
            0 -> { // Recent
                newsList.clear()
                newsAdapter.notifyDataSetChanged()
                activeQuery = databaseReference.child("region")
                        .child(MyApplication.region)
                        .child("news")
                        .orderByChild("timemilli")
                        .limitToLast(10)
                activeQuery?.addValueEventListener(realtimeListener)
            }
            4 -> { // Saved
                if (currentUser != null) {
                    newsList.clear()
                    newsAdapter.notifyDataSetChanged()
                    activeQuery = databaseReference.child(requireContext().getString(R.string.db_user_ref))
                            .child(currentUser!!.uid)
                            .child(requireContext().getString(R.string.db_articles))
                            .child(requireContext().getString(R.string.db_articles_published_ref))
                            .child(requireContext().getString(R.string.db_node_staredarticles))
                            .limitToLast(200)
                    activeQuery?.addValueEventListener(realtimeListener)
                    // Keeps the local copy of the starred node up to date even while no listener
                    // is attached.
                    activeQuery?.keepSynced(true)
                }
            }

        }
    }

    /**
     * Clears the list first, so it stays empty until results arrive. In Recent mode it loads the
     * 20 newest Firestore documents, while realtimeListener stays attached and can rebuild the
     * list on a later Database change. In other modes it re-attaches realtimeListener, and adding
     * a ValueEventListener delivers the current data at once.
     */
    override fun onRefresh() {
        newsList.clear()
        newsAdapter.notifyDataSetChanged()
        if (loadMode == 0) {
            firestore.collection("news").orderBy("timemilli", com.google.firebase.firestore.Query.Direction.DESCENDING).limit(20).get().addOnCompleteListener(initialLoadListener)
        }
        else
        {
            activeQuery?.removeEventListener(realtimeListener)
            activeQuery?.addValueEventListener(realtimeListener)
        }

    }

    /**
     * Every delivery clears newsList before rebuilding it. In Saved mode, each child key is an
     * article id that fetchNewsById looks up in Firestore, so those items arrive later. In Recent
     * mode, each child is decoded and inserted at index 0 so the newest comes first, and children
     * that throw while decoding are skipped.
     */
    private val realtimeListener: ValueEventListener = object : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            // An empty or missing snapshot leaves the list cleared and the spinner off.
            swipeRefreshLayout.setRefreshing(false)
            newsList.clear()
            newsAdapter.notifyDataSetChanged()
            if (dataSnapshot.exists()) {
                if (loadMode == 4) {
                    for (child in dataSnapshot.children) {
                        fetchNewsById(child.key)
                    }
                    newsList.reverse()
                    newsAdapter.notifyDataSetChanged()
                } else {
                    for (child in dataSnapshot.children) {
                        swipeRefreshLayout.setRefreshing(false)
                        val newsItem: News? = try {
                            child.getValue(News::class.java)
                        } catch (e: DatabaseException) {
                            null
                        }
                        if (newsItem != null) {
                            newsItem.setId(child.key)
                            newsList.add(0, newsItem)
                            newsAdapter.notifyItemInserted(0)
                        }
                    }
                    updateStarredState()
                }
            }
        }

        // Only logs, so the list keeps whatever it last held.
        override fun onCancelled(databaseError: DatabaseError) {
            // Listening was cancelled, log the error
            Log.w("error", "loadPost:onCancelled", databaseError.toException())
        }
    }

    /**
     * For each item, checks for the preference key "staredarticles" plus its id. A present key
     * sets starred and notifies that item's index, found with indexOf. An absent key clears
     * starred without a notify call.
     */
    fun updateStarredState() {
        for (news in newsList) {
            if (MyApplication.sharedPreferences.contains("staredarticles" + news.getId())) {
                news.setStarred(true)
                val position = newsList.indexOf(news)
                newsList[position] = news
                newsAdapter.notifyItemChanged(position)
            } else {
                news.setStarred(false)
            }
        }
    }

    /**
     * The bounds check ignores taps on positions past the end of newsList. currentUser is re-read
     * from auth because sign-in state can change after the view was created.
     */
    override fun onStarClick(position: Int) {
        if (newsList.size > position) {
            // Starring needs a non-null currentUser that is not anonymous. Otherwise a
            // snackbar offers sign-in.
            currentUser = auth.currentUser
            if (currentUser != null && !currentUser!!.isAnonymous) {
                val news = newsList[position]
                val editor: SharedPreferences.Editor = MyApplication.sharedPreferences.edit()
                // Toggles the star. A present local key is removed along with the user's Database
                // flag; otherwise both are set. The Database writes are not awaited. In Saved mode
                // they also change the node that activeQuery watches, so realtimeListener rebuilds
                // the list.
                if (MyApplication.sharedPreferences.contains(requireContext().getString(R.string.news_staredarticles_local) + news.getId()))
                {
                    editor.remove(requireContext().getString(R.string.news_staredarticles_local) + news.getId())
                    databaseReference.child(requireContext().getString(R.string.db_user_ref))
                            .child(currentUser!!.uid)
                            .child(requireContext().getString(R.string.db_articles))
                            .child(requireContext().getString(R.string.db_articles_published_ref))
                            .child(requireContext().getString(R.string.db_node_staredarticles))
                            .child(news.getId())
                            .removeValue()
                    news.setStarred(false)
                }
                else
                {
                    news.setStarred(true)
                    editor.putBoolean(requireContext().getString(R.string.news_staredarticles_local) + news.getId(), true)

                    databaseReference.child(requireContext().getString(R.string.db_user_ref))
                            .child(currentUser!!.uid)
                            .child(requireContext().getString(R.string.db_articles))
                            .child(requireContext().getString(R.string.db_articles_published_ref))
                            .child(requireContext().getString(R.string.db_node_staredarticles))
                            .child(news.getId())
                            .setValue(true)

                }
                // apply() commits the preference change in the background.
                editor.apply()


                newsList[position] = news
                newsAdapter.notifyItemChanged(position)

            } else {
                // Shown for a null or anonymous user. Its action opens SignInActivity.
                val bar = Snackbar.make(swipeRefreshLayout, requireContext().getString(R.string.no_saved_nologin), Snackbar.LENGTH_LONG)
                bar.setAction(requireContext().getString(R.string.sign_in)) { startActivity(Intent(hostActivity, SignInActivity::class.java)) }
                bar.show()
            }
        }
    }

    /**
     * Opens ViewArticle with the tapped article's fields as extras. Tags are added only when
     * non-null, copied into an ArrayList because putStringArrayListExtra requires that type.
     */
    override fun onNewsClick(position: Int, title: View, image: View) {

        val intent = Intent(hostActivity, ViewArticle::class.java)
        intent.putExtra(getString(R.string.db_articleid),newsList[position].getId())
        intent.putExtra(requireContext().getString(R.string.navigator_category),newsList[position].getCategory())
        intent.putExtra(requireContext().getString(R.string.navigator_timestamp),newsList[position].getTimestamp())
        intent.putExtra(requireContext().getString(R.string.navigator_user),newsList[position].getUser())
        intent.putExtra(requireContext().getString(R.string.navigator_userid),newsList[position].getUserid())
        intent.putExtra(requireContext().getString(R.string.navigator_title),newsList[position].getTitle())
        intent.putExtra(requireContext().getString(R.string.navigator_image),newsList[position].getImage())
        if (newsList[position].getTags() != null) {
            val tags = newsList[position].getTags()
            intent.putStringArrayListExtra("tags", ArrayList(tags))

        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Pairs the title and image views with the transition names "title" and "image" for the
        // scene transition passed at launch.
        var options =     ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(),
            SharedElementPair.create(title, "title"),
            SharedElementPair.create(image, "image")
        )

        ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(),title,"title")
        ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), image, "image");

        startActivity(intent,options.toBundle())
    }

    /**
     * Wraps the function reference once, so onRefresh passes the same listener instance on every
     * call.
     */
    private val initialLoadListener = OnCompleteListener(::onInitialLoadComplete)

    /**
     * On success the list is cleared again, because realtimeListener may have filled it in the
     * meantime. Documents are then appended in query order, newest first with the oldest last, and
     * a single notifyDataSetChanged follows. A failed task is only logged.
     */
    private fun onInitialLoadComplete(task: Task<QuerySnapshot?>) {
        if (task.isSuccessful) {
            newsList.clear()
            newsAdapter.notifyDataSetChanged()
            swipeRefreshLayout.setRefreshing(false)
            val snapshot = task.result!!
            for (doc in snapshot) {
                val newsItem: News? = try {
                    doc.toObject(News::class.java)
                } catch (e: RuntimeException) {
                    null
                }
                if (newsItem != null) {
                    newsItem.setId(doc.id)
                    newsList.add(newsItem)
                }
            }
            newsAdapter.notifyDataSetChanged()
        } else {
            Log.w("error", "Error getting documents.", task.exception)
        }
    }

    /**
     * A single stored instance, passed by the scroll listener to each page query.
     */
    private val pageLoadListener = OnCompleteListener(::onPageLoadComplete)

    /**
     * Appends to the end, which keeps the oldest item last as the cursor for the next page. A
     * failed task adds nothing.
     */
    private fun onPageLoadComplete(task: Task<QuerySnapshot?>) {
        // pageLoading is cleared before the success check, so a failed page does not block later
        // scroll-triggered loads.
        pageLoading = false
        swipeRefreshLayout.setRefreshing(false)
        if (task.isSuccessful) {
            val snapshot = task.result!!
            for (doc in snapshot) {
                val newsItem: News? = try {
                    doc.toObject(News::class.java)
                } catch (e: RuntimeException) {
                    null
                }
                if (newsItem != null) {
                    newsItem.setId(doc.id)
                    newsList.add(newsItem)
                    // Notifies each appended index. For example, a list of 20 receives inserts at
                    // positions 20 through 29.
                    newsAdapter.notifyItemInserted(newsList.size - 1)
                }
            }
        }
    }

    companion object
}
