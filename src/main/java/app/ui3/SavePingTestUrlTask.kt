/*
 * Suspend operator task that trims the entered text and writes it as string setting 11 through the
 * search controller's warm-up call.
 */
package app.ui3

import app.settings.StringSettingWriter
import app.util.StringUtils
import app.ui.searchController
import app.ui.warmUp
import app.util.isValidEntry

internal class SavePingTestUrlTask(
    private val viewModel: MainViewModel,
    private val input: String,
) {
    private val appContainer
        get() = viewModel.appContainer

    suspend operator fun invoke() {
        val appContainer = appContainer
        val searchController = appContainer.searchController()
        val text = input
        val normalisedSearch = text.trim()
        // Only non-blank text is validated. Text that is empty after trimming, or that fails
        // isValidEntry, is stored as empty. For example, "  x  " is stored as "x" only if "x"
        // passes the check.
        val validSearch = if (normalisedSearch.isNotEmpty()) StringUtils.isValidEntry(normalisedSearch) else false
        searchController.warmUp(
            StringSettingWriter(
                if (validSearch) {
                    normalisedSearch
                } else {
                    ""
                },
                11,
            ),
        )
    }
}
