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
import androidx.compose.ui.test.isDialog
import app.billing.RoutingMode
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

// The app started as a user starts it: its Application and MainActivity (launcher intent), the
// intro, then the main screen with the stored servers on the home tab; every tab opens; a server the
// view model selects shows selected on the home tab; a subscription added on the servers tab shows
// its card and servers, a tapped one is selected and its card folds; the subscriptions tab's switch
// turns auto-sync off; the settings tab stores a custom DNS and the
// dark theme, which recolours the screen; the account tab signs in at the stand-in (a
// wrong code shows the error, the stand-in's code shows the account, sign-out offers sign-in again); a
// deep link to disconnect asks first, an unknown one is reported; an update the stand-in announces is
// downloaded and, once installs are allowed, goes to the installer. (One test: the app's settings
// DataStore may be open only once in a process.)
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class MainActivityTest {
    private val app: VpnClientApplication = ApplicationProvider.getApplicationContext()
    private val tmp = TemporaryFolder()
    private lateinit var server: StandInServer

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
        ApiEndpoint.baseUrl = ApiEndpoint.PLACEHOLDER
        app.container.database.close()
        tmp.delete()
    }

    @Test
    fun startsOnTheHomeTabWithTheStoredServersAndEachTabOpens() {
        awaitNode(hasText("Alpha"))
        compose.onNodeWithText("a.example:443").assertExists()
        compose.onNodeWithText("Подключить").assertExists()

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
        compose.onNode(hasText("Alpha") and isSelectable()).assertIsSelected()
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
        org.junit.Assert.assertEquals(two.id, compose.activity.viewModel.uiStateFlow.value.selectedProfileId)
        foldsTheSubscriptionCard()
        switchesAutoSyncOff()

        // Deep links: disconnect asks first and, confirmed, stops the service; an unknown one is reported.
        deepLink("happ://disconnect")
        awaitNode(hasText("Отключить VPN?"))
        click(hasText("Выполнить") and hasClickAction())
        await("disconnect") { generateSequence { shadowOf(app).nextStartedService }.any { it.action == ACTION_DISCONNECT } }
        deepLink("happ://nowhere")
        awaitNode(hasText("Эта ссылка не поддерживается"))

        // Settings: the tunnel cards show, and a custom DNS typed there is stored on Done.
        val dns = "https://dns.example/dns-query"
        click(hasText("Настройки") and hasClickAction())
        awaitNode(hasText("Kill switch"))
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(dns)
        compose.onAllNodes(hasSetTextAction())[0].performImeAction()
        await("custom DNS") { compose.activity.viewModel.uiStateFlow.value.tunnelSettings.customDns == dns }
        routingCardStep()

        splitTunnellingStep()
        choosesTheFingerprint()

        // Appearance: the dark theme chosen there is stored and recolours the screen.
        lastList().performScrollToNode(hasText("Тёмная"))
        val light = compose.onRoot().captureToImage().toPixelMap().let { it[1, it.height / 2] }
        click(hasText("Тёмная") and hasClickAction())
        await("dark theme") { compose.activity.viewModel.uiStateFlow.value.appearanceSettings.themeMode == ThemeMode.DARK }
        compose.waitForIdle()
        val dark = compose.onRoot().captureToImage().toPixelMap().let { it[1, it.height / 2] }
        org.junit.Assert.assertNotEquals(light, dark)

        // Account: a wrong code locks the code step with the error; back to the e-mail, the stand-in's code signs in.
        val email = "user@example.com"
        java.io.File(tmp.root, "sub/account").writeText("vless://id@acc.example:443#Acc\n")
        click(hasText("Аккаунт") and hasClickAction())
        click(hasText("Войти") and hasClickAction())
        requestCode(email)
        compose.onNode(hasSetTextAction()).performTextInput("000000")
        awaitNode(hasText("Неверный или просроченный код"))
        click(hasText("Изменить e-mail") and hasClickAction())
        // The e-mail step keeps the address.
        awaitNode(hasSetTextAction() and hasText(email))
        click(hasText("Найти серверы") and hasClickAction())
        awaitNode(hasText("Код отправлен на $email"))
        compose.onNode(hasSetTextAction()).performTextInput(server.codeFor(email)!!)
        awaitNode(hasText("Баланс", substring = true))
        compose.onNodeWithText(email).assertExists()
        // The account's subscription is added with its servers.
        await("account subscription") { runBlocking { app.container.getProfileRepo().profiles.first() }.any { it.name == "Acc" } }
        accountPlansStep()
        // Sign-out returns to the sign-in offer and clears the session.
        lastList().performScrollToNode(hasText("Выйти из аккаунта"))
        click(hasText("Выйти из аккаунта") and hasClickAction())
        awaitNode(hasText("Войти") and hasClickAction())
        await("session cleared") { runBlocking { app.container.authSessionStore().session.first() } == null }

        importPastedLink()
        pastesFromTheClipboardInTheAddSheet()
        pingShowsTheDelayOnTheRow()
        longPressOpensTheEditor()
        sharesTheEditedServer()
        deletesTheEditedServer()
        quickConnectConnectsTheKeptServer()
        updateStep()
    }

    private val longClickable = SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick)

    // The menu of the last card (the servers added by hand).
    private fun openTheLastCardMenu() {
        lastList().performScrollToNode(hasText("Свои серверы"))
        compose.onAllNodes(hasContentDescription("Действия")).let { it[it.fetchSemanticsNodes().size - 1] }.performSemanticsAction(SemanticsActions.OnClick)
    }

    @Suppress("DEPRECATION")
    private fun sharedText(intent: Intent) = intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT)

    private fun stored(name: String) = runBlocking { app.container.getProfileRepo().profiles.first() }.firstOrNull { it.name == name }

    // A long press on a server added by hand opens the profile editor (ProfileEditorListBuilder) on it in
    // place of the tabs: the server's chip, the search field and its card, no bottom bar.
    private fun longPressOpensTheEditor() {
        click(hasText("Главная") and hasClickAction())
        lastList().performScrollToNode(hasText("Alpha"))
        compose.onNode(hasText("Alpha") and longClickable).performSemanticsAction(SemanticsActions.OnLongClick)
        awaitNode(hasSetTextAction())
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
        val qr = compose.onNode(hasContentDescription("QR-код")).captureToImage().asAndroidBitmap()
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val read = com.google.zxing.qrcode.QRCodeReader().decode(com.google.zxing.BinaryBitmap(
            com.google.zxing.common.HybridBinarizer(com.google.zxing.RGBLuminanceSource(qr.width, qr.height, pixels))))
        org.junit.Assert.assertEquals(link, read.text)
        click(hasText("Поделиться") and hasClickAction() and hasAnyAncestor(isDialog()))
        await("share sheet") {
            generateSequence { shadowOf(app).nextStartedActivity }.any {
                it.action == Intent.ACTION_CHOOSER && sharedText(it) == link
            }
        }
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
        click(hasText("Удалить") and hasClickAction() and hasAnyAncestor(isDialog()))
        await("deleted in Room") { stored("Alpha") == null }
        awaitNode(hasText("Главная") and hasClickAction())
        compose.onAllNodes(hasText("Alpha")).assertCountEquals(0)
    }

    // The connect button's quick connect: the server tapped last (kept as the selection) is the one
    // the VPN service is started for.
    private fun quickConnectConnectsTheKeptServer() {
        val beta = stored("Beta")!!
        // The VPN consent given earlier.
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null)
        lastList().performScrollToNode(hasText("Beta"))
        click(hasText("Beta") and isSelectable())
        awaitNode(hasText("Beta") and isSelected())
        click(hasText("Подключить") and hasClickAction())
        // The notification permission the connect asks for, granted.
        await("permission request") { shadowOf(compose.activity).lastRequestedPermission != null }
        val request = shadowOf(compose.activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        @Suppress("DEPRECATION")
        compose.runOnUiThread {
            compose.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
        }
        await("connect") {
            generateSequence { shadowOf(app).nextStartedService }.any { it.getStringExtra(com.dorrevo.vpnclient.vpn.EXTRA_PROFILE_ID) == beta.id }
        }
    }

    // App update: once the stand-in announces a newer build, the start-up check (run again here as
    // the view model runs it) offers it in the dialog; its download ends ready to install; the install
    // first opens the permission screen and, granted, goes to the installer when the app resumes.
    private fun updateStep() {
        java.io.File(tmp.root, "apk").mkdirs()
        java.io.File(tmp.root, "apk/app.apk").writeBytes(kotlin.random.Random(7).nextBytes(100_000))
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
        org.junit.Assert.assertTrue(app.packageManager.packageInstaller.allSessions.isEmpty())
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        compose.activityRule.scenario.moveToState(androidx.lifecycle.Lifecycle.State.STARTED)
        compose.activityRule.scenario.moveToState(androidx.lifecycle.Lifecycle.State.RESUMED)
        await("installer session") { app.packageManager.packageInstaller.allSessions.size == 1 }
    }

    // Ping on the servers tab: a server on the stand-in's port (this machine) shows its measured delay.
    private fun pingShowsTheDelayOnTheRow() {
        val standIn = java.net.URI(server.baseUrl)
        runBlocking { app.container.getProfileRepo().importProfiles(arrayListOf("vless://id@${standIn.host}:${standIn.port}?security=none&type=tcp#Local")) }
        await("local server") { compose.activity.viewModel.uiStateFlow.value.profiles.any { it.name == "Local" } }
        click(hasText("Пинг") and hasClickAction())
        lastList().performScrollToNode(hasText("Local"))
        awaitNode(hasText(" ms", substring = true))
    }

    // The compiled add sheet (ProfileImportSheetContent): its submit button takes no taps while the text
    // is blank; the paste tile fills in the clipboard's trimmed text, which then imports.
    private fun pastesFromTheClipboardInTheAddSheet() {
        click(hasText("Добавить подписку") and hasClickAction())
        awaitNode(hasText("Вставить") and hasClickAction())
        compose.onAllNodes(hasText("Импортировать") and hasClickAction()).assertCountEquals(0)
        compose.runOnUiThread {
            compose.activity.getSystemService(android.content.ClipboardManager::class.java)!!
                .setPrimaryClip(android.content.ClipData.newPlainText("link", "  vless://id@four.example:443#Four\n"))
        }
        click(hasText("Вставить") and hasClickAction())
        click(hasText("Импортировать") and hasClickAction())
        await("pasted server") { runBlocking { app.container.getProfileRepo().profiles.first() }.any { it.name == "Four" } }
    }

    // A share link pasted into the add sheet goes to the import action (LambdaDispatcher kind 6),
    // is stored as a server and counted in the result message.
    private fun importPastedLink() {
        click(hasText("Серверы") and hasClickAction())
        click(hasText("Добавить подписку") and hasClickAction())
        compose.onNode(hasSetTextAction()).performTextInput("vless://id@three.example:443#Three")
        click(hasText("Импортировать") and hasClickAction())
        await("pasted server") { runBlocking { app.container.getProfileRepo().profiles.first() }.any { it.name == "Three" } }
        awaitNode(hasText("Импортировано серверов: 1"))
        // A text with no link in it is reported.
        click(hasText("Добавить подписку") and hasClickAction())
        compose.onNode(hasSetTextAction()).performTextInput("no links here")
        click(hasText("Импортировать") and hasClickAction())
        awaitNode(hasText("Не найдено ни одной конфигурации"))
    }

    private fun deepLink(uri: String) = compose.runOnUiThread {
        val launch = compose.activity.intent
        compose.activity.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        // The scenario knows its activity by the launch intent (and waits for it on close).
        compose.activity.intent = launch
    }

    // Split tunnelling: the settings card opens the app list; in "exclude" mode an installed app
    // tapped there is added to the packages.
    private fun splitTunnellingStep() {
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
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        awaitNode(hasText("Kill switch"))
    }

    // The settings tab's TLS card (ProfileCardContent kind 2): a fingerprint chosen in its menu is
    // stored, the menu closes and the button shows the choice.
    private fun choosesTheFingerprint() {
        lastList().performScrollToNode(hasText("uTLS-фингерпринт"))
        click(hasText("Авто") and hasClickAction())
        click(hasText("chrome") and hasClickAction())
        await("fingerprint") { compose.activity.viewModel.uiStateFlow.value.tunnelSettings.utlsFingerprint == "chrome" }
        await("menu closed") { compose.onAllNodes(hasText("firefox")).fetchSemanticsNodes().isEmpty() }
        awaitNode(hasText("chrome") and hasClickAction())
    }

    // Account plans: a plan chosen in the list and bought creates a payment at the stand-in; its page
    // opens once and the payment card shows; the amount choice switches to the top-up card.
    private fun accountPlansStep() {
        click(hasText("1m") and hasClickAction())
        val list = lastList()
        list.performScrollToNode(hasText("Купить за 199 ₽"))
        click(hasText("Купить за 199 ₽") and hasClickAction())
        await("payment") { compose.activity.viewModel.uiStateFlow.value.activePayment != null }
        val draft = compose.activity.viewModel.uiStateFlow.value.activePayment!!
        val activity = shadowOf(compose.activity)
        val pageOpenings = { generateSequence { activity.nextStartedActivity }.count { it.dataString == draft.paymentUrl } }
        await("payment page") { pageOpenings() == 1 }
        list.performScrollToNode(hasText("Оплата"))
        // Back on the tab later, the same payment's page does not open again.
        click(hasText("Настройки") and hasClickAction())
        click(hasText("Аккаунт") and hasClickAction())
        awaitNode(hasText("Оплата"))
        org.junit.Assert.assertEquals(0, pageOpenings())
        // Marked paid at the stand-in, the watch ends with the success message at its first check.
        server.setPaymentStatus(draft.transactionId, "PAID")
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
        compose.onNode(isToggleable()).performClick()
        await("auto-sync off") { !compose.activity.viewModel.uiStateFlow.value.autoSyncSettings.enabled }
    }

    // The routing card: a custom domain typed in its editor is stored with the custom-domains mode on Save.
    private fun routingCardStep() {
        lastList().performScrollToNode(hasText("Маршрутизация"))
        click(hasText("Маршрутизация") and hasClickAction())
        click(hasText("Только свои домены через VPN") and hasClickAction())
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
        compose.onNode(matcher).performSemanticsAction(SemanticsActions.OnClick)
    }

    // The view model's state comes through Room and the main looper; the loop pumps both clocks.
    private fun awaitNode(matcher: SemanticsMatcher) =
        await("node: ${matcher.description}") { compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    private fun await(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "no $what" }
            shadowOf(Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(20)
        }
    }
}
