package com.dorrevo.vpnclient

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.configBuilder
import app.ui.dnsSettingsRepository
import app.ui.vpnSettingsRepository
import androidx.compose.ui.test.isDialog
import app.billing.RoutingMode
import app.billing.RoutingSettings
import app.billing.ServerSortMode
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.billing.ThemeMode
import app.subscription.ApiEndpoint
import app.ui.authSessionStore
import app.ui.database
import app.ui3.StartupCheckTask
import com.dorrevo.vpnclient.vpn.ACTION_DISCONNECT
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import com.dorrevo.vpnclient.vpn.ACTION_CONNECT
import com.dorrevo.vpnclient.vpn.AppVpnService
import com.dorrevo.vpnclient.vpn.ShadowVpnServiceBuilder
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowVpnService

// The app started as a user starts it: its Application and MainActivity (launcher intent), the
// intro, then the main screen with the stored servers on the home tab; every tab opens; a server the
// view model selects shows selected on the home tab; a subscription added on the servers tab shows
// its card and servers, a tapped one is selected and its card folds; the subscriptions tab's switch
// turns auto-sync off; the settings tab stores a custom DNS and the
// dark theme, which recolours the screen; the account tab signs in at the stand-in (a
// wrong code shows the error, the stand-in's code shows the account, sign-out offers sign-in again); a
// deep link to disconnect asks first, an unknown one is reported; a home section dragged up keeps its
// new place; connected, the home tab shows the time connected ticking; an update the stand-in announces is
// downloaded and, once installs are allowed, goes to the installer. (One test: the app's settings
// DataStore may be open only once in a process.) Near the end: the settings tab's tunnel switches and
// mux concurrency reach the stored settings and the config, sort by ping reorders the servers, About shows.
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = [ShadowVpnServiceBuilder::class])
class MainActivityTest {
    private val app: VpnClientApplication = ApplicationProvider.getApplicationContext()
    /**
     * Not a rule: the folder is created inside the order-0 rule, so it exists before the
     * StandInServer starts on it.
     */
    private val tmp = TemporaryFolder()
    private lateinit var server: StandInServer

    /**
     * Order 0 wraps the compose rule. WorkManager, the server, the API endpoint and the stored
     * servers are all in place before MainActivity launches and reads them.
     */
    @get:Rule(order = 0)
    val workManager = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                WorkManagerTestInitHelper.initializeTestWorkManager(app)
                tmp.create()
                server = StandInServer(tmp.root).start()
                ApiEndpoint.baseUrl = server.apiBaseUrl
                // A server stored before the app starts, as after an earlier import.
                runBlocking { app.container.getProfileRepo().importProfiles(arrayListOf("vless://id@a.example:443?security=tls#Alpha", "vless://id@b.example:443?security=tls#Beta")) }
                base.evaluate()
            }
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun close() {
        server.stop()
        // ApiEndpoint.baseUrl is process-wide state, so it is set back after the test.
        ApiEndpoint.baseUrl = ApiEndpoint.PLACEHOLDER
        app.container.database.close()
        tmp.delete()
    }

    @Test
    fun startsOnTheHomeTabWithTheStoredServersAndEachTabOpens() {
        // The stored servers reach the screen through Room, so the test waits rather than
        // asserting at once.
        awaitNode(hasText("Alpha"))
        // The connect hero comes first; the servers are under it.
        lastList().performScrollToNode(hasText("a.example:443"))
        compose.onNodeWithText("a.example:443").assertExists()
        compose.onNodeWithText("Подключить").assertExists()

        // After each tap the label appears twice: once in the bar and once as the tab's title.
        for (label in listOf("Подписки", "Настройки", "Аккаунт")) {
            compose.onNode(hasText(label) and hasClickAction()).performClick()
            // The bar's label and the tab's own title.
            compose.onAllNodesWithText(label).assertCountEquals(2)
        }
        compose.onNode(hasText("Серверы") and hasClickAction()).performClick()
        compose.onNodeWithText("Подключить").assertDoesNotExist()
        compose.onNode(hasText("Главная") and hasClickAction()).performClick()
        compose.onNodeWithText("Подключить").assertExists()

        // With nothing selected the first server is the one to connect to.
        lastList().performScrollToNode(hasText("Alpha") and isSelectable())
        compose.onNode(hasText("Alpha") and isSelectable()).assertIsSelected()
        // Beta's id is made on import, so it is read back from the repository.
        val beta = runBlocking { app.container.getProfileRepo().profiles.first() }.single { it.name == "Beta" }
        compose.runOnUiThread { compose.activity.viewModel.selectProfile(beta.id) }
        awaitNode(hasText("Beta") and isSelected())
        compose.onNode(hasText("Alpha") and isSelectable()).assertIsNotSelected()

        // Servers tab: a subscription URL of the stand-in added through the add sheet shows its card
        // and servers; a tapped server becomes the selected one.
        java.io.File(tmp.root, "sub").mkdirs()
        java.io.File(tmp.root, "sub/gamma").writeText("vless://id@one.example:443#One\nvless://id@two.example:443#Two\n")
        click(hasText("Серверы") and hasClickAction())
        click(hasText("Добавить подписку") and hasClickAction())
        compose.onNode(hasSetTextAction()).performTextInput("${server.baseUrl}/sub/gamma")
        click(hasText("Импортировать") and hasClickAction())
        awaitNode(hasText("2 сервера", substring = true))
        click(hasText("Two") and isSelectable())
        awaitNode(hasText("Two") and isSelected())
        val two = runBlocking { app.container.getProfileRepo().profiles.first() }.single { it.name == "Two" }
        // Checked in the view model as well as on screen.
        org.junit.Assert.assertEquals(two.id, compose.activity.viewModel.uiStateFlow.value.selectedProfileId)
        foldsTheSubscriptionCard()
        switchesAutoSyncOff()

        // Deep links: disconnect asks first and, confirmed, stops the service; an unknown one is reported.
        deepLink("happ://disconnect")
        awaitNode(hasText("Отключить VPN?"))
        click(hasText("Выполнить") and hasClickAction())
        // nextStartedService removes each intent it returns. The sequence drains the queue until
        // it finds a match, so later checks see only newer intents.
        await("disconnect") { generateSequence { shadowOf(app).nextStartedService }.any { it.action == ACTION_DISCONNECT } }
        deepLink("happ://nowhere")
        awaitNode(hasText("Эта ссылка не поддерживается"))

        // Settings: the tunnel cards show, and a custom DNS typed there is stored on Done.
        val dns = "https://dns.example/dns-query"
        click(hasText("Настройки") and hasClickAction())
        awaitNode(hasText("Kill switch"))
        // Index 0 is taken to be the custom DNS field, the first text field on the settings tab.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(dns)
        // The value is stored on the IME action; typing alone does not store it.
        compose.onAllNodes(hasSetTextAction())[0].performImeAction()
        await("custom DNS") { compose.activity.viewModel.uiStateFlow.value.tunnelSettings.customDns == dns }
        routingCardStep()

        splitTunnellingStep()
        choosesTheFingerprint()

        // Appearance: the dark theme chosen there is stored and recolours the screen.
        lastList().performScrollToNode(hasText("Тёмная"))
        // One pixel near the left edge at half height, sampled before and after the theme change.
        val light = compose.onRoot().captureToImage().toPixelMap().let { it[1, it.height / 2] }
        click(hasText("Тёмная") and hasClickAction())
        await("dark theme") { compose.activity.viewModel.uiStateFlow.value.appearanceSettings.themeMode == ThemeMode.DARK }
        // Lets the recolouring draw before the second capture.
        compose.waitForIdle()
        val dark = compose.onRoot().captureToImage().toPixelMap().let { it[1, it.height / 2] }
        org.junit.Assert.assertNotEquals(light, dark)

        // Account: a wrong code locks the code step with the error; back to the e-mail, the stand-in's code signs in.
        val email = "user@example.com"
        // Written before sign-in so the account's subscription, with its server Acc, can be
        // fetched once the user is signed in.
        java.io.File(tmp.root, "sub/account").writeText("vless://id@acc.example:443#Acc\n")
        click(hasText("Аккаунт") and hasClickAction())
        click(hasText("Войти") and hasClickAction())
        requestCode(email)
        // Six digits that the test relies on not being the code issued.
        compose.onNode(hasSetTextAction()).performTextInput("000000")
        awaitNode(hasText("Неверный или просроченный код"))
        click(hasText("Изменить e-mail") and hasClickAction())
        // The e-mail step keeps the address.
        awaitNode(hasSetTextAction() and hasText(email))
        click(hasText("Найти серверы") and hasClickAction())
        awaitNode(hasText("Код отправлен на $email"))
        // codeFor returns null if no code was sent to this address, which fails the test here.
        compose.onNode(hasSetTextAction()).performTextInput(server.codeFor(email)!!)
        awaitNode(hasText("Баланс", substring = true))
        compose.onNodeWithText(email).assertExists()
        // The account's subscription is added with its servers.
        await("account subscription") { runBlocking { app.container.getProfileRepo().profiles.first() }.any { it.name == "Acc" } }
        analyticsStep()
        firstPlanChosenStep()
        accountPlansStep()
        // Sign-out returns to the sign-in offer and clears the session.
        lastList().performScrollToNode(hasText("Выйти из аккаунта"))
        click(hasText("Выйти из аккаунта") and hasClickAction())
        awaitNode(hasText("Войти") and hasClickAction())
        // The session is checked in its store as well as on screen.
        await("session cleared") { runBlocking { app.container.authSessionStore().session.first() } == null }

        // These steps depend on one another's state. Pinging adds Local, which the sort and
        // connect steps use. The connect step grants the permissions that quick connect relies on.
        // The editor steps run in sequence on Alpha, and Alpha's deletion comes before quick
        // connect.
        importPastedLink()
        pastesFromTheClipboardInTheAddSheet()
        pingShowsTheDelayOnTheRow()
        sortsTheServersByPing()
        tunnelSwitchesStep()
        muxConcurrencyStep()
        aboutStep()
        movesASectionUp()
        showsTheTimeConnected()
        longPressOpensTheEditor()
        sharesTheEditedServer()
        deletesTheEditedServer()
        quickConnectConnectsTheKeptServer()
        updateStep()
    }

    // Home: a server section held and dragged up takes the place above it; the servers tab shows the
    // same order, and it stays when the tabs change.
    private fun movesASectionUp() {
        // Read once. The section keys are these ids plus "" for the servers added by hand.
        val subscriptions = compose.activity.viewModel.uiStateFlow.value.subscriptions
        // The sections' keys (a subscription's id, "" for the servers of none) as the open tab's list orders them.
        fun order(): List<String> {
            // IndexForKey gives each key's position in the lazy list, so sorting by it yields the
            // order on screen.
            val indexOf = lastList().fetchSemanticsNode().config[SemanticsProperties.IndexForKey]
            return (subscriptions.map { it.id } + "").sortedBy(indexOf)
        }
        click(hasText("Главная") and hasClickAction())
        val before = order()
        // The section under the top one. The "" key is titled with the hand-added servers' string.
        val title = subscriptions.firstOrNull { it.id == before[1] }?.name ?: app.getString(R.string.manual_servers_title)
        // Scrolls by key so that the section's header is composed before it is touched.
        lastList().performScrollToKey(before[1])
        // !isSelectable() rules out a server row with the same text as the header.
        compose.onNode(hasText(title) and hasClickAction() and !isSelectable()).performTouchInput {
            down(center)
            // Holding past the long-press timeout starts the drag. Ten moves of 10 dp take it 100
            // dp up.
            advanceEventTime(viewConfiguration.longPressTimeoutMillis + 100)
            repeat(10) { moveBy(Offset(0f, -10.dp.toPx())) }
            up()
        }
        // The first two sections swap and the rest stay, for example [a, b, c] becomes [b, a, c].
        val after = listOf(before[1], before[0]) + before.drop(2)
        await("section moved up") { order() == after }
        click(hasText("Серверы") and hasClickAction())
        org.junit.Assert.assertEquals(after, order())
        click(hasText("Главная") and hasClickAction())
        org.junit.Assert.assertEquals(after, order())
    }

    // Home: connected, the connect hero shows the traffic and the time since connecting, ticking; the
    // button then disconnects. (The system's part: the VPN service runs the commands the app sends.)
    private fun showsTheTimeConnected() {
        // The stand-in's own address, which the connection's health probe reaches.
        lastList().performScrollToNode(hasText("Local"))
        click(hasText("Local") and isSelectable())
        lastList().performScrollToIndex(0)
        // The notification permission is granted, and prepare returning null counts as VPN consent
        // already given, so connecting starts the service without a consent screen.
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        ShadowVpnService.setPrepareResult(null)
        click(hasText("Подключить") and hasClickAction())
        // Robolectric only records startService, so a service built here receives the recorded
        // intents through onStartCommand.
        val service = Robolectric.buildService(AppVpnService::class.java).create().get()
        fun runCommands(action: String) = await(action) {
            // count() drains the whole queue and delivers every matching intent. Intents for other
            // actions are dropped.
            generateSequence { shadowOf(app).nextStartedService }.filter { it.action == action }.onEach { service.onStartCommand(it, 0, 1) }.count() > 0
        }
        runCommands(ACTION_CONNECT)
        // Matches text of the form H:MM:SS, such as 0:00:05.
        val clock = SemanticsMatcher("the time connected") { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.matches(Regex("\\d+:\\d\\d:\\d\\d")) }
        }
        fun shown() = compose.onAllNodes(clock).fetchSemanticsNodes().firstOrNull()?.config?.get(SemanticsProperties.Text)?.first()?.text
        await("time connected") { shown() != null }
        val first = shown()
        // Strings of the same shape compare like times, for example "0:00:06" > "0:00:05". This
        // holds while the hours keep one digit.
        await("the time ticking") { shown().let { it != null && it > first!! } }
        click(hasText("Отключить") and hasClickAction())
        runCommands(ACTION_DISCONNECT)
        awaitNode(hasText("Подключить"))
    }

    // The config the service builds from the stored settings for a stored server (in the global
    // mode, where the LAN switch counts).
    private fun builtConfig(): String = runBlocking {
        val alpha = app.container.getProfileRepo().profiles.first().single { it.name == "Alpha" }
        app.container.configBuilder.build(
            alpha, RoutingSettings(RoutingMode.GLOBAL, emptyList(), false, false), app.container.dnsSettingsRepository.settings.first(),
            app.container.vpnSettingsRepository.settings.first(), false, emptyList(), emptyMap(),
        ).coreConfigJson!!
    }

    // The settings tab's tunnel switches (IPv6, MTU auto, fake DNS, ad-block, LAN, mux): a tap on each
    // row flips its stored value, and the config built from the settings changes with each.
    private fun tunnelSwitchesStep() {
        val before = builtConfig()
        val start = runBlocking { app.container.vpnSettingsRepository.settings.first() }
        click(hasText("Настройки") and hasClickAction())
        for (label in listOf("IPv6", "Автоматический MTU", "Fake DNS", "Блокировка рекламы", "Локальная сеть напрямую", "Мультиплексирование (Mux)")) {
            lastList().performScrollToNode(hasText(label))
            click(hasText(label) and hasClickAction())
        }
        // Five of the switches are read from the VPN settings. The sixth condition reads the DNS
        // settings repository, which holds the mux fields, as the concurrency step shows.
        await("tunnel switches") {
            val now = runBlocking { app.container.vpnSettingsRepository.settings.first() }
            now.ipv6Enabled != start.ipv6Enabled && now.mtuAuto != start.mtuAuto && now.fakeDnsEnabled != start.fakeDnsEnabled &&
                now.adsBlockEnabled != start.adsBlockEnabled && now.allowLan != start.allowLan &&
                runBlocking { app.container.dnsSettingsRepository.settings.first() }.enabled
        }
        val after = builtConfig()
        // The starting values are not fixed, so each marker only has to change its presence, in
        // either direction. The marker is the failure message.
        for (part in listOf("\"queryStrategy\":\"UseIP\"", "\"mtu\":1500", "\"fakedns\":[", "geosite:category-ads-all", "geoip:private", "\"mux\":{\"enabled\":true")) {
            org.junit.Assert.assertNotEquals(part, part in before, part in after)
        }
    }

    // The mux concurrency fields: a number typed there is stored and goes into the config; a text
    // that is not a number is not stored.
    private fun muxConcurrencyStep() {
        fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))
        lastList().performScrollToNode(hasText("Потоков XUDP"))
        // "x8" is not a number and is not stored, so xudpConcurrency keeps its earlier value,
        // which the assertion below expects to be 8.
        field("Потоков XUDP").performTextReplacement("x8")
        field("Потоков TCP").performTextReplacement("16")
        // The TCP edit comes after the rejected one, so once 16 is stored the XUDP edit has also
        // been handled.
        await("TCP concurrency") { runBlocking { app.container.dnsSettingsRepository.settings.first() }.tcpConcurrency == 16 }
        org.junit.Assert.assertEquals(8, runBlocking { app.container.dnsSettingsRepository.settings.first() }.xudpConcurrency)
        org.junit.Assert.assertTrue("\"concurrency\":16" in builtConfig())
    }

    // Sort by ping: chosen on the settings tab, the servers tab lists the measured server before a
    // newer one not measured (listed first by default).
    private fun sortsTheServersByPing() {
        // Imported after Local, so Five is the newer server and is listed before Local by default.
        runBlocking { app.container.getProfileRepo().importProfiles(arrayListOf("vless://id@five.example:443?security=tls#Five")) }
        val rows = { compose.onAllNodes(isSelectable()).fetchSemanticsNodes().map { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ").orEmpty() } }
        // Compares row positions among the selectable nodes composed at the moment.
        val localFirst = { rows().let { r -> r.indexOfFirst { "Local" in it } < r.indexOfFirst { "Five" in it } } }
        awaitNode(hasText("Five") and isSelectable())
        org.junit.Assert.assertFalse(localFirst())
        click(hasText("Настройки") and hasClickAction())
        lastList().performScrollToNode(hasText("По пингу"))
        click(hasText("По пингу") and hasClickAction())
        await("sort by ping") { compose.activity.viewModel.uiStateFlow.value.appearanceSettings.serverSortMode == ServerSortMode.PING }
        click(hasText("Серверы") and hasClickAction())
        lastList().performScrollToNode(hasText("Local"))
        await("Local first") { localFirst() }
    }

    // About, from its settings row: the stand-in core's version, the app's version and the device
    // rows; back returns to the settings.
    private fun aboutStep() {
        lastList().performScrollToNode(hasText("О приложении"))
        click(hasText("О приложении") and hasClickAction())
        // Whatever Libv2ray.checkVersionX returns is shown, so no fixed string is expected.
        awaitNode(hasText(libv2ray.Libv2ray.checkVersionX()))
        compose.onNodeWithText(app.packageManager.getPackageInfo(app.packageName, 0).versionName!!).assertExists()
        compose.onNodeWithText("Версия Android").assertExists()
        compose.onNodeWithText("Устройство").assertExists()
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        awaitNode(hasText("Kill switch"))
    }


    private val longClickable = SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick)

    // The menu of the last card (the servers added by hand).
    private fun openTheLastCardMenu() {
        lastList().performScrollToNode(hasText("Свои серверы"))
        // The last "Действия" node belongs to the last card. It is clicked through semantics
        // because it may sit at the screen's edge.
        compose.onAllNodes(hasContentDescription("Действия")).let { it[it.fetchSemanticsNodes().size - 1] }.performSemanticsAction(SemanticsActions.OnClick)
    }

    /**
     * The untyped getParcelableExtra is deprecated but works on every API level.
     */
    @Suppress("DEPRECATION")
    private fun sharedText(intent: Intent) = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)

    /**
     * Null once no stored server has the name, which is how the deletion is checked.
     */
    private fun stored(name: String) = runBlocking { app.container.getProfileRepo().profiles.first() }.firstOrNull { it.name == name }

    // A long press on a server added by hand opens the profile editor (ProfileEditorListBuilder) on it in
    // place of the tabs: the server's chip, the search field and its card, no bottom bar.
    private fun longPressOpensTheEditor() {
        click(hasText("Главная") and hasClickAction())
        lastList().performScrollToNode(hasText("Alpha"))
        compose.onNode(hasText("Alpha") and longClickable).performSemanticsAction(SemanticsActions.OnLongClick)
        awaitNode(hasSetTextAction())
        // No "Главная" node means that the bottom bar is gone while the editor is open.
        compose.onAllNodes(hasText("Главная")).assertCountEquals(0)
        // The chip (no long press) and, further down, the row.
        compose.onNode(hasText("Alpha") and isSelected() and !longClickable).assertExists()
        lastList().performScrollToNode(hasText("Alpha") and longClickable)
    }

    // The edited server's card menu: share opens the dialog with the server's link as a QR image
    // (QrBitmapBuilder), whose button hands the link to the share sheet; "copy link" copies it.
    private fun sharesTheEditedServer() {
        val link = stored("Alpha")!!.rawConfig
        openTheLastCardMenu()
        click(hasText("Поделиться") and hasClickAction())
        awaitNode(hasContentDescription("QR-код"))
        // The captured image is decoded with ZXing. The text read must equal the stored link
        // exactly.
        val qr = compose.onNode(hasContentDescription("QR-код")).captureToImage().asAndroidBitmap()
        // getPixels fills the array in ARGB, row by row, with a stride of the width.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val read = com.google.zxing.qrcode.QRCodeReader().decode(com.google.zxing.BinaryBitmap(
            com.google.zxing.common.HybridBinarizer(com.google.zxing.RGBLuminanceSource(qr.width, qr.height, pixels))))
        org.junit.Assert.assertEquals(link, read.text)
        // hasAnyAncestor(isDialog()) picks the dialog's button, not the menu item with the same
        // label.
        click(hasText("Поделиться") and hasClickAction() and hasAnyAncestor(isDialog()))
        await("share sheet") {
            generateSequence { shadowOf(app).nextStartedActivity }.any {
                // The chooser wraps the send intent in EXTRA_INTENT, and sharedText unwraps it.
                it.action == Intent.ACTION_CHOOSER && sharedText(it) == link
            }
        }
        // Sharing closes the QR dialog.
        compose.onAllNodes(hasContentDescription("QR-код")).assertCountEquals(0)
        openTheLastCardMenu()
        click(hasText("Скопировать ссылку") and hasClickAction())
        awaitNode(hasText("Ссылка скопирована"))
        val clip = compose.activity.getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip!!
        org.junit.Assert.assertEquals(link, clip.getItemAt(0).text.toString())
    }

    // In the editor a long press on the server asks to delete it; confirmed, it is gone from Room and the
    // editor closes on the home tab, which no longer lists it.
    private fun deletesTheEditedServer() {
        lastList().performScrollToNode(hasText("Alpha") and longClickable)
        compose.onNode(hasText("Alpha") and longClickable).performSemanticsAction(SemanticsActions.OnLongClick)
        // The dialog's button, not any other node labelled "Удалить".
        click(hasText("Удалить") and hasClickAction() and hasAnyAncestor(isDialog()))
        await("deleted in Room") { stored("Alpha") == null }
        awaitNode(hasText("Главная") and hasClickAction())
        compose.onAllNodes(hasText("Alpha")).assertCountEquals(0)
    }

    // The connect button's quick connect: the server tapped last (kept as the selection) is the one
    // the VPN service is started for (the notification permission and the VPN consent given earlier).
    private fun quickConnectConnectsTheKeptServer() {
        val beta = stored("Beta")!!
        lastList().performScrollToNode(hasText("Beta"))
        click(hasText("Beta") and isSelectable())
        awaitNode(hasText("Beta") and isSelected())
        click(hasText("Подключить") and hasClickAction())
        await("connect") {
            // Drains the queue until an intent carries Beta's id.
            generateSequence { shadowOf(app).nextStartedService }.any { it.getStringExtra(com.dorrevo.vpnclient.vpn.EXTRA_PROFILE_ID) == beta.id }
        }
    }

    // App update: once the stand-in announces a newer build, the start-up check (run again here as
    // the view model runs it) offers it in the dialog; its download ends ready to install; the install
    // first opens the permission screen and, granted, goes to the installer when the app resumes.
    private fun updateStep() {
        java.io.File(tmp.root, "apk").mkdirs()
        // A fixed seed gives the same 100,000 bytes on every run.
        java.io.File(tmp.root, "apk/app.apk").writeBytes(kotlin.random.Random(7).nextBytes(100_000))
        // versionCode 2 is taken to be newer than the installed build. The dialog shows
        // versionName 1.1.
        java.io.File(tmp.root, "apk/app.properties").writeText("versionCode=2\nversionName=1.1\n")
        val vm = compose.activity.viewModel
        compose.runOnUiThread { vm.viewModelScope.launch(block = StartupCheckTask(vm, null)) }
        awaitNode(hasText(app.getString(R.string.update_title) + " 1.1"))
        click(hasText(app.getString(R.string.update_download)) and hasClickAction())
        awaitNode(hasText(app.getString(R.string.update_ready, "1.1")))
        click(hasText(app.getString(R.string.update_install)) and hasClickAction())
        click(hasText(app.getString(R.string.update_grant)) and hasClickAction())
        await("permission screen") {
            generateSequence { shadowOf(app).nextStartedActivity }.any { it.action == android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES }
        }
        // Before the permission is granted, the app opens no installer session.
        org.junit.Assert.assertTrue(app.packageManager.packageInstaller.allSessions.isEmpty())
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // Dropping to STARTED and back to RESUMED makes the activity resume again, which is when
        // the install goes on.
        compose.activityRule.scenario.moveToState(androidx.lifecycle.Lifecycle.State.STARTED)
        compose.activityRule.scenario.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED)
        await("installer session") { app.packageManager.packageInstaller.allSessions.size == 1 }
    }

    // Ping on the servers tab: a server on the stand-in's port (this machine) shows its measured delay.
    private fun pingShowsTheDelayOnTheRow() {
        val standIn = java.net.URI(server.baseUrl)
        // With security=none over tcp, the ping connects straight to the StandInServer's port.
        runBlocking { app.container.getProfileRepo().importProfiles(arrayListOf("vless://id@${standIn.host}:${standIn.port}?security=none&type=tcp#Local")) }
        await("local server") { compose.activity.viewModel.uiStateFlow.value.profiles.any { it.name == "Local" } }
        click(hasText("Пинг") and hasClickAction())
        lastList().performScrollToNode(hasText("Local"))
        // Any delay in milliseconds matches; the value varies.
        awaitNode(hasText(" ms", substring = true))
    }

    // The add sheet (ProfileImportSheetContent): its submit button takes no taps while the text
    // is blank; the paste tile fills in the clipboard's trimmed text, which then imports.
    private fun pastesFromTheClipboardInTheAddSheet() {
        click(hasText("Добавить подписку") and hasClickAction())
        awaitNode(hasText("Вставить") and hasClickAction())
        // Zero matches while the text is blank: the submit button offers no click.
        compose.onAllNodes(hasText("Импортировать") and hasClickAction()).assertCountEquals(0)
        compose.runOnUiThread {
            compose.activity.getSystemService(android.content.ClipboardManager::class.java)!!
                .setPrimaryClip(android.content.ClipData.newPlainText("link", "  vless://id@four.example:443#Four\n"))
        }
        click(hasText("Вставить") and hasClickAction())
        click(hasText("Импортировать") and hasClickAction())
        await("pasted server") { runBlocking { app.container.getProfileRepo().profiles.first() }.any { it.name == "Four" } }
        click(hasText("OK") and hasClickAction())
    }

    // A share link pasted into the add sheet goes to the import action (LambdaDispatcher kind 6),
    // is stored as a server and counted in the result message.
    private fun importPastedLink() {
        click(hasText("Серверы") and hasClickAction())
        click(hasText("Добавить подписку") and hasClickAction())
        compose.onNode(hasSetTextAction()).performTextInput("vless://id@three.example:443#Three")
        click(hasText("Импортировать") and hasClickAction())
        await("pasted server") { runBlocking { app.container.getProfileRepo().profiles.first() }.any { it.name == "Three" } }
        // The result dialog counts the one link imported.
        awaitNode(hasText("Импортировано конфигураций: 1") and hasAnyAncestor(isDialog()))
        click(hasText("OK") and hasClickAction())
        // A text with no link in it is reported.
        click(hasText("Добавить подписку") and hasClickAction())
        compose.onNode(hasSetTextAction()).performTextInput("no links here")
        click(hasText("Импортировать") and hasClickAction())
        awaitNode(hasText("Не найдено ни одной конфигурации"))
    }

    private fun deepLink(uri: String) = compose.runOnUiThread {
        val launch = compose.activity.intent
        // Called on the UI thread directly, as the system would deliver a new intent to a running
        // activity.
        compose.activity.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        // The scenario knows its activity by the launch intent (and waits for it on close).
        compose.activity.intent = launch
    }

    // Split tunnelling: the settings card opens the app list; in "exclude" mode an installed app
    // tapped there is added to the packages.
    private fun splitTunnellingStep() {
        // Registered as a package and as a launcher activity, so the package manager reports it to
        // the app list.
        val notes = android.content.pm.ApplicationInfo().apply { packageName = "org.example.notes"; nonLocalizedLabel = "Notes" }
        val pm = shadowOf(compose.activity.application.packageManager)
        pm.installPackage(android.content.pm.PackageInfo().apply { packageName = notes.packageName; applicationInfo = notes })
        val launcher = android.content.Intent(android.content.Intent.ACTION_MAIN).addCategory(android.content.Intent.CATEGORY_LAUNCHER)
        pm.addResolveInfoForIntent(launcher, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = notes.packageName; name = "Main"; applicationInfo = notes }
        })
        lastList().performScrollToNode(hasText("Раздельное туннелирование"))
        click(hasText("Раздельное туннелирование") and hasClickAction())
        click(hasText("Исключить") and hasClickAction())
        click(hasText("Notes") and hasClickAction())
        await("package") { "org.example.notes" in compose.activity.viewModel.uiStateFlow.value.appSplitTunnelingSettings.packages }
        // It now stands both among the selected apps and in the list of all apps.
        await("selected and listed") { compose.onAllNodesWithText("Notes").fetchSemanticsNodes().size == 2 }
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        awaitNode(hasText("Kill switch"))
    }

    // The settings tab's TLS card (ProfileCardContent kind 2): a fingerprint chosen in its menu is
    // stored, the menu closes and the button shows the choice.
    private fun choosesTheFingerprint() {
        lastList().performScrollToNode(hasText("uTLS-фингерпринт"))
        // "Авто" is the menu button's label while no fingerprint is chosen.
        click(hasText("Авто") and hasClickAction())
        click(hasText("chrome") and hasClickAction())
        await("fingerprint") { compose.activity.viewModel.uiStateFlow.value.tunnelSettings.utlsFingerprint == "chrome" }
        // The menu is closed once another of its options, firefox, is no longer in the tree.
        await("menu closed") { compose.onAllNodes(hasText("firefox")).fetchSemanticsNodes().isEmpty() }
        awaitNode(hasText("chrome") and hasClickAction())
    }

    // Analytics: the sign-in reaches the stand-in as LOGIN with the signed-in identity; the activity
    // stopped and started again reports FOREGROUND (a stop that left the heartbeat running, or a start
    // that does not hand on to it, would report none).
    private fun analyticsStep() {
        // from skips reports that came before a given count, so only new ones are read.
        fun reported(event: String, from: Int = 0) = server.analyticsReports.drop(from).filter { it["event"]?.jsonPrimitive?.content == event }
        await("login report") { reported("login").isNotEmpty() }
        val user = compose.activity.viewModel.uiStateFlow.value.mobileMe!!.user
        // The report's "email" field carries user.id.
        org.junit.Assert.assertEquals(user.id, reported("login").single()["email"]?.jsonPrimitive?.content)
        val before = server.analyticsReports.size
        // CREATED stops the activity; RESUMED starts and resumes it again.
        compose.activityRule.scenario.moveToState(androidx.lifecycle.Lifecycle.State.CREATED)
        compose.activityRule.scenario.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED)
        await("foreground report") { reported("foreground", before).isNotEmpty() }
    }

    // Plans: once they load, the first one (the stand-in's 7d) is chosen and its buy button shows.
    private fun firstPlanChosenStep() {
        // performScrollToNode throws until the plans load, so the scroll is retried until it
        // succeeds. 99 ₽ is the first plan's price at the StandInServer.
        await("first plan's buy button") { runCatching { lastList().performScrollToNode(hasText("Купить за 99 ₽")) }.isSuccess }
        lastList().performScrollToNode(hasText("7d"))
    }

    // Account plans: a plan chosen in the list and bought creates a payment at the stand-in; its page
    // opens once and the payment card shows, named by the plan; the amount choice switches to the
    // top-up card, whose payment the card names as a top-up.
    private fun accountPlansStep() {
        click(hasText("1m") and hasClickAction())
        val list = lastList()
        list.performScrollToNode(hasText("Купить за 199 ₽"))
        click(hasText("Купить за 199 ₽") and hasClickAction())
        await("payment") { compose.activity.viewModel.uiStateFlow.value.activePayment != null }
        val draft = compose.activity.viewModel.uiStateFlow.value.activePayment!!
        val activity = shadowOf(compose.activity)
        // Each call drains the started activities, so a later call counts only new openings of
        // this payment's URL.
        val pageOpenings = { generateSequence { activity.nextStartedActivity }.count { it.dataString == draft.paymentUrl } }
        await("payment page") { pageOpenings() == 1 }
        list.performScrollToNode(hasText("Оплата"))
        awaitNode(hasText("Тариф: 1 месяц"))
        // Back on the tab later, the same payment's page does not open again.
        click(hasText("Настройки") and hasClickAction())
        click(hasText("Аккаунт") and hasClickAction())
        awaitNode(hasText("Оплата"))
        org.junit.Assert.assertEquals(0, pageOpenings())
        // Marked paid at the stand-in, the watch ends with the success message at its first check.
        server.setPaymentStatus(draft.transactionId, "PAID")
        // Ten seconds of main-looper time run the watch's delay up to its first check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10))
        awaitNode(hasText(compose.activity.getString(R.string.payment_succeeded)))
        // The amount choice shows the top-up card in place of the plans.
        list.performScrollToNode(hasText("Сумма"))
        click(hasText("Сумма") and hasClickAction())
        list.performScrollToNode(hasText("Сумма пополнения"))
        // A preset fills the amount, and its button creates a top-up payment of it.
        click(hasText("300 ₽") and hasClickAction())
        list.performScrollToNode(hasText("Пополнить на 300 ₽"))
        click(hasText("Пополнить на 300 ₽") and hasClickAction())
        await("top-up payment") { compose.activity.viewModel.uiStateFlow.value.activePayment?.amountRub == 300 }
        list.performScrollToNode(hasText("Оплата"))
        awaitNode(hasText("Тариф: Пополнение баланса"))
    }

    private fun requestCode(email: String) {
        awaitNode(hasSetTextAction())
        compose.onNode(hasSetTextAction()).performTextInput(email)
        click(hasText("Найти серверы") and hasClickAction())
        awaitNode(hasText("Код отправлен на $email"))
    }

    // The click action itself: the snackbar can lie over a button on the small test screen.
    // The subscription card's header folds its servers away and the view model keeps it folded (its
    // id among the collapsed home sections); a second tap opens it again.
    private fun foldsTheSubscriptionCard() {
        // single() holds because gamma is the only subscription at this point.
        val sub = compose.activity.viewModel.uiStateFlow.value.subscriptions.single()
        click(hasText(sub.name) and hasClickAction() and !isSelectable())
        await("folded card") {
            sub.id in compose.activity.viewModel.uiStateFlow.value.collapsedHomeSectionIds &&
                compose.onAllNodes(hasText("Two")).fetchSemanticsNodes().isEmpty()
        }
        click(hasText(sub.name) and hasClickAction() and !isSelectable())
        awaitNode(hasText("Two") and isSelected())
    }

    // The subscriptions tab's auto-sync card: its switch turns the view model's auto-sync off.
    private fun switchesAutoSyncOff() {
        click(hasText("Подписки") and hasClickAction())
        awaitNode(hasText("Автообновление подписок"))
        // The only toggleable node on the tab is the auto-sync switch.
        compose.onNode(isToggleable()).performClick()
        await("auto-sync off") { !compose.activity.viewModel.uiStateFlow.value.autoSyncSettings.enabled }
    }

    // The routing card: a custom domain typed in its editor is stored with the custom-domains mode on Save.
    private fun routingCardStep() {
        lastList().performScrollToNode(hasText("Маршрутизация"))
        click(hasText("Маршрутизация") and hasClickAction())
        click(hasText("Только свои домены через VPN") and hasClickAction())
        // Typed in mixed case and expected back lower-cased.
        compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog())).performTextInput("Example.org")
        click(hasText("Сохранить") and hasClickAction())
        await("custom domain") {
            compose.activity.viewModel.uiStateFlow.value.routingSettings.let { it.mode == RoutingMode.CUSTOM_DOMAINS && it.customDomains == listOf("example.org") }
        }
    }

    // The last scrollable list in the tree: the open tab's.
    private fun lastList() = compose.onAllNodes(hasScrollToNodeAction()).let { it[it.fetchSemanticsNodes().size - 1] }

    private fun click(matcher: SemanticsMatcher) {
        awaitNode(matcher)
        // Sent as a semantics action rather than a touch, so a snackbar drawn over the node cannot
        // catch it.
        compose.onNode(matcher).performSemanticsAction(SemanticsActions.OnClick)
    }

    // The view model's state comes through Room and the main looper; the loop pumps both clocks.
    private fun awaitNode(matcher: SemanticsMatcher) =
        await("node: ${matcher.description}") { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    private fun await(what: String, done: () -> Boolean) {
        // A 60 s wall-clock limit. check throws "no <what>" once it passes.
        val deadline = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "no $what" }
            // Runs queued main-looper tasks and moves the compose clock one frame. The sleep lets
            // Room and the server's threads make progress.
            shadowOf(Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(20)
        }
    }
}
