package app.forum

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evronia.cpu_z_advance.Objects.Model
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseException
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query

/**
 * The first page of devices comes from the Realtime Database under region "IN". Older pages come
 * from the Firestore "devicelist" collection.
 */
class DeviceListViewModel : ViewModel() {
    private val database = FirebaseDatabase.getInstance()
    private val firestore = FirebaseFirestore.getInstance()
    private val devices = MutableLiveData<List<Model?>>()
    private val devicesLive: LiveData<List<Model?>> = devices

    private val initialLoading = MutableLiveData<Boolean>(true)
    private val initialLoadingLive: LiveData<Boolean> = initialLoading

    private val loading = MutableLiveData<Boolean>(true)
    private val loadingLive: LiveData<Boolean> = loading

    // The counter value the last change carried, and the listeners to remove when cleared
    private var lastDeviceUpdate: Long? = null
    private var deviceUpdatesListener: ValueEventListener? = null
    private var devicesQuery: com.google.firebase.database.Query? = null
    private var devicesListener: ValueEventListener? = null

    init {
        devices.value = arrayListOf()

    }
    fun setLoading(isLoading: Boolean) {
        loading.value = isLoading
    }

    fun listenDeviceUpdates() {
        deviceUpdatesListener = database.reference
            .child("counters")
            .child("devicelist_update")

            .addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    if (dataSnapshot.exists()) {
                        // The counter must be stored as an integer. Any other type makes this cast
                        // throw inside the callback.
                        val latestDeviceUpdate = dataSnapshot.value as Long
                        val previousDeviceUpdate = lastDeviceUpdate ?: latestDeviceUpdate
                        lastDeviceUpdate = latestDeviceUpdate
                        // Reload the device list when the stored counter is newer than the one the previous change carried
                        database.reference
                            .child("counters")
                            .child("devicelist_update")
                            .get()
                            .addOnSuccessListener(fun(snapshot: DataSnapshot) {
                                val onlineDeviceUpdate = snapshot.value as Long
                                // Reloads only when the re-read counter is strictly larger than
                                // the value the previous change carried. An equal value does nothing.
                                if (onlineDeviceUpdate > previousDeviceUpdate) loadDevices()
                            })
                            .addOnFailureListener {
                            }
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                }
            })
    }
    fun listenDevices() {
        // The region is fixed to "IN" here, unlike the news feed, which uses
        // MyApplication.countryCode.
        val query = FirebaseDatabase.getInstance()
            .reference
            .child("region")
            .child("IN")
            .child("devicelist")
            .orderByChild("timemilli")
            .limitToLast(20)

        devicesQuery = query
        devicesListener = query
            .addValueEventListener(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (snapshot.exists()) {
                        // Loading is cleared only inside this branch. When the branch is skipped,
                        // the flag stays true until onCancelled runs.
                        setLoading(false)
                        val list = ArrayList<Model?>()
                        snapshot.children.forEach { snap ->
                            var model: Model? = null
                            try {
                                model = snap.getValue(Model::class.java)
                            } catch (e: DatabaseException) {
                            }
                            if (model != null) {
                                model.id = snap.key
                                // Children arrive in ascending timemilli order. Inserting at index
                                // 0 gives newest first: 100, 200, 300 become [300, 200, 100].
                                list.add(0, model)
                            }
                        }
                        setDevices(list)

                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    // Clears loading so a cancelled listener does not leave the list stuck in the
                    // loading state.
                    setLoading(false)
                }

            })

    }
    override fun onCleared() {
        deviceUpdatesListener?.let { database.reference.child("counters").child("devicelist_update").removeEventListener(it) }
        devicesListener?.let { devicesQuery?.removeEventListener(it) }
        super.onCleared()
    }

    fun setDevices(items: ArrayList<Model?>) {
        devices.value = items
    }

    fun loadDevices() {
        val query = FirebaseDatabase.getInstance()
            .reference
            .child("region")
            .child("IN")
            .child("devicelist")
            .orderByChild("timemilli")
            .limitToLast(20)

        query
            .get()
            .addOnSuccessListener { snapshot ->
                setLoading(false)
                val list = ArrayList<Model?>()

                snapshot.children.forEach { snap ->
                    var model: Model? = null
                    try {
                        model = snap.getValue(Model::class.java)
                    } catch (e: DatabaseException) {
                    }
                    if (model != null) {
                        model.id = snap.key
                        list.add(0, model)
                    }
                }
                setDevices(list)
            }
            .addOnFailureListener {
                // Both success and failure clear loading.
                setLoading(false)
            }
    }

    fun loadOlderDevices(model: Model, pageCount: Int) {
        // The cursor is the timemilli of a device that may come from the Realtime Database list.
        // Both stores must therefore hold matching timemilli values for paging to continue.
        val query = firestore.collection("devicelist")
            .orderBy("timemilli", Query.Direction.DESCENDING)
            .startAfter(model.timemilli)
            .limit(20)

        query.get()
            .addOnSuccessListener { snapshots ->
                setLoading(false)
                snapshots.forEach { firestoreDocument ->
                    var model: Model? = null
                    try {
                        model = firestoreDocument.toObject(Model::class.java)
                    } catch (e: RuntimeException) {
                    }
                    if (model != null) {
                        model.id = firestoreDocument.id
                        addDevice(model)
                    }
                }

            }
            .addOnFailureListener {
                setLoading(false)
            }
    }

    fun addDevice(device: Model) {


        // Access the current list, add the new device, and create a new list

        val value: List<Model?> = devices.value ?: emptyList()
        // A new list rather than a mutation, so observers receive a distinct instance. A missing
        // list counts as empty.
        val updatedList = value + device

        devices.value = updatedList

    }
    fun getDevices(): LiveData<List<Model?>> = devicesLive

    fun getLoading(): LiveData<Boolean> = loadingLive
}
