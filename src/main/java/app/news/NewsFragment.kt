/*
 * Shows a scrollable news feed from a shared article view model and lets the user open or star
 * articles. Observers on the articles and loading LiveData push each new list into the adapter and
 * drive the swipe-refresh spinner. Pull-to-refresh and an empty list both trigger a full fetch,
 * and scrolling near the end requests another page. Starring is saved both to a local preferences
 * key and to a per-user database node, and only signed-in, non-anonymous users can do it.
 */
package app.news

import androidx.core.util.Pair as SharedElementPair
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.NewsAdapter3
import app.forum.ArticleViewModel
import app.ui.binding.FragmentNewsBinding
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.Objects.News
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.activity.SignInActivity
import com.evronia.cpu_z_advance.activity.ViewArticle
import com.evronia.cpu_z_advance.helper.DividerItemDecoration
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase

class NewsFragment : Fragment(), NewsAdapter3.OnNewsActionListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Scoped to the host activity, so the article list and loading state are shared with that
     * activity and kept when this fragment's view is rebuilt.
     */
    private val viewModel: ArticleViewModel by activityViewModels()

    private var _binding: FragmentNewsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window checkNotNull throws
     * IllegalStateException.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * A mutable copy of the last non-empty list, used to turn adapter positions into articles in
     * the click and star handlers.
     */
    private var newsList: MutableList<News> = mutableListOf()

    companion object {
        // The minimum list size before scroll paging starts, and also the page size passed to
        // loadMoreArticles.
        private const val PREFETCH_THRESHOLD = 10
    }

    private lateinit var newsAdapter: NewsAdapter3

    /**
     * A null list is ignored. An empty list starts a fetch instead of clearing the screen. A
     * non-empty list replaces the local copy and stops the spinner.
     */
    private fun updateNewsList(list: List<News>?) {
        if (list == null) return
        if (list.isEmpty()) {
            viewModel.fetchArticles()
        } else {
            newsList = list.toMutableList()
            binding.swipeRefresh.isRefreshing = false
            newsAdapter.submitList(list)
        }
    }

    private fun updateRefreshing(loading: Boolean){
        binding.swipeRefresh.isRefreshing = loading
    }

    private fun openSignIn(view: View) {
        startActivity(Intent(
            context,
            SignInActivity::class.java
        ))
    }

    override fun onRefresh() {
        viewModel.fetchArticles()
    }


    override fun onStarClicked(position: Int) {
        val databaseReference = FirebaseDatabase.getInstance().reference
        // Positions past the end of the local list are ignored.
        if (newsList.size > position) {
            val firebaseUser = FirebaseAuth.getInstance().currentUser
            // Anonymous accounts count as signed out, so nothing is stored and the snackbar offers
            // sign-in instead.
            if (firebaseUser == null || firebaseUser.isAnonymous) {
                val snackbar =
                    Snackbar.make(binding.swipeRefresh, getString(R.string.signintostar), Snackbar.LENGTH_LONG)
                snackbar.setAction(getString(R.string.signin)) { view -> openSignIn(view) }
                snackbar.show()
                return
            }
            val storedItem = newsList[position]
            val edit = MyApplication.secondaryPreferences!!.edit()
            // Whether the preferences key exists decides the direction of the toggle. The same
            // article id is then removed from, or set to true under, the user's favourites node in
            // the database.
            if (MyApplication.secondaryPreferences!!.contains(getString(R.string.favorite) + storedItem.id)) {
                edit.remove(getString(R.string.favorite) + storedItem.id)
                databaseReference.child(getString(R.string.database_children_users))
                    .child(firebaseUser.uid).child(getString(R.string.yourfeed)).child(
                        getString(R.string.favorites)
                    ).child(getString(R.string.newsfav)).child(storedItem.id).removeValue()
                storedItem.starred = false
            } else {
                storedItem.starred = true
                edit.putBoolean(getString(R.string.favorite) + storedItem.id, true)
                databaseReference.child(getString(R.string.database_children_users))
                    .child(firebaseUser.uid).child(getString(R.string.yourfeed)).child(
                        getString(R.string.favorites)
                    ).child(getString(R.string.newsfav)).child(storedItem.id).setValue(true)
            }
            // Commits the preference change in the background, without blocking the UI thread.
            edit.apply()
            newsList[position] = storedItem
            // The same list instance is resubmitted, which ListAdapter treats as unchanged, so the
            // explicit notifyItemChanged is what makes the star redraw.
            newsAdapter.submitList(newsList)
            newsAdapter.notifyItemChanged(position)
        }
    }

    override fun onItemClicked(position: Int, titleView: View?, imageView: View?) {
        val intent = Intent(context, ViewArticle::class.java)
        // Passes the article fields one by one as extras, under keys taken from string resources.
        intent.putExtra(getString(R.string.articleid), newsList[position].id)
        intent.putExtra(getString(R.string.category), newsList[position].category)
        intent.putExtra(getString(R.string.timestamp), newsList[position].timestamp)
        intent.putExtra(getString(R.string.user), newsList[position].user)
        intent.putExtra(getString(R.string.userid), newsList[position].userid)
        intent.putExtra(getString(R.string.title), newsList[position].title)
        intent.putExtra(getString(R.string.image), newsList[position].image)

        val ref = newsList[position].tags
        // Tags are added only when present, so the receiver must handle a missing "tags" extra.
        if(ref != null){
            intent.putStringArrayListExtra("tags", ArrayList(ref))
        }
        
        // If a ViewArticle is already in the task, the activities above it are cleared instead of
        // stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The names "title" and "image" must match the transition names of the views in the target
        // activity for the shared-element animation to run.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
            requireActivity(),
            SharedElementPair.create(titleView, "title"),
            SharedElementPair.create(imageView, "image")
        )
        if (titleView != null) {
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(), titleView, "title"
            )
        }
        if (imageView != null) {
            ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(), imageView, "image"
            )
        }
        startActivity(intent, options.toBundle())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here; the fragment manager attaches the returned root view
        // itself.
        _binding = FragmentNewsBinding.inflate(layoutInflater)

        binding.swipeRefresh.apply {
            setColorSchemeResources(
                R.color.blue_500, R.color.blue_200, R.color.blue_color, R.color.blue_A400
            )
            setOnRefreshListener(this@NewsFragment)
            // Shows the spinner at once; it stays until a non-empty list arrives or the loading
            // LiveData reports false.
            isRefreshing = true
        }

        // List in portrait, two-column grid otherwise
        if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        } else {
            binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)
        }
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                binding.recyclerView.context, 2
            )
        )
        binding.recyclerView.itemAnimator = DefaultItemAnimator()

        newsAdapter = NewsAdapter3(this, this)
        binding.recyclerView.adapter = newsAdapter

        // Bound to the view lifecycle, so updates stop at onDestroyView and never touch a null
        // binding.
        viewModel.getArticles().observe(viewLifecycleOwner) {
            @Suppress("UNCHECKED_CAST")
            updateNewsList(it as List<News>?)
        }

        // Load more articles when scrolled close to the end of the list
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val amount = newsAdapter.currentList.size
                // Example: with 25 items loaded, 10 ≤ 25 < 1000 passes, and a page is requested
                // once the last visible position equals 23. At 1000 items, paging stops.
                if (amount >= PREFETCH_THRESHOLD && (amount < 1_000)) {
                    val layoutManager: LinearLayoutManager? = recyclerView.layoutManager as LinearLayoutManager?
                    if ((!binding.swipeRefresh.isRefreshing)  && (layoutManager != null) && (layoutManager.findLastVisibleItemPosition() == newsList.size - 2)) {
                        // Set before the request so that later scroll events are skipped until the
                        // loading observer clears the spinner.
                        binding.swipeRefresh.isRefreshing = true
                        // The last loaded article is passed as the point to continue from.
                        val lastItem = newsAdapter.currentList.last()
                        viewModel.loadMoreArticles(lastItem, PREFETCH_THRESHOLD)
                    }
                }
            }
        })

        viewModel.getLoading().observe(viewLifecycleOwner){
            updateRefreshing(it)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not hold on to views after they are destroyed.
        _binding = null
    }
}
