/*
 * Serves a newest-first news list and a loading flag from two sources. listenNews keeps a live
 * Firestore query on the news collection, fetchNews reads region/<countryCode>/news from the
 * Realtime Database once, and loadOlderNews appends older Firestore pages. Of the loaders, only
 * fetchNews marks items as starred after setting them. The single Firestore listener is kept in
 * listener and removed both before re-registering and in onCleared, so repeated calls and a
 * destroyed screen leave no extra listeners.
 */
package app.forum

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.Objects.News
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseException
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query

class NewsViewModel : ViewModel() {

    private val database: FirebaseDatabase = FirebaseDatabase.getInstance()
    private val firestore = FirebaseFirestore.getInstance()

    private val newsList = MutableLiveData<List<News?>>()
    private val newsListLive: LiveData<List<News?>> = newsList

    private val initialLoading = MutableLiveData<Boolean>(true)
    private val initialLoadingLive: LiveData<Boolean> = initialLoading

    private var hasLoaded=false



    private val loading = MutableLiveData<Boolean>(true)
    private val loadingLive: LiveData<Boolean> = loading

    init {
        newsList.setValue(arrayListOf())

    }
    fun setNews(items: ArrayList<News?>) {
        newsList.setValue(items)
    }
    fun setLoading(isLoading: Boolean) {
        loading.setValue(isLoading)
    }


    /**
     * Holds the active snapshot registration. At most one exists, because listenNews removes the
     * old one first.
     */
    private var listener: ListenerRegistration? = null

    fun listenNews() {
        listener?.remove()
        listener = firestore.collection("news")
            .orderBy("timemilli", Query.Direction.DESCENDING)
            .limit(20)

            .addSnapshotListener { snapshots, e ->
                if (e != null) {
                    // On error the list and the loading flag are left as they were, so loading can
                    // stay true.
                    Log.w("LoadDataFirestore", "Listen failed.", e)
                    return@addSnapshotListener
                }
                setLoading(false)
                hasLoaded = true
                val list = ArrayList<News?>()
                // A null snapshot yields an empty list, which then replaces the current one. Each
                // snapshot replaces the whole list, dropping any older pages that were appended.
                snapshots?.forEach { firestoreDocument ->
                    var model: News? = null
                    try {
                        model = firestoreDocument.toObject(News::class.java)
                    } catch (e: RuntimeException) {
                    }
                    if (model != null) {
                        model.id = firestoreDocument.id
                        list.add(model)
                    }
                }

                setNews(list)
            }
    }

    fun fetchNews() {
        val query = database
            .reference
            .child("region")
            .child(MyApplication.countryCode)
            .child("news")
            .orderByChild("timemilli")

            .limitToLast(20)


        query.get().addOnSuccessListener(fun(snapshot: DataSnapshot) {
            setLoading(false)

            val list = ArrayList<News?>()
            snapshot.children.forEach { snap ->
                var model: News? = null
                try {
                    model = snap.getValue(News::class.java)
                } catch (e: DatabaseException) {
                }
                if (model != null) {
                    model.id = snap.key
                    // The query returns the latest 20 in ascending timemilli order. Inserting at
                    // index 0 reverses them so that the newest comes first.
                    list.add(0, model)
                }
            }

            setNews(list)
            // This runs after setNews because markStarredNews rebuilds the list from
            // newsList.value.
            markStarredNews()
        }).addOnFailureListener {
            Log.w("NewsViewmodel", "Fetch news failed.", it)
            setLoading(false)
        }
    }


    /**
     * Appends up to 10 documents whose timemilli is strictly below news.timemilli, with one
     * addNews call each, so observers get an update per document.
     */
    fun loadOlderNews(news: News, pageCount: Int) {
        firestore.collection("news")
            .orderBy("timemilli", Query.Direction.DESCENDING)
            .startAfter(news.timemilli)
            .limit(10)
            .get()
            .addOnSuccessListener { snapshots ->
                setLoading(false)

                snapshots.forEach { firestoreDocument ->
                    Log.d(
                        "NewsViewmodel",
                        firestoreDocument.id + " => " + firestoreDocument.data
                    )
                    var model: News? = null
                    try {
                        model = firestoreDocument.toObject(News::class.java)
                    } catch (e: RuntimeException) {
                    }
                    if (model != null) {
                        model.id = firestoreDocument.id
                        addNews(model)
                    }
                }
            }
            .addOnFailureListener {
                Log.w("NewsViewmodel", "Load older news failed.", it)
                setLoading(false)
            }
    }

    override fun onCleared() {
        listener?.remove()
        listener = null
        super.onCleared()
    }


    /**
     * Concatenation creates a new list, so LiveData dispatches a distinct instance. A null value
     * counts as empty.
     */
    fun addNews(news: News) {
        val value: List<News?> = newsList.value ?: emptyList()
        val updatedList = value + news

        newsList.setValue(updatedList)
    }

    fun getNews(): LiveData<List<News?>> = newsListLive

    fun getLoading(): LiveData<Boolean> = loadingLive

    /**
     * Sets starred on each item by checking MyApplication.starredKeys for "staredarticles"
     * followed by the item id, the same prefix used for articles, then publishes the rebuilt list.
     * Null items are carried over untouched.
     */
    fun markStarredNews() {
        val list = ArrayList<News?>()
        for (model in newsList.value!!) {
            if (MyApplication.starredKeys.contains("staredarticles" + model?.id)) {
                model?.starred = true
            } else {
                model?.starred = false
            }
            list.add(model)
        }
        setNews(list)
    }

}
