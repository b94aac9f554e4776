package app.subscription

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The build's manifest and resources reach the code: a string read by its fixed numeric id.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileLabelProviderTest {
    @Test
    fun numericIdResolvesToTheStringInRes() {
        val provider = ProfileLabelProvider(ApplicationProvider.getApplicationContext())
        // The expected text is the string resource with the name filled in; a change to that
        // resource changes this test.
        assertEquals("Профиль: Berlin", provider.getProfileLabel("Berlin"))
    }
}
