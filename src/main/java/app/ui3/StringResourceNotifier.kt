package app.ui3

import android.content.Context

internal class StringResourceNotifier(
    private val notifier: MessageState,
    private val context: Context
) {

    /**
     * Posts the logged-out text to the notifier.
     */
    suspend fun invoke() {
        notifier.b(context.getString(R.string.logged_out))
    }
}
