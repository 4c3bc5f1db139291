/*
 * Shows the signed-in user's forum questions in a Compose list. A Realtime Database listener on
 * the user's forum/questions path (at most 500 entries) supplies question ids, and each id is read
 * from the Firestore "questions" collection. Each loaded question goes into the activity-scoped
 * QuestionViewModel, marked starred if its id is in the view model's starred set. A generation
 * counter drops reads begun before the latest database change, and the view model's sorted list
 * flows back into questionIds through an observer. Star toggles update the view model at once and
 * write or remove the id under the user's starred-ids path.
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
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseException
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import app.ui.binding.ComposePanelBinding
import app.forum.QuestionViewModel

class QuestionsFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so code reached after the view is gone
     * must check it.
     */
    private var binding: ComposePanelBinding? = null

    /**
     * Scoped to the activity, so the question list outlives this fragment's view and can be shared
     * with other fragments of the same activity.
     */
    private val viewModel: QuestionViewModel by activityViewModels()

    private var firestore: FirebaseFirestore? = null
    private var auth: FirebaseAuth? = null
    private var currentUser: FirebaseUser? = null

    /**
     * Rebuilt from the view model's sorted list each time that list changes, and cleared on every
     * database change.
     */
    private val questionIds = ArrayList<String>()
    private var userId = ""
    /**
     * The query the listener is currently registered on, kept so it can be removed before a new
     * registration; otherwise every change would be delivered twice.
     */
    private var questionsQuery: Query? = null
    /**
     * A Firestore read captures this value when it starts. If the counter is at 3 when a read
     * starts and a database change raises it to 4 before the read finishes, that result is
     * ignored.
     */
    private var fetchGeneration = 0

    private var databaseRef: DatabaseReference =
        FirebaseDatabase.getInstance().reference

    private val forumListener: ValueEventListener =
        object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // The list is cleared and refetched only when the snapshot exists; otherwise it stays as it
                // was.
                if (dataSnapshot.exists()) {
                    viewModel.clearSortedQuestions()
                    questionIds.clear()
                    // Raising the counter here invalidates every read still in flight from the
                    // previous snapshot.
                    fetchGeneration++
                    viewModel.setLoadingMessages(false)
                    for (child in dataSnapshot.children) {
                        // An id already in questionIds is not requested again. Each fetch adds its
                        // question when its own read completes, unless a newer change has started.
                        if (!questionIds.contains(child.key)) {
                            requestQuestion(child.key)
                        }
                    }
                }
            }

            // The listener can outlive the view, so the snackbar is shown only while a binding
            // exists.
            override fun onCancelled(databaseError: DatabaseError) {
                viewModel.setLoadingMessages(false)
                binding?.let {
                    Snackbar.make(it.root, databaseError.message, Snackbar.LENGTH_LONG).show()
                }
            }
        }

    /**
     * firestore must already be set by onCreate, and a null id throws here.
     */
    private fun fetchQuestion(id: String?) {
        val docRef = firestore!!.collection("questions").document(id!!)
        val generation = fetchGeneration
        docRef.get().addOnCompleteListener { task ->
            if (generation == fetchGeneration) onQuestionFetched(id, task)
        }
    }

    /**
     * A failed task, a missing result, or a document that cannot be mapped to Question is dropped
     * silently. Starred state comes from the starred ids as they stand when the read completes.
     */
    private fun onQuestionFetched(id: String, task: Task<*>) {
        if (!task.isSuccessful) return
        val snapshot = task.result as DocumentSnapshot? ?: return
        val question =
            try {
                snapshot.toObject(Question::class.java)
            } catch (ignored: RuntimeException) {
                null
            }
        if (question != null) {
            question.id = id
            val starred = viewModel.starredIdsLiveData.value
            if (starred != null && starred.contains(id)) {
                question.starred = true
            }
            viewModel.addSortedQuestion(question)
        }
    }

    private fun requestQuestion(id: String?) {
        fetchQuestion(id)
    }

    /**
     * Copies the ids in the list's own order.
     */
    private fun replaceQuestionIds(list: List<Question>?) {
        questionIds.clear()
        for (q in list!!) questionIds.add(q.id)
    }

    private fun openSignIn(view: View) {
        startActivity(Intent(context, SignInActivity::class.java))
    }

    /**
     * Re-registering the listener makes the database deliver the current snapshot again, which
     * triggers a full clear and refetch. When no user is signed in, the early return leaves the
     * loading flag unchanged.
     */
    fun loadQuestions() {
        // The path needs a signed-in user; signed out, a refresh reads nothing. At most the last
        // 500 entries are read.
        currentUser = auth?.currentUser ?: return
        viewModel.setLoadingMessages(true)
        val questionsRef =
            databaseRef.child(requireContext().getString(R.string.database_users))
                .child(currentUser!!.uid)
                .child("forum")
                .child("questions")
                .limitToLast(500)
        questionsQuery?.removeEventListener(forumListener)
        questionsQuery = questionsRef
        questionsRef.addValueEventListener(forumListener)
    }

    /**
     * Decides from the view model's starred ids, updates the view model and the Question first,
     * then writes to the database without waiting for the result. Example: an id already starred
     * has its entry removed, while an unstarred one is set to true.
     */
    fun toggleStar(question: Question) {
        val databaseRef = FirebaseDatabase.getInstance().reference
        // Starring needs a current user who is not anonymous. Anyone else gets a sign-in prompt.
        currentUser = auth!!.currentUser
        // Anonymous users are treated like signed-out users and get the sign-in prompt.
        if (currentUser != null && !currentUser!!.isAnonymous) {
            val starred = viewModel.starredIdsLiveData.value
            if (starred != null && starred.contains(question.id)) {
                question.starred = false
                viewModel.removeStarredQuestion(question.id)
                databaseRef.child(requireContext().getString(R.string.database_users))
                    .child(currentUser!!.uid)
                    .child(requireContext().getString(R.string.database_user_stuff))
                    .child(requireContext().getString(R.string.database_user_stuff_starred_ids))
                    .child(requireContext().getString(R.string.database_user_stuff_starred_ids_question))
                    .child(question.id)
                    .removeValue()
            } else {
                viewModel.starQuestion(question.id)
                databaseRef.child(requireContext().getString(R.string.database_users))
                    .child(currentUser!!.uid)
                    .child(requireContext().getString(R.string.database_user_stuff))
                    .child(requireContext().getString(R.string.database_user_stuff_starred_ids))
                    .child(requireContext().getString(R.string.database_user_stuff_starred_ids_question))
                    .child(question.id)
                    .setValue(true)
                question.starred = true
            }
        } else {
            // Needs a live view, because binding is dereferenced directly.
            val snackbar =
                Snackbar.make(
                    binding!!.root,
                    requireContext().getString(R.string.errors_not_signed_in),
                    Snackbar.LENGTH_LONG
                )
            snackbar.setAction(
                requireContext().getString(R.string.strings_sign_in)
            ) { view -> openSignIn(view) }
            snackbar.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The user is read once here. onCreateView relies on this value, so a later sign-in is
        // only picked up by loadQuestions or toggleStar, which read auth again.
        auth = FirebaseAuth.getInstance()
        currentUser = auth!!.currentUser
        firestore = FirebaseFirestore.getInstance()
        databaseRef =
            FirebaseDatabase.getInstance().reference
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ComposePanelBinding.inflate(inflater, container, false)
        if (currentUser != null) {
            userId = currentUser!!.uid
        }
        viewModel.sortedQuestionsLiveData.observe(
            viewLifecycleOwner
        ) { list -> replaceQuestionIds(list) }
        // The query is registered only when no questions are cached, so recreating the view with a
        // filled view model skips the refetch.
        if (currentUser != null && (viewModel.sortedQuestionsLiveData.value == null ||
            viewModel.sortedQuestionsLiveData.value!!.isEmpty())
        ) {
            viewModel.setLoadingMessages(true)
            val questionsRef =
                databaseRef.child(requireContext().getString(R.string.database_users))
                    .child(currentUser!!.uid)
                    .child("forum")
                    .child("questions")
                    .limitToLast(500)
            questionsQuery?.removeEventListener(forumListener)
            questionsQuery = questionsRef
            questionsRef.addValueEventListener(forumListener)
        }
        // Disposes the composition together with the fragment's view lifecycle rather than the
        // window's.
        binding!!.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding!!.composeView.setContent {
            theme.Surface {
                ListScreen(
                    questionsViewModel = viewModel,
                    onStarClick = { question: Question -> toggleStar(question) },
                    onRefreshClick = { loadQuestions() }
                )
            }
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The listener is removed only here, so it stays active across view recreations until the
     * fragment itself is destroyed.
     */
    override fun onDestroy() {
        questionsQuery?.removeEventListener(forumListener)
        super.onDestroy()
    }
}
