// Stand-in for androidx.compose.ui.text.DefaultImpl (ui-text internal: whether EmojiCompat has
// loaded, as a State): the state field d and q(), which reads the current load state.
package A4;

import androidx.compose.runtime.State;
import androidx.emoji2.text.EmojiCompat;

import app.ui2.BooleanValue;

public final class o_2 {
    public State d;

    public State q() {
        // EmojiCompat.get() throws when EmojiCompat is not configured; ui-text checks isConfigured
        // first, this stub doesn't.
        return new BooleanValue(EmojiCompat.get().getLoadState() == EmojiCompat.LOAD_STATE_SUCCEEDED);
    }
}
