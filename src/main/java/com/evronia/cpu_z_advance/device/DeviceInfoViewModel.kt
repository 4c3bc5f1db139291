package com.evronia.cpu_z_advance.device

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The activity-scoped state of the device tab: what MainActivity loads at start and what the
 * device pages compute and share.
 */
class DeviceInfoViewModel : ViewModel() {

    private val profileUri = MutableLiveData<Uri>()
    private val adFree = MutableLiveData(false)
    private val connected = MutableLiveData(false)
    private val adNetwork = MutableLiveData<String>()
    private val minRamBytes = MutableLiveData(0L)
    private val minStorageBytes = MutableLiveData(0L)
    private val socMemory = MutableLiveData<String>()
    private val coreCount = MutableLiveData<Int>()

    fun setUri(uri: Uri) { profileUri.value = uri }
    fun setBatteryCharging(value: Boolean) { adFree.value = value }
    fun setIsConnected(value: Boolean) { connected.value = value }
    fun setPriority(value: String) { adNetwork.value = value }
    fun setTotalRamBytes(value: Long) { minRamBytes.value = value }
    fun setTotalStorageBytes(value: Long) { minStorageBytes.value = value }
    fun setSocMemory(value: String) { socMemory.value = value }
    fun setCoreCountValue(value: Int) { coreCount.value = value }

    /** The page the device pager scrolls to. */
    fun getCoreSocFlow(): LiveData<Int> = coreCount

    // --- phones part (Fragments/PhoneFragment): the device search list, kept here so it
    // survives the view. Names and keys are parallel lists; clearing hands out fresh lists.
    private val searchNames = MutableLiveData<ArrayList<String>>(ArrayList())
    private val searchKeys = MutableLiveData<ArrayList<String>>(ArrayList())
    private val searchListLoaded = MutableLiveData(false)
    private val deviceListOutdated = MutableLiveData(false)

    fun getCoreDataFlow(): LiveData<ArrayList<String>> = searchNames
    fun getListFlow(): LiveData<ArrayList<String>> = searchKeys
    /** True once the search list has been read. */
    fun getFirstLoadFlow(): LiveData<Boolean> = searchListLoaded
    fun clearDeviceLists() {
        searchNames.value = ArrayList()
        searchKeys.value = ArrayList()
    }
    fun addFirstToListA(name: String) { searchNames.value?.add(0, name) }
    fun addFirstToListB(key: String) { searchKeys.value?.add(0, key) }
    fun setChargingState(loaded: Boolean) { searchListLoaded.value = loaded }
    fun setBatteryConnected(outdated: Boolean) { deviceListOutdated.value = outdated }
}
