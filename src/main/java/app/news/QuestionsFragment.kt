/*
 * Shows forum questions in a swipe-refreshable RecyclerView, loading them from Firestore queries
 * or from Realtime Database listeners depending on a numeric sort mode. setSortMode swaps the
 * active queries and clears the shared questions list that the adapter displays; completion
 * callbacks and event listeners then fill that list and notify the adapter. Starred ids come from
 * an activity-scoped QuestionViewModel and are mirrored under the signed-in user's node in the
 * Realtime Database. Search either reruns a Firestore tag query or filters the adapter, and
 * reaching the list's end in mode 0 appends another page. onCreateView must run before
 * setSortMode, because it creates the adapter and the first myQuery that the mode branches
 * dereference.
 */
package app.news

import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.QuestionAdapter
import app.adapters.QuestionAdapter.QuestionListener
import app.forum.QuestionViewModel
import com.evronia.cpu_z_advance.Objects.Question
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.activity.AnswersActivity
import com.evronia.cpu_z_advance.activity.AskQuestion
import com.evronia.cpu_z_advance.activity.ProfileActivity
import com.evronia.cpu_z_advance.activity.SignInActivity
import com.evronia.cpu_z_advance.helper.AppRatePrompt
import com.evronia.cpu_z_advance.helper.DividerItemDecoration
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseException
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import java.util.Calendar
import java.util.Collections
import java.util.Locale

/**
 * Lists forum questions, with sorting, searching and starring.
 */
class QuestionsFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener, QuestionListener {
    private var recyclerView: RecyclerView? = null
    /**
     * Mode read from the fragment arguments in onCreate and applied once by onCreateView through
     * setSortMode; it stays 0 when no arguments are given.
     */
    private var initialSortMode = 0
    private var searchView:SearchView? = null
    /**
     * Current mode, handled by setSortMode for 0 to 6. The listeners, search callbacks and paging
     * code all branch on it, so it must be set before any query is started.
     */
    private var sortMode = 0
    /**
     * Set when a page request starts and reset by taskAppendListener, so repeated scroll events at
     * the bottom do not start a second request for the same page.
     */
    private var isLoadingPage = false

    private var layoutManager: LinearLayoutManager? = null
    private var adapter: QuestionAdapter? = null


    /**
     * Realtime Database query that the child and value listeners are attached to. Each mode change
     * detaches both listeners from the old query before it is replaced, so stale results cannot
     * reach the list.
     */
    private var myQuery: com.google.firebase.database.Query? = null

    private val viewModelDelegate by activityViewModels<QuestionViewModel>()
    /**
     * Firestore query for the modes that read the "questions" collection. It is kept so that a
     * refresh can rerun it and the scroll pager can continue it with startAfter.
     */
    private var dsQuery: Query? = null
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * The same list instance is handed to QuestionAdapter, so changes made here show up only after
     * the matching notify call.
     */
    private val questions: ArrayList<Question> = ArrayList()
    /**
     * Keys that the Realtime Database listeners use to find a question's position through indexOf;
     * the code adds to it alongside questions.
     */
    private val questionIds: ArrayList<String?> = ArrayList()


    private lateinit var database: DatabaseReference
    private lateinit var firestore: FirebaseFirestore
    /**
     * Taken from the ViewModel in onCreate and read only by taskReplaceListener to mark loaded
     * questions as starred.
     */
    private var starredIds = ArrayList<String>()

    private var auth: FirebaseAuth? = null

    private var currentUser: FirebaseUser? = null
    private var activity: Activity? = null

    /**
     * Stays empty when nobody is signed in; it is passed to QuestionAdapter when the adapter is
     * built.
     */
    private var userId: String = ""

    /**
     * Both paths are loaded from string resources in onCreate and combined with the user's node or
     * read on their own, depending on the mode.
     */
    private lateinit var userPath: String
    private lateinit var subPath: String


    private val viewModelInstance: QuestionViewModel
        get() = viewModelDelegate

    /**
     * The list is emptied and the adapter told at once, so the old rows disappear before the new
     * results arrive. After that, each branch starts a load that refills the list asynchronously.
     */
    override fun onRefresh() {
        // Load items
        questions.clear()
        questionIds.clear()
        adapter!!.notifyDataSetChanged()
        // Mode 3 reloads the starred list and mode 4 reloads through myQuery. All other modes
        // re-run the current dsQuery and replace the list.
        if (sortMode == 3) {
            setSortMode(3)
        } else if (sortMode == 4) {
            // The listener is detached before it is attached again so it is not registered twice.
            // A Realtime Database value listener receives the current data right after it is
            // attached, and that drives onDataChange again.
            myQuery!!.removeEventListener(valueEventListener)
            myQuery!!.addValueEventListener(valueEventListener)
        } else dsQuery!!.get().addOnCompleteListener(taskReplaceListener)
    }

    /**
     * Opens the poster's profile, passing the question's userid and user under keys taken from
     * string resources.
     */
    override fun onUserClick(position: Int) {
        val intent = Intent(activity, ProfileActivity::class.java)
        intent.putExtra(requireContext().getString(R.string.use_r_id), questions[position].userid)
        intent.putExtra(requireContext().getString(R.string.us_er), questions[position].user)

        this.requireContext().startActivity(intent)


    }

    /**
     * The size check skips positions that no longer exist, for example after the list was cleared
     * by a refresh while the adapter still showed an older row.
     */
    override fun onStar(position: Int) {
        if (questions.size > position) {
            // guests and anonymous users are asked to sign in first
            if (currentUser == null || currentUser!!.isAnonymous) {
                val snackbar = Snackbar
                    .make(
                        swipeRefreshLayout!!,
                        requireContext().getString(R.string.sign_in_for_star),
                        Snackbar.LENGTH_LONG
                    )
                snackbar.setAction(
                    requireContext().getString(R.string.sign_in)
                ) { view -> onSignInClick(view) }
                snackbar.show()
            } else {


                // The ViewModel's starred set decides whether this is a star or an unstar, not the
                // question's own flag. Both branches update the ViewModel first and then write or
                // remove the flag under
                // users/<uid>/<question>/<favourites>/<pop_ular_questions>/<id> in the Realtime
                // Database.
                val question: Question = adapter!!.getItem(position)

                if (viewModelInstance.starredIdsLiveData.value?.contains(question.id) == true) {
                    //star removal if already questions are starred
                    question.setStarred(false)
                    questions [position] =question

                    //remove question id from the ViewModel
                    viewModelInstance.removeStarredQuestion(question.id)

                    adapter!!.notifyItemChanged(position)
                    database.child(getString(R.string.users))
                        .child(currentUser!!.uid)
                        .child(getString(R.string.question))
                        .child(getString(R.string.favourites))
                        .child(getString(R.string.pop_ular_questions))
                        .child(question.id).removeValue()

                } else {

                    // Marked as true in the database. The unstar branch removes the child instead
                    // of writing false, so only starred ids exist under that node.
                    viewModelInstance.starQuestion(question.id) //add question id to the viewmodel
                    database.child(getString(R.string.users))
                        .child(currentUser!!.uid)
                        .child(getString(R.string.question))
                        .child(getString(R.string.favourites))
                        .child(getString(R.string.pop_ular_questions))
                        .child(question.id).setValue(true)


                    question.setStarred(true)
                    questions [position] =question

                    adapter!!.notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * Opens AskQuestion with the question's text and id so it can be edited there; nothing is
     * removed from the list here.
     */
    override fun onDelete(position: Int) {
        val question: Question = adapter!!.getItem(position)
        val intent = Intent(activity, AskQuestion::class.java)
        intent.putExtra(requireContext().getString(R.string.edi_t_string), question.text)
        intent.putExtra(requireContext().getString(R.string.use_r_id), question.id)
        startActivity(intent)

    }

    /**
     * Keeps the list in step with individual child events of myQuery. It is attached only in modes
     * 5 and 6. Children that fail to map to Question throw DatabaseException, which is caught so
     * the child is skipped.
     */
    private val childEventListener: ChildEventListener = object : ChildEventListener {
        override fun onChildChanged(
            dataSnapshot: DataSnapshot,
            previousChildKey: String?,
        ) {
            // replace the question in place if it is already listed
            var question: Question? = null
            try {
                question = dataSnapshot.getValue(Question::class.java)
            } catch (e: DatabaseException) {
            }


            if (question != null) {
                question.id = dataSnapshot.key
                val index = questionIds.indexOf(dataSnapshot.key)
                // The new copy is inserted at index, which pushes the old entry to index + 1,
                // where it is removed. The list keeps its length and questions stays index-aligned
                // with questionIds. Keys not already listed (index -1) are ignored.
                if (questions.size >= index && index != -1) {
                    questions.add(index, question)
                    questions.removeAt(index + 1)
                    questionIds.add(index, dataSnapshot.key)
                    questionIds.removeAt(index + 1)
                    adapter!!.notifyItemChanged(index)
                }
            }
        }

        override fun onChildAdded(
            dataSnapshot: DataSnapshot,
            previousChildKey: String?,
        ) {
            // Any child that arrives ends the refresh indicator, even one that then fails to
            // convert.
            swipeRefreshLayout!!.isRefreshing = false
            var question: Question? = null
            try {
                question = dataSnapshot.getValue(Question::class.java)
            } catch (e: DatabaseException) {
            }


            if (question != null) {
                question.id = dataSnapshot.key
                // Modes 0 and 1 put the newest child first; the other modes append it at the end
                // and announce an insertion at the last index.
                if (sortMode == 0 || sortMode == 1) {
                    questions.add(0, question)
                    questionIds.add(0, dataSnapshot.key)
                    adapter!!.notifyItemChanged(0)
                } else {
                    questions.add(question)
                    questionIds.add(dataSnapshot.key)
                    adapter!!.notifyItemInserted(questions.size - 1)
                }
            }
        }

        // Keys that are not listed give -1 and are ignored, so removals of children this fragment
        // never showed change nothing.
        override fun onChildRemoved(dataSnapshot: DataSnapshot) {
            val index = questionIds.indexOf(dataSnapshot.key)
            if (index == -1) return
            questions.removeAt(index)
            questionIds.removeAt(index)

            adapter!!.notifyItemRemoved(index)
        }

        override fun onChildMoved(dataSnapshot: DataSnapshot, previousChildKey: String?) {
        }

        override fun onCancelled(databaseError: DatabaseError) {}
    }


    /**
     * Handles whole snapshots of myQuery. Modes 1 and 2 rebuild the list from the snapshot itself,
     * while modes 3 and 4 use only the child keys and fetch each question document from Firestore.
     * Other modes have no branch here, and a snapshot that does not exist leaves the list
     * untouched.
     */
    private val valueEventListener: ValueEventListener = object : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            swipeRefreshLayout!!.isRefreshing = false

            if (dataSnapshot.exists()) {
                // The list is cleared and the adapter told before refilling, so the adapter does
                // not keep pointing at rows that were removed.
                if (sortMode == 1) {


                    //clearing the list before first...
                    questions.clear()
                    questionIds.clear()

                    adapter!!.notifyDataSetChanged()
                    for (questionKey in dataSnapshot.children) {
                        var question: Question? = null
                        try {
                            question = questionKey.getValue(Question::class.java)
                        } catch (e: DatabaseException) {
                        }


                        if (question != null) {
                            question.id = questionKey.key
                            // Starred flags come from the ViewModel value at the time of the
                            // snapshot. A null value leaves every question unstarred.
                            val ids = viewModelInstance.starredIdsLiveData.value
                            if (ids != null && ids.contains(questionKey.key)) {
                                question.setStarred(true)
                            }
                            questions.add(question)
                            questionIds.add(questionKey.key)
                        }
                    }
                    // sort by total posts, most first
                    Collections.sort(questions, totalPostsComparator)
                    Collections.reverse(questions)
                    adapter!!.notifyDataSetChanged()
                } else if (sortMode == 2) {


                    //clearing the list before first...
                    questions.clear()
                    questionIds.clear()

                    adapter!!.notifyDataSetChanged()
                    for (questionKey in dataSnapshot.children) {
                        var question: Question? = null
                        try {
                            question = questionKey.getValue(Question::class.java)
                        } catch (e: DatabaseException) {
                        }


                        if (question != null) {
                            question.id = questionKey.key
                            questions.add(question)
                            questionIds.add(questionKey.key)
                        }
                    }
                    // The snapshot arrives in the query's ascending order, so reversing it puts
                    // the last children first.
                    Collections.reverse(questions)
                    adapter!!.notifyDataSetChanged()
                } else if (sortMode == 4) {
                    //for your questions
                    val keys =
                        dataSnapshot.children.iterator()

                    // Each key is the id of a Firestore document. The snapshot's own values are
                    // not read in this branch.
                    questions.clear()
                    questionIds.clear()

                    adapter!!.notifyDataSetChanged()


                    // load each question from firestore asynchronously
                    while (keys.hasNext()) {
                        // Every call starts its own Firestore read and returns at once. The
                        // completion callbacks add each question at position 0, so the final order
                        // follows the order in which the reads finish.
                        loadQuestionById(keys.next().key)
                    }
                    Collections.reverse(questions)
                    adapter!!.notifyDataSetChanged()
                } else if (sortMode == 3) {
                    // Same key-to-Firestore path as mode 4, used when starred ids are delivered
                    // through myQuery.
                    val keys =
                        dataSnapshot.children.iterator()


                    questions.clear()
                    questionIds.clear()

                    adapter!!.notifyDataSetChanged()

                    while (keys.hasNext()) {
                        loadQuestionById(keys.next().key)

                    }

                    Collections.reverse(questions)
                    adapter!!.notifyDataSetChanged()
                }
            }
        }

        override fun onCancelled(databaseError: DatabaseError) {
        }
    }

    /**
     * Fetches one document from the "questions" collection and inserts it at the top of the list,
     * marked starred if the ViewModel holds its key. key must not be null, or the !! throws before
     * any request is made. Failed reads, missing documents and documents that fail to convert are
     * ignored. The callback does not add the key to questionIds.
     */
    private fun loadQuestionById(key: String?) {


        val taskQuestionListener: OnCompleteListener<DocumentSnapshot> =
            object : OnCompleteListener<DocumentSnapshot> {
                override fun onComplete(task: Task<DocumentSnapshot>) {
                    if (task.isSuccessful) {
                        // Cleared on the first successful read, so the indicator stops even while
                        // other reads are still pending.
                        swipeRefreshLayout!!.isRefreshing = false
                        val document = task.result
                        if (document != null) {
                            // toObject throws a RuntimeException for data that does not fit
                            // Question; that case becomes null and the document is skipped.
                            val question: Question? = try {
                                document.toObject(Question::class.java)
                            }catch (e: RuntimeException) {
                                null
                            }


                            if (question != null) {
                                question.id = key
                                val ids = viewModelInstance.starredIdsLiveData.value
                                if (ids != null && ids.contains(key)) {
                                    question.setStarred(true)

                                }


                                questions.add(0, question)
                                adapter!!.notifyItemInserted(0)
                            }

                        }
                    }
                }
            }

        firestore.collection("questions").document(key!!)
            .get()
            .addOnCompleteListener(taskQuestionListener)
    }


    /*
      * appends the next page of firestore results
     */
    private val taskAppendListener: OnCompleteListener<QuerySnapshot> =
        OnCompleteListener<QuerySnapshot> { task ->
            isLoadingPage = false
            if (task.isSuccessful) {
                for (documentSnapshot in task.result) {
                    var question: Question? = null
                    try {
                        question = documentSnapshot.toObject(Question::class.java)
                    } catch (e: RuntimeException) {
                    }

                    if (question != null) {
                        question.id = documentSnapshot.id


                        questions.add(question)
                        swipeRefreshLayout!!.isRefreshing = false // stop showing progress indicator
                        adapter!!.notifyItemInserted(questions.size - 1)
                    }
                }
            } else {
                Log.w("error", "Error getting documents.", task.exception)
            }
        }

    /*
      * replaces the list with the firestore results
     */
    private val taskReplaceListener: OnCompleteListener<QuerySnapshot> =
        OnCompleteListener<QuerySnapshot> { task ->
            if (task.isSuccessful) {

                //clearing the list before first...
                questions.clear()
                questionIds.clear()
                swipeRefreshLayout!!.isRefreshing = false
                adapter!!.notifyDataSetChanged()


                for (documentSnapshot in task.result) {
                    var question: Question? = null
                    try {
                        question = documentSnapshot.toObject(Question::class.java)
                    } catch (e: RuntimeException) {
                    }

                    if (question != null) {
                        question.id = documentSnapshot.id

                        if (starredIds.contains(documentSnapshot.id)) {
                            question.setStarred(true)
                        }

                        questions.add(question)
                        questionIds.add(documentSnapshot.id)

                        adapter!!.notifyItemChanged(questions.size - 1)
                    }
                }
                // Mode 1 fetches by time but shows by total posts, so the same descending sort as
                // in valueEventListener is applied after all rows are added.
                if (sortMode == 1) {
                    Collections.sort(questions, totalPostsComparator)
                    Collections.reverse(questions)
                    adapter!!.notifyDataSetChanged()
                }
            } else {
                Toast.makeText(activity, requireContext().getString(R.string.question_error_internet), Toast.LENGTH_SHORT)
                    .show()
            }
        }

    /**
     * Returns true whenever the ConnectivityManager reports an active network, without checking
     * whether that network can reach the internet.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            requireContext().getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null
    }

    private fun onSearchFocusChange(view: View?, hasFocus: Boolean) {
    }

    private fun onSignInClick(view: View) {
        startActivity(Intent(activity, SignInActivity::class.java))
    }

    /**
     * Clears the list and starts the load for the given mode. The data arrives later through a
     * Firestore completion listener, the Realtime Database listeners or per-document reads. Both
     * listeners are removed from the previous myQuery before any branch runs. Modes 0, 1, 2, 5 and
     * 6 dereference myQuery and every branch but mode 3 dereferences the adapter, so this must not
     * be called before onCreateView has set them. Values outside 0 to 6 only set sortMode and
     * detach the listeners.
     */
    fun setSortMode(sortMode: Int) {
        this.sortMode = sortMode
        myQuery?.removeEventListener(valueEventListener)
        myQuery?.removeEventListener(childEventListener)
        when (sortMode) {
            0 -> {
                myQuery!!.removeEventListener(childEventListener)
                questions.clear()
                questionIds.clear()
                adapter!!.notifyDataSetChanged()
                // myQuery is replaced here but no listener is attached to it in this mode; the
                // rows come from the Firestore query below, newest timemilli first, 20 at a time.
                myQuery = database.child(userPath).child(subPath).orderByKey().limitToLast(10)
                dsQuery = firestore.collection("questions")
                    .orderBy("timemilli", Query.Direction.DESCENDING)
                    .limit(20)
                dsQuery!!.get().addOnCompleteListener(taskReplaceListener)
            }
            // A question counts as recent when its timemilli is later than this moment minus 20
            // days. Up to 40 of them are fetched, and taskReplaceListener then reorders them by
            // total posts.
            1 -> {
                // questions of the last 20 days
                val todayCal = Calendar.getInstance()
                todayCal.add(Calendar.DATE, -20)


                myQuery!!.removeEventListener(childEventListener)
                questions.clear()
                questionIds.clear()
                adapter!!.notifyDataSetChanged()
                dsQuery = firestore.collection("questions")
                    .whereGreaterThan("timemilli", todayCal.getTimeInMillis())
                    .orderBy("timemilli", Query.Direction.DESCENDING)
                    .limit(40)
                dsQuery!!.get().addOnCompleteListener(taskReplaceListener)
            }
            // Firestore returns the 20 questions with the most total posts, highest first. The new
            // myQuery gets no listener here.
            2 -> {
                myQuery!!.removeEventListener(childEventListener)
                questions.clear()
                questionIds.clear()
                adapter!!.notifyDataSetChanged()
                myQuery = database.child(userPath).child(subPath).orderByChild(getString(R.string.to_t_posts)).limitToLast(10)
                dsQuery = firestore.collection("questions")
                    .orderBy("totalposts", Query.Direction.DESCENDING)
                    .limit(20)
                dsQuery!!.get().addOnCompleteListener(taskReplaceListener)
            }
            // Needs a signed-in user and a non-null ViewModel value; otherwise it returns without
            // loading, leaving the list as it was before.
            3 -> {
                // starred questions
                val user = currentUser
                if (user != null) {

                    questions.clear()
                    questionIds.clear()

                    adapter!!.notifyDataSetChanged()
                    // load each starred question from firestore asynchronously
                    val keyIt: Iterator<String> = (viewModelInstance.starredIdsLiveData.value ?: return).iterator()
                    while (keyIt.hasNext()) {
                        loadQuestionById(keyIt.next())
                    }
                }
            }
            // Reads up to 500 keys under users/<uid>/<userPath>/<subPath>. valueEventListener then
            // fetches each matching question document from Firestore.
            4 -> {
                /*
                  *  the user's own questions
                 */
                val user = currentUser
                if (user != null) {
                    questions.clear()
                    questionIds.clear()

                    adapter!!.notifyDataSetChanged()
                    myQuery = database.child(getString(R.string.users)).child(user.uid).child(userPath).child(subPath).limitToLast(500)
                    myQuery!!.addValueEventListener(valueEventListener)
                }
            }
            // Calendar.MONTH counts from 0, hence the +1, and months below 10 get a leading zero.
            // For example, a MONTH value of 2 becomes 3 and the prefix ends in "-03-01T". startAt
            // then takes children whose tim_estring value sorts at or after that prefix as a
            // string, up to 500 of them.
            5 -> {
                //sort by this month
                val now = Calendar.getInstance()
                val year = now[Calendar.YEAR]
                val month = now[Calendar.MONTH] + 1

                val monthStart = year.toString() + "-" + (if (month < 10) "0$month" else month.toString()) + "-01T"
                myQuery!!.removeEventListener(childEventListener)
                questions.clear()
                questionIds.clear()
                adapter!!.notifyDataSetChanged()
                myQuery =
                    database.child(userPath).child(subPath).orderByChild(getString(R.string.tim_estring)).startAt(monthStart).limitToFirst(500)
                myQuery!!.addChildEventListener(childEventListener)
                myQuery!!.addValueEventListener(valueEventListener)
            }
            // Calendar.DAY_OF_WEEK is 1 for Sunday and 7 for Saturday, so adding 1 - DAY_OF_WEEK
            // days moves back to Sunday. For example, on a Wednesday the value is 4 and the date
            // moves back 3 days. Year and month are read after the move, so the prefix stays right
            // across a month or year boundary.
            6 -> {
                //sort by this week
                val weekStartCal = Calendar.getInstance()
                // step back to the first day of the week, rolling over into the previous month if needed
                weekStartCal.add(Calendar.DATE, 1 - weekStartCal[Calendar.DAY_OF_WEEK])
                val year = weekStartCal[Calendar.YEAR]
                val month = weekStartCal[Calendar.MONTH] + 1
                val weekStartDay = weekStartCal[Calendar.DATE]
                val dayText = weekStartDay.toString()
                // weekStartDay holds the day of the month, padded to two digits. Day 5 gives "-05T" and
                // day 14 gives "-14T". dayText is used only for two-digit days.
                val weekStart =
                    year.toString() + "-" + (if (month < 10) "0$month" else month.toString()) + "-" + (if (weekStartDay < 10) "0$weekStartDay" else dayText) + "T"
                myQuery!!.removeEventListener(childEventListener)
                questions.clear()
                questionIds.clear()
                adapter!!.notifyDataSetChanged()
                myQuery =
                    database.child(userPath).child(subPath).orderByChild(getString(R.string.tim_estring)).startAt(weekStart).limitToFirst(500)
                myQuery!!.addChildEventListener(childEventListener)
                myQuery!!.addValueEventListener(valueEventListener)
            }
        }
    }

    /**
     * Passes the question's id, totalposts, display text, totalvotes, answer and userid to
     * AnswersActivity under keys from string resources, and sets the flag that onResume checks
     * before the rate prompt.
     */
    override fun onTextClick(position: Int, text: View) {
        // a click only opens the question while no item is expanded
        if (adapter!!.expandedCount <= 0) {
            sNeedsRefresh = true

            val question = adapter!!.getItem(position)
            if (question != null) {
                val intent = Intent(
                    this.activity,
                    AnswersActivity::class.java
                )
                intent.putExtra(requireContext().getString(R.string.use_r_id), question.id)
                intent.putExtra(requireContext().getString(R.string.to_t_posts), question.totalposts)
                // A non-empty "en" entry is passed instead of the original text.
                if (!question.translated?.get("en").isNullOrEmpty()) {
                    intent.putExtra(requireContext().getString(R.string.edi_t_string), question.translated!!["en"])
                } else {
                    intent.putExtra(requireContext().getString(R.string.edi_t_string), question.text)
                }

                intent.putExtra(requireContext().getString(R.string.get_to_tal_votes), question.totalvotes)
                intent.putExtra(requireContext().getString(R.string.answer), question.answer)
                intent.putExtra(requireContext().getString(R.string.userid), question.userid)
                this.startActivity(intent)
            }
        }
    }

    /**
     * The starredIds assignment uses !!, so it throws if the activity's ViewModel has no starred
     * ids value yet when this fragment is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = getActivity()
        if (this.arguments != null) {
            initialSortMode =
                this.requireArguments().getInt(ARG_COLUMN_COUNT)
        }
        auth = FirebaseAuth.getInstance()
        currentUser = auth!!.currentUser
        database = FirebaseDatabase.getInstance().reference
        firestore = FirebaseFirestore.getInstance()
        userPath = getString(R.string.question)
        subPath = getString(R.string.pop_ular_questions)
        starredIds = viewModelInstance.starredIdsLiveData.value!!
    }

    /**
     * Installs the search view. Modes 0 and 1 search on the server with every text change and
     * filter locally on submit. All other modes filter locally on every change and query the
     * server on submit.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
        val searchManager =
            requireContext().getSystemService(Context.SEARCH_SERVICE) as SearchManager

        searchView =
            menu.findItem(R.id.app_bar_search).actionView as SearchView?
        searchView!!.setIconifiedByDefault(true)
        searchView!!.queryHint = "Search questions"
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(query: String): Boolean {

                //based on which sort was applied, we reload the query
                if (sortMode == 0 || sortMode == 1) {
                    if (query.length != 0) {
                        // The query is lowercased, trimmed and split on single spaces into tag
                        // words. For example, "Battery Drain" becomes ["battery", "drain"], and
                        // the Firestore query then matches questions whose tags array holds either
                        // word.
                        val words = query.lowercase(Locale.getDefault()).trim { it <= ' ' }
                            .split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // Only 1 to 9 words start a search. Longer input is ignored, but the
                        // text-change event still counts as handled.
                        if (words.isNotEmpty() && words.size < 10) {

                            // search the tags in firestore
                            swipeRefreshLayout!!.isRefreshing = true
                            dsQuery = firestore.collection("questions")
                                .whereArrayContainsAny("tags", listOf(*words))
                                .orderBy("timemilli", Query.Direction.DESCENDING)
                                .limit(10)
                            dsQuery!!.get().addOnCompleteListener(taskReplaceListener)
                        }
                        return true
                    }

                    // empty query, reload the list
                    swipeRefreshLayout!!.isRefreshing = true
                    // Clearing the text rebuilds the same default query that setSortMode uses for
                    // mode 0 or mode 1.
                    if (sortMode == 0) {
                        dsQuery = firestore.collection("questions")
                            .orderBy("timemilli", Query.Direction.DESCENDING)
                            .limit(20)
                    } else {
                        val timerNow = Calendar.getInstance()
                        timerNow.add(Calendar.DATE, -20)
                        dsQuery = firestore.collection("questions")
                            .whereGreaterThan("timemilli", timerNow.getTimeInMillis())
                            .orderBy("timemilli", Query.Direction.DESCENDING)
                            .limit(40)
                    }
                    dsQuery!!.get().addOnCompleteListener(taskReplaceListener)
                } else {
                    adapter!!.getFilter().filter(query)
                }

                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {

                //which sort was applied
                if (sortMode == 0 || sortMode == 1) {
                    adapter!!.getFilter().filter(query)
                } else {

                    swipeRefreshLayout!!.isRefreshing = true
                    val words = query.lowercase(Locale.getDefault()).trim { it <= ' ' }
                        .split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (words.size < 10) {
                        dsQuery = firestore.collection("questions")
                            .whereArrayContainsAny("tags", listOf(*words))
                            .orderBy("timemilli", Query.Direction.DESCENDING)
                            .limit(10)
                        dsQuery!!.get().addOnCompleteListener(taskReplaceListener)
                    }
                }
                // Returning false lets the SearchView carry out its default submit action after
                // this handler.
                return false
            }
        })
        searchView!!.setOnQueryTextFocusChangeListener { view, hasFocus ->
            onSearchFocusChange(
                view,
                hasFocus
            )
        }
    }

    /**
     * Builds the list UI and starts the first load. myQuery and the adapter are created before
     * setSortMode(initialSortMode) because every mode branch relies on them. The refresh indicator
     * is switched on here and stays on until a listener or callback turns it off.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_question_list, container, false)
        recyclerView = view.findViewById<RecyclerView>(
            R.id.questions_list_view
        )

        swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(
            R.id.list_question_swipe_container)
        swipeRefreshLayout!!.setColorSchemeResources(
            R.color.red,
            R.color.green,
            R.color.blue,
            R.color.yellow
        )
        swipeRefreshLayout!!.setOnRefreshListener(this)
        swipeRefreshLayout!!.isRefreshing = true
        val manager = LinearLayoutManager(
            context
        )
        recyclerView!!.layoutManager = manager
        layoutManager = manager
        recyclerView!!.itemAnimator = DefaultItemAnimator()
        recyclerView!!.addItemDecoration(DividerItemDecoration(activity))
        if (currentUser != null) {
            userId = currentUser!!.uid
        }
        // The first myQuery exists only so that the mode branches can detach from it. Modes 0, 2,
        // 5 and 6 replace it before use.
        myQuery = database.child(userPath).child(subPath).orderByChild(getString(R.string.tim_estring)).limitToLast(10)
        adapter = QuestionAdapter(questions, this@QuestionsFragment, userId)
        recyclerView!!.adapter = adapter

        setSortMode(initialSortMode)


        // Follows insertions when the list has no fully visible row yet, or when the row is added
        // right after the last fully visible one. For example, with rows 0 to 19 and row 19 fully
        // visible, appending row 20 makes the count 21. Then positionStart 20 >= 20 and 19 == 20 -
        // 1, so the list scrolls to row 20.
        adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                val questionCount = adapter!!.itemCount
                val lastVisiblePosition =
                    layoutManager!!.findLastCompletelyVisibleItemPosition()
                // If the list is initially being loaded or the user is at
                // the bottom of the list, scroll to the newly inserted item.
                if (lastVisiblePosition == RecyclerView.NO_POSITION ||
                    positionStart >= questionCount - 1 &&
                    lastVisiblePosition == positionStart - 1
                ) {
                    this@QuestionsFragment.recyclerView!!.scrollToPosition(positionStart)
                }
            }
        })
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(1) turns false once the list cannot move further down, which
                // is taken as reaching its end.
                if (!recyclerView.canScrollVertically(1)) {
                    // Your RecyclerView has reached the bottom
                    if (questions.size >= 18 &&
                        questions.size < 1000 && sortMode == 0 && !isLoadingPage
                    ) {
                        // load the next page after the last listed question
                        isLoadingPage = true
                        // Mode 0 orders by timemilli descending, so starting after the last row's
                        // timemilli continues with older questions, 20 more per page. Paging stops
                        // once the list holds 1000 questions, and it needs at least 18 rows before
                        // it starts.
                        swipeRefreshLayout!!.isRefreshing = true
                        dsQuery!!.startAfter(questions[questions.size - 1].timemilli)
                            .limit(20).get().addOnCompleteListener(taskAppendListener)
                    }
                }
            }
        })
        return view
    }


    /**
     * Detaches both listeners so that myQuery stops writing into the list and adapter after the
     * views are gone, and drops the search listener together with the view reference.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(
            "ArticlesContent",
            "onDestroyView"
        )
        myQuery!!.removeEventListener(childEventListener)
        myQuery!!.removeEventListener(valueEventListener)
        if (searchView != null) {
            searchView!!.setOnQueryTextListener(null)
            searchView = null
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Reloads the signed-in user each time the fragment resumes, since sign-in may have changed
     * while another activity was open. Without a connection it only shows a notice; otherwise it
     * may offer the rate prompt after a question was opened, when AnswersActivity reports more
     * than 4 opens and no prompt shown yet. The flag is reset in both cases.
     */
    override fun onResume() {
        super.onResume()
        auth = FirebaseAuth.getInstance()
        currentUser = auth!!.currentUser


        if (activity != null) {
            if (!isNetworkAvailable()) {

                //if network is not available show a snackbar
                val snackbar = Snackbar.make(
                    swipeRefreshLayout!!,
                    requireContext().getString(R.string.app_no_connection),
                    Snackbar.LENGTH_LONG
                ).setAction(requireContext().getString(R.string.snackbar_retry), null)
                snackbar.show()
            } else {
                if (sNeedsRefresh && AnswersActivity.openCount > 4 && !AnswersActivity.ratePromptShown) {
                    AppRatePrompt.maybeShowPrompt(activity)
                }
            }
            sNeedsRefresh = false
        }

    }

    override fun onStart() {
        super.onStart()
    }

    companion object {
        /**
         * set when a question is opened, checked on resume before showing the rate prompt.
         */
        private var sNeedsRefresh = false
        private const val ARG_COLUMN_COUNT = "column-count"

        /**
         * compares the total posts of each question. used while sorting the list manually.
         */
        private fun compareByTotalPosts(left: Question, right: Question): Int {
            return (left.totalposts) - (right.totalposts)
        }

        private val totalPostsComparator =
            Comparator { left: Question, right: Question ->
                compareByTotalPosts(
                    left,
                    right
                )
            }
    }
}
