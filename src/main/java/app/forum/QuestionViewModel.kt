/*
 * Holds the forum screen's state as LiveData lists and loading flags, filled from Cloud Firestore
 * queries and from a Realtime Database list of starred question ids. The listen* methods keep live
 * snapshot listeners whose handlers rebuild a list on every change. The loadOlder* methods fetch
 * one page after a given item and append it. Each question's starred flag is computed from
 * starredIdsLiveData when the question is decoded and is not recomputed later, so starred ids must
 * already be loaded for the flags to be right. Every change goes through setValue, so calls must
 * run on the main thread, which is where Firestore and Realtime Database deliver callbacks by
 * default.
 */
package app.forum

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.evronia.cpu_z_advance.Objects.FriendlyMessage
import com.evronia.cpu_z_advance.Objects.Question
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseException
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

import java.util.ArrayList
import java.util.Comparator

class QuestionViewModel : ViewModel() {
    private val database: FirebaseDatabase = FirebaseDatabase.getInstance()
    private val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()

    /**
     * These lists start empty in init, and this class only replaces them, except the _starredIds
     * list, which starQuestion and removeStarredQuestion edit in place.
     */
    private val _questions = MutableLiveData<List<Question>>()
    private val _recentQuestions = MutableLiveData<List<Question>>()
    private val _topQuestions = MutableLiveData<List<Question>>()
    private val _posts = MutableLiveData<List<FriendlyMessage>>()


    val questionsLiveData: LiveData<List<Question>> get() = _questions
    val topQuestionsLiveData: LiveData<List<Question>> get() = _topQuestions
    val answersLiveData: LiveData<List<FriendlyMessage>> get() = _posts

    val recentQuestionsLiveData: LiveData<List<Question>> get() = _recentQuestions


    private val _sortedQuestions: MutableLiveData<List<Question>> = MutableLiveData()
    val sortedQuestionsLiveData: LiveData<List<Question>> get() = _sortedQuestions


    private val _starredIds: MutableLiveData<ArrayList<String>> = MutableLiveData()
    val starredIdsLiveData: LiveData<ArrayList<String>> get() = _starredIds


    /**
     * Starts true so observers show a loading state before the first snapshot;
     * handleTopQuestionsSnapshot and handleTopQuestionsPage clear it.
     */
    private val _loadingQuestions: MutableLiveData<Boolean> = MutableLiveData(true)

    val loadingQuestionsLiveData: LiveData<Boolean> get() = _loadingQuestions


    /**
     * handleQuestionsSnapshot and handleOlderQuestions clear this flag.
     */
    private val _loadingTopQuestions: MutableLiveData<Boolean> = MutableLiveData(true)

    val loadingTopQuestionsLiveData: LiveData<Boolean> get() = _loadingTopQuestions


    private val _loadingMessages: MutableLiveData<Boolean> = MutableLiveData(true)

    val loadingMessagesLiveData: LiveData<Boolean> get() = _loadingMessages


    private val _loadingPosts: MutableLiveData<Boolean> = MutableLiveData(true)

    val loadingPostsLiveData: LiveData<Boolean> get() = _loadingPosts


    /**
     * The answer handlers clear it, and so does applyQuestionDocument once a single question has
     * been fetched.
     */
    private val _loadingAnswers: MutableLiveData<Boolean> = MutableLiveData(true)

    val loadingAnswersLiveData: LiveData<Boolean> = _loadingAnswers


    /**
     * Stays false until the starred-ids listener first calls onDataChange, so observers can tell
     * an empty starred list from one that has not loaded yet.
     */
    private val _starredLoaded: MutableLiveData<Boolean> = MutableLiveData(false)
    val starredLoadedLiveData: LiveData<Boolean> get() = _starredLoaded


    /**
     * Each listen* call removes the previous registration before storing a new one, so each list
     * has at most one live listener.
     */
    private var questionsListener: ListenerRegistration? = null
    private var topQuestionsListener: ListenerRegistration? = null
    private var answersListener: ListenerRegistration? = null
    /**
     * The query and its listener are stored as a pair so loadStarredIds and onCleared can detach
     * exactly that registration.
     */
    private var starredQuery: com.google.firebase.database.Query? = null
    private var starredListener: ValueEventListener? = null

    /**
     * Detaches only the Realtime Database listener; removeListeners releases the Firestore
     * registrations.
     */
    override fun onCleared() {
        starredListener?.let { starredQuery?.removeEventListener(it) }
        super.onCleared()
    }

    /**
     * These flags become true on the first successful snapshot of the matching listener and return
     * to false in removeListeners; error snapshots leave them unchanged.
     */
    var questionsLoaded = false
        private  set
        get() = field
    var topQuestionsLoaded = false
        private  set
        get() = field
    var answersLoaded = false
        private  set
        get() = field

    /**
     * Every list starts as an empty ArrayList, so the `?: emptyList()` fallbacks below matter only
     * after a null has been stored, which removeStarredQuestion can do for _recentQuestions.
     */
    init {
        _questions.setValue(ArrayList())
        _topQuestions.setValue(ArrayList())
        _posts.setValue(ArrayList())
        _recentQuestions.setValue(ArrayList())
        _sortedQuestions.setValue(ArrayList())
        _starredIds.setValue(ArrayList<String>())
    }

    private val totalPostsComparator = Comparator<Question> { question, other ->
        question.totalposts - other.totalposts
    }

    // New items go first, followed by at most 20 of the items already loaded
    fun setQuestions(item: ArrayList<Question>) {
        // With a null current value, the new items alone become the list. An empty item keeps the
        // first 20 loaded items, which is what happens when handleQuestionsSnapshot receives a
        // null snapshot.
        val currentList = _questions.value
        if(currentList != null) {
            // With 20 new items and 35 loaded, the result is the 20 new ones plus the first 20 old
            // ones not among them (the list's keys are the ids, which must stay unique).
            val myItem = item + currentList.filter { old -> item.none { it.id == old.id } }.take(20)
            _questions.setValue(myItem)
        }else{
            _questions.setValue(item)
        }
    }

    fun addRecentQuestion(question: Question) {
        // Duplicates are detected with Question's equals, and the list is then sorted newest
        // timemilli first. sortWith is stable, so a new question with the same timemilli as an old
        // one stays ahead of it: inserting t=200 into [300, 200] gives [300, new 200, old 200].
        val currentList = _recentQuestions.value ?: emptyList()
        val myItem = currentList.toMutableList()
        if (!myItem.contains(question)) {
            myItem.add(0, question)
            if(myItem.size > 1){
                myItem.sortWith(Companion.TimeDescendingComparator2())
            }
            _recentQuestions.setValue(myItem)
        }
    }

    fun addSortedQuestion(question: Question) {
        // Same insert-and-sort as addRecentQuestion, but on _sortedQuestions with
        // TimeDescendingComparator.
        val currentList = _sortedQuestions.value ?: emptyList()
        val mutableList = currentList.toMutableList()
        if (!mutableList.contains(question)) {
            mutableList.add(0, question)
            if(mutableList.size > 1){
                mutableList.sortWith(Companion.TimeDescendingComparator())
            }
            _sortedQuestions.setValue(mutableList)
        }
    }

    fun addTopQuestion(question: Question) {
        // Appends at the end without a duplicate check, so the list keeps the order of the calls.
        val currentList = _topQuestions.value ?: emptyList()
        val myItem = currentList + question
        _topQuestions.setValue(myItem)
    }

    fun addQuestion(question: Question) {
        // Appends without a duplicate check, whereas setQuestions drops old items that share an id
        // with new ones.
        val currentList = _questions.value ?: emptyList()
        val myItem = currentList + question
        _questions.setValue(myItem)
    }

    fun addAnswer(post: FriendlyMessage) {
        // Appends one answer; handleMessagesSnapshot calls this once for each document in an older
        // page.
        val currentList = _posts.value ?: emptyList()
        val myItem = currentList + post
        _posts.setValue(myItem)
    }

    fun setTopQuestions(item: ArrayList<Question>) {
        // Replaces the whole list, whereas setQuestions merges the new items with what is already
        // loaded.
        _topQuestions.setValue(item)
    }

    fun setAnswers(item: ArrayList<FriendlyMessage>) {
        _posts.setValue(item)
    }

    fun setLoadingQuestions(bool: Boolean) {
        _loadingQuestions.setValue(bool)
    }

    fun setLoadingTopQuestions(bool: Boolean) {
        _loadingTopQuestions.setValue(bool)
    }

    fun setLoadingAnswers(bool: Boolean) {
        _loadingAnswers.setValue(bool)
    }

    fun setLoadingMessages(bool: Boolean) {
        _loadingMessages.setValue(bool)
    }

    fun setLoadingPosts(bool: Boolean) {
        _loadingPosts.setValue(bool)
    }

    fun setStarredLoaded(bool: Boolean) {
        _starredLoaded.setValue(bool)
    }

    fun setStarredIds(item: ArrayList<String>) {
        _starredIds.setValue(item)
    }

    private fun ignoreFailure(exception: Exception) {
    }

    fun loadOlderQuestions(lastQuestion: Question, pageCount: Int) {
        // Keyset paging ordered newest first: startAfter(lastQuestion.timemilli) starts at the
        // first document with a strictly smaller timemilli, and at most 10 are fetched. For
        // example, a last item at 5000 fetches the next 10 below 5000. handleOlderQuestions
        // appends the results.
        val task =
            firestore.collection("questions")
                .orderBy(
                    "timemilli",
                    Query.Direction.DESCENDING
                )
                .startAfter(lastQuestion.timemilli)
                .limit(10)
                .get()
        task
            .addOnSuccessListener({ handleOlderQuestions(this,it) })
            .addOnFailureListener({ ignoreFailure(it) })
    }

    fun loadOlderTopQuestions(lastQuestion: Question, pageCount: Int) {
        // Same paging, limited to documents where top is true; Firestore needs a composite index
        // to combine an equality filter on top with ordering on timemilli. handleTopQuestionsPage
        // appends the results.
        val task =
            firestore.collection("questions")
                .whereEqualTo("top", true)
                .orderBy(
                    "timemilli",
                    Query.Direction.DESCENDING
                )
                .startAfter(lastQuestion.timemilli)
                .limit(10)
                .get()
        task
            .addOnSuccessListener({ handleTopQuestionsPage(this,it) })
            .addOnFailureListener({ ignoreTopFailure(it) })
    }

    fun starQuestion(questionId: String) {
        // The id goes into the list object _starredIds already holds. When the fetched document
        // reaches applyQuestionDocument, its contains check finds the id, so the question is
        // marked starred before it joins the recent list.
        val currentStarred = _starredIds.value
        if(currentStarred != null) {
            currentStarred.add(questionId)
        }
        fetchQuestionDocument(questionId)
    }

    fun clearStarredIds() {
        _starredIds.setValue(ArrayList<String>())
    }

    fun clearSortedQuestions() {
        _sortedQuestions.setValue(ArrayList<Question>())
    }

    fun clearRecentQuestions() {
        _recentQuestions.setValue(ArrayList<Question>())
    }

    fun loadStarredIds() {
        // With no signed-in user nothing is registered, and starredLoaded stays false.
        val auth = FirebaseAuth.getInstance()

        val user = auth.currentUser
        if (user != null) {
            val userId = user.uid
            // Each child key under Users/<uid>/forum/stared/questions is a starred question id;
            // with no orderBy, limitToLast(500) keeps the last 500 children in key order.
            val q = FirebaseDatabase.getInstance().reference
                .child("Users")
                .child(userId)
                .child("forum")
                .child("stared")
                .child("questions")
                .limitToLast(500)
            // keepSynced keeps this location cached locally and up to date even while no listener
            // is attached.
            q.keepSynced(true)
            // Detaching the earlier listener first means repeated calls leave one listener instead
            // of several that all fire onDataChange.
            starredListener?.let { starredQuery?.removeEventListener(it) }
            starredQuery = q
            starredListener = q.addValueEventListener(object :
                ValueEventListener {
                override fun onCancelled(error: DatabaseError) {

                }
                override fun onDataChange(snapshot: DataSnapshot) {
                    // Every change delivers the full set of children, so the list is rebuilt from
                    // scratch instead of patched; children with a null key are skipped.
                    clearStarredIds()
                    val children = snapshot.children
                    val newStarredList = ArrayList<String>()
                    for (s in children) {
                        val id = s.key
                        if(id != null)newStarredList.add(id)
                    }
                    setStarredIds(newStarredList)
                    setStarredLoaded(true)
                }
            })
        }
    }

    fun loadOlderAnswer(post: FriendlyMessage, pageCount: Int) {
        // Pages answers older than post.timemilli with a range filter instead of a cursor, which
        // Firestore allows because the first orderBy is on the same field as the inequality. At
        // most 5 results come back, and each is appended on its own.
        firestore.collection("answers")
            .orderBy("timemilli", Query.Direction.DESCENDING)
            .whereLessThan("timemilli", post.timemilli)
            .limit(5)
            .get()
            .addOnSuccessListener({ handleMessagesSnapshot(this,it) })
            .addOnFailureListener({ ignoreFailure(it) })
    }

    fun listenQuestions() {
        // Removing the old registration first stops a repeated call from attaching a second
        // listener whose snapshots would also reach setQuestions.
        questionsListener?.remove()

        // Each snapshot carries the 20 newest questions, and handleQuestionsSnapshot merges them
        // ahead of up to 20 already loaded.
        questionsListener = firestore.collection("questions")
            .orderBy("timemilli", Query.Direction.DESCENDING)
            .limit(20)
            .addSnapshotListener { value, error ->
                handleQuestionsSnapshot(this,value, error)
            }
    }

    fun listenTopQuestions() {
        topQuestionsListener?.remove()
        // Snapshots replace _topQuestions outright through setTopQuestions, so pages appended by
        // loadOlderTopQuestions disappear on the next change.
        topQuestionsListener = firestore.collection("questions")
            .whereEqualTo("top", true)
            .orderBy("timemilli", Query.Direction.DESCENDING)
            .limit(20)
            .addSnapshotListener { value, error ->handleTopQuestionsSnapshot(this,value, error)
            }
    }

    fun listenAnswers() {
        answersListener?.remove()
        // Keeps the 10 newest answers live; each snapshot replaces _posts, so pages appended by
        // loadOlderAnswer disappear on the next change.
        answersListener = firestore.collection("answers")
            .orderBy("timemilli", Query.Direction.DESCENDING)
            .limit(10)
            .addSnapshotListener { value, error ->handleAnswersSnapshot(this,value, error)
            }
    }

    fun removeListeners() {
        // The registration fields keep their old handles, and the loaded flags stay false until
        // the next successful snapshot.
        questionsListener?.remove()
        topQuestionsListener?.remove()
        answersListener?.remove()
        questionsLoaded = false
        topQuestionsLoaded = false
        answersLoaded = false
    }

    fun removeStarredQuestion(questionId: String) {
        val myList = _starredIds.value
        myList?.remove(questionId)
        // When _recentQuestions holds null, filter yields null and null is stored.
        val myItem = _recentQuestions.value?.filter{it.id != questionId}
        _recentQuestions.setValue(myItem)
    }

    // -------------- Callback Handlers --------------


    private fun fetchQuestionDocument(questionId: String) {
        // Fetches one question document. On success, runFetchedQuestion passes it to
        // applyQuestionDocument; on failure, the error is only logged under the tag getQuestion
        // and no loading flag changes.
        val task = firestore.collection("questions").document(questionId).get()
        val callback: (DocumentSnapshot?) -> Unit = { document: DocumentSnapshot? ->
            applyQuestionDocument(questionId,this, document)
        }
        task
            .addOnSuccessListener({ runFetchedQuestion(callback,it) })
            .addOnFailureListener({ logFetchError(it) })

    }

    companion object {
        /**
         * Both comparators give the same order: swapping the arguments to compareValues sorts the
         * larger timemilli first, so 300 comes before 100 because compare(q100, q300) =
         * compareValues(300, 100) > 0.
         */
        class TimeDescendingComparator : Comparator<Question> {
            override fun compare(o1: Question, o2: Question): Int {
                return compareValues(o2.timemilli, o1.timemilli )
            }
        }

        class TimeDescendingComparator2 : Comparator<Question> {
            override fun compare(o1: Question, o2: Question): Int {
                return compareValues( o2.timemilli,o1.timemilli)
            }
        }

    }

    private fun handleOlderQuestions(this_:QuestionViewModel, snapshot: QuerySnapshot) {
        this_.setLoadingTopQuestions(false)
        for (snap in snapshot) {
            var question: Question? = null
            try {
                // A document that fails to decode is skipped; the rest of
                // the page is still added.
                question = snap.toObject(Question::class.java)
            } catch (e: RuntimeException) {
            }
            if (question != null) {
                // The document id is copied into the model, and the starred flag reflects only the
                // ids known at this moment.
                question.id = snap.id
                val starredIds = this_.starredIdsLiveData.value
                val starred = if(starredIds != null){
                    starredIds.contains(question.id)
                }else false

                question.setStarred(starred)
                // Questions are appended one at a time, so each document triggers its own LiveData
                // update.
                this_.addQuestion(question)
            }
        }
    }

    /**
     * Decodes and marks questions the same way as handleOlderQuestions, but appends each one to
     * _topQuestions.
     */
    private fun handleTopQuestionsPage(this_:QuestionViewModel, snapshot: QuerySnapshot) {
        this_.setLoadingQuestions(false)
        for (snap in snapshot) {
            var question: Question? = null
            try {
                question = snap.toObject(Question::class.java)
            } catch (e: RuntimeException) {
            }
            if (question != null) {
                question.id = snap.id
                val starredIds = this_.starredIdsLiveData.value
                val starred = if(starredIds != null){
                    starredIds.contains(question.id)
                }else false

                question.setStarred(starred)
                this_.addTopQuestion(question)
            }
        }
    }

    /**
     * Decode failures are caught per document, so a message that throws while decoding or while
     * its id is set is left out.
     */
    private fun handleMessagesSnapshot(this_:QuestionViewModel, snapshot: QuerySnapshot) {
        this_.setLoadingAnswers(false)
        for (snap in snapshot) {
            var message: FriendlyMessage? = null
            try {
                message = snap.toObject(FriendlyMessage::class.java)
                message.id = snap.id
            } catch (e: RuntimeException) {
            }
            if (message != null) {
                this_.addAnswer(message)
            }
        }
    }

    private fun handleQuestionsSnapshot(this_:QuestionViewModel, value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        // An error snapshot returns early, leaving the loading flag, questionsLoaded and the
        // current list as they were.
        if (error != null) {
            return
        }
        this_.setLoadingTopQuestions(false)
        this_.questionsLoaded = true
        val myQuestions = ArrayList<Question>()
        // A null snapshot yields an empty list, and setQuestions then keeps only the first 20
        // items already loaded.
        if (value != null) {
            for (snap in value) {
                var question: Question? = null
                try {
                    question = snap.toObject(Question::class.java)
                } catch (e: RuntimeException) {
                }
                if (question != null) {
                    question.setId(snap.id)
                    val starredIds = this_.starredIdsLiveData.value
                    val starred = if (starredIds != null) {
                        starredIds.contains(question.id)
                    } else false
                    question.setStarred(starred)
                    myQuestions.add(question)
                }
            }
        }
        this_.setQuestions(myQuestions)
    }

    private fun handleTopQuestionsSnapshot(this_:QuestionViewModel, value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        // Works like handleQuestionsSnapshot, except the decoded list replaces _topQuestions
        // without any merge.
        if (error != null) {
            return
        }
        this_.setLoadingQuestions(false)
        this_.topQuestionsLoaded = true
        val myQuestions = ArrayList<Question>()
        if (value != null) {
            for (snap in value) {
                var question: Question? = null
                try {
                    question = snap.toObject(Question::class.java)
                } catch (e: RuntimeException) {
                }
                if (question != null) {
                    question.setId(snap.id)
                    val starredIds = this_.starredIdsLiveData.value
                    val starred = if (starredIds != null) {
                        starredIds.contains(question.id)
                    } else false
                    question.setStarred(starred)
                    myQuestions.add(question)
                }
            }
        }
        this_.setTopQuestions(myQuestions)
    }

    private fun handleAnswersSnapshot(this_:QuestionViewModel, value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        // An error leaves _posts untouched; otherwise the decoded answers, each given its document
        // id, replace the list.
        if (error != null) {
            return
        }
        this_.setLoadingAnswers(false)
        this_.answersLoaded = true
        val myAnswers = ArrayList<FriendlyMessage>()
        if (value != null) {
            for (snap in value) {
                var message: FriendlyMessage? = null
                try {
                    message = snap.toObject(FriendlyMessage::class.java)
                } catch (e: RuntimeException) {
                }
                if (message != null) {
                   message.id = snap.id
                   myAnswers.add(message)
                }
            }
        }
        this_.setAnswers(myAnswers)
    }

    /**
     * Invokes the callback built in fetchQuestionDocument with the fetched document.
     */
    private fun runFetchedQuestion(callback: (DocumentSnapshot?) -> Unit, document: DocumentSnapshot?) {
        callback.invoke(document)
    }

    private fun logFetchError(exception: Exception) {
        Log.e("getQuestion", "Error fetching document: ", exception)

    }

    private fun applyQuestionDocument(questionId:String ,this_:QuestionViewModel,document: DocumentSnapshot?) {
        // toObject returns null for a document that does not exist, so a missing question adds
        // nothing but still clears the answers loading flag below.
        if (document != null) {
            val question = document.toObject(Question::class.java)
            if (question != null) {
                question.id = questionId
                val starredIds = this_.starredIdsLiveData.value
                val starred = if(starredIds != null){
                    starredIds.contains(question.id)
                }else false

                question.setStarred(starred)
                // addRecentQuestion ignores a question that is already present by equals and keeps
                // the list newest first.
                this_.addRecentQuestion(question)
            }
        } else {
            // No se encontró el documento
        }
        this_.setLoadingAnswers(false)
    }

    private fun ignoreTopFailure(exception: Exception) {
    }
}
