// Stand-in for androidx.emoji2.text.EmojiCompat (its constructor is private, so this wraps the
// instance): a() = get(), c() = isConfigured(), f(start, end, strategy, text) = process.
package w1;

import androidx.emoji2.text.EmojiCompat;

public final class j_2 {
    private final EmojiCompat emojiCompat;

    private j_2(EmojiCompat emojiCompat) {
        this.emojiCompat = emojiCompat;
    }

    public static j_2 a() {
        return new j_2(EmojiCompat.get());
    }

    public static boolean c() {
        return EmojiCompat.isConfigured();
    }

    public CharSequence f(int start, int end, int replaceStrategy, CharSequence text) {
        // Fixed maxEmojiCount of Integer.MAX_VALUE sets no limit.
        return emojiCompat.process(text, start, end, Integer.MAX_VALUE, replaceStrategy);
    }
}
