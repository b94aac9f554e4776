package app.payment

import android.content.Context
import app.billing.MobileTopup
import app.subscription.SubscriptionException
import com.dorrevo.vpnclient.R

/** The top-up amount as typed: a whole number of roubles within the plans' top-up limits. */
object TopUpAmount {
    /**
     * These are the limits when the plans carry no topup block. They match MobilePlansParser's
     * fallback of 100 to 100000.
     */
    const val DEFAULT_MIN = 100
    const val DEFAULT_MAX = 100_000

    /** The amount, or null when [text] is empty, not a whole number, or outside [limits]. */
    fun parse(text: String?, limits: MobileTopup?): Int? {
        // toIntOrNull refuses decimals such as "150.5" and values beyond Int range, so both give
        // null rather than a rounded amount.
        val amount = text?.trim()?.toIntOrNull() ?: return null
        val min = limits?.minAmountRub ?: DEFAULT_MIN
        val max = limits?.maxAmountRub ?: DEFAULT_MAX
        // The positive check stops a zero or negative minimum from letting non-positive amounts
        // through. For example, " 100 " trims to 100 and passes the default range.
        return amount.takeIf { it in min..max && it > 0 }
    }

    /** As [parse], but a refused amount throws INVALID_AMOUNT with the limits as its message. */
    fun require(context: Context, text: String?, limits: MobileTopup?): Int =
        parse(text, limits) ?: throw SubscriptionException(
            code = "INVALID_AMOUNT",
            message = context.getString(
                R.string.topup_limits,
                limits?.minAmountRub ?: DEFAULT_MIN,
                limits?.maxAmountRub ?: DEFAULT_MAX,
            ),
        )
}
