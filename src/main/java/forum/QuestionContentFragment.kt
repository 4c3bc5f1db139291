/*
 * Shows the top questions in a Compose list and lets the user star or unstar each one. The list
 * comes from the activity-scoped view model. That view model is asked to listen for top questions
 * when a view is created, but only while its topQuestionsLoaded flag is false. A star tap updates
 * the view model's starred set and writes or removes a node under the user's uid in the Realtime
 * Database. onCreate must run before any tap, because the tap path reads the auth instance with
 * !!.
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
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import app.ui.binding.ComposeItemBinding
import theme.ForumTypography
import app.forum.QuestionViewModel

class QuestionContentFragment : Fragment() {
    private var _binding: ComposeItemBinding? = null
    private val binding get() = _binding!!
    private var db: FirebaseFirestore? = null
    private var auth: FirebaseAuth? = null
    private var currentUser: FirebaseUser? = null
    private var userId = ""
    /**
     * The view model is scoped to the activity, so its starred set and lists are shared with any
     * other fragment of that activity that uses it.
     */
    private val viewModel by activityViewModels<QuestionViewModel>()
    private var questionIds = arrayListOf<String>()
    /**
     * Membership in the starred set decides whether the star is removed or added. The local set
     * and the question's flag change at once, without waiting for the database write.
     */
    fun toggleStar(question: Question) {
        val database = FirebaseDatabase.getInstance()
        val rootRef = database.reference
        // Starring needs a signed-in, non-anonymous user
        currentUser = auth!!.currentUser
        if (currentUser == null || currentUser!!.isAnonymous) {
            // The snackbar is anchored on the binding's root, so this branch works only while the
            // view exists.
            val rootView = binding.root
            val msg = requireContext().getString(R.string.starred_sign_in)
            val snackbar = Snackbar.make(rootView, msg, Snackbar.LENGTH_LONG)
            snackbar.setAction(requireContext().getString(R.string.signin), View.OnClickListener { view -> openSignIn(view) })
            snackbar.show()
            return
        }
        // Every segment except the uid and the question id comes from a string resource, so
        // renaming one of those resources changes where stars are stored.
        val ref = rootRef.child(requireContext().getString(R.string.starred)).child(currentUser!!.uid)
            .child(requireContext().getString(R.string.questions)).child(requireContext().getString(R.string.starred))
            .child(requireContext().getString(R.string.starred_questions_node)).child(question.id)

        // A null starred set counts as not starred, so the tap adds the star.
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
    private fun openSignIn(view: View) {
        startActivity(Intent(context, SignInActivity::class.java))
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        auth = FirebaseAuth.getInstance()
        // The user is read here and read again on each star tap, so a later sign-in is seen.
        currentUser = auth!!.currentUser
        db = FirebaseFirestore.getInstance()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ComposeItemBinding.inflate(inflater, container, false)

        if (currentUser != null) userId = currentUser!!.uid
        // The view model's flag decides whether to start listening. When the flag is already true,
        // a recreated view reuses whatever the view model holds.
        if (!viewModel.topQuestionsLoaded) viewModel.listenTopQuestions()
        // The composition is disposed with the view tree lifecycle, so the list is torn down with
        // the view rather than with the fragment.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.composeView.setContent {

            ForumTypography {
                // Star taps from the list come back to toggleStar with the tapped question.
                ListContent(viewModel, onStarClick = { question -> toggleStar(question) })
            }
        }

        return binding.root
    }

    companion object
}
