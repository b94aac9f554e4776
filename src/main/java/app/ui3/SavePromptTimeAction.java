/*
 * Deferred write of a fixed timestamp under "last_prompt_at". The time is captured at
 * construction, so a later invoke stores that original value. apply writes asynchronously and
 * reports no failure.
 */
package app.ui3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import android.content.SharedPreferences;

public final class SavePromptTimeAction implements Function0 {
    public final SharedPreferences prefs;
    public final long timeMillis;

    public SavePromptTimeAction(SharedPreferences prefs, long timeMillis) {
        this.prefs = prefs;
        this.timeMillis = timeMillis;
    }

    @Override
    public Object invoke() {
        prefs.edit().putLong("last_prompt_at", this.timeMillis).apply();
        return Unit.INSTANCE;
    }
}
