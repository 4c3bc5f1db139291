/*
 * Holds a newest-first list of articles from the Firestore news collection, plus a loading flag,
 * for a UI to observe. fetchArticles replaces the list with the first page of 10 and then marks
 * each item as starred or not. loadMoreArticles appends older pages one item at a time, using the
 * last shown item's timemilli as the cursor. Each change goes through setValue on a new or rebuilt
 * list, so these methods must run on the main thread, which is where Firebase task callbacks
 * arrive by default.
 */
package app.forum

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.Objects.News
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

class ArticleViewModel : ViewModel() {
    private val database = FirebaseDatabase.getInstance()
    private val firestore = FirebaseFirestore.getInstance()

    private val newsList = MutableLiveData<List<News?>>()
    private val newsListLive: LiveData<List<News?>> = newsList

    private val initialLoading = MutableLiveData<Boolean>(true)
    private val initialLoadingLive: LiveData<Boolean> = initialLoading

    private val loading = MutableLiveData<Boolean>(true)
    private val loadingLive: LiveData<Boolean> = loading

    init {
        newsList.setValue(arrayListOf())
    }
    fun setArticles(items: ArrayList<News?>) {
        newsList.setValue(items)
    }
    fun setLoading(isLoading: Boolean) {

        loading.setValue(isLoading)


    }
    fun fetchArticles() {
        val query = firestore.collection("news")
            .whereEqualTo("category", "article")

            .orderBy("timemilli", Query.Direction.DESCENDING)
            .limit(10)

        // When toObject cannot map a document to News it throws a RuntimeException, and that
        // document is skipped, so the list may hold fewer than 10 items.
        query.get().addOnSuccessListener(fun(snapshots: QuerySnapshot) {
            setLoading(false)

            val list = ArrayList<News?>()
            snapshots.forEach{firestoreDocument ->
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
            setArticles(list)
            // This must follow setArticles, because markStarredArticles reads the list that was
            // just set.
            markStarredArticles()
        }).addOnFailureListener {
            // Failure clears the loading flag here, as it does in loadMoreArticles.
            setLoading(false)
        }
    }



    fun loadMoreArticles(news: News, pageCount: Int) {
        // With DESCENDING order, startAfter returns up to 10 articles whose timemilli is below the
        // cursor. For a cursor of 500, items at 490 and 480 come back, but any at exactly 500 do
        // not.
        val query = firestore.collection("news")
            .whereEqualTo("category", "article")

            .orderBy("timemilli", Query.Direction.DESCENDING)
            .startAfter(news.timemilli)
            .limit(10)

        query.get().addOnSuccessListener {
            setLoading(false)


            it.forEach { firestoreDocument ->
                var model: News? = null
                try {
                    model = firestoreDocument.toObject(News::class.java)
                } catch (e: RuntimeException) {
                }
                if (model != null) {
                    model.id = firestoreDocument.id

                    // Each addArticle call publishes a new list, so observers get one update per
                    // document rather than one per page.
                    addArticle(model)

                }
            }


        }.addOnFailureListener {
            setLoading(false)
        }
    }

    fun addArticle(news: News) {


        // Access the current list, add the new article, and create a new list

        val value: List<News?> = newsList.value ?: emptyList()
        val updatedList = value + news

        newsList.setValue(updatedList)

    }

    fun getArticles(): LiveData<List<News?>> = newsListLive

    fun getLoading(): LiveData<Boolean> = loadingLive

    /**
     * Rebuilds the list so that observers receive a new instance. Each item's starred flag is set
     * from whether MyApplication.starredKeys holds "staredarticles" plus its id; for id abc the
     * key checked is staredarticlesabc. Null entries are kept as they are.
     */
    fun markStarredArticles() {
        val list = ArrayList<News?>()
        for (model in newsList.value!!) {
            if (MyApplication.starredKeys.contains("staredarticles" + model?.id)) {
                model?.starred = true
            } else {
                model?.starred = false
            }
            list.add(model)
        }
        setArticles(list)
    }
}
