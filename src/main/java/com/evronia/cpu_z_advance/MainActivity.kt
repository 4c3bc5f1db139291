/*
 * Hosts the app's main screen. It offers a first-launch language choice, binds a bottom bar or a
 * side rail to one navigation controller, turns notification extras into jumps to other screens,
 * and may show a rating prompt on back press instead of leaving. Heavier startup work runs in
 * initializeApp on a background coroutine: it initializes Firebase, registers the auth listener
 * (which signs in anonymously when no user exists) and copies Remote Config values into
 * preferences and the device view model. It then asks for consent and notification permission and
 * creates the notification channels. The companion object holds process-wide flags and counters
 * that outlive activity recreation.
 */
package com.evronia.cpu_z_advance

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import android.Manifest
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.os.LocaleListCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.Firebase
import com.google.firebase.appcheck.appCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.initialize
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.devicedetail.ChipTabFragment
import app.forum.QuestionViewModel
import app.text.StringKeysHolder
import app.ui.binding.ActivityMainBinding
import com.evronia.cpu_z_advance.activity.AnswersActivity
import com.evronia.cpu_z_advance.activity.NotifyActivity
import com.evronia.cpu_z_advance.activity.ProfileActivity
import com.evronia.cpu_z_advance.activity.ViewArticle
import com.evronia.cpu_z_advance.device.DeviceInfoViewModel
import com.evronia.cpu_z_advance.helper.AppRatePrompt
import com.evronia.cpu_z_advance.helper.applyHorizontalInsetsPadding
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.util.ArrayUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigationrail.NavigationRailView
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.concurrent.ExecutionException

/**
 * firebaseAuth is assigned only inside initializeApp, which runs after onCreate has returned, so
 * any code outside that path must check that the property is initialized before using it.
 */
class MainActivity : androidx.appcompat.app.AppCompatActivity() {

    private lateinit var remoteConfig: FirebaseRemoteConfig
    private lateinit var binding: ActivityMainBinding
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var navController: NavController
    /**
     * Set to this in onCreate and read in initializeApp's main-thread block, where the Context
     * parameter named activity is shadowed by a local.
     */
    private lateinit var currentActivity: Activity
    private lateinit var firebaseAuth: FirebaseAuth
    /**
     * Created lazily on first access and scoped to this activity. initializeApp pushes the ad and
     * device thresholds into it, and the auth listener pushes the profile photo URI.
     */
    private val deviceViewModel: DeviceInfoViewModel by viewModels()
    /**
     * Only one of navView and navRail is visible at a time, chosen by orientation in onCreate.
     */
    private lateinit var navView: BottomNavigationView
    private lateinit var navRail: NavigationRailView
    private val settingsViewModel: QuestionViewModel by viewModels()

    companion object {
        private var isStartupComplete = true
        private var isLanguageChosen = false
        // Set once a back-press prompt has been shown; from then on it blocks the second prompt
        // branch for the rest of the process.
        private var showExitAd = false
        // Both back-press prompt branches require this to be true.
        var interstitialEnabled = true
        // Starts true so the first back-press branch stays off until initializeApp loads the
        // stored isRated flag, which is false when absent.
        var ratingShown = true
        var isAdFree: Boolean = false
        var isOnHome: Boolean = false
        // Holds "admob" until initializeApp overwrites it with the Remote Config adnetwork value;
        // only this class can assign it.
        var adnw = "admob"
            private set
        // Raised through incrementHomeCount. Once it reaches HOME_INTERVAL (10), the feedback
        // branch in onBackPressed can fire.
        var homeCount = 0
        private const val HOME_INTERVAL = 10
        // Request code that onActivityResult matches to treat a result as a Google sign-in.
        private const val RC_SIGN_IN = 65

        fun incrementHomeCount() {
            homeCount++
        }
    }

    /**
     * Firebase calls this on registration and on every change of sign-in state. The first call
     * with no user starts anonymous sign-in. After that sign-in succeeds, the next call sees the
     * new user and publishes its photo URI, if it has one.
     */
    private val authStateListener =
        FirebaseAuth.AuthStateListener { mAuth: FirebaseAuth ->
            val user = mAuth.currentUser
            if (user != null) {
                val uri = user.getPhotoUrl()
                if (uri != null) {
                    deviceViewModel.setUri(uri)
                }
            }
            // This path runs only when no user is present, and the follow-up work happens only if
            // the firebaseAuth.signInAnonymously() task succeeds.
            if (user == null) {
                // Topic subscriptions happen only in this success callback, so a device that
                // already has a user at startup is not re-subscribed here.
                firebaseAuth.signInAnonymously()
                    .addOnCompleteListener(this) { task ->
                        if (task.isSuccessful) {
                            FirebaseMessaging.getInstance().subscribeToTopic(
                                getString(
                                    R.string
                                        .plain_preferences_key_defaulttopic
                                )
                            )
                            // The language comes from the app-level locale set through
                            // AppCompatDelegate when one exists, and otherwise from the device
                            // default. For example, after English is picked in the first-launch
                            // dialog, lang is "en" even on a German device.
                            val lang: String
                            if (!AppCompatDelegate.getApplicationLocales()
                                    .isEmpty
                            ) {
                                val locale =
                                    AppCompatDelegate
                                        .getApplicationLocales().get(
                                            0
                                        )
                                // If get(0) gives null, toString() on the null yields the text
                                // "null", so lang cannot equal "en" and the English-only keys are
                                // skipped.
                                lang = locale?.language.toString()
                            } else {
                                lang =
                                    Locale.getDefault().language
                            }
                            // English users also get the articles and news topics, and the
                            // articles flag is stored as true so the preference matches the
                            // subscription.
                            if (lang == "en") {
                                FirebaseMessaging.getInstance()
                                    .subscribeToTopic(
                                        getString(
                                            R.string
                                                .firebase_rtdb_key_articles
                                        )
                                    )
                                FirebaseMessaging.getInstance()
                                    .subscribeToTopic(getString(R.string.plain_preferences_key_news))
                                // If defaultPreferences is null, the flag is simply not written.
                                val editor: SharedPreferences.Editor? =
                                    MyApplication.defaultPreferences
                                        ?.edit()
                                editor?.putBoolean("articles", true)
                                editor?.apply()
                            }
                            // Every successful anonymous sign-in subscribes to the chat topic,
                            // whatever the language.
                            FirebaseMessaging.getInstance()
                                .subscribeToTopic(
                                    getString(
                                        R.string
                                            .chat
                                    )
                                )
                        }
                    }
            }
        }

    /**
     * Registers three channels with the ids "news", "questions" and "answers", all at default
     * importance, silent and with lights on; the questions and answers channels reuse the news
     * description text. This runs on every launch, and re-creating a channel with an existing id
     * does not reset the user's settings for it.
     */
    private fun createNotificationChannels() {
        val newsChannelName = getString(R.string.channel_news_name)
        val newsChannelDescription = getString(R.string.channel_news_description)
        val newsImportance = NotificationManager.IMPORTANCE_DEFAULT
        val newsChannel = NotificationChannel("news", newsChannelName, newsImportance)
        newsChannel.setDescription(newsChannelDescription)
        newsChannel.setSound(null, null)
        newsChannel.enableLights(true)
        val newsNotificationManager = getSystemService(NotificationManager::class.java)
        newsNotificationManager.createNotificationChannel(newsChannel)

        val questionsChannelName = getString(R.string.questions)
        val questionsChannelDescription = getString(R.string.channel_news_description)
        val questionsImportance = NotificationManager.IMPORTANCE_DEFAULT
        val questionsChannel = NotificationChannel("questions", questionsChannelName, questionsImportance)
        questionsChannel.setDescription(questionsChannelDescription)
        questionsChannel.setSound(null, null)
        questionsChannel.enableLights(true)
        val questionsNotificationManager = getSystemService(NotificationManager::class.java)
        questionsNotificationManager.createNotificationChannel(questionsChannel)

        val answersChannelName = getString(R.string.answers)
        val answersChannelDescription = getString(R.string.channel_news_description)
        val answersImportance = NotificationManager.IMPORTANCE_DEFAULT
        val answersChannel = NotificationChannel("answers", answersChannelName, answersImportance)
        answersChannel.setDescription(answersChannelDescription)
        answersChannel.setSound(null, null)
        answersChannel.enableLights(true)
        val answersNotificationManager = getSystemService(NotificationManager::class.java)
        answersNotificationManager.createNotificationChannel(answersChannel)
    }

    /**
     * Registered as a field so it exists before the activity is started, as
     * registerForActivityResult requires. The grant result is ignored.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean -> }

    /**
     * For RC_SIGN_IN, a successful Google account is passed on to Firebase, and data is assumed to
     * be non-null. Other request codes are left to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data!!)!!
            if (result.isSuccess) {
                // Google Sign In was successful, authenticate with Firebase
                val account = result.signInAccount
                if (account != null) {
                    firebaseAuthWithGoogle(account)
                }
            }
        }
    }

    /**
     * Asks only on Android 13 and later, only while the permission is not granted, and only when
     * the system says no rationale is due. When a rationale is due, nothing is shown and nothing
     * is requested.
     */
    private fun requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    /**
     * Caps server fetches at one per 3600 seconds, installs the XML defaults and starts
     * fetchAndActivate without waiting. Values read right after this are the currently active
     * ones: either the defaults or those activated on an earlier run.
     */
    private fun setupRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.fetchAndActivate().addOnCompleteListener(this) { }
    }
    /**
     * Exchanges the Google ID token for a Firebase credential. Success needs no handling here
     * because the auth listener sees the new user; failure only shows a toast.
     */
    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount) {
        val credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null)
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this) { task ->
            if (!task.isSuccessful) {
                Toast.makeText(this@MainActivity, "Authentication failed.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Routes a notification's type extra to a screen. The outer checks read the passed intent,
     * while the branches read the activity's own getIntent(); onCreate passes getIntent(), so both
     * are the same there. Type comparisons ignore case, and a missing extra reads as null, which
     * matches no branch.
     */
    fun handleNotificationIntent(notificationIntent : Intent) {
        if (notificationIntent.getExtras() != null) {
            if (notificationIntent.hasExtra(getString(R.string.firebase_rtdb_key_type))) {
                val isQuestion = notificationIntent.getStringExtra(getString(R.string.firebase_rtdb_key_type))
                    .equals(getString(R.string.question), true)
                // For a question, the questions tab is selected beneath the answers screen. That
                // screen gets the question key, adapter position 0, and the "all" value for both
                // notify fields. Without the question extra, nothing happens.
                if (isQuestion) {
                    val answersIntent = Intent(this@MainActivity, AnswersActivity::class.java)
                    if (getIntent().hasExtra(getString(R.string.firebase_rtdb_key_question))) {
                        setTitle(R.string.questions)
                        navController.navigate(R.id.navigation_questions)
                        answersIntent.putExtra(
                            getString(R.string.firebase_rtdb_key_qkey),
                            getIntent().getStringExtra(getString(R.string.firebase_rtdb_key_question))
                        )
                        answersIntent.putExtra(getString(R.string.plain_preferences_key_adapterpos), 0)
                        answersIntent.putExtra(getString(R.string.plain_preferences_key_notify), getString(R.string.all))
                        answersIntent.putExtra(getString(R.string.plain_preferences_key_notifcount), getString(R.string.all))
                        startActivity(answersIntent)
                    }
                }
                // Article and news types share one path, which needs the qkey extra. It selects
                // the articles tab and forwards the notification's fields, mapping the name extra
                // to the title key and the image extra to the image URL key.
                val isArticle =
                    getIntent().getStringExtra(getString(R.string.firebase_rtdb_key_type))
                        .equals(getString(R.string.firebase_rtdb_key_articles), true) ||
                        getIntent().getStringExtra(getString(R.string.firebase_rtdb_key_type))
                            .equals(getString(R.string.plain_preferences_key_news), true)
                if (isArticle) {
                    val intent = Intent(this@MainActivity, ViewArticle::class.java)
                    if (getIntent().hasExtra(getString(R.string.firebase_rtdb_key_qkey))) {
                        navController.navigate(R.id.navigation_articles)
                        intent.putExtra(
                            getString(R.string.firebase_rtdb_key_pappid),
                            getIntent().getStringExtra(getString(R.string.firebase_rtdb_key_pappid))
                        )
                        intent.putExtra(
                            getString(R.string.firebase_rtdb_key_qkey),
                            getIntent().getStringExtra(getString(R.string.firebase_rtdb_key_qkey))
                        )
                        intent.putExtra(
                            getString(R.string.firebase_rtdb_key_title),
                            getIntent().getStringExtra(getString(R.string.firebase_rtdb_key_name))
                        )
                        intent.putExtra(
                            getString(R.string.plain_preferences_key_url),
                            getIntent().getStringExtra(getString(R.string.plain_preferences_key_url))
                        )
                        intent.putExtra(
                            getString(R.string.firebase_rtdb_key_views),
                            getIntent().getStringExtra(getString(R.string.firebase_rtdb_key_views))
                        )
                        intent.putExtra(
                            getString(R.string.firebase_rtdb_key_comments),
                            getIntent().getStringExtra(getString(R.string.firebase_rtdb_key_comments))
                        )
                        intent.putExtra(
                            getString(R.string.firebase_rtdb_key_imageurl),
                            getIntent().getStringExtra("image")
                        )
                        // Tags example: "cpu,gpu," splits into cpu, gpu and an empty last entry;
                        // the empty entry is dropped, leaving a two-item list. An empty tags
                        // string adds no tags extra.
                        if (getIntent().hasExtra("tags")) {
                            val tagsExtra = getIntent().getStringExtra("tags")
                            if (tagsExtra != null && tagsExtra.isNotEmpty()) {
                                // Comma-separated tags, trailing empty entries dropped
                                val tags = tagsExtra.split(",".toRegex())
                                    .dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                                val tagList = ArrayList(listOf(*tags))
                                intent.putStringArrayListExtra("tags", tagList)
                            }
                        }
                        startActivity(intent)
                    }
                }

                // This compares against the articles string resource, which is separate from the
                // key used for isArticle above. A match marks the user as on home and selects the
                // questions tab; any other type clears isOnHome.
                if (getIntent().getStringExtra(getString(R.string.firebase_rtdb_key_type))
                        .equals(getString(R.string.articles), true)
                ) {
                    isOnHome = true
                    navController.navigate(R.id.navigation_questions)
                } else {
                    isOnHome = false
                }
                val isChat =
                    getIntent().getStringExtra(getString(R.string.firebase_rtdb_key_type))
                        .equals(getString(R.string.chat), true)
                // The chat screen is added on top of the navigation host rather than reached
                // through the nav graph, and its back-stack entry lets back remove it.
                if (isChat) {
                    val chatFragment = ChipTabFragment()
                    supportFragmentManager.beginTransaction()
                        .add(R.id.nav_host_fragment_activity_main, chatFragment).addToBackStack(null).commit()
                }
                val isProducts = getIntent().getStringExtra(getString(R.string.firebase_rtdb_key_type))
                    .equals(getString(R.string.products), true)
                // The product screen gets the pappver extra as its key, the numoflike extra as its
                // notify value, and the views key name itself as the views value.
                if (isProducts) {
                    val notifyIntent = Intent(this@MainActivity, NotifyActivity::class.java)
                    notifyIntent.putExtra(
                        getString(R.string.firebase_rtdb_key_qkey),
                        getIntent().getStringExtra(getString(R.string.firebase_rtdb_key_pappver))
                    )
                    notifyIntent.putExtra(
                        getString(R.string.plain_preferences_key_notify),
                        getIntent().getStringExtra(getString(R.string.numoflike))
                    )
                    notifyIntent.putExtra(
                        getString(R.string.firebase_rtdb_key_views),
                        getString(R.string.firebase_rtdb_key_views)
                    )
                    notifyIntent.putExtra(
                        getString(R.string.firebase_rtdb_key_pappid),
                        getIntent().getStringExtra(
                            getString(R.string.firebase_rtdb_key_pappid)
                        )
                    )
                    startActivity(notifyIntent)
                }
                // Comment notifications open the profile for the email in the emailid extra,
                // passed as the key. Without that extra, nothing opens.
                if (getIntent().getStringExtra(getString(R.string.firebase_rtdb_key_type))
                        .equals(getString(R.string.comments), true)
                ) {
                    val intent = Intent(this@MainActivity, ProfileActivity::class.java)
                    if (getIntent().hasExtra(getString(R.string.firebase_rtdb_key_emailid))) {
                        val email = getIntent().getStringExtra(getString(R.string.firebase_rtdb_key_emailid))
                        intent.putExtra(getString(R.string.firebase_rtdb_key_qkey), email)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * A back press may be taken over by one prompt instead of leaving. The first branch fires when
     * no rating was recorded, interstitials are on and homeCount is at least 10; for example,
     * homeCount 12 with ratingShown false shows the feedback prompt. Both branches set showExitAd
     * and ratingShown, so neither can fire again in this process and the next back press leaves.
     */
    override fun onBackPressed() {
            if (!ratingShown && interstitialEnabled && homeCount >= HOME_INTERVAL) {
                showExitAd = true
                AppRatePrompt.showFeedbackPrompt(this)
                ratingShown = true
                // The rated flag is stored in primaryPreferences. If that store is missing, the
                // write is skipped, but the in-memory flag still blocks repeats.
                val prefs = MyApplication.primaryPreferences
                if (prefs != null) {
                    val edit: SharedPreferences.Editor = prefs.edit()
                    edit.putBoolean(getString(R.string.isRated), true)
                    edit.apply()
                }
            } else if (AppRatePrompt.shouldShowPrompt() && !showExitAd && interstitialEnabled) {
                showExitAd = true
                AppRatePrompt.maybeShowPrompt(this)
                ratingShown = true
                val prefs = MyApplication.primaryPreferences
                if (prefs != null) {
                    val edit: SharedPreferences.Editor = prefs.edit()
                    edit.putBoolean(getString(R.string.isRated), true)
                    edit.apply()
                }
            } else {
                super.onBackPressed()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed before super.onCreate, as the splash screen library
        // requires, and edge-to-edge is enabled before the content view is set.
        installSplashScreen()
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        val root: ConstraintLayout = binding.root
        // Pads the root for horizontal system insets, since edge-to-edge lets content draw under
        // the system bars.
        root.applyHorizontalInsetsPadding()
        currentActivity = this
        val language = Locale.getDefault().language
        // The language dialog is offered only when the device language is in isSupportedLanguage's
        // list, so English devices never see it.
        if (isSupportedLanguage(language)) {
            try {
                // get() blocks the main thread until the stored value is read, and a missing value
                // counts as a first launch. An ExecutionException or InterruptedException from
                // that wait is caught below and only printed, which skips the dialog.
                if (MyApplication.prefHelper.readKeyAsync("firstlaunch").get() ?: true) {
                    val displayLanguage =
                        Locale.getDefault().displayLanguage
                    val dialogBuilder =
                        MaterialAlertDialogBuilder(this@MainActivity)
                    dialogBuilder.setTitle(getString(R.string.chooseLang))
                    // The English button applies the "en" app locale and records the choice both
                    // through prefHelper and in defaultPreferences under pref_language.
                    dialogBuilder.setPositiveButton(
                        "English",
                        DialogInterface.OnClickListener { dialog, i ->
                            AppCompatDelegate.setApplicationLocales(
                                LocaleListCompat
                                    .forLanguageTags("en")
                            )
                            isLanguageChosen = true
                            MyApplication.prefHelper
                                .writeStringAsync(
                                    "pref_language",
                                    "English"
                                )
                            val edit: SharedPreferences.Editor =
                                MyApplication.defaultPreferences.edit()
                            edit.putString("pref_language", "English")
                            edit.apply()
                        })
                    // The device-language button only sets the app locale to the device language.
                    // It writes no preference and leaves isLanguageChosen false.
                    dialogBuilder.setNegativeButton(
                        displayLanguage,
                        DialogInterface.OnClickListener { dialog, i ->
                            AppCompatDelegate.setApplicationLocales(
                                LocaleListCompat
                                    .forLanguageTags(Locale.getDefault().language)
                            )
                        })
                    dialogBuilder.show()
                    // The flag is cleared as soon as the dialog is shown, whichever button is
                    // pressed or if the dialog is dismissed, so the dialog appears only once.
                    MyApplication.prefHelper
                        .writeBooleanAsync("firstlaunch", false)
                }
            } catch (e: ExecutionException) {
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
        navView = binding.navView
        navRail = binding.navRail
        navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main)
        // Landscape shows the side rail and portrait the bottom bar. Both are bound to the same
        // controller below, so whichever is shown reflects the current destination after rotation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            navView.setVisibility(View.GONE)
            navRail.setVisibility(View.VISIBLE)
        } else {
            navView.setVisibility(View.VISIBLE)
            navRail.setVisibility(View.GONE)
        }

// Passing each menu ID as a set of Ids because each
// menu should be considered as top level destinations.
        val topLevelDestinations: Set<Int> = setOf(
            R.id.navigation_free,
            R.id.navigation_quiz,
            R.id.navigation_articles,
            R.id.navigation_questions
        )
        // No drawer layout is attached and the fallback listener returns false, so navigating up
        // from a top-level destination is not handled further.
        appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinations)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener(AppBarConfiguration.OnNavigateUpListener { false })
            .build()
        NavigationUI.setupWithNavController(navView, navController)
        NavigationUI.setupWithNavController(navRail, navController)

        // initializeApp runs on the Default dispatcher under lifecycleScope, so it is cancelled
        // along with the activity. It switches to Main only for the view-model and consent calls.
        lifecycleScope.launch(Dispatchers.Default) {
            initializeApp(this@MainActivity)
        }
        // Notification routing runs immediately, before initializeApp finishes. It needs
        // navController, which is set above, but nothing produced by initializeApp.
        if (getIntent() != null) {
            handleNotificationIntent(getIntent())
        } else {
            MainActivity.isOnHome = false
        }
        // Ads initialization is launched in a new scope that is not tied to the lifecycle, so it
        // continues even if the activity is destroyed first.
        CoroutineScope(Dispatchers.Default).launch {
            MobileAds.initialize(
                this@MainActivity
            ) {}
        }
    }

    /**
     * Exact match of a language code against a fixed list. For example, a Brazilian Portuguese
     * device reports "pt" and returns true, while "en" returns false because English is not
     * listed.
     */
    fun isSupportedLanguage(lang: String): Boolean {
        val supportedLanguages = arrayOf(
            "ar",  // Arabic
            "da",  // Danish
            "de",  // German
            "el",  // Greek
            "fa",  // Persian (Farsi)
            "es",  // Spanish
            "ja",  // Japanese
            "ko",  // Korean
            "mr",  // Marathi
            "pt",  // Portuguese
            "ru",  // Russian
            "tr",  // Turkish
            "uk",  // Ukrainian
            "vi",  // Vietnamese
            "zh"   // Chinese
        )

        // Check if the provided language is in the supported languages array
        return ArrayUtils.contains(supportedLanguages, lang)
    }

    /**
     * Order matters here. Firebase is initialized before App Check and auth; firebaseAuth is
     * assigned before the listener is added, because the listener uses it for anonymous sign-in;
     * and Remote Config is set up before its values are read. Adding the listener triggers a first
     * call with the current state.
     */
    suspend fun initializeApp(activity: Context) {
        Log.d("MainActivity", "initialize")
        Firebase.initialize(
            activity
        )
        Firebase.appCheck.installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance())
        firebaseAuth = FirebaseAuth.getInstance()
        firebaseAuth.addAuthStateListener(authStateListener)
        setupRemoteConfig()
        val sharedPreferences = activity.getSharedPreferences(
            activity.getString(
                R.string.plain_preferences_key_remotekey
            ), MODE_PRIVATE
        )
        // ratingShown and isAdFree are read from the remotekey preferences file, defaulting to
        // false, and replace the companion defaults.
        ratingShown = sharedPreferences.getBoolean(activity.getString(R.string.isRated), false)
        isAdFree = sharedPreferences.getBoolean("adfree", false)

// Load last active subscription purchase time
        if (!sharedPreferences.getBoolean("adfree", false)) {
            val currentTime = System.currentTimeMillis()
            val purchaseTime =
                sharedPreferences.getLong("yearlypurchasetime", 0)
        }

        val prefs =
            MyApplication.primaryPreferences
        // The connection flag is a boolean stored under the usermail key in primaryPreferences,
        // and is false when absent.
        val connected = prefs.getBoolean(
            activity.getString(R.string.firebase_rtdb_key_usermail),
            false
        )
        adnw = sharedPreferences.getString(activity.getString(R.string.adnetwork), "fb").toString()
        var minRamBytes: Long = 0
        var minStorageBytes: Long = 0
        // adnw ends up as the active Remote Config value, which may still be the XML default
        // because the fetch started above has not been awaited.
        adnw = remoteConfig.getString(activity.getString(R.string.adnetwork))
        // The Remote Config values are copied into the remotekey preferences so later readers can
        // see them without Remote Config; apply writes them in the background.
        val edit = sharedPreferences.edit()
        edit.putString(
            activity.getString(R.string.adnetwork),
            remoteConfig.getString(activity.getString(R.string.adnetwork))
        )
        edit.putString("homead", remoteConfig.getString("homead"))
        edit.putLong(
            activity.getString(R.string.minstorage),
            remoteConfig.getLong(activity.getString(R.string.minstorage))
        )
        edit.putLong(
            activity.getString(R.string.minram),
            remoteConfig.getLong(activity.getString(R.string.minram))
        )
        edit.apply()
        minRamBytes = remoteConfig.getLong(activity.getString(R.string.minram))
        minStorageBytes = remoteConfig.getLong(activity.getString(R.string.minstorage))
        // The view-model setters and the consent request run on the main thread. currentActivity
        // is used because the activity parameter is shadowed in this block.
        withContext(Dispatchers.Main) {
            deviceViewModel.setAdFree(isAdFree)
            deviceViewModel.setIsConnected(connected)
            deviceViewModel.setAdNetwork(adnw)
            deviceViewModel.setMinRamBytes(minRamBytes)
            deviceViewModel.setMinStorageBytes(minStorageBytes)
            val params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()
            val activity = currentActivity
            val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
            // After a successful update, the form is loaded and shown only if consent is required.
            // Errors from the update and from the form are not acted on.
            consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                {
                    // The consent information has been successfully updated.
                    // The consent form can now be requested and displayed.
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(currentActivity) { formError -> }
                },
                { formError -> })
        }
        if (!isAdFree) {
            if (adnw.equals("admob", ignoreCase = true)) {
            }
        }
        // These three calls run after withContext returns, back on the Default dispatcher.
        requestNotificationPermission()
        AppRatePrompt.recordLaunch(this@MainActivity)
        createNotificationChannels()
    }

    /**
     * Listeners held by settingsViewModel are dropped each time the activity stops.
     */
    override fun onStop() {
        super.onStop()
        settingsViewModel.removeListeners()
        Log.d("MainActivity", "onStop")
    }

    override fun onDestroy() {
        // firebaseAuth is set only inside initializeApp on a background coroutine, so the activity
        // can be destroyed before it exists; this check avoids touching the uninitialized
        // property.
        if (::firebaseAuth.isInitialized) {
            firebaseAuth.removeAuthStateListener(authStateListener)
        }
        super.onDestroy()
    }


    /**
     * Public with a single View parameter, so it can serve as a layout onClick handler. The view's
     * tag must be a String or the cast throws. The rowTagPattern regex is stripped from the tag to
     * form a string resource name; getIdentifier returns 0 when no such resource exists, and then
     * no dialog appears. The dialog title is the unstripped tag.
     */
    fun rowclicklistener(view: View) {
        val name = view.tag as String
        val resourceName = Regex(StringKeysHolder.rowTagPattern).replace(name, "")
        val resourceId = resources.getIdentifier(resourceName, "string", packageName)
        if (resourceId != 0) {
            val description = resources.getString(resourceId)
            MaterialAlertDialogBuilder(this@MainActivity)
                .setTitle(name)
                .setMessage(description)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}
