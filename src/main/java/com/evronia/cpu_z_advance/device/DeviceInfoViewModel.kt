package com.evronia.cpu_z_advance.device

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ads.AdState
import com.applovin.mediation.nativeAds.MaxNativeAdView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The activity-scoped state of the device tab: what MainActivity loads at start and what the
 * device pages compute and share. The pages write and read each value under the names below;
 * where a page writes a value under one name and another page reads it under another, both names
 * lead to the same store.
 */
class DeviceInfoViewModel : ViewModel() {

    private val profileUri = MutableLiveData<Uri>()
    private val adFree = MutableLiveData(false)
    private val connected = MutableLiveData(false)
    private val adNetwork = MutableLiveData<String>()
    private val minRamBytes = MutableLiveData(0L)
    private val minStorageBytes = MutableLiveData(0L)
    private val socMemory = MutableLiveData<String>()
    private val devicePage = MutableLiveData<Int>()

    fun setUri(uri: Uri) { profileUri.value = uri }
    fun setAdFree(value: Boolean) { adFree.value = value }
    fun setIsConnected(value: Boolean) { connected.value = value }
    fun setAdNetwork(value: String) { adNetwork.value = value }
    fun setMinRamBytes(value: Long) { minRamBytes.value = value }
    fun setMinStorageBytes(value: Long) { minStorageBytes.value = value }
    fun setSocMemory(value: String) { socMemory.value = value }
    fun setDevicePage(value: Int) { devicePage.value = value }

    /** The page the device pager scrolls to. */
    fun getDevicePageFlow(): LiveData<Int> = devicePage

    /** Whether the user has removed ads (set by MainActivity through setAdFree). */
    val adFreeFlow: LiveData<Boolean> get() = adFree

    // --- Main screen (MainScreenKt): the signed-in user, the go-home event, the page shown ---
    data class UserInfo(val userKey: String?, val userName: String?, val avatar: String?, val isGuest: Boolean)

    private val userInfo = MutableStateFlow<UserInfo?>(null)
    private val goHome = MutableLiveData(false)
    fun userInfoFlow(): StateFlow<UserInfo?> = userInfo
    fun goHomeEvent(): LiveData<Boolean> = goHome
    /** The pager reports the page it shows; it is the same value the device pager scrolls to. */
    fun setCurrentPage(page: Int) { devicePage.value = page }

    // --- System (Fragment_System): memory and storage, refreshed while the page is resumed ---
    private val totalRam = MutableLiveData<String>()
    private val availRam = MutableLiveData<String>()
    private val availRamPercent = MutableLiveData<String>()
    private val availRamPercentValue = MutableLiveData<Int>()
    private val totalStorage = MutableLiveData<String>()
    private val freeStorage = MutableLiveData<String>()
    private val freeStoragePercent = MutableLiveData<String>()
    private val freeStoragePercentValue = MutableLiveData<Int>()
    val totalRamFlow: LiveData<String> get() = totalRam
    val availRamFlow: LiveData<String> get() = availRam
    val availRamPercentFlow: LiveData<String> get() = availRamPercent
    val availRamPercentValueFlow: LiveData<Int> get() = availRamPercentValue
    val totalStorageFlow: LiveData<String> get() = totalStorage
    val freeStorageFlow: LiveData<String> get() = freeStorage
    val freeStoragePercentFlow: LiveData<String> get() = freeStoragePercent
    val freeStoragePercentValueFlow: LiveData<Int> get() = freeStoragePercentValue
    fun setTotalRam(value: String) { totalRam.value = value }
    fun setAvailRam(value: String) { availRam.value = value }
    fun setAvailRamPercent(value: String) { availRamPercent.value = value }
    fun setAvailRamPercentValue(value: Int) { availRamPercentValue.value = value }
    fun setTotalStorage(value: String) { totalStorage.value = value }
    fun setFreeStorage(value: String) { freeStorage.value = value }
    fun setFreeStoragePercent(value: String) { freeStoragePercent.value = value }
    fun setFreeStoragePercentValue(value: Int) { freeStoragePercentValue.value = value }

    // --- SoC (SocFragment): text rows by name, current core frequencies in kHz by core ---
    data class CpuCluster(val maxFreqLabel: String, var count: Int, val maxFreqKhz: Int, val minFreqKhz: Int, val minFreqLabel: String)
    data class CpuCoreFrequency(val index: Int, val minFreqKhz: Int, val maxFreqKhz: Int, val frequencyKHz: Int)

    /** Keys: model, cpus, cores, core1..core4, isa, heap, host, id, bootloader, baseband, fab, gpu, gpuVersion, gpuFrequency. */
    val soc = mutableStateMapOf<String, String>()
    val cpuFrequencies = mutableStateMapOf<Int, Int>()
    var coreClusters by mutableStateOf<List<CpuCluster>>(emptyList())
        private set
    var coreFrequencyList by mutableStateOf<List<CpuCoreFrequency>>(emptyList())
        private set
    fun setCoreArc(value: List<CpuCluster>) { coreClusters = value }
    fun setCoreFrequencies(value: List<CpuCoreFrequency>) { coreFrequencyList = value }
    fun setSocModel(value: String) { soc["model"] = value }
    fun setCpuList(value: String) { soc["cpus"] = value }
    fun setCores(value: String) { soc["cores"] = value }
    fun setSocCore1Value(value: String) { soc["core1"] = value }
    fun setSocCore2(value: String) { soc["core2"] = value }
    fun setSocCore3(value: String) { soc["core3"] = value }
    fun setSocCore4(value: String) { soc["core4"] = value }
    fun setSocIsa(value: String) { soc["isa"] = value }
    fun setJavaHeap(value: String) { soc["heap"] = value }
    fun setHost(value: String) { soc["host"] = value }
    fun setId(value: String) { soc["id"] = value }
    fun setBootLoader(value: String) { soc["bootloader"] = value }
    fun setBaseband(value: String?) { soc["baseband"] = value.orEmpty() }
    fun setFab(value: String) { soc["fab"] = value }
    fun setGpu(value: String) { soc["gpu"] = value }
    fun setGpuVersion(value: String) { soc["gpuVersion"] = value }
    fun setGpuFrequency(value: String) { soc["gpuFrequency"] = value }
    fun setGpuFrequencyValue(value: String) { soc["gpuFrequency"] = value }
    fun setCpu0Frequency(value: Int) { cpuFrequencies[0] = value }
    fun setCpu1Frequency(value: Int) { cpuFrequencies[1] = value }
    fun setCpu2Frequency(value: Int) { cpuFrequencies[2] = value }
    fun setCpu3Frequency(value: Int) { cpuFrequencies[3] = value }
    fun setCpu4Frequency(value: Int) { cpuFrequencies[4] = value }
    fun setCpu5Frequency(value: Int) { cpuFrequencies[5] = value }
    fun setCpu6Frequency(value: Int) { cpuFrequencies[6] = value }
    fun setCpu7Frequency(value: Int) { cpuFrequencies[7] = value }
    fun setCpu8Frequency(value: Int) { cpuFrequencies[8] = value }
    fun setCpu9Frequency(value: Int) { cpuFrequencies[9] = value }
    fun setCpu10Frequency(value: Int) { cpuFrequencies[10] = value }
    fun setCpu11Frequency(value: Int) { cpuFrequencies[11] = value }

    // --- Battery (battery/BatteryFragment, device/Battery_fragment) ---
    // The two battery pages post the same readings under different names: level (cpuCount),
    // voltage in mV (coreMaxFreq), temperature in tenths of a degree (coreMinFreq), the current as
    // text (batteryInfo), the health code (healthCode), the charge state (ramType), the cycle count
    // (microphone), the technology, the power source and the capacity text.
    private val batteryLevel = MutableLiveData<Int>()
    private val batteryVoltage = MutableLiveData<Int>()
    private val batteryTemperature = MutableLiveData<Int>()
    private val batteryCurrent = MutableLiveData<String>()
    private val batteryHealth = MutableLiveData<Int>()
    private val batteryStatus = MutableLiveData<String>()
    private val batteryCycles = MutableLiveData<Int>()
    private val batteryTech = MutableLiveData<String>()
    private val batterySource = MutableLiveData<String>()
    private val batteryCapacity = MutableLiveData<String>()
    val levelFlow: LiveData<Int> get() = batteryLevel
    val voltageFlow: LiveData<Int> get() = batteryVoltage
    val temperatureFlow: LiveData<Int> get() = batteryTemperature
    val currentFlow: LiveData<String> get() = batteryCurrent
    val healthFlow: LiveData<Int> get() = batteryHealth
    val statusFlow: LiveData<String> get() = batteryStatus
    val cycleCountFlow: LiveData<Int> get() = batteryCycles
    val technologyFlow: LiveData<String> get() = batteryTech
    val sourceFlow: LiveData<String> get() = batterySource
    val capacityFlow: LiveData<String> get() = batteryCapacity
    fun setBatteryLevel(value: Int) { batteryLevel.value = value }
    fun setBatteryVoltage(value: Int) { batteryVoltage.value = value }
    fun setBatteryTemperature(value: Int) { batteryTemperature.value = value }
    fun setBatteryCurrent(value: String) { batteryCurrent.value = value }
    fun setBatteryHealth(value: Int) { batteryHealth.value = value }
    fun setBatteryStatus(value: String) { batteryStatus.value = value }
    fun setBatteryCycleCount(value: Int) { batteryCycles.value = value }
    fun setTechnology(value: String) { batteryTech.value = value }
    fun setSource(value: String) { batterySource.value = value }
    fun setCapacity(value: String) { batteryCapacity.value = value }
    @set:JvmName("putCpuCount")
    var cpuCount: Int get() = batteryLevel.value ?: 0; set(value) = setBatteryLevel(value)
    var level: Int get() = batteryLevel.value ?: 0; set(value) = setBatteryLevel(value)
    @set:JvmName("putCoreMaxFreq")
    var coreMaxFreq: Int get() = batteryVoltage.value ?: 0; set(value) = setBatteryVoltage(value)
    var voltage: Int get() = batteryVoltage.value ?: 0; set(value) = setBatteryVoltage(value)
    @set:JvmName("putCoreMinFreq")
    var coreMinFreq: Int get() = batteryTemperature.value ?: 0; set(value) = setBatteryTemperature(value)
    var temperature: Int get() = batteryTemperature.value ?: 0; set(value) = setBatteryTemperature(value)
    @set:JvmName("putBatteryInfo")
    var batteryInfo: String get() = batteryCurrent.value.orEmpty(); set(value) = setBatteryCurrent(value)
    /** The current in mA as a number; the page shows batteryInfo, its formatted text. */
    var current: Int = 0
    var healthCode: Int get() = batteryHealth.value ?: 0; set(value) = setBatteryHealth(value)
    /** The health as text, for the Compose page. */
    var health by mutableStateOf("")
    @set:JvmName("putRamType")
    var ramType: String get() = batteryStatus.value.orEmpty(); set(value) = setBatteryStatus(value)
    var status: String get() = batteryStatus.value.orEmpty(); set(value) = setBatteryStatus(value)
    @set:JvmName("putMicrophone")
    var microphone: Int get() = batteryCycles.value ?: 0; set(value) = setBatteryCycleCount(value)
    var technologyValue: Int get() = batteryCycles.value ?: 0; set(value) = setBatteryCycleCount(value)
    var batteryTechnology: String get() = batteryTech.value.orEmpty(); set(value) = setTechnology(value)
    @set:JvmName("putTechnology")
    var technology: String get() = batteryTech.value.orEmpty(); set(value) = setTechnology(value)
    var sourceLabel: String get() = batterySource.value.orEmpty(); set(value) = setSource(value)
    var powerSource: String get() = batterySource.value.orEmpty(); set(value) = setSource(value)
    var capacityText: String get() = batteryCapacity.value.orEmpty(); set(value) = setCapacity(value)
    @set:JvmName("putCapacity")
    var capacity: String get() = batteryCapacity.value.orEmpty(); set(value) = setCapacity(value)

    // --- Network (NetworkFragment): connection, Wi-Fi, traffic and the speed-meter switch ---
    var networkType by mutableStateOf("")
    var network by mutableStateOf("")
    var testSummary by mutableStateOf("")
    var isWifi by mutableStateOf(false)
    var wifiEnabled by mutableStateOf(false)
    var wifiSsid by mutableStateOf("")
    var wifiStandard by mutableStateOf("")
    /** The Wi-Fi frequency in MHz. */
    var wifiFrequency by mutableStateOf(0)
    var rssi by mutableStateOf(0)
    var linkSpeed by mutableStateOf("")
    var ipAddress by mutableStateOf("")
    var downloadSpeed by mutableStateOf("")
    var uploadSpeed by mutableStateOf("")
    /** The mobile signal strength in dBm, from the telephony callback. */
    var signalDbm by mutableStateOf<Int?>(null)
        private set
    fun updateSignalStrength(dbm: Int) { signalDbm = dbm }
    private val speedMeter = MutableLiveData<Boolean>()
    /** The network page's speed-meter switch; NetworkFragment starts or stops the service on it. */
    val speedMeterFlow: LiveData<Boolean> get() = speedMeter
    fun setSpeedMeter(value: Boolean) { speedMeter.value = value }

    // --- Sensors (sensor/SensorFragment): the sensors found, by type and label ---
    data class SensorInfo(val value: Int, val name: String)

    private val sensorList = MutableStateFlow<List<SensorInfo>>(emptyList())
    val sensorListFlow: StateFlow<List<SensorInfo>> get() = sensorList
    fun setNewList(list: List<SensorInfo>) { sensorList.value = list.toList() }

    // --- Camera (CameraFragment): rows of "notice" (label) and "date" (value) ---
    private val cameraItems = MutableLiveData<List<Map<String, String>>>()
    val cameraItemsFlow: LiveData<List<Map<String, String>>> get() = cameraItems
    fun setNewListValue(list: List<Map<String, String?>>) {
        cameraItems.value = list.map { row -> row.mapValues { it.value.orEmpty() } }
    }

    // --- The native ad shown under the camera and sensor lists (the ad stand-in loads none) ---
    private val adState = MutableStateFlow(AdState())
    val adStateFlow: StateFlow<AdState> get() = adState
    var maxNativeAdView: MaxNativeAdView? = null
        private set
    fun setNativeAdView(view: MaxNativeAdView) { maxNativeAdView = view }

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

    fun getSearchNamesFlow(): LiveData<ArrayList<String>> = searchNames
    fun getSearchKeysFlow(): LiveData<ArrayList<String>> = searchKeys
    /** True once the search list has been read. */
    fun getFirstLoadFlow(): LiveData<Boolean> = searchListLoaded
    fun clearDeviceLists() {
        searchNames.value = ArrayList()
        searchKeys.value = ArrayList()
    }
    fun addSearchName(name: String) { searchNames.value?.add(0, name) }
    fun addSearchKey(key: String) { searchKeys.value?.add(0, key) }
    fun setSearchListLoaded(loaded: Boolean) { searchListLoaded.value = loaded }
    fun setDeviceListOutdated(outdated: Boolean) { deviceListOutdated.value = outdated }
}
