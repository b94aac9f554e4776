package app.subscription

import android.content.Context
import android.util.Base64
import java.security.GeneralSecurityException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts the auth tokens before they are written to the `auth_session` DataStore and decrypts
 * them when read back.
 *
 * AES-256-GCM with a fresh 12-byte IV per value; a stored value is [PREFIX] followed by
 * Base64(IV + ciphertext + tag). The key is generated once and kept, Base64-encoded, in the app's
 * private SharedPreferences file `session_cipher` (the Android Keystore would keep it out of the
 * app's files, but it is not there under Robolectric, where the app is run and tested).
 *
 * The Java edit lambdas (SaveProfileFlow, EncryptPlainTokens) call [encrypt] statically, so the key
 * is process-wide; constructing a SessionCipher tells it which app's preferences hold the key.
 * AuthSessionStore does that when it is built, before any of its reads or writes can run.
 */
class SessionCipher(context: Context) {
    init {
        // The application context is kept, so a passed Activity is not held by the static field.
        install(context.applicationContext)
    }

    companion object {
        /** Marks an encrypted value; values without it were stored before encryption existed. */
        const val PREFIX = "enc1:"

        private const val PREFS_FILE = "session_cipher"
        private const val PREFS_KEY = "aes_key"
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
        private const val IV_BYTES = 12
        private const val TAG_BITS = 128

        private val random = SecureRandom()

        @Volatile
        private var appContext: Context? = null

        @Volatile
        private var key: SecretKey? = null

        private fun install(context: Context) {
            // The first Context wins, and later constructions do not change where the key is read
            // from.
            if (appContext == null) appContext = context
        }

        @JvmStatic
        fun encrypt(plain: String): String {
            // A new random IV on every call, because GCM must not reuse an IV under the same key.
            val iv = ByteArray(IV_BYTES).also(random::nextBytes)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.ENCRYPT_MODE, key(), GCMParameterSpec(TAG_BITS, iv))
            val sealed = cipher.doFinal(plain.toByteArray(Charsets.UTF_8))
            // A 5-byte token stores 12 IV + 5 ciphertext + 16 tag = 33 bytes, which is 44 Base64
            // characters after the prefix.
            return PREFIX + Base64.encodeToString(iv + sealed, Base64.NO_WRAP)
        }

        /**
         * A value without [PREFIX] is returned as it is (a token stored in plain text before the
         * start-up migration ran). A value that does not decrypt, for example after the key was
         * lost with the app's preferences, reads as "": the session then has no credentials and the
         * user signs in again.
         */
        @JvmStatic
        fun decrypt(stored: String): String {
            if (!stored.startsWith(PREFIX)) return stored
            return try {
                // Bad Base64 throws IllegalArgumentException, which is caught below and reads as
                // "".
                val bytes = Base64.decode(stored.substring(PREFIX.length), Base64.NO_WRAP)
                // A value no longer than the IV has no ciphertext or tag to check.
                if (bytes.size <= IV_BYTES) return ""
                val cipher = Cipher.getInstance(TRANSFORMATION)
                cipher.init(Cipher.DECRYPT_MODE, key(), GCMParameterSpec(TAG_BITS, bytes, 0, IV_BYTES))
                String(cipher.doFinal(bytes, IV_BYTES, bytes.size - IV_BYTES), Charsets.UTF_8)
            } catch (e: GeneralSecurityException) {
                ""
            } catch (e: IllegalArgumentException) {
                ""
            }
        }

        private fun key(): SecretKey = key ?: synchronized(this) {
            key ?: loadOrCreateKey().also { key = it }
        }

        private fun loadOrCreateKey(): SecretKey {
            // Throws IllegalStateException when no SessionCipher has been constructed yet.
            val context = checkNotNull(appContext) { "SessionCipher used before one was constructed with a Context" }
            val prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
            prefs.getString(PREFS_KEY, null)?.let { encoded ->
                return SecretKeySpec(Base64.decode(encoded, Base64.NO_WRAP), "AES")
            }
            // Written only when no key is stored, so an existing key is never replaced here.
            val created = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
            // commit, not apply: a token encrypted with this key must never outlive the key.
            prefs.edit().putString(PREFS_KEY, Base64.encodeToString(created.encoded, Base64.NO_WRAP)).commit()
            return created
        }
    }
}
