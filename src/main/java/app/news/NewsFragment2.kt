/*
 * Shows news from a NewsViewModel shared with the host activity, as one column in portrait and a
 * two-column grid otherwise. The view model's news LiveData feeds the adapter and a local copy,
 * newsList, which the star and click handlers index by adapter position. Pull-to-refresh fetches
 * again, and scrolling near the end requests ten older items. The loading LiveData drives the
 * spinner. Starring toggles a flag in secondary preferences and in the signed-in user's database
 * node, and tapping an item opens ViewArticle with a shared-element transition.
 */
package app.news

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.NewsAdapter
import app.forum.NewsViewModel
import app.ui.binding.ListBinding
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.Objects.News
import com.evronia.cpu_z_advance.activity.SignInActivity
import com.evronia.cpu_z_advance.activity.ViewArticle
import com.evronia.cpu_z_advance.helper.GridItemDecoration
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase

class NewsFragment2 : Fragment(), NewsAdapter.NewsClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Copy of the last non-empty list the view model delivered; star and click handlers index it
     * by adapter position, so it must match what the adapter shows.
     */
    private var newsList = mutableListOf<News>()
    private lateinit var mAdapter: NewsAdapter
    private var _binding: ListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the !! throws if it is read after the
     * view is destroyed.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the host activity, so this fragment shares the instance with the activity.
     */
    private val viewModel: NewsViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ListBinding.inflate(layoutInflater)

        binding.swipeRefresh.setColorSchemeResources(R.color.colorAccent, R.color.indigo, R.color.purple, R.color.green)
        binding.swipeRefresh.setOnRefreshListener(this)
        // The spinner starts on and is cleared by the first non-empty list or by the loading
        // observer.
        binding.swipeRefresh.isRefreshing = true

        val orientation = requireActivity().resources.configuration.orientation
        // Portrait gets a single column; any other orientation gets a two-column grid with item
        // decoration.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait
            binding.list.layoutManager = LinearLayoutManager(requireContext())
        } else {
            // In landscape
            binding.list.layoutManager = GridLayoutManager(requireContext(), 2)
            binding.list.addItemDecoration(GridItemDecoration(binding.list.context, 2))
        }
        binding.list.itemAnimator = DefaultItemAnimator()
        mAdapter = NewsAdapter(this, this)
        binding.list.adapter = mAdapter
        viewModel.getNews().observe(viewLifecycleOwner, app.news.FunctionObserver {

            // FunctionObserver hands over Any?, so the value is cast back. Null is ignored, an
            // empty list asks the view model to start listening, and anything else replaces
            // newsList and goes to the adapter.
            @Suppress("UNCHECKED_CAST")
            it as List<News>?
            if (it != null) {
                if (it.isNotEmpty()) {

                    newsList = it.toMutableList()

                    binding.swipeRefresh.isRefreshing = false
                    mAdapter.submitList(it)
                } else {
                    viewModel.listenNews()
                }
            }
        })
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Load older news once the list is scrolled close to its end
                if (mAdapter.currentList.size in 10..999) {
                    // Paging runs only for lists of 10 to 999 items. GridLayoutManager extends
                    // LinearLayoutManager, so this cast holds in both orientations. The trigger is
                    // an exact match: with 20 items it fires when position 18 is the last visible
                    // one. The isRefreshing check keeps a second request from starting while one
                    // is pending.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    if (!binding.swipeRefresh.isRefreshing && layoutManager != null && layoutManager.findLastVisibleItemPosition() == newsList.size - 2) {
                        binding.swipeRefresh.isRefreshing = true
                        // Requests 10 items older than the last one shown; the news or loading
                        // observer later clears the spinner.
                        viewModel.loadOlderNews(mAdapter.currentList.last(), 10)
                    }
                }
            }
        })
        viewModel.getLoading().observe(viewLifecycleOwner, app.news.FunctionObserver {
            // The view model's loading flag, cast from Any?, sets the spinner directly.
            binding.swipeRefresh.isRefreshing = it as Boolean
        })
        return binding.root
    }

    override fun onRefresh() {
        // Pull-to-refresh asks the view model to fetch again; the results arrive through the news
        // observer.
        viewModel.fetchNews()
    }

    override fun onStarClick(position: Int) {
        val favoritesRef = FirebaseDatabase.getInstance().reference

        // Positions beyond newsList are ignored. Signed-out or anonymous users get a snackbar with
        // a sign-in action instead of a toggle.
        if (newsList.size > position) {
            val user = FirebaseAuth.getInstance().currentUser
            if (user == null || user.isAnonymous) {
                val snackbar = Snackbar.make(binding.swipeRefresh, requireContext().getString(R.string.snackbar_favorite_needed), Snackbar.LENGTH_LONG)
                snackbar.setAction(requireContext().getString(R.string.sign_in)) {
                    startActivity(Intent(context, SignInActivity::class.java))
                }
                snackbar.show()
            } else {
                val mNews: News
                mNews = newsList[position]
                val spEditor: SharedPreferences.Editor =
                    MyApplication.secondaryPreferences!!.edit()
                // The key is the username-key string followed by the news id, so with prefix P and
                // id 42 it is P42. The key's presence means the item is starred, and the database
                // entry under the user's uid and the news id is removed or set to true to match.
                if (MyApplication.secondaryPreferences!!.contains(requireContext().getString(
                        R.string.preference_username_key) + mNews.id)) {
                    spEditor.remove(requireContext().getString(R.string.preference_username_key) + mNews.id)
                    favoritesRef.child(requireContext().getString(R.string.database_user))
                        .child(user.uid)
                        .child(requireContext().getString(R.string.database_extra_info))
                        .child(requireContext().getString(R.string.database_starred_news))
                        .child(requireContext().getString(R.string.app_id)).child(mNews.id).removeValue()
                    mNews.starred = false
                } else {
                    mNews.starred = true
                    spEditor.putBoolean(requireContext().getString(R.string.preference_username_key) + mNews.id, true)
                    favoritesRef.child(requireContext().getString(R.string.database_user))
                        .child(user.uid)
                        .child(requireContext().getString(R.string.database_extra_info))
                        .child(requireContext().getString(R.string.database_starred_news))
                        .child(requireContext().getString(R.string.app_id)).child(mNews.id)
                        .setValue(true)
                }
                // The star flag is changed on the News object itself, so after the list is
                // resubmitted the row is redrawn explicitly with notifyItemChanged.
                spEditor.apply()
                newsList[position] = mNews
                mAdapter.submitList(newsList)
                mAdapter.notifyItemChanged(position)
            }
        }
    }

    override fun onItemClick(position: Int, titleView: View?, imageView: View?) {
        val mIntent = Intent(context, ViewArticle::class.java)
        // Only emptiness is checked, so position must already be a valid index into newsList. Tags
        // are added only when present.
        if (newsList.isNotEmpty()) {
            mIntent.putExtra(requireContext().getString(R.string.extra_id), newsList[position].id)
            mIntent.putExtra(requireContext().getString(R.string.extra_news_category), newsList[position].category)
            mIntent.putExtra(requireContext().getString(R.string.extra_news_timestamp), newsList[position].timestamp)
            mIntent.putExtra(requireContext().getString(R.string.extra_news_user), newsList[position].user)
            mIntent.putExtra(requireContext().getString(R.string.extra_news_userid), newsList[position].userid)
            mIntent.putExtra(requireContext().getString(R.string.extra_news_title), newsList[position].title)
            mIntent.putExtra(requireContext().getString(R.string.extra_news_image), newsList[position].image)
            newsList[position].tags?.let { mIntent.putStringArrayListExtra("tags", ArrayList(it)) }
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The title and image views become shared elements named title and image for the move
            // into ViewArticle.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(),
                Pair.create(
                    titleView,
                    "title"
                ),
                Pair.create(
                    imageView,
                    "image"
                )
            )
            titleView?.let { ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), it, "title") }
            imageView?.let { ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), it, "image") }
            startActivity(mIntent, options.toBundle())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view isn't kept alive. The observers are tied to
        // viewLifecycleOwner and stop with it.
        _binding = null
    }
}
