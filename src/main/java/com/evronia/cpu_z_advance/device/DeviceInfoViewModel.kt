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

    // ---- Part "sensors" (sensor detail, tools, device tests) ----

    /**
     * The device test results as MyApplication.testPreferences holds them: 1 passed, 0 failed,
     * 2 not run yet.
     */
    data class TestState(
        val display: Int = 2,
        val multitouch: Int = 2,
        val earSpeaker: Int = 2,
        val loudSpeaker: Int = 2,
        val vibration: Int = 2,
        val wifi: Int = 2,
        val bluetooth: Int = 2,
        val fingerprint: Int = 2,
        val volume: Int = 2,
        val flashlight: Int = 2,
        val headset: Int = 2,
        val charging: Int = 2,
        val microphone: Int = 2,
    ) {
        fun displayStatus() = display
        fun multitouchStatus() = multitouch
        fun earSpeakerStatus() = earSpeaker
        fun loudSpeakerStatus() = loudSpeaker
        fun vibrationStatus() = vibration
        fun wifiStatus() = wifi
        fun bluetoothStatus() = bluetooth
        fun fingerprintStatus() = fingerprint
        fun volumeStatus() = volume
        fun flashlightStatus() = flashlight
        fun headsetStatus() = headset
        fun chargingStatus() = charging
        fun microphoneStatus() = microphone
    }

    private val testState = kotlinx.coroutines.flow.MutableStateFlow(TestState())
    val testStateFlow: kotlinx.coroutines.flow.StateFlow<TestState> = testState

    fun setDisplayTest(status: Int) { testState.value = testState.value.copy(display = status) }
    fun setMultitouch(status: Int) { testState.value = testState.value.copy(multitouch = status) }
    fun setEarpiece(status: Int) { testState.value = testState.value.copy(earSpeaker = status) }
    fun setLoudspeaker(status: Int) { testState.value = testState.value.copy(loudSpeaker = status) }
    fun setVibration(status: Int) { testState.value = testState.value.copy(vibration = status) }
    fun setWifiTest(status: Int) { testState.value = testState.value.copy(wifi = status) }
    fun setBluetooth(status: Int) { testState.value = testState.value.copy(bluetooth = status) }
    fun setFingerprint(status: Int) { testState.value = testState.value.copy(fingerprint = status) }
    fun setVolume(status: Int) { testState.value = testState.value.copy(volume = status) }
    fun setFlashlight(status: Int) { testState.value = testState.value.copy(flashlight = status) }
    fun setHeadphoneJack(status: Int) { testState.value = testState.value.copy(headset = status) }
    fun setChargingTest(status: Int) { testState.value = testState.value.copy(charging = status) }
    fun setMicrophoneTest(status: Int) { testState.value = testState.value.copy(microphone = status) }

    /** The native ad of the device test list. */
    private val testListAd = kotlinx.coroutines.flow.MutableStateFlow(ads.AdState())
    val nativeAdStateB: kotlinx.coroutines.flow.StateFlow<ads.AdState> = testListAd

    fun updateNativeAdStateB(state: ads.AdState) { testListAd.value = state }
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
