package start

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.subscription.ApiEndpoint
import com.dorrevo.vpnclient.MainActivity
import com.dorrevo.vpnclient.vpn.ShadowVpnServiceBuilder
import java.io.File
import java.security.Security
import org.conscrypt.Conscrypt
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowVpnService
import standin.StandInServer

/**
 * Starts the app in its host, Robolectric, and takes steps on it; not a test, so surefire runs it
 * only when named: `mvn -o -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dstart.steps=<file>`.
 *
 * The host's part: the stand-in servers on loopback with the app pointed at them, the activity
 * started with the launcher intent (or a VIEW intent, `-Dstart.link=<uri>`), the app's services
 * started and bound when the app asks, and the answers of the system's screens the app opens
 * (permission dialogs, VPN consent, the QR scanner, the file picker), given by steps.
 * Steps, one a line (from `-Dstart.steps=<file>`, else typed into Maven's standard input; `#` comments):
 * `click <text or description>`, `hold <text or description>`, `type <label> = <text>`, `done <label>`, `link <uri>`, `grant|deny <permission>`,
 * `vpn allow|deny`, `scan <text>`, `file <path>`, `back`, `leave`, `return` (the app to the background and back),
 * `wait <ms>`, `drag <text> = <dp>` (held, then moved down, or up when negative); `{stand-in}` in a step is the stand-in's URL.
 * After the launch and after each step it prints the screen's texts and writes NN.png into
 * `-Dstart.out` (default target/start). `-Dstart.data` is the stand-in's data folder (default
 * target/start/data: sub/<name> for subscription links, apk/app.apk); `-Dstart.activity` names
 * another activity class to start; `-Dstart.log=true` prints the app's log.
 */
// A phone's screen, sized "large": the host then takes the framework's wider preferred dialog width,
// and a dialog with a text field is measured once a frame (at the normal size's 320dp the host
// measures it twice with two widths, and the field's new layout asks for a frame again, for ever).
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowVpnServiceBuilder::class, AppStart.HostContext::class], qualifiers = "w411dp-h891dp-large-xhdpi")
class AppStart {
    @get:Rule val compose = createEmptyComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val out = File(System.getProperty("start.out") ?: "target/start").apply { mkdirs() }
    private lateinit var controller: ActivityController<out Activity>
    private val activity get() = controller.get()
    private val waiting = mutableListOf<ShadowActivity.IntentForResult>()
    private val notes = mutableListOf<String>()
    private var answeredPermissions: ShadowActivity.PermissionsRequest? = null

    /** What VpnService.prepare gives before the user's consent: the system's confirmation screen. */
    private val consent = Intent().setClassName("com.android.vpndialogs", "com.android.vpndialogs.ConfirmDialog")

    @Test
    fun start() {
        val cls = Class.forName(System.getProperty("start.activity") ?: MainActivity::class.java.name).asSubclass(Activity::class.java)
        val link = System.getProperty("start.link")
        val intent = if (link != null) Intent(Intent.ACTION_VIEW, Uri.parse(link)) else Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        if (System.getProperty("start.log") == "true") ShadowLog.stream = System.out
        ShadowVpnService.setPrepareResult(consent)
        // What the startup provider of a merged manifest would do at process start.
        WorkManager.initialize(app, Configuration.Builder().build())
        controller = Robolectric.buildActivity(cls, intent.setClass(app, cls)).setup()
        settle(500)
        show(0, "start ${intent.action}${link?.let { " $it" } ?: ""}")
        val steps = File(System.getProperty("start.steps") ?: mavenStdin()).bufferedReader()
        var n = 0
        for (line in steps.lineSequence().map { it.trim().replace("{stand-in}", server.baseUrl) }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            n++
            // The header comes first, so the app's log (-Dstart.log) during the step stands under it.
            println("== %02d %s".format(n, line))
            runCatching { step(line) }.onFailure { notes += "! ${it.message ?: it}" }
            show(n, null)
            if (activity.isFinishing) return println("the activity finished")
        }
    }

    private fun step(line: String) {
        val arg = line.substringAfter(' ', "").trim()
        when (line.substringBefore(' ')) {
            "click" -> click(arg)
            "hold" -> hold(arg)
            "type" -> type(arg.substringBefore('=').trim(), arg.substringAfter('=', "").trim())
            "done" -> (field(arg) ?: error("no field labelled \"$arg\"")).performImeAction()
            "link" -> controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(arg)).setClass(app, activity.javaClass))
            "grant", "deny" -> permission(if ('.' in arg) arg else "android.permission.$arg", line.startsWith("grant"))
            "vpn" -> {
                answer("the VPN consent", { it.component == consent.component }, if (arg == "allow") Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
                if (arg == "allow") ShadowVpnService.setPrepareResult(null)
            }
            "scan" -> answer("the scanner", { it.action == "com.google.zxing.client.android.SCAN" }, Activity.RESULT_OK,
                Intent().putExtra("SCAN_RESULT", arg).putExtra("SCAN_RESULT_FORMAT", "QR_CODE"))
            "file" -> answer("a file", { it.action == Intent.ACTION_OPEN_DOCUMENT }, Activity.RESULT_OK,
                Intent().setData(Uri.fromFile(File(arg).absoluteFile)))
            "back" -> @Suppress("DEPRECATION") activity.onBackPressed()
            "leave" -> controller.pause().stop()
            "return" -> controller.restart().resume()
            "wait" -> settle(arg.toLong())
            "drag" -> drag(arg.substringBefore('=').trim(), arg.substringAfter('=', "0").trim().toFloat())
            else -> error("unknown step")
        }
        settle(300)
    }

    private fun nodes(matcher: SemanticsMatcher) = runCatching { compose.onAllNodes(matcher) }.getOrNull()
        ?.takeIf { runCatching { it.fetchSemanticsNodes().isNotEmpty() }.getOrDefault(false) }

    /** The first of [matchers] that finds nodes; else a lazy list scrolled to a row it has not composed yet. */
    private fun find(vararg matchers: SemanticsMatcher) = matchers.firstNotNullOfOrNull(::nodes) ?: matchers.firstNotNullOfOrNull { m ->
        val lists = compose.onAllNodes(hasScrollToNodeAction())
        (lists.fetchSemanticsNodes().indices.reversed()).firstNotNullOfOrNull { runCatching { lists[it].performScrollToNode(m) }.getOrNull()?.let { nodes(m) } }
    }

    private fun click(label: String) {
        val exact = hasText(label) or hasContentDescription(label)
        val part = hasText(label, substring = true) or hasContentDescription(label, substring = true)
        val found = find(exact and hasClickAction(), exact, part and hasClickAction(), part)
        if (found != null) {
            runCatching { found.onFirst().performScrollTo() }
            clearOfBottomBar(found.onFirst())
            found.onFirst().performClick()
            return
        }
        val view = views().firstOrNull { it.isShown && (it.contentDescription?.toString() == label || (it as? TextView)?.text?.toString() == label) }
            ?: error("nothing on the screen shows \"$label\"")
        view.performClick()
    }

    /** Holds the text or description [label] past a long press, moves it [dy] dp down (up when negative) and lets go. */
    private fun drag(label: String, dy: Float) {
        val found = nodes(hasText(label) or hasContentDescription(label)) ?: error("nothing on the screen shows \"$label\"")
        runCatching { found.onFirst().performScrollTo() }
        found.onFirst().performTouchInput {
            down(center)
            advanceEventTime(viewConfiguration.longPressTimeoutMillis + 100)
            repeat(20) { moveBy(Offset(0f, (dy / 20).dp.toPx())) }
            up()
        }
    }

    /** A node under the bottom bar (the tabs) is scrolled up by its list until it lies above it. */
    private fun clearOfBottomBar(node: SemanticsNodeInteraction) {
        val bar = nodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))?.fetchSemanticsNodes()?.minOf { it.boundsInRoot.top } ?: return
        val target = node.fetchSemanticsNode()
        if (target.boundsInRoot.center.y < bar) return
        val list = generateSequence(target.parent) { it.parent }.firstOrNull { SemanticsActions.ScrollBy in it.config } ?: return
        val by = target.boundsInRoot.bottom - bar + 16 * activity.resources.displayMetrics.density
        compose.onNode(SemanticsMatcher("list ${list.id}") { it.id == list.id }).performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, by) }
    }

    private fun field(label: String) = find(
        hasSetTextAction() and (hasText(label) or hasContentDescription(label) or hasAnyDescendant(hasText(label))),
        hasSetTextAction() and hasText(label, substring = true),
    )?.onFirst()

    /** A long press on the first node showing [label] that takes one. */
    private fun hold(label: String) {
        val long = SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick)
        val found = nodes((hasText(label) or hasContentDescription(label)) and long) ?: nodes((hasText(label, substring = true) or hasContentDescription(label, substring = true)) and long)
            ?: error("nothing on the screen shows \"$label\" with a long press")
        runCatching { found.onFirst().performScrollTo() }
        found.onFirst().performTouchInput { longClick() }
    }

    private fun type(label: String, text: String) {
        val found = field(label)
        if (found != null) return found.performTextReplacement(text)
        val field = views().filterIsInstance<EditText>().firstOrNull { it.isShown && (it.hint?.toString() == label || it.contentDescription?.toString() == label) }
            ?: error("no field labelled \"$label\"")
        field.setText(text)
    }

    /** Sets the permission as the user's answer would and answers the app's open request for it. */
    private fun permission(name: String, grant: Boolean) {
        if (grant) shadowOf(app).grantPermissions(name) else shadowOf(app).denyPermissions(name)
        val request = shadowOf(activity).lastRequestedPermission
        if (request == null || request === answeredPermissions || name !in request.requestedPermissions) return
        answeredPermissions = request
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            request.requestedPermissions.map { app.checkSelfPermission(it) }.toIntArray())
    }

    private fun answer(what: String, match: (Intent) -> Boolean, resultCode: Int, data: Intent?) {
        val request = waiting.firstOrNull { match(it.intent) } ?: error("the app is not waiting for $what")
        waiting.remove(request)
        shadowOf(activity).receiveResult(request.intent, resultCode, data)
    }

    /** Runs the main looper, the app's background work and the frame clock for [ms] of real time. */
    private fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            compose.mainClock.advanceTimeBy(20)
            runCatching { compose.waitForIdle() }
            startedByApp()
        } while (System.currentTimeMillis() < end)
    }

    /** Screens the app opened since the last look (the system's screens are answered by steps). */
    private fun startedByApp() {
        val shadow = shadowOf(activity)
        while (true) {
            val request = shadow.nextStartedActivityForResult ?: break
            val asked = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")
            if (asked != null) notes += "> the app asks for ${asked.joinToString()}"
            else notes += "> the app opens, for a result: ${request.intent}".also { waiting += request }
        }
        while (true) {
            val intent = shadow.nextStartedActivity ?: break
            if (waiting.none { it.intent.filterEquals(intent) } && !intent.hasExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")) notes += "> the app opens: $intent"
        }
    }

    /** Maven's standard input (the forked JVM's own is surefire's channel). */
    private fun mavenStdin(): String = generateSequence(ProcessHandle.current()) { it.parent().orElse(null) }
        .first { it.info().commandLine().orElse("").contains("plexus.classworlds") }.let { "/proc/${it.pid()}/fd/0" }

    private fun views(): List<View> = WindowManagerGlobal.getInstance().viewRootNames.mapNotNull { WindowManagerGlobal.getInstance().getRootView(it) }
        .flatMap { root -> generateSequence(listOf(root)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) }.orEmpty() }.takeIf { it.isNotEmpty() } }.flatten() }

    /** Prints the screen's texts (Compose semantics, then plain views) and writes NN.png. */
    private fun show(n: Int, title: String?) {
        if (title != null) println("== %02d %s".format(n, title))
        notes.forEach { println("  $it") }
        notes.clear()
        val roots = runCatching { compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes() }.getOrDefault(emptyList())
        fun walk(node: SemanticsNode, depth: Int) {
            val c = node.config
            val parts = listOfNotNull(
                c.getOrNull(SemanticsProperties.EditableText)?.let { "[$it]" },
                c.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
                c.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "($it)" },
            )
            val shown = parts.isNotEmpty()
            if (shown) println("  ".repeat(depth + 1) + parts.joinToString(" "))
            node.children.forEach { walk(it, if (shown) depth + 1 else depth) }
        }
        roots.forEach { walk(it, 0) }
        views().filter { it.isShown && it !is ComposeView && it.javaClass.name != "androidx.compose.ui.platform.AndroidComposeView" }.forEach { v ->
            val text = (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
            val desc = v.contentDescription?.toString()?.takeIf { it.isNotBlank() }
            if (text != null || desc != null) println("  view ${v.javaClass.simpleName}: ${listOfNotNull(text, desc?.let { "($it)" }).joinToString(" ")}")
        }
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap).apply { drawColor(Color.WHITE) }
        WindowManagerGlobal.getInstance().viewRootNames.mapNotNull { WindowManagerGlobal.getInstance().getRootView(it) }.filter { it.isShown }.forEach { root ->
            val at = IntArray(2).also(root::getLocationOnScreen)
            canvas.save(); canvas.translate(at[0].toFloat(), at[1].toFloat()); root.draw(canvas); canvas.restore()
        }
        val file = File(out, "%02d.png".format(n))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  -> $file")
    }

    /** The host's side of the app's startService and bindService: its own services run (Robolectric only records them). */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    class HostContext : ShadowContextImpl() {
        @Implementation override fun startService(service: Intent): ComponentName? = super.startService(service).also { start(service) }
        @Implementation override fun startForegroundService(service: Intent): ComponentName? = super.startForegroundService(service).also { start(service) }
        @Implementation override fun bindService(service: Intent, conn: ServiceConnection, flags: Int): Boolean {
            val (component, running) = service(service) ?: return false
            val binder = running.onBind(service)
            Handler(Looper.getMainLooper()).post { conn.onServiceConnected(component, binder) }
            return true
        }

        private fun start(intent: Intent) = Handler(Looper.getMainLooper()).post { service(intent)?.second?.onStartCommand(intent, 0, ++startId) }

        private fun service(intent: Intent): Pair<ComponentName, Service>? {
            val app = RuntimeEnvironment.getApplication()
            val component = intent.component ?: app.packageManager.resolveService(intent, 0)?.serviceInfo?.let { ComponentName(it.packageName, it.name) }
            if (component == null || component.packageName != app.packageName) return null
            @Suppress("UNCHECKED_CAST")
            return component to services.getOrPut(component) { Robolectric.buildService(Class.forName(component.className) as Class<Service>, intent).create() }.get()
        }
    }

    companion object {
        private lateinit var server: StandInServer
        private val services = HashMap<ComponentName, ServiceController<out Service>>()
        private var startId = 0

        @BeforeClass @JvmStatic
        fun servers() {
            val data = File(System.getProperty("start.data") ?: "target/start/data").apply { mkdirs() }
            // The app's TLS provider in this host (Robolectric installs it only for the test itself).
            Security.insertProviderAt(Conscrypt.newProvider(), 1)
            server = StandInServer(data).start()
            System.setProperty("vpnclient.apiBaseUrl", server.apiBaseUrl)
            ApiEndpoint.baseUrl = server.apiBaseUrl
            println("stand-in servers: ${server.baseUrl} (API ${server.apiBaseUrl}, /sub/<name> from $data, /apk/app.apk)")
        }

        @AfterClass @JvmStatic
        fun stopServers() = server.stop()
    }
}
