/*
 * Shows the best answers to forum questions inside a Compose view hosted by a fragment, reading
 * its data from a view model shared across the activity. onCreateView inflates the binding, starts
 * the answer listener only if answers are not loaded yet, observes the answer loading state for
 * the life of the view, and sets the Compose content. The nested TopAnswerItemContent hands
 * ListContentBest a callback that does nothing. The fragment also has a toggleStar that follows
 * the same steps as the question list: a sign-in check, a lookup in the starred id set, then
 * removing the star or setting it to true at the per-user path in the Realtime Database.
 */
package forum

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.evronia.cpu_z_advance.Objects.FriendlyMessage
import com.evronia.cpu_z_advance.Objects.Question
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.activity.SignInActivity
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import app.ui.binding.ComposeItemBinding
import theme.AppTheme
import app.forum.QuestionViewModel

class QuestionContentTopAns : Fragment() {

    private var _binding: ComposeItemBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding; toggleStar relies on it for the
     * Snackbar anchor.
     */
    private val binding get() = _binding!!

    private lateinit var firestore: FirebaseFirestore
    private lateinit var auth: FirebaseAuth
    private var currentUser: FirebaseUser? = null
    /**
     * Shared with the activity's other fragments, so the answersLoaded flag and the starred ids
     * are seen across them.
     */
    private val viewModel: QuestionViewModel by activityViewModels()
    private var userId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        auth = FirebaseAuth.getInstance()
        currentUser = auth.currentUser
        firestore = FirebaseFirestore.getInstance()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ComposeItemBinding.inflate(inflater, container, false)
        currentUser?.let { userId = it.uid }
        // Guarding on the flag starts one answer listener per shared view model, even when this
        // view is created again.
        if (!viewModel.answersLoaded) {
            viewModel.listenAnswers()
        }

        // Observes the loading state; the value itself is not used
        viewModel.loadingAnswersLiveData.observe(viewLifecycleOwner) { }

        // Disposes the composition when the fragment's view tree lifecycle ends, matching the
        // observer above that is bound to viewLifecycleOwner.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {
            AppTheme {
                TopAnswerItemContent(this@QuestionContentTopAns).renderContent()
            }
        }

        return binding.root
    }

    /**
     * Holds the fragment only to read its private viewModel, which a nested class may access.
     */
    class TopAnswerItemContent(private val fragment: QuestionContentTopAns) {
        @Composable
        fun renderContent() {
            val viewModel = fragment.viewModel
            // The callback receives a FriendlyMessage, not a Question, so it cannot reach
            // toggleStar, which takes a Question.
            ListContentBest(viewModel, onStarClick = { answer -> onAnswerClick(fragment, answer) })
        }

        // The answer cards (BestAnswerListItem) never call back, and an answer has no star of
        // its own, so there is nothing to toggle here.
        private fun onAnswerClick(fragment: QuestionContentTopAns, answer: FriendlyMessage) {
        }
    }

    companion object

    private fun onSignInClick(view: View) {
        startActivity(Intent(context, SignInActivity::class.java))
    }

    /**
     * Reads the signed-in user again here, so a sign-in made after onCreate is used without
     * recreating the fragment.
     */
    fun toggleStar(question: Question) {
        val database = FirebaseDatabase.getInstance().reference
        // Starring needs a signed-in, non-anonymous user
        currentUser = auth.currentUser
        // The null check comes first and short-circuits, so the isAnonymous test and the later uid
        // reads only run on a non-null user.
        if (currentUser == null || currentUser!!.isAnonymous) {
            Snackbar.make(binding.root, getString(R.string.feature_require_sign_in), Snackbar.LENGTH_LONG)
                .setAction(getString(R.string.action_sign_in)) { view -> onSignInClick(view) }
                .show()
        } else {
            val starredSet = viewModel.starredIdsLiveData.value
            // A null set counts as not starred; for example, with starred ids {"a"}, a question
            // with id "a" is unstarred and one with id "b" is starred.
            if (starredSet?.contains(question.id) ?: false) {
                question.starred = false
                // The view model and the question flag change right away, without waiting for the
                // database removal to finish.
                viewModel.removeStarredQuestion(question.id)
                // Both branches build the same path: questions, the uid of the current user, the node
                // name, starred, voted, then the question id.
                database.child(getString(R.string.questions))
                    .child(currentUser!!.uid)
                    .child(getString(R.string.real_question_node_name))
                    .child(getString(R.string.starred))
                    .child(getString(R.string.voted))
                    .child(question.id)
                    .removeValue()
            } else {
                // The id joins the starred set before setValue(true) is issued, so the list can
                // show the star before the write completes.
                viewModel.starQuestion(question.id)
                database.child(getString(R.string.questions))
                    .child(currentUser!!.uid)
                    .child(getString(R.string.real_question_node_name))
                    .child(getString(R.string.starred))
                    .child(getString(R.string.voted))
                    .child(question.id)
                    .setValue(true)
                // Setting the flag last still leaves the question, the view model and the written
                // path all marked as starred.
                question.starred = true
            }
        }
    }
}
