/*
 * Shows the signed-in user's starred questions in a Compose list and lets the user star or unstar
 * them. When the view is created, and again on refresh, each id in the shared view model's starred
 * set is read one at a time from the Firestore "questions" collection. Each successful read is
 * marked starred and appended to the view model's recent list, which the Compose content is given.
 * A star tap updates the view model's starred set and, in the same step, writes or removes a node
 * under the user's uid in the Realtime Database. onCreate must run first, because it sets the
 * Firestore and auth instances that later calls read with !!.
 */
package forum

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.evronia.cpu_z_advance.Objects.Question
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.activity.SignInActivity
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DatabaseException
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import app.ui.binding.ComposeBannerBinding
import theme.ForumTypography
import app.forum.QuestionViewModel

class FavoriteQuestionsFragment : Fragment() {
    /**
     * The binding is set only between onCreateView and onDestroyView, so reading binding outside
     * that span throws.
     */
    private var _binding: ComposeBannerBinding? = null
    private val binding get() = _binding!!
    private var db: FirebaseFirestore? = null
    private var auth: FirebaseAuth? = null
    private var currentUser: FirebaseUser? = null
    private var userId : String = ""
    private val viewModel by activityViewModels<QuestionViewModel>()
    /**
     * Handles refresh by clearing the shared list and then fetching every starred id again.
     * Whether the fetch runs depends on clearRecentQuestions leaving the list null or empty by the
     * time of the check below.
     */
    fun loadFavorites() {
        viewModel.clearRecentQuestions()
        // Fetch each starred question only when none are loaded yet
        if (viewModel.recentQuestionsLiveData.value.isNullOrEmpty()) {
            // A null starred set means there is nothing to fetch, so the list is left as it is.
            val starred = viewModel.starredIdsLiveData.value
            if (starred != null) {
                starred.forEach { id ->
                    loadQuestion(id)
                }
            }
        }
    }
    /**
     * Starts one asynchronous document read per id. Results arrive in completion order, so the
     * list order can differ from the order of the starred set.
     */
    private fun loadQuestion(id: String) {
        val questionsRef = db!!.collection("questions")
        questionsRef.document(id).get().addOnCompleteListener { task -> onQuestionLoaded(id, task) }
    }

    /**
     * A failed task is dropped. A missing document, or a RuntimeException while mapping it, gives
     * a null question, which is also dropped without notice.
     */
    private fun onQuestionLoaded(id: String, task: Task<*>) {
        if (task.isSuccessful) {
            val doc = task.result as DocumentSnapshot?
            val question = try {
                doc?.toObject(Question::class.java)
            } catch (e: RuntimeException) {
                null
            }
            if (question != null) {
                // The id comes from the requested document id, not from the document body.
                question.id = id
                // The starred set is checked again when the read completes, so a question
                // unstarred while its read was pending is added without the starred flag.
                if(viewModel.starredIdsLiveData.value?.contains(id) == true){
                    question.starred =true
                }
                viewModel.addRecentQuestion(question)

            }
        }
    }
    private fun openSignIn(view: View) {
        startActivity(Intent(context, SignInActivity::class.java))
    }
    /**
     * Membership in the starred set decides the action: a starred id is removed locally and in the
     * database, and any other id is added locally and set to true in the database. The view model
     * changes before the database write is confirmed.
     */
    fun toggleFavorite(question: Question) {
        val database = FirebaseDatabase.getInstance()
        val rootRef = database.reference
        // The auth user is read again on each tap instead of using the copy cached in onCreate.
        currentUser = auth!!.currentUser
        // Starring needs a signed-in, non-anonymous user
        if (currentUser == null || currentUser!!.isAnonymous) {
            val rootView = binding.root
            val msg = getString(R.string.starred_sign_in)
            val snackbar = Snackbar.make(rootView, msg, Snackbar.LENGTH_LONG)
            snackbar.setAction(getString(R.string.signin), View.OnClickListener { view -> openSignIn(view) })
            snackbar.show()
            return
        }
        // The path segments are starred, uid, questions, starred, the node name and the question
        // id. Every segment except the uid and the question id comes from a string resource.
        val ref = rootRef.child(requireContext().getString(R.string.starred)).child(currentUser!!.uid)
            .child(requireContext().getString(R.string.questions)).child(requireContext().getString(R.string.starred))
            .child(requireContext().getString(R.string.starred_questions_node)).child(question.id)

        if (viewModel.starredIdsLiveData.value?.contains(question.id) == true) {
            question.starred = false
            viewModel.removeStarredQuestion(question.id)
            ref.removeValue()
        } else {
            viewModel.starQuestion(question.id)
            ref.setValue(true)
            question.starred = true
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        auth = FirebaseAuth.getInstance()
        currentUser = auth!!.currentUser
        db = FirebaseFirestore.getInstance()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ComposeBannerBinding.inflate(inflater, container, false)

        // This uses the user cached in onCreate. When no one is signed in, userId keeps its empty
        // default.
        if (currentUser != null) userId = currentUser!!.uid
        // This runs the same fetch as loadFavorites but does not clear the list first. Returning
        // to this view therefore keeps a list that is already loaded instead of fetching it again.
        if(viewModel.recentQuestionsLiveData.value.isNullOrEmpty()) {
            val starred = viewModel.starredIdsLiveData.value
            if (starred != null) {
                starred.forEach { id ->
                    loadQuestion(id)
                }
            }
        }
        // The composition is disposed with the view tree lifecycle, so it ends with the view
        // rather than with the fragment.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            ForumTypography {
                ListContentFav(viewModel, onStarClick = { question -> toggleFavorite(question) },
                    onRefresh = { loadFavorites() })
            }
        }

        return binding.root
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the old
        // view.
        _binding = null
    }
}
