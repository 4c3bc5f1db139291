package com.evronia.cpu_z_advance

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowActivity
import org.robolectric.annotation.LooperMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/**
 * Starts the app under Robolectric the way the launcher does and runs steps on it:
 *   mvn -q test-compile exec:exec@run-app -Dsteps="click=Forum;texts;shot=target/forum.png"
 * -Ddevice=NAME first applies src/test/resources/devices/NAME.properties (see DeviceFile); without it, pixel.
 * Steps, separated by ';':
 *   click=TEXT       clicks the view or Compose node showing TEXT (or its nearest clickable parent),
 *                    in an open popup menu or dialog first
 *   clickid=NAME     clicks the first shown view with id R.id.NAME
 *   open=CLASS k=v.. starts activity CLASS (a name relative to the app package may start with '.')
 *                    with string extras k=v (space separated)
 *   scroll=TEXT      scrolls the screen's lists down until TEXT shows (for rows below the fold)
 *   type=NAME TEXT   types TEXT as a keyboard does (focused first) into the text field with id R.id.NAME, or, when the
 *                    screen has none, android.R's NAME inside the framework's own views (android.widget.SearchView's search_src_text)
 *   account=NAME     answers Google's sign-in screen, started for a result, with the Google account of NAME
 *   push=k=v,k=v     hands MyFirebaseMessagingService a notification message with that data, as Firebase Messaging does
 *                    (its title and text under gcm.notification.title and gcm.notification.body)
 *   tap=TEXT         taps the shown notification whose title or text is TEXT
 *   widget=NAME      sends the update to the widget provider NAME alone, as the home screen does, and prints its texts
 *   sensor=TYPE v,.. posts an event of the sensor of Sensor.TYPE_* code TYPE with those values
 *   back             presses back on the top activity
 *   wait=MS          lets MS milliseconds of the main looper pass
 *   texts            prints the texts visible on the top activity
 *   notifications    runs the services the app asked to start, then prints the notifications shown
 *   shot=FILE.png    saves a screenshot of the top activity
 * After the last step the visible texts are printed.
 */
object AppDriver {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore().run(Request.method(Run::class.java, "run"))
        result.failures.forEach { System.err.println(it.trace) }
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }

    @RunWith(RobolectricTestRunner::class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @LooperMode(LooperMode.Mode.PAUSED)
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    class Run {
        @Test
        fun run() {
            DeviceFile.apply(System.getProperty("device").orEmpty().ifEmpty { "pixel" })
            launch()
            val steps = System.getProperty("steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
            for (step in steps) {
                println("> $step")
                perform(step)
            }
            printTexts()
        }
    }

    /** Starts the manifest's launcher activity, as the home screen does. */
    fun launch(): Activity {
        // A new process has no FirebaseApp yet; the sandbox keeps statics from the previous test.
        com.google.firebase.FirebaseApp.clearInstancesForTest()
        MainActivity.homeCount = 0 // nor has it counted visits to the home screen, which a back press past ten answers with the rating prompt
        // Compose's UI dispatchers outlive a previous test, whose looper dropped the frame or task they wait for: post it again.
        for (context in listOf(AndroidUiDispatcher.Main, AndroidUiDispatcher.CurrentThread)) {
            val ui = context[ContinuationInterceptor] as AndroidUiDispatcher
            fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.get(ui)
            val callback = field("dispatchCallback")
            if (field("scheduledFrameDispatch") == true) ui.choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
            if (field("scheduledTrampolineDispatch") == true) (field("handler") as android.os.Handler).post(callback as Runnable)
        }
        // Frames come only as idle() moves the clock, so an endless animation can't keep idle() busy.
        ShadowChoreographer.setPaused(true)
        // The animation clock keeps the last time it read, ahead of the sandbox's clock, which starts over each test.
        android.view.animation.AnimationUtils.currentAnimationTimeMillis()
        stack.clear()
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("no launcher activity in the manifest")
        return start(intent)
    }

    fun start(intent: Intent): Activity {
        val name = intent.component!!.className
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<Activity>
        // As on a phone, the screen below pauses while the new one starts, and stops once it shows.
        val below = stack.lastOrNull()
        below?.pause()
        val controller = Robolectric.buildActivity(cls, intent).setup()
        below?.stop()
        stack += controller
        idle()
        return controller.get()
    }

    /** Idles the main looper until [done] holds, for work that the app starts on background threads. */
    fun waitFor(seconds: Int = 10, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }

    /** Runs what is due, then lets at least 20 frames (or [ms]) pass, for animations to end, laying out Compose as a draw would. */
    fun idle(ms: Long = 0) {
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        while (recreating.isNotEmpty()) recreate(recreating.removeAt(0))
        val frame = ShadowChoreographer.getFrameDelay()
        var left = maxOf(ms, 20 * frame.toMillis())
        while (left > 0) {
            // A wait is real time too, for work on other threads (list diffs, IO) to come back.
            if (ms > 0) Thread.sleep(frame.toMillis())
            looper.idleFor(frame)
            stack.forEach { layOut(it.get().window.decorView) }
            left -= frame.toMillis()
        }
        looper.idle()
    }

    /** Compose lays out changed content when it draws; nothing draws here, so do what the draw does. */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun layOut(v: View) {
        if (v is RootForTest) v.measureAndLayoutForTest()
        if (v is ViewGroup) for (i in 0 until v.childCount) layOut(v.getChildAt(i))
    }

    /** The activity in front: the last one started (an intent that names no screen of the app's manifest is only printed). */
    fun top(): Activity {
        val app = RuntimeEnvironment.getApplication()
        var next = shadowOf(app).nextStartedActivity
        while (next != null) {
            val started = next
            val caller = stack.last().get()
            // Each start is logged twice, the second time with its request code (-1 when no result is asked for).
            val forResult = generateSequence { shadowOf(caller).nextStartedActivityForResult }.firstOrNull { it.intent === started }
                ?.takeIf { it.requestCode >= 0 }
            val resolved = app.packageManager.resolveActivity(started, 0)?.activityInfo
            if (resolved != null && resolved.packageName == app.packageName) {
                val screen = start(started.setClassName(resolved.packageName, resolved.name))
                if (forResult != null) shadowOf(screen).setCallingActivity(caller.componentName)
            } else {
                println("(started outside the app: $started)")
                if (forResult != null) outside = forResult.intent
            }
            next = shadowOf(app).nextStartedActivity
        }
        val front = stack.lastOrNull()
        stack.removeAll { it.get().isFinishing || it.get().isDestroyed }
        // A finished screen pauses, the one below it gets its result if it asked for one and comes back,
        // then the finished one is destroyed.
        if (front != null && front !== stack.lastOrNull()) {
            val done = front.get()
            val gone = done.isDestroyed
            if (!gone) front.pause()
            if (done.callingActivity != null) shadowOf(stack.last().get()).receiveResult(done.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
            stack.lastOrNull()?.restart()?.resume()
            if (!gone) front.stop().destroy()
            idle()
        }
        return stack.lastOrNull()?.get() ?: error("no activity")
    }

    /** The app's screens in the order they were started. */
    private val stack = ArrayList<ActivityController<out Activity>>()

    /** The last request for a result that went to a screen outside the app (Google's sign-in), for the account step. */
    private var outside: Intent? = null

    /** The widgets placed so far, for the next widget's id. */
    private var widgets = 0

    /** The texts shown by the activity in front. */
    fun shown(): List<String> = texts(top().window.decorView)

    fun perform(step: String) {
        val key = step.substringBefore('=')
        val value = step.substringAfter('=', "")
        val activity = top()
        when (key) {
            "click" -> check(popups(activity).any { click(it, value) } || click(activity.window.decorView, value)) { "nothing shows \"$value\"" }
            "clickid" -> {
                val id = activity.resources.getIdentifier(value, "id", activity.packageName)
                shownWithId(activity.window.decorView, id)!!.performClick()
            }
            "open" -> {
                val parts = value.split(' ')
                val cls = parts[0].let { if (it.startsWith('.')) activity.packageName + it else it }
                val intent = Intent().setClassName(activity, cls)
                parts.drop(1).forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
                start(intent)
            }
            "scroll" -> check(scrollTo(activity.window.decorView, value)) { "no list shows \"$value\"" }
            "type" -> listOf(activity.packageName, "android").firstNotNullOf { // the app's field, else one inside the framework's own views
                activity.findViewById<TextView>(activity.resources.getIdentifier(value.substringBefore(' '), "id", it))
            }.apply { requestFocus() }.text = value.substringAfter(' ') // the field a keyboard types into has the focus
            "account" -> shadowOf(activity).receiveResult(outside!!, Activity.RESULT_OK, googleAccount(value))
            "push" -> push(value.split(',').associate { it.substringBefore('=') to it.substringAfter('=') })
            "tap" -> RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java).activeNotifications.map { it.notification }.first {
                value == "${it.extras.getCharSequence(Notification.EXTRA_TITLE)}" || value == "${it.extras.getCharSequence(Notification.EXTRA_TEXT)}"
            }.contentIntent.send()
            "widget" -> widget(value)
            "sensor" -> RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java).let { sensors ->
                val values = value.substringAfter(' ').split(',').map { it.trim().toFloat() }.toFloatArray()
                shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(sensors.getDefaultSensor(value.substringBefore(' ').toInt()), values).build())
            }
            "back" -> activity.onBackPressed()
            "wait" -> idle(value.toLong())
            "texts" -> printTexts()
            "notifications" -> notifications()
            "shot" -> screenshot(File(value))
            else -> error("unknown step $step")
        }
        idle()
        top() // the screens that the step started or finished come and go as it ends
    }

    /** The screens that asked to be recreated (a theme change), for the next idle(). */
    private val recreating = ArrayList<Activity>()

    /**
     * Activity.recreate, as on a phone, but between frames: Robolectric's own recreation asks for window focus
     * before the new window's first frame, which the paused choreographer gives only as the driver lets time pass.
     */
    @Implements(Activity::class)
    class RecreatedActivity : ShadowActivity() {
        @RealObject private lateinit var activity: Activity

        @Implementation
        override fun recreate() { recreating += activity }
    }

    /** Saves [activity]'s state and puts a new instance that restores it in its place, in front or stopped below as it was. */
    private fun recreate(activity: Activity) {
        val i = stack.indexOfFirst { it.get() === activity }.takeIf { it >= 0 } ?: return
        val front = i == stack.lastIndex
        val state = Bundle()
        if (front) stack[i].pause().stop()
        stack[i].saveInstanceState(state).destroy()
        val fresh = Robolectric.buildActivity(activity.javaClass, activity.intent).setup(state)
        shadowOf(fresh.get()).setCallingActivity(activity.callingActivity)
        if (!front) fresh.pause().stop()
        stack[i] = fresh
    }

    /** Hands the app's messaging service a notification message with [data], as Firebase Messaging does once the app runs. */
    private fun push(data: Map<String, String>) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS) // allowed when the app asked at start
        val service = Robolectric.buildService(com.evronia.cpu_z_advance.services.MyFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(com.google.firebase.messaging.RemoteMessage.Builder("app@fcm.googleapis.com")
            .setData(data + ("gcm.n.e" to "1")).build())
    }

    /** Sends the update to the widget provider [name] alone, as the home screen does once it shows the widget; prints and returns its texts. */
    fun widget(name: String): List<String> {
        val app = RuntimeEnvironment.getApplication()
        val receiver = app.packageManager.queryBroadcastReceivers(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName), 0)
            .map { it.activityInfo.name }.first { it.substringAfterLast('.') in listOf(name, name + "Receiver") }
        if (androidx.work.impl.WorkManagerImpl.getInstance() == null) {
            // The system names the process after the package (Robolectric leaves it null once the manifest's
            // application has meta-data) and creates the startup provider, which starts WorkManager for Glance.
            app.applicationInfo.processName = app.packageName
            Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        }
        val provider = ComponentName(app.packageName, receiver)
        val manager = AppWidgetManager.getInstance(app)
        val id = manager.getAppWidgetIds(provider).firstOrNull()
            ?: (++widgets).also { shadowOf(manager).addBoundWidget(it, AppWidgetProviderInfo().apply { this.provider = provider }) }
        // Robolectric also hands a named receiver's broadcast to every receiver whose filter takes its action,
        // unless they lack the permission asked for: none holds this one, so only the named receiver gets it.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)), "held.by.none")
        var texts = emptyList<String>()
        for (i in 0 until 100) { // Glance composes on background threads, with delays on the main looper
            idle(100)
            texts = shadowOf(manager).getViewFor(id)?.let { texts(it) }.orEmpty()
            if (texts.size > 1) break
        }
        println("[widget $name] " + texts.joinToString(" | "))
        return texts
    }

    /** Google sign-in's answer for the account NAME: its ID token's subject is the name in lower case, spaces as '-'. */
    fun googleAccount(name: String): Intent {
        val sub = name.lowercase().replace(' ', '-')
        val claims = JSONObject().put("sub", sub).put("name", name).toString()
        val token = "e30." + Base64.encodeToString(claims.toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) + ".sig"
        val account = GoogleSignInAccount.zaa(sub, token, null, name, null, null, null, 4102444800L, sub, HashSet<Scope>())
        return Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS)
    }

    /** Scrolls the first list (view or Compose) that can go further down, half its height at a time, until [text] shows. */
    fun scrollTo(root: View, text: String): Boolean {
        fun down(v: View): Boolean {
            if (v.visibility != View.VISIBLE) return false
            if (v is RootForTest) {
                fun node(n: SemanticsNode): Boolean {
                    val range = n.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)
                    val by = n.config.getOrNull(SemanticsActions.ScrollBy)?.action
                    if (range != null && by != null && range.value() < range.maxValue()) return by(0f, n.size.height / 2f) || true
                    return n.children.any { node(it) }
                }
                if (node(v.semanticsOwner.unmergedRootSemanticsNode)) return true
            }
            if (v is ViewGroup && (0 until v.childCount).any { down(v.getChildAt(it)) }) return true
            if (v.canScrollVertically(1)) { v.scrollBy(0, v.height / 2); return true }
            return false
        }
        repeat(50) {
            if (text in texts(root)) return true
            if (!down(root)) return false
            idle()
        }
        return text in texts(root)
    }

    /** The popup menus and dialogs over [activity] (windows on its tokens, other than its own), newest first. */
    private fun popups(activity: Activity): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null))
        val decor = activity.window.decorView
        val tokens = listOfNotNull(decor.windowToken, activity.window.attributes.token)
        return (views as List<*>).filterIsInstance<View>()
            .filter { it !== decor && (it.layoutParams as? WindowManager.LayoutParams)?.token in tokens }.reversed()
    }

    /** Runs the services that the app asked to start, as the system would; prints and returns each notification shown. */
    fun notifications(): List<String> {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent).create().startCommand(0, 1)
        }
        idle()
        return shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.map {
            "${it.extras.getCharSequence(Notification.EXTRA_TITLE)}: ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}"
                .also { text -> println("(notification) $text") }
        }
    }

    fun printTexts() {
        val activity = top()
        println("[${activity.javaClass.simpleName}] " + texts(activity.window.decorView).joinToString(" | "))
        ShadowDialog.getLatestDialog()?.takeIf { d -> d.isShowing && generateSequence(d.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity } }
            ?.let { println("[dialog] " + texts(it.window!!.decorView).joinToString(" | ")) }
    }

    /** The texts shown by visible views and Compose nodes, in drawing order. */
    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            if (v is RootForTest) {
                fun node(n: SemanticsNode) {
                    n.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotEmpty()) out += it.text }
                    n.children.forEach { node(it) }
                }
                node(v.semanticsOwner.unmergedRootSemanticsNode)
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The first visible view with [id] under [root], as a finger finds it. */
    private fun shownWithId(root: View, id: Int): View? {
        if (root.visibility != View.VISIBLE) return null
        if (root.id == id) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) shownWithId(root.getChildAt(i), id)?.let { return it }
        return null
    }

    /** Clicks the first visible view or Compose node whose text (or description) is [text]. */
    fun click(root: View, text: String): Boolean {
        if (root.visibility != View.VISIBLE) return false
        val label = (root as? TextView)?.text?.toString() ?: root.contentDescription?.toString()
        if (label == text) {
            var v: View? = root
            while (v != null && !v.isClickable) {
                val list = v.parent as? AdapterView<*> // a list's row: the list clicks it
                if (list != null) return list.performItemClick(v, list.getPositionForView(v), 0) || true
                v = v.parent as? View
            }
            (v ?: root).performClick()
            return true
        }
        if (root is RootForTest) {
            fun find(n: SemanticsNode): SemanticsNode? {
                val texts = n.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty() +
                    n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
                if (text in texts) return n
                return n.children.firstNotNullOfOrNull { find(it) }
            }
            var n = find(root.semanticsOwner.unmergedRootSemanticsNode)
            while (n != null) {
                val action = n.config.getOrNull(SemanticsActions.OnClick)?.action
                if (action != null) { action(); return true }
                n = n.parent
            }
        }
        if (root is ViewGroup) for (i in 0 until root.childCount) if (click(root.getChildAt(i), text)) return true
        return false
    }

    fun screenshot(file: File) {
        val view = top().window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.path} (${view.width}x${view.height})")
    }
}
