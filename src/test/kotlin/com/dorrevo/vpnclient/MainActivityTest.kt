package com.dorrevo.vpnclient

import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.ui.database
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The app started as a user starts it: its Application and MainActivity (launcher intent), the
// intro, then the main screen with the stored servers on the home tab; every tab opens; a server the
// view model selects shows selected on the home tab. (One test:
// the app's settings DataStore may be open only once in a process.)
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app: VpnClientApplication = ApplicationProvider.getApplicationContext()

    @get:Rule(order = 0)
    val workManager = TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                WorkManagerTestInitHelper.initializeTestWorkManager(app)
                // A server stored before the app starts, as after an earlier import.
                runBlocking { app.container.getProfileRepo().importProfiles(arrayListOf("vless://id@a.example:443?security=tls#Alpha", "vless://id@b.example:443?security=tls#Beta")) }
                base.evaluate()
            }
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @After
    fun close() = app.container.database.close()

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
    }

    // The view model's state comes through Room and the main looper; the loop pumps both clocks.
    private fun awaitNode(matcher: SemanticsMatcher) {
        val deadline = System.currentTimeMillis() + 10_000
        while (compose.onAllNodes(matcher).fetchSemanticsNodes().isEmpty()) {
            check(System.currentTimeMillis() < deadline) { "no node: ${matcher.description}" }
            shadowOf(Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(20)
        }
    }
}
