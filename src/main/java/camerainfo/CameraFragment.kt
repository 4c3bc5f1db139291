/*
 * Collects camera hardware details through the camera2 CameraManager, turns them into text rows
 * for a Compose screen, and also fills one shared Deviceinfo record. onCreateView returns a
 * ComposeView that shows CameraScreen. It also starts a coroutine on Dispatchers.IO that calls
 * initialiseList each time the view lifecycle reaches RESUMED. initialiseList walks the camera ids
 * twice: the first pass builds infoItems from CameraCharacteristics and stored SharedPreferences
 * values, and the second pass, run only when a preference check allows it, fills the
 * companion-held deviceInfo. It then switches to the main thread, hands infoItems to the
 * activity-scoped DeviceInfoViewModel and may start LoadinfoService, while formatBytes and
 * formatTwoDecimals produce the number text both passes use.
 */
package camerainfo

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Range
import android.util.Size
import android.util.SizeF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evronia.cpu_z_advance.MainActivity
import com.evronia.cpu_z_advance.Objects.Deviceinfo
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.device.DeviceInfoViewModel
import com.evronia.cpu_z_advance.services.LoadinfoService
import constants.prefs.PrefKeys
import constants.text.LabelStrings
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import theme.AppTheme

/**
 * The fragment's data lives in three places: the row lists below, which initialiseList rebuilds;
 * the activity-scoped viewModel that the Compose screen reads; and the companion deviceInfo, which
 * every instance shares. Only setNewListValue on the view model carries the rows to the UI.
 */
class CameraFragment : Fragment(){
    /**
     * activityViewModels scopes this to the hosting activity, so CameraScreen and any other
     * fragment of that activity get the same instance. It is first read inside the composition and
     * in the Main block of initialiseList, and both run only while the fragment is attached.
     */
    private val viewModel: DeviceInfoViewModel by activityViewModels()
    /**
     * Display rows. Each is a map keyed by the key_name and key_type resource strings: key_name
     * holds the value text and key_type its label. Camera headers have an empty name and a type
     * that starts with "#". The separator rows between cameras have empty strings in both keys.
     * Every initialiseList run starts this list over.
     */
    private var infoItems : ArrayList<HashMap<String, String?>> = ArrayList()
    /**
     * Category strings, appended next to many of the rows in infoItems. Only onCreateView resets
     * this list; initialiseList appends to it.
     */
    private var infoTypes : ArrayList<String> = ArrayList()
    private var spareItems : ArrayList<Any> = ArrayList()
    private var spareList : ArrayList<Any> = ArrayList()
    private val label : String = LabelStrings.labelText
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

    }
        /**
         * Returns a ComposeView instead of an inflated layout, so inflater and container go
         * unused. Before it returns, it starts the background loop that gathers camera data. That
         * loop belongs to viewLifecycleOwner, so it is cancelled when this view is destroyed, and
         * a new loop starts when the view is created again.
         */
        override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            // Reset each time the view is created. From then on, initialiseList only appends to
            // it.
            infoTypes = ArrayList<String>()
            // Runs once for each view creation, before the loader coroutine starts.
            MainActivity.incrementHomeCount()
            // Dispatchers.IO keeps the camera-service and preference reads in initialiseList off
            // the main thread. Only its final withContext(Dispatchers.Main) block moves back to
            // the main thread.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                // repeatOnLifecycle suspends here. It runs the block each time the view lifecycle
                // reaches RESUMED and cancels it when the lifecycle drops below RESUMED. So every
                // return to the screen, for example after a pause, rebuilds all rows from scratch
                // and publishes them again.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // context is null once the fragment is detached. In that case this run is
                    // skipped, where requireContext would throw.
                    context?.let { initialiseList(it) }
                }
            }

            // requireContext is safe to call here because onCreateView only runs while the
            // fragment is attached. The ComposeView is the fragment's whole view.
            return ComposeView(requireContext()).apply {
                // Ties disposal of the composition to the view tree's lifecycle owner, which for a
                // fragment is the view lifecycle. The composition is therefore released when the
                // fragment's view is destroyed, even if the fragment itself stays on the back
                // stack.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                setContent {
                    AppTheme {
                            // CameraScreen receives the activity-scoped view model. The rows it
                            // can show arrive through setNewListValue at the end of
                            // initialiseList.
                            CameraScreen(viewModel = viewModel)
                    }
                }
            }
        }

    /**
     * Rebuilds infoItems, refreshes deviceInfo when the preference check allows, then publishes on
     * the main thread. Pass one goes through each camera id. For each camera it appends an
     * optional blank separator, a "#" facing header, megapixel rows mixed with stored names, and
     * rows for resolution, sensor size, focal length, zoom, aperture, flash, stabilization, scene
     * modes, video classes, exposure, sensitivity and face detection. Stored video rows follow.
     * Pass two fills slot 1 from the first front and the first rear camera and slot 2 from later
     * ones. A CameraAccessException ends a pass early but keeps what was gathered.
     */
    suspend fun initialiseList(c: Context) {
        // backCamFlag becomes true at the end of the megapixel block of the first rear camera that
        // has a pixel array size. From then on, every later camera is preceded by a blank
        // separator row, and the stored rear rows camera1 to camera5 are not added again.
        var backCamFlag = false
        // frontCamFlag makes the stored fcamera1 to fcamera4 rows and the front ultra-wide text
        // appear only with the first front camera that has a pixel array size.
        var frontCamFlag = false
        Log.d(
            "TAG",
            "initiliseList: "
        )
        // A new list on every run, so a list handed to the view model by an earlier run is never
        // appended to by a later one.
        infoItems = ArrayList<HashMap<String, String?>>()
        // All stored names and values below come from this one private preferences file. Each key
        // is checked with contains before it is read, so a missing key only leaves its own row
        // out.
        val preferences: SharedPreferences =
            c.getSharedPreferences(c.getString(R.string.pref_constatnt), Context.MODE_PRIVATE)
        // lens facing of the last camera that reported one; starts as front
        var lensFacing: Int? = CameraCharacteristics.LENS_FACING_FRONT
        // Both passes reuse this one CameraManager.
        val cameraManager =
            c.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // One try block covers the whole first loop. A CameraAccessException from cameraIdList or
        // from any getCameraCharacteristics call stops the loop at that camera. The rows already
        // added stay, and the method goes on to the video rows, pass two and publishing. Other
        // exception types are not caught here.
        try {
            // Declared outside the loop, but pixelCount and megapixels are assigned again for each
            // camera inside the pixel-array branch before they are read.
            var pixelCount: Int
            var megapixels: Float
            // The order of cameraIdList sets the row order, and it decides which rear and which
            // front camera counts as the first of its facing for the flags and stored rows.
            for (cameraId in cameraManager.cameraIdList) {
                Log.d(
                    "TAG",
                    "initiliseList: $cameraId"
                )
                // entry is used twice: first for the optional separator and then for the header.
                // Each use gets a new map, so the two rows stay separate objects in infoItems.
                var entry: HashMap<String, String?>
                // The separator goes before the camera's header, and only after a rear camera has
                // been handled. Example: with ids 0 (back) and 1 (front), one blank row comes
                // before camera 1. If the front camera is listed first, nothing is inserted until
                // after the back camera.
                if (backCamFlag) {
                    entry = HashMap<String, String?>()
                    entry.put(c.getString(R.string.key_name), "")
                    entry.put(c.getString(R.string.key_type), "")
                    infoItems.add(entry)
                    infoTypes.add("")
                }
                // Read once per camera. Every row below for this camera comes from this one
                // characteristics object.
                val characteristics = cameraManager.getCameraCharacteristics(cameraId)
                // Header row for this camera. Its name stays empty, and the facing switch below
                // sets the type to "#" plus a label.
                entry = HashMap<String, String?>()
                entry.put(c.getString(R.string.key_name), "")
                // A camera that lacks LENS_FACING gets no header row, but its detail rows further
                // down are still added.
                if (characteristics.get(CameraCharacteristics.LENS_FACING) != null) {
                    // lensFacing is overwritten only when LENS_FACING is present. A camera without it
                    // keeps the previous camera's facing in the megapixel branches below, and if
                    // it comes first it counts as front.
                    lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING)
                    if(lensFacing!=null) {
                        when (lensFacing) {
                            // Each facing value maps to its own label resource. Any other value
                            // reuses the lensfacing2 text with the camera id appended.
                            CameraCharacteristics.LENS_FACING_FRONT -> entry.put(
                                c.getString(R.string.key_type), "#" + c.getString(
                                    R.string.lensfacing0
                                )
                            )

                            CameraCharacteristics.LENS_FACING_BACK -> entry.put(
                                c.getString(R.string.key_type), "#" + c.getString(
                                    R.string.lensfacing3
                                )
                            )

                            CameraCharacteristics.LENS_FACING_EXTERNAL -> entry.put(
                                c.getString(R.string.key_type), "#" + c.getString(
                                    R.string.lensfacing2
                                )
                            )

                            null -> {}
                            else -> entry.put(
                                c.getString(R.string.key_type),
                                "#" + c.getString(R.string.lensfacing2) + cameraId
                            )
                        }
                    }
                    // The header is appended before any value rows of this camera, so it leads
                    // that camera's block in the list.
                    infoItems.add(entry)
                    infoTypes.add("")
                }
                // Megapixel and resolution rows need the pixel array size. A camera without it
                // gets neither, and it cannot set backCamFlag or frontCamFlag.
                if (characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE) != null) {
                    val pixelArraySize: Size? =
                        characteristics.get(
                            CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE
                        )
                    if(pixelArraySize!=null) {
                        // Example: a 4000x3000 array gives 12,000,000 pixels, which is 12.0
                        // megapixels and shows as "12.00 MP". The product is an Int, and a 50 MP
                        // array (8160x6144 = 50,135,040) is far below the Int limit.
                        pixelCount = pixelArraySize.getHeight() * pixelArraySize.getWidth()
                        megapixels =
                            pixelCount.toFloat() / 1000000.0f
                        // On API 31 and later, a sensor with a separate maximum-resolution mode
                        // reports a larger array, and that size replaces megapixels. Example: a
                        // default 4080x3072 gives 12.53 MP, while a maximum 8160x6144 gives 50.14
                        // MP. The resolution row further down still prints pixelArraySize, the
                        // default-mode size.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE_MAXIMUM_RESOLUTION) != null) {
                            val maxResolutionSize: Size? =
                                characteristics.get(
                                    CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE_MAXIMUM_RESOLUTION
                                )
                            if (maxResolutionSize != null) {
                                pixelCount = maxResolutionSize.getHeight() * maxResolutionSize.getWidth()
                                megapixels = pixelCount.toFloat() / 1000000.0f
                            }
                        }
                        // Holds the computed megapixel text and the facing label. Whichever branch
                        // below applies fills its name, and the row is appended after that branch.
                        // Stored rows for the first rear or front camera therefore come before it.
                        val megapixelRow: HashMap<String, String?> = HashMap<String, String?>()
                        // This branch uses lensFacing as set by this camera or an earlier one.
                        // Only the first rear camera with a pixel array size enters it, because
                        // backCamFlag is set at the end of the branch.
                        if (lensFacing == CameraCharacteristics.LENS_FACING_BACK && !backCamFlag) {
                            // When "camera1" is stored, its value stands in for the first rear
                            // camera's name, and the computed megapixel text is never put into
                            // megapixelRow for this camera.
                            if (preferences.contains("camera1")) {
                                val row: HashMap<String, String?> = HashMap<String, String?>()
                                row.put(
                                    c.getString(R.string.key_name),
                                    preferences.getString("camera1", "")
                                )
                                row.put(
                                    c.getString(R.string.key_type),
                                    c.getString(R.string.backCam) + " 1"
                                )
                                infoItems.add(row)
                                // Each stored-name row gets the megapixel category in infoTypes,
                                // like the computed megapixel row.
                                infoTypes.add(c.getString(R.string.megapixel))
                            } else if (preferences.contains(c.getString(R.string.uw_key_megapixel))) {
                                megapixelRow.put(
                                    c.getString(R.string.key_name),
                                    formatTwoDecimals(megapixels) + "MP + " + preferences.getString(
                                        c.getString(R.string.uw_key_megapixel),
                                        ""
                                    ) + "MP"
                                )
                            } else {
                                // Plain case: 12.5348 megapixels becomes "12.53 MP" through
                                // formatTwoDecimals.
                                megapixelRow.put(
                                    c.getString(R.string.key_name),
                                    formatTwoDecimals(megapixels) + " MP"
                                )
                            }
                            // camera2 to camera5 are checked independently of camera1 and of each
                            // other. Each key that is present adds one row labelled backCam plus
                            // its number, in the order 2, 3, 4, 5.
                            if (preferences.contains("camera2")) {
                                val row: HashMap<String, String?> = HashMap<String, String?>()
                                row.put(
                                    c.getString(R.string.key_name),
                                    preferences.getString("camera2", "")
                                )
                                row.put(
                                    c.getString(R.string.key_type),
                                    c.getString(R.string.backCam) + " 2"
                                )
                                infoItems.add(row)
                                infoTypes.add(c.getString(R.string.megapixel))
                            }
                            if (preferences.contains("camera3")) {
                                val row: HashMap<String, String?> = HashMap<String, String?>()
                                row.put(
                                    c.getString(R.string.key_name),
                                    preferences.getString("camera3", "")
                                )
                                row.put(
                                    c.getString(R.string.key_type),
                                    c.getString(R.string.backCam) + " 3"
                                )
                                infoItems.add(row)
                                infoTypes.add(c.getString(R.string.megapixel))
                            }
                            if (preferences.contains("camera4")) {
                                val row: HashMap<String, String?> = HashMap<String, String?>()
                                row.put(
                                    c.getString(R.string.key_name),
                                    preferences.getString("camera4", "")
                                )
                                row.put(
                                    c.getString(R.string.key_type),
                                    c.getString(R.string.backCam) + " 4"
                                )
                                infoItems.add(row)
                                infoTypes.add(c.getString(R.string.megapixel))
                            }
                            if (preferences.contains("camera5")) {
                                val row: HashMap<String, String?> = HashMap<String, String?>()
                                row.put(
                                    c.getString(R.string.key_name),
                                    preferences.getString("camera5", "")
                                )
                                row.put(
                                    c.getString(R.string.key_type),
                                    c.getString(R.string.backCam) + " 5"
                                )
                                infoItems.add(row)
                                infoTypes.add(c.getString(R.string.megapixel))
                            }
                            // Set after all the stored rear rows, so those rows appear once per
                            // run, next to the first rear camera only.
                            backCamFlag = true
                        } else if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT && !frontCamFlag) {
                                // fcamera1 to fcamera4 are each checked on their own. Every key
                                // that is present adds one row labelled lensfacing0 plus its
                                // number.
                                if (preferences.contains("fcamera1")) {
                                    val row: HashMap<String, String?> =
                                        HashMap<String, String?>()
                                    row.put(
                                        c.getString(R.string.key_name),
                                        preferences.getString("fcamera1", "")
                                    )


                                    row.put(c.getString(R.string.key_type),
                                        c.getString(R.string.lensfacing0) + " 1");

                                    infoItems.add(row);
                                    infoTypes.add(c.getString(R.string.megapixel));
                                }
                                if (preferences.contains("fcamera2")) {
                                    val row:HashMap<String, String?>  = HashMap<String, String?>();
                                    row.put(c.getString(R.string.key_name),
                                        preferences.getString("fcamera2", ""));

                                    row.put(c.getString(R.string.key_type),
                                        c.getString(R.string.lensfacing0) + " 2");

                                    infoItems.add(row);
                                    infoTypes.add(c.getString(R.string.megapixel));
                                }

                                if (preferences.contains("fcamera3")) {
                                    val row:HashMap<String, String?>  = HashMap<String, String?>();
                                    row.put(c.getString(R.string.key_name),
                                        preferences.getString("fcamera3", ""));

                                    row.put(c.getString(R.string.key_type),
                                        c.getString(R.string.lensfacing0) + " 3");

                                    infoItems.add(row);
                                    infoTypes.add(c.getString(R.string.megapixel));
                                }

                                if (preferences.contains("fcamera4")) {
                                    val row:HashMap<String, String?>  = HashMap<String, String?>();
                                    row.put(c.getString(R.string.key_name),
                                        preferences.getString("fcamera4", ""));

                                    row.put(c.getString(R.string.key_type),
                                        c.getString(R.string.lensfacing0) + " 4");

                                    infoItems.add(row);
                                    infoTypes.add(c.getString(R.string.megapixel));
                                }

                                // Example: computed 8.0 and a stored uw_front_key_megapixel of "5"
                                // give "8.00MP + 5MP".
                                if (preferences.contains(c.getString(R.string.uw_front_key_megapixel))) {
                                    megapixelRow.put(c.getString(R.string.key_name),
                                        formatTwoDecimals(megapixels) +"MP + " +preferences.getString(c.getString(R.string.uw_front_key_megapixel), "")+"MP");
                                } else {
                                    megapixelRow.put(c.getString(R.string.key_name),
                                        formatTwoDecimals(megapixels) + " MP");
                                }
                                // Sends every later front camera to the plain megapixel branch
                                // below.
                                frontCamFlag = true;
                            } else {
                                // Every other camera gets only the computed figure. That covers
                                // later rear cameras, later front cameras, and any facing that is
                                // neither front nor back.
                                megapixelRow.put(c.getString(R.string.key_name),
                                    formatTwoDecimals(megapixels) + " MP");
                            }

                            // The label is lensfacing0 only for a front facing. Back, external and
                            // every other value get backCam.
                            megapixelRow.put(c.getString(R.string.key_type), if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) c.getString(R.string.lensfacing0) else c.getString(R.string.backCam));

                            // The megapixel row is dropped only when camera1 and fcamera1 are both
                            // stored, and then it is dropped for every camera, not just the first
                            // ones. If only one of the two is stored, each camera still gets its
                            // megapixel row.
                            if (!(preferences.contains("camera1") && preferences.contains("fcamera1"))) {
                                infoItems.add(megapixelRow);
                                infoTypes.add(c.getString(R.string.megapixel));
                            }

                            // Uses the default-mode pixelArraySize, never the maximum-resolution
                            // one. Size.toString gives width x height, so 4000x3000 appears as
                            // "4000x3000 pixels".
                            val resolutionRow:HashMap<String, String?>  = HashMap<String, String?>();
                            resolutionRow.put(c.getString(R.string.key_name), pixelArraySize.toString() + " pixels");
                            resolutionRow.put(c.getString(R.string.key_type), c.getString(R.string.resolutionTitle));
                            infoItems.add(resolutionRow);
                            infoTypes.add(c.getString(R.string.resoluton));
                    }
                }
                        // Physical sensor size in millimetres, each side with two decimals.
                        // Example: 6.4 by 4.8 gives "6.40 mm x 4.80 mm".
                        if (characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE) != null) {
                            val physicalSize: SizeF? =
                                characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
                            if(physicalSize!=null) {
                                val row:HashMap<String, String?>  = HashMap<String, String?>();
                                row.put(c.getString(R.string.key_name),
                                    (formatTwoDecimals(physicalSize.getWidth()) + " mm x " + formatTwoDecimals(physicalSize.getHeight()) + " mm"));
                                row.put(c.getString(R.string.key_type), c.getString(R.string.sensorSizeTitle));
                                infoItems.add(row);
                                infoTypes.add(c.getString(R.string.sensorSize));
                            }
                        }
                        if (characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS) != null) {
                            val focalLengths: FloatArray? =
                                characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
                            if (focalLengths != null) {
                                // ratio of the longest to the shortest focal length
                                val zoomRatio = focalLengths.max() / focalLengths.min()
                                val focalLengthText = StringBuilder()

                                for (focalLength in focalLengths) {
                                    focalLengthText.append(focalLength)
                                }
                                val row: HashMap<String, String?> = HashMap<String, String?>()
                                row.put(c.getString(R.string.key_name), "" + focalLengthText.toString() + " mm")
                                row.put(c.getString(R.string.key_type), c.getString(R.string.focallenghtTitle))
                                infoItems.add(row)
                                infoTypes.add(c.getString(R.string.focallength))
                                // A single focal length gives zoomRatio 1.0, and then no zoom row
                                // is added. Focal lengths of 4.0 and 8.0 mm give 2.0, which is
                                // printed unformatted as "2.0 X".
                                if (zoomRatio > 1.0) {
                                    val zoomRow: HashMap<String, String?> =
                                        HashMap<String, String?>()
                                    zoomRow.put(c.getString(R.string.key_name), "" + zoomRatio + " X")
                                    zoomRow.put(
                                        c.getString(R.string.key_type),
                                        c.getString(R.string.optical_zoom)
                                    )
                                    infoItems.add(zoomRow)
                                    infoTypes.add("Optical Zoom")
                                }
                            }
                        }
                        // needsDash puts "-" between values but not before the first one. Example:
                        // apertures [1.8, 2.4] give "f/1.8-2.4", and a single 1.8 gives "f/1.8".
                        if (characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES) != null) {
                            val apertureText = StringBuilder()
                            val apertures: FloatArray? =
                                characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES)
                            if (apertures != null) {
                                var needsDash = false
                                for (aperture in apertures) {
                                    if (needsDash) {
                                        apertureText.append("-")
                                    }
                                    apertureText.append(aperture)
                                    needsDash = true
                                }
                                val row: HashMap<String, String?> = HashMap<String, String?>()
                                row.put(c.getString(R.string.key_name), "f/" + apertureText.toString())
                                row.put(
                                    c.getString(R.string.key_type),
                                    c.getString(R.string.apertureTitle)
                                )
                                infoItems.add(row)
                                infoTypes.add(c.getString(R.string.aperature))
                            }
                        }
                        // toInt truncates, so a maximum digital zoom of 8.5 shows as "8X" and 10.0
                        // as "10X".
                        if (characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) != null) {
                            val maxDigitalZoom: Float? =
                                characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)
                            if(maxDigitalZoom!=null) {
                                val row:HashMap<String, String?>  = HashMap<String, String?>();
                                row.put(c.getString(R.string.key_name), "" + maxDigitalZoom.toInt() + "X");
                                row.put(c.getString(R.string.key_type), c.getString(R.string.digitalZoomTitle));
                                infoItems.add(row);
                                infoTypes.add(c.getString(R.string.digitalZoom));
                            }

                        }
                        // FLASH_INFO_AVAILABLE becomes the yesHead or noHead resource text.
                        if (characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) != null) {
                            val hasFlash: Boolean? =
                                characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
                            if(hasFlash!=null) {
                                val row:HashMap<String, String?>  = HashMap<String, String?>();
                                if (hasFlash) {
                                    row.put(c.getString(R.string.key_name), c.getString(R.string.yesHead));
                                } else {
                                    row.put(c.getString(R.string.key_name), c.getString(R.string.noHead));
                                }
                                row.put(c.getString(R.string.key_type), c.getString(R.string.flashInfoTitle));
                                infoItems.add(row);
                                infoTypes.add(c.getString(R.string.flash_info));
                            }

                        }
                        // Each mode becomes a word, and the words are joined with ", ". For
                        // example, OFF and ON give "Off, On", and values not listed show as
                        // "Unknown mode: n". The text is null only when the key itself is null.
                        val stabilizationModes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
                        val stabilizationModesText = stabilizationModes?.joinToString(", ") {
                                mode ->
                            when (mode) {
                                CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_OFF -> "Off"
                                CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON -> "On"
                                CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_PREVIEW_STABILIZATION -> "Preview stabilization"
                                else -> "Unknown mode: $mode"
                            }
                        };

                        // The row is added whenever the key is present, even for an empty array,
                        // which leaves the name empty.
                        if(stabilizationModes!= null){
                            val row:HashMap<String, String?>  = HashMap<String, String?>();
                            row.put(c.getString(R.string.key_name), "${stabilizationModesText}");
                            row.put(c.getString(R.string.key_type), "Video stabilization modes");
                            infoItems.add(row);

                        }



                        // Adds one "Available" row for each ON entry in the array. With no ON
                        // entry, or with the key absent, this camera gets no such row.
                        val opticalStabilizationModes  = characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
                        if (opticalStabilizationModes  != null) {
                            for (mode in opticalStabilizationModes) {
                                if (mode == CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_ON){
                                    val row:HashMap<String, String?>  = HashMap<String, String?>();
                                        row.put(c.getString(R.string.key_name), "Available");
                                        row.put(c.getString(R.string.key_type), c.getString(R.string.optical_stabilization_title));
                                        infoItems.add(row);

                                }
                            }

                        }

                        // Scene mode


// Get the scene modes available on the device
                        val sceneModes = characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES)
                        // DISABLED shows as "Off", and unlisted values show as "Unknown mode: n".
                        // A null key leaves sceneModesText null, and then no row is added.
                        val sceneModesText = sceneModes?.map { mode ->
                            when (mode) {
                                CameraCharacteristics.CONTROL_SCENE_MODE_FACE_PRIORITY -> "Face Priority"
                                CameraCharacteristics.CONTROL_SCENE_MODE_ACTION -> "Action"
                                CameraCharacteristics.CONTROL_SCENE_MODE_PORTRAIT -> "Portrait"
                                CameraCharacteristics.CONTROL_SCENE_MODE_LANDSCAPE -> "Landscape"
                                CameraCharacteristics.CONTROL_SCENE_MODE_NIGHT -> "Night"
                                CameraCharacteristics.CONTROL_SCENE_MODE_NIGHT_PORTRAIT -> "Night Portrait"
                                CameraCharacteristics.CONTROL_SCENE_MODE_THEATRE -> "Theatre"
                                CameraCharacteristics.CONTROL_SCENE_MODE_BEACH -> "Beach"
                                CameraCharacteristics.CONTROL_SCENE_MODE_SNOW -> "Snow"
                                CameraCharacteristics.CONTROL_SCENE_MODE_SUNSET -> "Sunset"
                                CameraCharacteristics.CONTROL_SCENE_MODE_STEADYPHOTO -> "Steady photo"
                                CameraCharacteristics.CONTROL_SCENE_MODE_FIREWORKS-> "Fireworks"
                                CameraCharacteristics.CONTROL_SCENE_MODE_SPORTS -> "Sports"
                                CameraCharacteristics.CONTROL_SCENE_MODE_PARTY -> "Party"
                                CameraCharacteristics.CONTROL_SCENE_MODE_CANDLELIGHT -> "Candlelight"
                                CameraCharacteristics.CONTROL_SCENE_MODE_HDR -> "HDR"
                                CameraCharacteristics.CONTROL_SCENE_MODE_BARCODE -> "Barcode"
                                CameraCharacteristics.CONTROL_SCENE_MODE_DISABLED -> "Off"
                                else -> "Unknown mode: $mode"
                            }
                        }?.joinToString(", ")

                        // Logs even when the key is absent; sceneModesText is then null.
                        Log.d("Camera", "Available scene modes: $sceneModesText")

                        // Added whenever the key exists. An empty array gives a row with an empty
                        // name.
                        if(sceneModes!= null){
                            val row:HashMap<String, String?>  = HashMap<String, String?>();
                            row.put(c.getString(R.string.key_name), "${sceneModesText}");
                            row.put(c.getString(R.string.key_type), "Scene modes");
                            infoItems.add(row);

                        }


                        // The stream configuration map can be null. Every use below goes through
                        // ?., so a null map gives null sizes rather than an exception.
                        val streamConfigMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                        val videoSizes = streamConfigMap?.getOutputSizes(MediaRecorder::class.java)

                        // Log-only list such as "3840x2160, 1920x1080". The fallback text covers a
                        // null map or a null size array.
                        val supportedVideoSizes = streamConfigMap?.getOutputSizes(MediaRecorder::class.java)?.joinToString(", ") { video ->

                             "${video.width}x${video.height}"
                        } ?: "No video sizes available"

                        Log.d("Camera", "Supported video sizes: $supportedVideoSizes")

                        val availableVideoSizeMap = streamConfigMap?.getOutputSizes(MediaRecorder::class.java)


                        // Each MediaRecorder size gets the first class, checked from 12K downward,
                        // whose width and height limits it both meets. Example: 3840x2160 and
                        // 4096x2160 are "4K". 1920x1080 misses 2K because its width is below 2048,
                        // so it becomes "HD", and 640x480 is "SD". distinct keeps the first-seen
                        // order, so sizes [3840x2160, 1920x1080, 1280x720] give "4K, HD".
                        val availableVideoSize: String  = availableVideoSizeMap?.map { size ->
                            if (size.width >= 12288 && size.height >= 6480) {
                                "12K"
                            } else if (size.width >= 10240 && size.height >= 4320) {
                                "10K"
                            } else if (size.width >= 7680 && size.height >= 4320) {
                                "8K"
                            } else if (size.width >= 3840 && size.height >= 2160) {
                                "4K"
                            } else if (size.width >= 2048 && size.height >= 1080) {
                                "2K"
                            } else if (size.width >= 1280 && size.height >= 720) {
                                "HD"
                            } else     {
                                "SD"
                            }
                        }
                            ?.distinct()
                            ?.joinToString(", ") ?: ""


                        Log.d("Camera", "Supported video sizes: $availableVideoSize")

                        // This row is added for every camera, even when no sizes were found; its
                        // name is then an empty string.
                        val videoSizesRow:HashMap<String, String?>  = HashMap<String, String?>();
                        videoSizesRow.put(c.getString(R.string.key_name), "$availableVideoSize");
                        videoSizesRow.put(c.getString(R.string.key_type), "Supported video sizes");
                        infoItems.add(videoSizesRow);


                        // Get FPS ranges available on the device
                        val ranges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)

                        // FPS ranges are written to the log only and add no row.
                        if (ranges != null) {
                            for (index in ranges.indices) {
                                val min = ranges[index].lower
                                val max = ranges[index].upper
                                Log.d("Camera", "Supported FPS range: $min - $max")
                            }
                        }





                        // Range.toString gives "[lower, upper]". camera2 reports exposure times in
                        // nanoseconds, and the row shows those raw numbers, for example "[10000,
                        // 500000000]".
                        if (characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE) != null) {
                            val exposureRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE)
                            if(exposureRange!=null) {
                                val row: HashMap<String, String?> = HashMap<String, String?>()
                                row.put(c.getString(R.string.key_name), "$exposureRange")
                                row.put(
                                    c.getString(R.string.key_type),
                                    c.getString(R.string.exposuretimeTitle)
                                )
                                infoItems.add(row)
                                infoTypes.add(c.getString(R.string.exposureTime))
                            }
                        }
                        // Printed in the same Range form, for example "[100, 3200]" as sensitivity
                        // values.
                        if (characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE) != null) {
                            val sensitivityRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE)
                            if(sensitivityRange != null) {
                                val row: HashMap<String, String?> = HashMap<String, String?>()
                                row.put(c.getString(R.string.key_name), "" + sensitivityRange)
                                row.put(
                                    c.getString(R.string.key_type),
                                    c.getString(R.string.sensitivityTitle)
                                )
                                infoItems.add(row)
                                infoTypes.add(c.getString(R.string.sensitivity))
                            }
                        }
                        if (characteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES) != null) {
                            val faceDetectModes: IntArray? =
                                characteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES)
                            if(faceDetectModes!=null) {
                            val modeCount = faceDetectModes.size
                            var found = false
                            var modeIndex = 0
                            // Any mode above OFF means face detection is supported.
                            // One "available" row is added for the first such mode, and the loop
                            // then stops.
                            while (modeIndex < modeCount) {
                                if (faceDetectModes[modeIndex] > CameraMetadata.STATISTICS_FACE_DETECT_MODE_OFF) {
                                    val row: HashMap<String, String?> =
                                        HashMap<String, String?>()
                                    row.put(
                                        c.getString(R.string.key_name),
                                        c.getString(R.string.available)
                                    )
                                    row.put(
                                        c.getString(R.string.key_type),
                                        c.getString(R.string.face_detect)
                                    )
                                    infoItems.add(row)
                                    infoTypes.add(c.getString(R.string.faceDetecttition))
                                    found = true
                                }
                                // found is checked after the add, so the loop ends right after the
                                // single row. Without this break, each later mode above OFF would
                                // add another row.
                                if (found) {
                                    break
                                }
                                modeIndex++
                            }
                        }
                        }
                        // Maximum number of faces the camera can detect at once, shown as plain
                        // digits.
                        if (characteristics.get(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT) != null) {
                            val maxFaceCount = characteristics.get(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT)
                            if(maxFaceCount!=null) {
                                val row: HashMap<String, String?> = HashMap<String, String?>()
                                row.put(c.getString(R.string.key_name), "" + maxFaceCount)
                                row.put(
                                    c.getString(R.string.key_type),
                                    c.getString(R.string.max_face_key)
                                )
                                infoItems.add(row)
                                infoTypes.add(c.getString(R.string.max_facetition))
                            }
                        }
            }
        } catch (e: CameraAccessException) {
            // Only printed. The rows collected before the failure stay, and the video rows, pass
            // two and publishing still run.
            e.printStackTrace()
        }
        // The video section comes after all cameras. Its "#" header appears when either the rear
        // resolution key or "video_f" is stored. Both feature rows are added only inside this
        // block, so a stored features key on its own shows nothing.
        if (preferences.contains(PrefKeys.rearVideoResolution) || preferences.contains("video_f")) {
            val videoHeaderRow: HashMap<String, String?> = HashMap<String, String?>()
            videoHeaderRow.put(c.getString(R.string.key_name), "")
            videoHeaderRow.put(
                c.getString(R.string.key_type),
                "#" + c.getString(R.string.backCamVideo)
            )
            infoItems.add(videoHeaderRow)
            // Rows follow a fixed order: rear resolution, rear features, front resolution, front
            // features. Each appears only when its key exists.
            if (preferences.contains(PrefKeys.rearVideoResolution)) {
                val row: HashMap<String, String?> = HashMap<String, String?>()
                row.put(c.getString(R.string.key_name), preferences.getString(PrefKeys.rearVideoResolution, ""))
                row.put(
                    c.getString(R.string.key_type),
                    c.getString(R.string.main_camera_recording_resolution)
                )
                infoItems.add(row)
            }
            if (preferences.contains("video_r_features")) {
                val row: HashMap<String, String?> = HashMap<String, String?>()
                row.put(
                    c.getString(R.string.key_name),
                    preferences.getString("video_r_features", "")
                )
                row.put(
                    c.getString(R.string.key_type),
                    c.getString(R.string.camera_recording_features)
                )
                infoItems.add(row)
            }
            if (preferences.contains("video_f")) {
                val row: HashMap<String, String?> = HashMap<String, String?>()
                row.put(c.getString(R.string.key_name), preferences.getString("video_f", ""))
                row.put(
                    c.getString(R.string.key_type),
                    c.getString(R.string.front_camera_recording_resolution)
                )
                infoItems.add(row)
            }
            if (preferences.contains("video_f_features")) {
                val row: HashMap<String, String?> = HashMap<String, String?>()
                row.put(
                    c.getString(R.string.key_name),
                    preferences.getString("video_f_features", "")
                )
                row.put(
                    c.getString(R.string.key_type),
                    c.getString(R.string.camera_recording_features)
                )
                infoItems.add(row)
            }
        }
        // Pass two runs unless the camera_play_key flag is true, or all four keys camr1_mp,
        // featurelist, battery_system and gpu are stored. When it is skipped, deviceInfo keeps
        // whatever an earlier run or the companion's initial value left there.
        if (!preferences.getBoolean(c.getString(R.string.camera_play_key), false)
            && !(preferences.contains("camr1_mp") && preferences.contains("featurelist") && preferences.contains(
                "battery_system"
            ) && preferences.contains("gpu"))
        ) {
            val activityManager =
                c.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // getMemoryInfo fills this object in place, and totalMem is read from it afterwards as
            // a byte count.
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)
            val memory = memoryInfo.totalMem
            // Built from the absolute path of filesDir. File.getTotalSpace reports the size of the
            // partition that holds it, not the size of the files inside it.
            val file = File(c.getFilesDir().getAbsoluteFile().toString())
            val diskSpace = file.getTotalSpace()
            // A new Deviceinfo replaces the shared one before any camera field is set. A caller
            // that got the old object from getDeviceInfo keeps that old object. Example:
            // 8,589,934,592 bytes of memory are passed as "8.00GB".
            deviceInfo = Deviceinfo(
                Runtime.getRuntime().availableProcessors(),
                Build.VERSION.SDK_INT.toString(),
                formatBytes(memory),
                formatBytes(diskSpace)
            )
            // Same handling as the first pass: a CameraAccessException stops this pass, and the
            // fields set so far stay.
            try {
                // frontCamDone and backCamDone send the first camera of each facing to slot 1
                // (camf1 and camr1) and every later one to slot 2. Slot 2 setters run again for
                // each later camera, so the last one wins. Example: back ids 0, 2, 3 fill camr1
                // from 0, fill camr2 from 2, then overwrite camr2 with 3 wherever 3 reports the
                // key.
                var frontCamDone = false
                var backCamDone = false
                for (cameraId in cameraManager.getCameraIdList()) {
                    val cameraCharacteristics: CameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)
                    // Cameras without LENS_FACING, and external or other facings through the empty
                    // else, leave deviceInfo unchanged.
                    if (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING) != null) {
                        when (cameraCharacteristics.get(CameraCharacteristics.LENS_FACING)) {
                            CameraCharacteristics.LENS_FACING_FRONT -> {
                              if (!frontCamDone) {
                                // Pass one keeps the default size for its resolution row, but here
                                // the maximum-resolution block below overwrites both megapixels
                                // and resolution. Example: a default 4080x3072 sets "12.53" and
                                // "4080x3072", then a maximum 8160x6144 replaces them with "50.14"
                                // and "8160x6144".
                                if (cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE) != null) {
                                    val pixelArraySize: Size? =
                                        cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE)
                                     if (pixelArraySize != null) {
                                        val pixelCount =
                                            pixelArraySize.getHeight() * pixelArraySize.getWidth()
                                             // Megapixels are stored as bare two-decimal text
                                             // without the " MP" suffix that pass one adds, for
                                             // example "12.53".
                                             deviceInfo.setCamf1_mp(formatTwoDecimals(pixelCount.toFloat() / 1000000.0f))
                                             deviceInfo.setCamf1_resolution(pixelArraySize.toString())
                                    }
                                }
                                // This also runs when the pixel array key is absent, so a camera
                                // that reports only the maximum-resolution size still gets its
                                // megapixels and resolution here.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE_MAXIMUM_RESOLUTION) != null) {
                                    val maxResolutionSize: Size? =
                                        cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE_MAXIMUM_RESOLUTION)
                                    if (maxResolutionSize != null) {
                                        val pixelCount =
                                            maxResolutionSize.getWidth() * maxResolutionSize.getHeight()
                                        // The integer count is divided by a Float literal, so the
                                        // division is done in Float, just like the toFloat form
                                        // above.
                                        deviceInfo.setCamf1_mp(
                                            formatTwoDecimals(
                                                pixelCount / 1000000.0f
                                            )
                                        )
                                        deviceInfo.setCamf1_resolution(maxResolutionSize.toString())
                                    }
                                }
                                // Same "W mm x H mm" text as the sensor size row in pass one.
                                if (cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE) != null) {
                                    val physicalSize: SizeF? =
                                        cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
                                    if (physicalSize != null) {
                                        deviceInfo.setCamf1_sensorsize(
                                            (formatTwoDecimals(
                                                physicalSize.getWidth()
                                            ) + " mm x " + formatTwoDecimals(physicalSize.getHeight()) + " mm")
                                        )
                                    }
                                }
                                if (cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS) != null) {
                                    var focalLengths: FloatArray? =
                                        cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
                                    if (focalLengths != null) {
                                        val focalLengthText:StringBuilder = StringBuilder()
                                        for (focalLength in focalLengths!!) {
                                            focalLengthText.append("" + focalLength)
                                        }
                                        deviceInfo.setCamf1_focalleangth("" + focalLengthText.toString() + " mm")
                                    }
                                }
                                // Joins the apertures with the same dash rule as pass one before
                                // storing them with the "f/" prefix.
                                if (cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES) != null) {
                                    val apertureText = StringBuilder()
                                    var apertures: FloatArray? =
                                        cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES)
                                    if (apertures != null) {
                                        var needsDash = false
                                        for (aperture in apertures) {
                                            if (needsDash) {
                                                apertureText.append("-")
                                            }
                                            apertureText.append("" + aperture)
                                            needsDash = true
                                        }
                                    }
                                    deviceInfo.setCamf1_aperature("f/" + apertureText.toString())
                                }
                                // Stored with Float.toString, so 8.0 stays "8.0" here, while pass
                                // one shows the same value as "8X".
                                if (cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) != null) {
                                    val maxDigitalZoom: Float? =
                                        cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)
                                    if(maxDigitalZoom!=null) {
                                        deviceInfo.setCamf1_digitalzoom(maxDigitalZoom.toString() + "")
                                    }
                                }
                                // Stored as the plain words "Available" or "No", not the yesHead
                                // and noHead resources used in pass one.
                                if (cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) != null) {
                                    val hasFlash: Boolean? =
                                        cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
                                    if(hasFlash!=null) {
                                        if (hasFlash) {
                                            deviceInfo.setCamf1_flash("Available")
                                        } else {
                                            deviceInfo.setCamf1_flash("No")
                                        }
                                    }
                                }
                                // Exposure and sensitivity ranges keep the Range.toString form
                                // "[lower, upper]".
                                if (cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE) != null) {
                                    val exposureRange = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE)
                                    if(exposureRange!=null) {
                                        deviceInfo.setCamf1_exposertime("$exposureRange")
                                    }
                                }
                                if (cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE) != null) {
                                    val sensitivityRange = cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE)
                                    if(sensitivityRange!=null) {
                                        deviceInfo.setCamf1_sensitivityrange("" + sensitivityRange)
                                    }
                                }
                                // The loop breaks at the first mode above OFF, so the field is set
                                // at most once per camera. If every mode is OFF, or the array is
                                // empty, the field is not set.
                                if (cameraCharacteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES) != null) {
                                    val faceDetectModes: IntArray? =
                                        cameraCharacteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES)

                                    if(faceDetectModes!=null){
                                    val modeCount: Int = faceDetectModes.size
                                    var modeIndex = 0
                                    while (modeIndex < modeCount) {
                                        if (faceDetectModes[modeIndex] > CameraMetadata.STATISTICS_FACE_DETECT_MODE_OFF) {
                                            deviceInfo.setCamf1_facedetection("Available")
                                            break
                                        }
                                        modeIndex++
                                    }
                                }}
                                // The value is read again for the text, and its toString gives the
                                // digits, for example "10".
                                if (cameraCharacteristics.get(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT) != null) {
                                    deviceInfo.setCamf1_maxfacecount("" + cameraCharacteristics.get(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT))
                                }
                                // Set only after all slot 1 fields, so every later front camera
                                // goes to the else branch.
                                frontCamDone = true
                              } else {
                                if (cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE) != null) {
                                    val pixelArraySize: Size? =
                                        cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE)
                                    if (pixelArraySize != null) {
                                        val pixelCount =
                                            pixelArraySize.getHeight() * pixelArraySize.getWidth()
                                        deviceInfo.setCamf2_mp(formatTwoDecimals(pixelCount.toFloat() / 1000000.0f))
                                        deviceInfo.setCamf2_resolution(pixelArraySize.toString())
                                    }
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE_MAXIMUM_RESOLUTION) != null) {
                                    val maxResolutionSize: Size? =
                                        cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE_MAXIMUM_RESOLUTION)
                                    if (maxResolutionSize != null) {
                                        val pixelCount =
                                            maxResolutionSize.getWidth() * maxResolutionSize.getHeight()
                                        deviceInfo.setCamf2_mp(
                                            formatTwoDecimals(
                                                pixelCount / 1000000.0f
                                            )
                                        )
                                        deviceInfo.setCamf2_resolution(maxResolutionSize.toString())
                                    }
                                }
                                if (cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE) != null) {
                                    val physicalSize: SizeF? =
                                        cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
                                    if (physicalSize != null) {
                                        deviceInfo.setCamf2_sensorsize(
                                            (formatTwoDecimals(
                                                physicalSize.getWidth()
                                            ) + " mm x " + formatTwoDecimals(physicalSize.getHeight()) + " mm")
                                        )
                                    }
                                }
                                if (cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS) != null) {
                                    val focalLengths: FloatArray? =
                                        cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
                                    if (focalLengths != null) {
                                        val focalLengthText = StringBuilder()
                                        for (focalLength in focalLengths) {
                                            focalLengthText.append("" + focalLength)
                                        }
                                        deviceInfo.setCamf2_focalleangth("" + focalLengthText.toString() + " mm")
                                    }
                                }
                                if (cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES) != null) {
                                    val apertureText = StringBuilder()
                                    val apertures: FloatArray? =
                                        cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES)
                                    if (apertures != null) {
                                        var needsDash = false
                                        for (aperture in apertures) {
                                            if (needsDash) {
                                                apertureText.append("-")
                                            }
                                            apertureText.append(aperture)
                                            needsDash = true
                                        }
                                    }
                                    deviceInfo.setCamf2_aperature("f/" + apertureText.toString())
                                }
                                if (cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) != null) {
                                    val maxDigitalZoom: Float? =
                                        cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)
                                    if(maxDigitalZoom!=null) {
                                        deviceInfo.setCamf2_digitalzoom(maxDigitalZoom.toString() + "")
                                    }
                                }
                                if (cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) != null) {
                                    val hasFlash: Boolean? =
                                        cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
                                    if(hasFlash!=null) {
                                        if (hasFlash) {
                                            deviceInfo.setCamf2_flash("Available")
                                        } else {
                                            deviceInfo.setCamf2_flash("No")
                                        }
                                    }
                                }
                                if (cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE) != null) {
                                    val exposureRange: Range<Long>? =
                                        cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE)
                                    if(exposureRange!=null) {
                                        deviceInfo.setCamf2_exposertime("$exposureRange")
                                    }
                                }
                                if (cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE) != null) {
                                    val sensitivityRange: Range<Int>? =
                                        cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE)
                                    if(sensitivityRange!=null) {
                                        deviceInfo.setCamf2_sensitivityrange("" + sensitivityRange)
                                    }
                                }
                                if (cameraCharacteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES) != null) {
                                    val faceDetectModes: IntArray? =
                                        cameraCharacteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES)
                                    if(faceDetectModes!=null) {
                                        val modeCount: Int = faceDetectModes.size
                                        var modeIndex = 0
                                        while (modeIndex < modeCount) {
                                            if (faceDetectModes.get(modeIndex) > CameraMetadata.STATISTICS_FACE_DETECT_MODE_OFF) {
                                                deviceInfo.setCamf2_facedetection("Available")
                                                break
                                            }
                                            modeIndex++
                                        }
                                    }
                                }
                                if (cameraCharacteristics.get(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT) != null) {
                                    val maxFaceCount = cameraCharacteristics.get(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT)
                                    if(maxFaceCount!=null){
                                        deviceInfo.setCamf2_maxfacecount("" + maxFaceCount)
                                    }
                                }
                              }
                            }

                            // Rear slot 1 collects the same fields as the front slots, plus
                            // stabilization, version and effects.
                            CameraCharacteristics.LENS_FACING_BACK -> {
                                if (!backCamDone) {
                                    if (cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE) != null) {
                                        val pixelArraySize: Size? =
                                            cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE)
                                        if (pixelArraySize != null) {
                                            val pixelCount =
                                                pixelArraySize.getHeight() * pixelArraySize.getWidth()
                                            deviceInfo.setCamr1_mp(formatTwoDecimals(pixelCount.toFloat() / 1000000.0f))
                                            deviceInfo.setCamr1_resolution(pixelArraySize.toString())
                                        }
                                    }

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (cameraCharacteristics.get(
                                            CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE_MAXIMUM_RESOLUTION
                                        ) != null)
                                    ) {
                                        val maxResolutionSize: Size? =
                                            cameraCharacteristics.get(
                                                CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE_MAXIMUM_RESOLUTION
                                            )
                                        if (maxResolutionSize != null) {
                                            val pixelCount =
                                                maxResolutionSize.getWidth() * maxResolutionSize.getHeight()
                                            deviceInfo.setCamr1_mp(
                                                formatTwoDecimals(
                                                    pixelCount / 1000000.0f
                                                )
                                            )
                                            deviceInfo.setCamr1_resolution(maxResolutionSize.toString())
                                            Log.d("camera MP", formatTwoDecimals(pixelCount / 1000000.0f))
                                        }
                                    }
                                    // Goes through the whole array without breaking and logs each
                                    // mode, so setOIS("OIS") can run more than once for one camera
                                    // with the same result.
                                    if (cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION) != null) {
                                        val oisModes: IntArray? =
                                            cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION)
                                        if(oisModes!=null){
                                        val modeCount: Int = oisModes.size
                                        var modeIndex = 0
                                        while (modeIndex < modeCount) {
                                            val oisMode: Int = oisModes[modeIndex]
                                            Log.d("camera OIS", "" + oisMode)
                                            // "OIS" is set here but never cleared, so a value from an
                                            // earlier run remains.
                                            if (oisMode == CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_ON) {
                                                deviceInfo.setOIS("OIS")
                                            }
                                            modeIndex++
                                        }
                                    }}
                                    // INFO_VERSION is read only on API 28 and later, and it is
                                    // stored through setCamera1_version only when it is non-null.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && (cameraCharacteristics.get(
                                            CameraCharacteristics.INFO_VERSION
                                        ) != null)
                                    ) {
                                        val infoVersion: String? =
                                            cameraCharacteristics.get(CameraCharacteristics.INFO_VERSION)
                                        if (infoVersion != null) {
                                            Log.d("camera version", infoVersion)
                                            deviceInfo.setCamera1_version(infoVersion)
                                        }
                                    }
                                    // Each effect id is written as ", " followed by its number and
                                    // is also logged. An empty array stores an empty string.
                                    if (cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_EFFECTS) != null) {
                                        val effects: IntArray? =
                                            cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_EFFECTS)
                                        if(effects!=null){
                                        val effectsText = StringBuilder()
                                        for (effect in effects) {
                                            effectsText.append(", ")
                                            effectsText.append("" + effect)
                                            Log.d("camera effects", "" + effect)
                                        }
                                        deviceInfo.setOIS_effects(effectsText.toString())
                                    }
                                    }
                                    // Same "W mm x H mm" text as the front slots.
                                    if (cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE) != null) {
                                        val physicalSize: SizeF? =
                                            cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
                                        if(physicalSize!=null) {
                                            deviceInfo.setCamr1_sensorsize((formatTwoDecimals((physicalSize.getWidth())) + " mm x " + formatTwoDecimals((physicalSize.getHeight())) + " mm"))
                                        }
                                    }
                                    if (cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS) != null) {
                                        val focalLengths: FloatArray? =
                                            cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
                                        if (focalLengths != null) {
                                            val focalLengthText = StringBuilder()
                                            for (focalLength in focalLengths) {
                                                focalLengthText.append(focalLength)
                                            }
                                            deviceInfo.setCamr1_focalleangth("" + focalLengthText.toString() + " mm")
                                        }
                                    }
                                    if (cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES) != null) {
                                        val apertureText = StringBuilder()
                                        var apertures: FloatArray? =
                                            cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES)
                                        if (apertures != null) {
                                            var needsDash = false
                                            for (aperture in apertures) {
                                                if (needsDash) {
                                                    apertureText.append("-")
                                                }
                                                apertureText.append(aperture)
                                                needsDash = true
                                            }
                                        }
                                        deviceInfo.setCamr1_aperature("f/" + apertureText.toString())
                                    }
                                    // Stored with Float.toString, as in the front slots.
                                    if (cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) != null) {
                                        val maxDigitalZoom: Float? =
                                            cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)
                                        if(maxDigitalZoom!=null) {
                                            deviceInfo.setCamr1_digitalzoom(maxDigitalZoom.toString() + "")
                                        }
                                    }
                                    if (cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) != null) {
                                        val hasFlash: Boolean? =
                                            cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
                                        if(hasFlash!=null) {
                                            if (hasFlash) {
                                                deviceInfo.setCamr1_flash("Available")
                                            } else {
                                                deviceInfo.setCamr1_flash("No")
                                            }
                                        }
                                    }
                                    if (cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE) != null) {
                                        val exposureRange: Range<Long>? =
                                            cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE)
                                        if(exposureRange!=null) {
                                            deviceInfo.setCamr1_exposertime("$exposureRange")
                                        }
                                    }
                                    if (cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE) != null) {
                                        val sensitivityRange: Range<Int>? =
                                            cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE)
                                            if(sensitivityRange!=null) {
                                                deviceInfo.setCamr1_sensitivityrange("" + sensitivityRange)
                                            }
                                    }
                                    if (cameraCharacteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES) != null) {
                                        val faceDetectModes: IntArray? =
                                            cameraCharacteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES)
                                        if(faceDetectModes!=null){
                                        val modeCount: Int = faceDetectModes.size
                                        var modeIndex = 0
                                        while (modeIndex < modeCount) {
                                            if (faceDetectModes.get(modeIndex) > CameraMetadata.STATISTICS_FACE_DETECT_MODE_OFF) {
                                                deviceInfo.setCamr1_facedetection("Available")
                                                break
                                            }
                                            modeIndex++
                                        }
                                    }}
                                    // The key is read again here, and its toString gives the
                                    // stored digits.
                                    if (cameraCharacteristics.get(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT) != null) {
                                        deviceInfo.setCamr1_maxfacecount(
                                            "" + cameraCharacteristics.get(
                                                CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT
                                            )
                                        )
                                    }
                                    // Marks rear slot 1 as filled, so later rear cameras write the
                                    // Camr2 fields below.
                                    backCamDone = true
                                } else {
                                    if (cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE) != null) {
                                        val pixelArraySize: Size? =
                                            cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE)
                                        if (pixelArraySize != null) {
                                            val pixelCount =
                                                pixelArraySize.getHeight() * pixelArraySize.getWidth()

                                          deviceInfo.setCamr2_mp(formatTwoDecimals(pixelCount.toFloat() / 1000000.0f))
                                          deviceInfo.setCamr2_resolution(pixelArraySize.toString())
                                        }
                                    }

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (cameraCharacteristics.get(
                                            CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE_MAXIMUM_RESOLUTION
                                        ) != null)
                                    ) {
                                        val maxResolutionSize: Size? =
                                            cameraCharacteristics.get(
                                                CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE_MAXIMUM_RESOLUTION
                                            )
                                        if (maxResolutionSize != null) {
                                            val pixelCount =
                                                maxResolutionSize.getWidth() * maxResolutionSize.getHeight()
                                            deviceInfo.setCamr2_mp(
                                                formatTwoDecimals(
                                                    pixelCount / 1000000.0f
                                                )
                                            )
                                            deviceInfo.setCamr2_resolution(maxResolutionSize.toString())
                                        }
                                    }
                                    if (cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE) != null) {
                                        val physicalSize: SizeF? =
                                            cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
                                        if(physicalSize!=null) {
                                            deviceInfo.setCamr2_sensorsize((formatTwoDecimals(
                                                (physicalSize.getWidth())
                                            ) + " mm x " + formatTwoDecimals((physicalSize.getHeight())) + " mm"))
                                        }
                                    }
                                    if (cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS) != null) {
                                        val focalLengths: FloatArray? =
                                            cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
                                        if (focalLengths != null) {
                                            val focalLengthText = StringBuilder()
                                            for (focalLength in focalLengths) {
                                                focalLengthText.append("" + focalLength)
                                            }
                                            deviceInfo.setCamr2_focalleangth("" + focalLengthText.toString() + " mm")
                                        }
                                    }
                                    if (cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES) != null) {
                                        val apertureText:StringBuilder =  StringBuilder()
                                        var apertures: FloatArray? =
                                            cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES)
                                        if (apertures != null) {
                                            var needsDash = false
                                            for (aperture in apertures) {
                                                if (needsDash) {
                                                    apertureText.append("-")
                                                }
                                                apertureText.append("" + aperture)
                                                needsDash = true
                                            }
                                        }
                                        deviceInfo.setCamr2_aperature("f/" + apertureText.toString())
                                    }
                                    if (cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) != null) {
                                        val maxDigitalZoom: Float? =
                                            cameraCharacteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM)
                                        if(maxDigitalZoom!=null) {
                                            deviceInfo.setCamr2_digitalzoom(maxDigitalZoom.toString() + "")
                                        }
                                    }
                                    if (cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) != null) {
                                        val hasFlash: Boolean? =
                                            cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
                                        if(hasFlash!=null) {
                                            if (hasFlash) {
                                                deviceInfo.setCamr2_flash("Available")
                                            } else {
                                                deviceInfo.setCamr2_flash("No")
                                            }
                                        }
                                    }
                                    if (cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE) != null) {
                                        val exposureRange: Range<Long>? =
                                            cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE)
                                        if(exposureRange!=null) {
                                            deviceInfo.setCamr2_exposertime("$exposureRange")
                                        }
                                    }
                                    if (cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE) != null) {
                                        val sensitivityRange: Range<Int>? =
                                            cameraCharacteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE)
                                        if(sensitivityRange!=null) {
                                            deviceInfo.setCamr2_sensitivityrange("" + sensitivityRange)
                                        }
                                    }
                                    if (cameraCharacteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES) != null) {
                                        val faceDetectModes: IntArray? =
                                            cameraCharacteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES)
                                        if(faceDetectModes!=null) {
                                            val modeCount: Int = faceDetectModes.size
                                            var modeIndex = 0
                                            while (modeIndex < modeCount) {
                                                if (faceDetectModes.get(modeIndex) > CameraMetadata.STATISTICS_FACE_DETECT_MODE_OFF) {
                                                    deviceInfo.setCamr2_facedetection("Available")
                                                    break
                                                }
                                                modeIndex++
                                            }
                                        }
                                    }
                                    if (cameraCharacteristics.get(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT) != null) {
                                        val maxFaceCount = cameraCharacteristics.get(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT)
                                        if(maxFaceCount!=null){
                                            deviceInfo.setCamr2_maxfacecount("" + cameraCharacteristics.get(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT))
                                        }
                                    }
                                }
                            }

                            else -> {
                            }
                        }
                    }
                }
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            }
        }

                // The view-model update and the service start run on the main thread. Nothing
                // appends to this run's infoItems after this point, so the list handed over is
                // complete.
                withContext(Dispatchers.Main) {
                    viewModel.setNewListValue(infoItems)
                    // The service starts only when getCamf1_mp() returns non-null. In pass two,
                    // only setCamf1_mp writes that field, for a front camera that reports a pixel
                    // array size or a maximum-resolution size. When pass two was skipped, the
                    // result depends on the object kept from before.
                    if (deviceInfo != null && deviceInfo.getCamf1_mp() != null){
                        // Explicit intent to LoadinfoService carrying the LOAD_DEVICE action
                        // string. It is started with the context passed into this run.
                        val intent = Intent(c, LoadinfoService::class.java).apply {
                            action = "com.evronia.cpu_z_advance.action.LOAD_DEVICE"
                        }
                        c.startService(intent)
                    }
                }



    }


    /**
     * One deviceInfo shared by every CameraFragment instance and exposed through getDeviceInfo. It
     * starts as a default Deviceinfo, and only pass two of initialiseList replaces it.
     */
    companion object {
        private var deviceInfo:Deviceinfo= Deviceinfo()
        /**
         * Returns the current object itself. Later writes into that same object by pass two are
         * visible to the caller, but a new object created by a later pass two is not.
         */
        fun getDeviceInfo(): Deviceinfo {
            return deviceInfo
        }

    }
    /**
     * Picks the unit whose range holds the value, in powers of 1024, and prints two decimals
     * followed by the unit. Examples: 500 gives "500.00Byte", 1536 gives "1.50KB", and
     * 8,589,934,592 gives "8.00GB". The division is in Float, so very large values keep about
     * seven significant digits before rounding.
     */
    fun formatBytes(bytes: Long): String {
        // Each unit is 1024 times the one before, so exabyte is 2^60, which still fits in a Long.
        val kilobyte: Long = 1024
        val megabyte = kilobyte * 1024
        val gigabyte = megabyte * 1024
        val terabyte = gigabyte * 1024
        val petabyte = terabyte * 1024
        val exabyte = petabyte * 1024
        return if (bytes < kilobyte) formatTwoDecimals(bytes.toFloat()) + "Byte" else if (bytes >= kilobyte && bytes < megabyte) formatTwoDecimals(
            bytes.toFloat() / kilobyte
        ) + "KB" else if (bytes >= megabyte && bytes < gigabyte) formatTwoDecimals(
            bytes.toFloat() / megabyte
        ) + "MB" else if (bytes >= gigabyte && bytes < terabyte) formatTwoDecimals(bytes.toFloat() / gigabyte) + "GB" else if (bytes >= terabyte && bytes < petabyte) formatTwoDecimals(
            bytes.toFloat() / terabyte
        ) + "TB" else if (bytes >= petabyte && bytes < exabyte) formatTwoDecimals(bytes.toFloat() / petabyte) + "PB" else if (bytes >= exabyte) formatTwoDecimals(
            bytes.toFloat() / exabyte
        ) + " EB" else "0"
    }

    /**
     * Locale.US keeps "." as the decimal separator whatever the device locale is, so the stored
     * and shown numbers look the same on every device. The Formatter rounds half up: 12.53376
     * becomes "12.53" and 50.13504 becomes "50.14".
     */
    fun formatTwoDecimals(value: Float): String {
        return String.format(Locale.US, "%.2f", value)
    }
}
