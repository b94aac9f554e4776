/*
 * Looks up the system vibrator once, at construction: through VibratorManager on Android 12 (API
 * 31) and later, and through the older vibrator service otherwise. canVibrate then combines
 * hardware presence with the user's haptic feedback setting.
 */
package app.animation

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings

/**
 * Resolves the device vibrator and checks whether haptic feedback may be used.
 */
class VibrationHelper(val context: Context) {
    val vibrator: Vibrator? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager)
            ?.defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    }

    /**
     * 检查震动是否可用：
     *   - 硬件存在
     *   - 系统"触感反馈"未被用户关闭（haptic_feedback_enabled)
     */
    fun canVibrate(): Boolean {
        val v = vibrator ?: return false
        if (!v.hasVibrator()) return false
        // A missing setting defaults to 1, so haptics count as enabled unless the stored value is
        // 0.
        return Settings.System.getInt(
            context.contentResolver,
            Settings.System.HAPTIC_FEEDBACK_ENABLED,
            1
        ) != 0
    }

}
