// Stand-in for androidx.emoji2.text.EmojiCompat.InitCallback: b() = onInitialized(), a() = onFailed.
package w1;

import androidx.emoji2.text.EmojiCompat;

public abstract class g_2 extends EmojiCompat.InitCallback {
    public void a() {
    }

    public void b() {
    }

    @Override
    public void onInitialized() {
        b();
    }

    @Override
    public void onFailed(Throwable throwable) {
        // a() takes no argument, so the failure's Throwable is dropped here.
        a();
    }
}
