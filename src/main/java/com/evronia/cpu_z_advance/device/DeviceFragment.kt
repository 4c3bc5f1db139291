/*
 * Shows a tabbed device-information screen: a ViewPager2 with eight titled tabs, plus a toolbar
 * carrying profile, help, settings and rating actions, and a profile picture that follows Firebase
 * sign-in state. The activity-scoped view model's page stream drives the pager, and a back press
 * on a later page sends page 0 back through that same view model. After the view is created,
 * unless a preference flag is already set, a coroutine reads /proc/cpuinfo, chooses a database
 * path from Build.HARDWARE and registers single-value listeners that copy SoC and device records
 * into the app's primary preferences. The auth listener lives from onViewCreated to onDestroyView,
 * and the companion flag tracks that span.
 */
package com.evronia.cpu_z_advance.device

import M6.yrNI.apisJiq
import app.adapters.HomePagerAdapter
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.evronia.cpu_z_advance.MainActivity
import com.evronia.cpu_z_advance.MyApplication
import com.evronia.cpu_z_advance.R
import com.evronia.cpu_z_advance.activity.HelpActivity
import com.evronia.cpu_z_advance.activity.ProfileActivity
import com.evronia.cpu_z_advance.activity.SettingsActivity2
import com.evronia.cpu_z_advance.activity.SignInActivity
import com.evronia.cpu_z_advance.helper.AppRatePrompt
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import de.hdodenhof.circleimageview.CircleImageView
import j1.ZgG.wpeSEf
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import t2.BfbB.hKCRbnbGMtvZD

class DeviceFragment : Fragment() {

    /**
     * Tab labels indexed by pager position through setTabTitle. Filled in onCreate, which runs
     * before onCreateView attaches the mediator that reads it.
     */
    lateinit var titles: Array<String>

    private fun setTabTitle(tab: TabLayout.Tab, index: Int) {
        tab.text = titles[index]
    }

    private fun scrollToPage(page: Int?) {
        // The page comes from the view model. Passing false jumps straight to it without a scroll
        // animation.
        mPager.setCurrentItem(page!!, false)
    }

    companion object {
        /**
         * Lives in the companion, so one value is shared by every instance. It is set true in
         * onCreate and onResume and false in onDestroyView. Callers reach it as
         * DeviceFragment.isResumed(), which is separate from the instance method
         * Fragment.isResumed().
         */
        private var resumed: Boolean = true
        fun isResumed(): Boolean = resumed
    }

    /**
     * Writes each child whose value is not null into preferences under the child's key. "socloaded"
     * is set once the snapshot exists, even if no child was written. Nothing is written when preferences are
     * null, and cancellation is ignored.
     */
    class SocDataListener : ValueEventListener {
        override fun onDataChange(snapshot: DataSnapshot) {
            if (snapshot.exists()) {
                val primaryPrefs = MyApplication.primaryPreferences
                if (primaryPrefs != null) {
                    val edit = primaryPrefs.edit()
                    for (child in snapshot.children) {
                        if (child.value != null) {
                            val value = child.value.toString()
                            edit.putString(child.key, value)
                        }
                    }
                    edit.putBoolean("socloaded", true)
                    edit.apply()
                }
            }
        }
        override fun onCancelled(error: DatabaseError) {}
    }

    /**
     * Scoped to the host activity, so other fragments of that activity get this same instance and
     * can move the pager through it.
     */
    private val viewModel: DeviceInfoViewModel by activityViewModels()

    lateinit var pagerAdapter: HomePagerAdapter
    lateinit var mPager: ViewPager2

    private var currentUser: FirebaseUser? = null
    private lateinit var profileImage: CircleImageView
    /**
     * Firebase calls this once on registration and again on each sign-in change, so the picture is
     * set as soon as the view exists.
     */
    private val authListener = FirebaseAuth.AuthStateListener { updateProfileImage(it) }

    /**
     * Copies every child except "model" into preferences as a string and also hands the "soc"
     * child to the view model. Keys are compared ignoring case. "d1loaded" is written only when
     * both a battery key and a soc key were seen. For example, children battery, SOC and model
     * store battery and SOC, skip model, and set d1loaded true.
     */
    private val deviceInfoListener: ValueEventListener = object : ValueEventListener {
        override fun onDataChange(dataSnapshot: DataSnapshot) {
            if (dataSnapshot.exists()) {
                val prefs = MyApplication.primaryPreferences
                var socLoaded = false
                var batteryLoaded = false
                if (prefs != null) {
                    val editor = prefs.edit()
                    for (data in dataSnapshot.children) {
                        val value = data.value!!.toString()
                        val key = data.key!!
                        if (key.equals("battery", ignoreCase = true)) batteryLoaded = true
                        if (data.key.equals("soc", ignoreCase = true)) {
                            socLoaded = true
                            viewModel.setSocMemory(value)
                        }
                        if (!data.key.equals("model", ignoreCase = true)) {
                            editor.putString(data.key, value)
                        }
                    }
                    if (socLoaded && batteryLoaded) editor.putBoolean("d1loaded", true)
                    editor.apply()
                }
            }
        }
        override fun onCancelled(error: DatabaseError) {}
    }
    /**
     * One instance serves whichever SoC path reportDeviceInfo picks.
     */
    val socListener: ValueEventListener = SocDataListener()

    /**
     * The placeholder is shown when there is no user or the user is anonymous. Glide is used only while the
     * fragment is added, because requireContext() throws otherwise.
     */
    private fun updateProfileImage(firebaseAuth: FirebaseAuth) {
        // Cached so onProfileClick can decide between sign-in and profile without asking
        // FirebaseAuth again.
        currentUser = firebaseAuth.currentUser
        if (currentUser == null) {
            profileImage.setImageResource(R.drawable.ic_person)
        } else if (currentUser!!.isAnonymous) {
            profileImage.setImageResource(R.drawable.ic_person)
        }
        // The anonymous case also reaches this block, so a photo URL on an anonymous user still
        // replaces the placeholder.
        if (currentUser != null) {
            if (currentUser!!.photoUrl != null) {
                if (isAdded) {
                    Glide.with(requireContext())
                        .load(currentUser!!.photoUrl)
                        .circleCrop()
                        .placeholder(R.drawable.ic_person)
                        .into(profileImage)
                }
            } else {
                profileImage.setImageResource(R.drawable.ic_person)
            }
        }
    }

    /**
     * Returns the whole file with each line ending in "\n". The result is an empty string when the
     * file is absent, and only the lines read before an IOException are kept.
     */
    private fun readCpuInfo(): String {
        val cpuInfo = StringBuilder()
        if (File("/proc/cpuinfo").exists()) {
            try {
                BufferedReader(FileReader(File("/proc/cpuinfo"))).use { reader ->
                    while (true) {
                        val line = reader.readLine() ?: break
                        cpuInfo.append(line).append("\n")
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return cpuInfo.toString()
    }

    // Returns the value of the first matching cpuinfo field, or an empty string.
    private fun parseCpuField(cpuInfo: String, context: Context): String {
        // The four resource labels are tried in a fixed order, and the first one present anywhere
        // wins even if a later label also appears. Each branch takes the text from that label's
        // first occurrence to the end.
        val start: Int
        val chunk: String
        when {
            cpuInfo.contains(context.getString(R.string.cpu_chipset)) -> {
                start = cpuInfo.indexOf(context.getString(R.string.cpu_chipset))
                chunk = cpuInfo.substring(start)
                return if (chunk.indexOf("\n") > 0) {
                    chunk.substring(chunk.indexOf(apisJiq.tDwVoyGq) + 2, chunk.indexOf("\n"))
                } else {
                    chunk.substring(chunk.indexOf(":"))
                }
            }
            cpuInfo.contains(context.getString(R.string.cpu_model)) -> {
                start = cpuInfo.indexOf(context.getString(R.string.cpu_model))
                chunk = cpuInfo.substring(start)
                return if (chunk.indexOf("\n") > 0) {
                    // The value starts two characters past the colon, which skips ": ", and runs
                    // to the next newline. Example: a chunk "LABEL\t: foo bar\nnext" yields "foo
                    // bar".
                    chunk.substring(chunk.indexOf(":") + 2, chunk.indexOf("\n"))
                } else {
                    chunk.substring(chunk.indexOf(":"))
                }
            }
            cpuInfo.contains(context.getString(R.string.cpu_hardware)) -> {
                start = cpuInfo.indexOf(context.getString(R.string.cpu_hardware))
                chunk = cpuInfo.substring(start)
                return if (chunk.indexOf("\n") > 0) {
                    chunk.substring(chunk.indexOf(":") + 2, chunk.indexOf(hKCRbnbGMtvZD.dEOiUrqZN))
                } else {
                    chunk.substring(chunk.indexOf(":") + 2)
                }
            }
            cpuInfo.contains(context.getString(R.string.cpu_board)) -> {
                start = cpuInfo.indexOf(context.getString(R.string.cpu_board))
                chunk = cpuInfo.substring(start)
                return if (chunk.indexOf("\n") > 0) {
                    chunk.substring(chunk.indexOf(":") + 2, chunk.indexOf(wpeSEf.gCFrVydsRn))
                } else {
                    chunk.substring(chunk.indexOf(":") + 2)
                }
            }
        }
        return ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Eight labels in the order the tabs appear. Their count must cover every pager position,
        // because setTabTitle indexes this array directly.
        titles = arrayOf(
            requireContext().getString(R.string.dashboard),
            requireContext().getString(R.string.cpu),
            requireContext().getString(R.string.system),
            requireContext().getString(R.string.battery),
            requireContext().getString(R.string.network),
            requireContext().getString(R.string.sensors),
            requireContext().getString(R.string.camera),
            requireContext().getString(R.string.tests),
        )
        // Also set in onResume, so the flag reads true as soon as the fragment is created, not
        // only after it resumes.
        resumed = true
        // While the pager is past the first page, back returns the pager to page 0 instead of
        // leaving. On page 0 the callback disables itself before re-dispatching, so the press
        // reaches the activity's handling instead of looping back here.
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (mPager.currentItem > 0) {
                    viewModel.setDevicePage(0)
                } else {
                    this.isEnabled = false
                    requireActivity().onBackPressed()
                }
            }
        }
        // Tied to this fragment's lifecycle, the callback is removed from the dispatcher when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val rootView = inflater.inflate(R.layout.fragment_home2, container, false)
        mPager = rootView.findViewById(R.id.pager)
        val tabLayout = rootView.findViewById<TabLayout>(R.id.tab_layout)
        pagerAdapter = HomePagerAdapter(this)
        mPager.adapter = pagerAdapter
        // The two true flags make the tabs refresh when the adapter's data changes and make a tab
        // tap scroll smoothly. Titles are supplied per position through setTabTitle.
        TabLayoutMediator(tabLayout, mPager, true, true) { tab, position ->
            setTabTitle(tab, position)
        }.attach()
        // Bound to the view lifecycle, so the observer stops when the view is destroyed and a
        // recreated view observes again with its new mPager.
        viewModel.getDevicePageFlow().observe(viewLifecycleOwner, Observer {
            scrollToPage(it)
        })
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<MaterialToolbar>(R.id.top_app_bar)
        val menu = toolbar.menu
        // Must run before the auth listener is added below, because that listener's first call
        // writes into profileImage, which is lateinit and is assigned here.
        setupProfileMenu(menu, toolbar)

        // Runs on the IO dispatcher inside the view's lifecycle scope, so it is cancelled if the
        // view is destroyed first. It returns early when there are no preferences or the flag is
        // already true.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val prefs = MyApplication.primaryPreferences
            if (prefs == null || prefs.getBoolean(requireContext().getString(R.string.key_uniqueSocCalled), false)) {
                return@launch
            }
            val rootRef = FirebaseDatabase.getInstance().reference
            // Skipped when the fragment is no longer attached.
            context?.let { reportDeviceInfo(rootRef, it) }
        }

        // Paired with the removal in onDestroyView, so each view registers the listener once.
        FirebaseAuth.getInstance().addAuthStateListener(authListener)
    }

    fun setupProfileMenu(menu: Menu, toolbar: MaterialToolbar) {
        val profileItem = menu.findItem(R.id.profile)
        // The layout must give the profile item an action view, because the non-null assertion
        // throws otherwise. Taps on the image bypass the menu listener and go straight to
        // onProfileClick.
        val profileImageLayout = profileItem.actionView!!
        profileImage = profileImageLayout.findViewById(R.id.user_profile_photo)
        profileImage.setOnClickListener { onProfileClick(it) }
        toolbar.setOnMenuItemClickListener { item -> onMenuItemClick(item) }
    }

    private fun onProfileClick(view: View) {
        // No user and an anonymous user both lead to sign-in. Only a full account opens
        // ProfileActivity, with its uid and display name passed under the resource-defined extra
        // keys.
        if (currentUser == null) {
            startActivity(Intent(context, SignInActivity::class.java))
        } else if (currentUser!!.isAnonymous) {
            startActivity(Intent(context, SignInActivity::class.java))
        } else {
            val profileIntent = Intent(context, ProfileActivity::class.java)
            profileIntent.putExtra(getString(R.string.intent_uuid), currentUser!!.uid)
            profileIntent.putExtra(getString(R.string.intent_name), currentUser!!.displayName)
            startActivity(profileIntent)
        }
    }

    /**
     * Returning false for unknown ids lets the toolbar treat the item as unhandled.
     */
    private fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.help -> {
                startActivity(Intent(context, HelpActivity::class.java))
                return true
            }
            R.id.profile -> {
                onProfileClick(profileImage)
                return true
            }
            R.id.inAppSettings -> {
                startActivity(Intent(context, SettingsActivity2::class.java))
                return true
            }
            R.id.inAppUpgrade -> {
                AppRatePrompt.showRatingPrompt(context)
                return true
            }
            else -> return false
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Shared with MainActivity, which reads it statically.
        MainActivity.isOnHome = true
        resumed = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        FirebaseAuth.getInstance().removeAuthStateListener(authListener)
        // Cleared with the view, so DeviceFragment.isResumed() stays false until onCreate or
        // onResume sets it again.
        resumed = false
        Log.d("MainFragment2", "onDestroyView")
    }

    // Looks up SoC and device details in the database; the listeners cache them in preferences.
    private suspend fun reportDeviceInfo(rootRef: DatabaseReference, context: Context) {
        // File reading and parsing stay on the IO dispatcher. Building references and registering
        // listeners then switch to the main thread.
        val cpuInfo = readCpuInfo()
        val cpuModel = parseCpuField(cpuInfo, context)
        withContext(Dispatchers.Main) {
            // This check is a case-insensitive equality test. The later R.string.ex, sam and qcom
            // tests are case-sensitive containment checks, tried in that order. When none match,
            // no SoC lookup is made, but the device lookup below still runs.
            if (Build.HARDWARE.equals(requireContext().getString(R.string.mtk), ignoreCase = true)) {
                // Keeps the text from the first occurrence of the first prefix found through to
                // the end. It falls back to "SM", or to an empty string when no prefix occurs.
                val chunk = if (cpuModel.contains(context.getString(R.string.mt))) {
                    cpuModel.substring(cpuModel.indexOf(context.getString(R.string.mt)))
                } else if (cpuModel.contains(context.getString(R.string.mla))) {
                    cpuModel.substring(cpuModel.indexOf(context.getString(R.string.mla)))
                } else if (cpuModel.contains(context.getString(R.string.mtes))) {
                    cpuModel.substring(cpuModel.indexOf(context.getString(R.string.mtes)))
                } else if (cpuModel.contains("SM")) {
                    cpuModel.substring(cpuModel.indexOf("SM"))
                } else ""
                // Strips every non-alphanumeric character so the value can serve as a single
                // database key. Example: "AB-12 x" becomes "AB12x".
                val processedModel = chunk.replace(Regex("\\P{Alnum}"), "")
                rootRef
                    .child(context.getString(R.string.soc_data))
                    .child(context.getString(R.string.mtk_data))
                    .child(processedModel)
                    .addListenerForSingleValueEvent(socListener)
            } else if (Build.HARDWARE.contains(context.getString(R.string.ex))) {
                // The hardware string itself is the key here, not the cpuinfo field.
                val processedModel = Build.HARDWARE.replace(Regex("\\P{Alnum}"), "")
                rootRef
                    .child(context.getString(R.string.soc_data))
                    .child(context.getString(R.string.exn))
                    .child(processedModel)
                    .addListenerForSingleValueEvent(socListener)
            } else if (Build.HARDWARE.contains(context.getString(R.string.sam))) {
                // Reads and parses /proc/cpuinfo a second time, now on the main thread, rather
                // than reusing cpuModel.
                val samsungModel = parseCpuField(readCpuInfo(), context)
                val processedModel = samsungModel.replace(Regex("\\P{Alnum}"), "")
                rootRef
                    .child(context.getString(R.string.soc_data))
                    .child(context.getString(R.string.sec))
                    .child(processedModel)
                    .addListenerForSingleValueEvent(socListener)
            } else if (Build.HARDWARE.contains(context.getString(R.string.qcom))) {
                val processedModel = Build.HARDWARE.replace(Regex("\\P{Alnum}"), "")
                rootRef
                    .child(context.getString(R.string.soc_data))
                    .child(context.getString(R.string.qcn))
                    .child(processedModel)
                    .addListenerForSingleValueEvent(socListener)
            }

            // Joins five Build fields with "_", then replaces spaces with "_", deletes remaining
            // whitespace, deletes # $ * . [ ], turns "-" into "_" and lowercases with the default
            // locale. Example: Mk, Br, "X 1-Pro", "b.c", hw gives "mk_br_x_1_pro_bc_hw". The
            // deleted characters include those Firebase forbids in keys.
            val combinedModel = (Build.MANUFACTURER + "_" + Build.BRAND + "_" + Build.MODEL + "_" + Build.BOARD + "_" + Build.HARDWARE)
                .replace(" ", "_")
                .replace(Regex("\\s"), "")
                .replace(Regex("[#\$*.]"), "")
                .replace(Regex("\\[|\\]"), "")
                .replace("-", "_")
                .lowercase(Locale.getDefault())

            // Registered on every run regardless of which SoC branch was taken. Its result lands
            // in preferences through deviceInfoListener.
            rootRef
                .child(context.getString(R.string.deviceInfo))
                .child(combinedModel)
                .addListenerForSingleValueEvent(deviceInfoListener)
        }
    }
}
