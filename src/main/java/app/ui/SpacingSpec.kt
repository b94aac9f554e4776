package app.ui

import android.content.Intent
import app.billing.Option
import app.ui3.ProfileViewModel
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// Member reference; kind selects which member of the receiver is called.
class SpacingSpec(
    val receiver: Any,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * The single-argument form binds kind 2, the top-up payment call.
     */
    constructor(viewModel: ProfileViewModel) : this(viewModel, 2)

    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                val self = this.receiver as ProfileViewModel
                val option = p1 as Option
                self.selectOption(option)
                return Unit
            }
            1 -> {
                val self = this.receiver as ProfileViewModel
                val input = p1 as String
                self.submitInput(input)
                return Unit
            }
            2 -> {
                val self = this.receiver as ProfileViewModel
                val amount = p1 as String
                self.createTopupPayment(amount)
                return Unit
            }
            3, 4 -> {
                val intent = p1 as Intent
                (this.receiver as c.i).R(intent)
                return Unit
            }
            5 -> {
                val throwable = p1 as Throwable?
                (this.receiver as d4.i0_2).l(throwable)
                return Unit
            }
            6 -> {
                // Copies the prototype client's settings, then applies the configured timeouts.
                val timeout = p1 as i3.S_2?
                val config = (this.receiver as g3.e_2).g
                var prototype = config.b
                // The shared instance from g3.e_2.l is used when the config holds no prototype.
                if (prototype == null) {
                    prototype = g3.e_2.l.value as w4.q_2
                }
                val builder = w4.p_2()
                builder.a = prototype.d
                builder.b = prototype.e
                // addAll appends to the builder's lists instead of sharing the prototype's lists.
                builder.c.addAll(prototype.f)
                builder.d.addAll(prototype.g)
                builder.e = prototype.h
                builder.f = prototype.i
                builder.g = prototype.j
                builder.h = prototype.k
                builder.i = prototype.l
                builder.j = prototype.m
                builder.k = prototype.n
                builder.l = prototype.o
                builder.m = prototype.p
                builder.n = prototype.q
                builder.o = prototype.r
                builder.p = prototype.s
                builder.q = prototype.t
                builder.r = prototype.u
                builder.s = prototype.v
                builder.t = prototype.w
                builder.u = prototype.x
                builder.v = prototype.y
                builder.w = prototype.z
                builder.x = prototype.A
                builder.y = prototype.B
                builder.z = prototype.C
                builder.A = prototype.D
                // This overrides field a copied from the prototype a few lines earlier.
                builder.a = e2.i()
                // config.a runs before the timeouts, so explicit timeouts take precedence over
                // anything it sets.
                config.a.invoke(builder)
                if (timeout != null) {
                    val connectMillis = timeout.b
                    if (connectMillis != null) {
                        val millis = connectMillis.toLong()
                        // Long.MAX_VALUE is mapped to 0 before conversion.
                        builder.w = x4.b_2.b(if (millis == Long.MAX_VALUE) 0L else millis, TimeUnit.MILLISECONDS)
                    }
                    val socketMillis = timeout.c
                    if (socketMillis != null) {
                        val millis = socketMillis.toLong()
                        // One socket value sets both builder.x and builder.y.
                        builder.x = x4.b_2.b(if (millis == Long.MAX_VALUE) 0L else millis, TimeUnit.MILLISECONDS)
                        builder.y = x4.b_2.b(if (millis == Long.MAX_VALUE) 0L else millis, TimeUnit.MILLISECONDS)
                    }
                }
                return w4.q_2(builder)
            }
            7 -> {
                val channel = this.receiver as io.ktor.utils.io.k_2
                @Suppress("UNCHECKED_CAST")
                val continuation = p1 as Continuation<Any?>
                // May return the coroutine-suspended marker rather than a result; the caller must
                // handle that.
                return suspend<Any?> { channel.h() }.startCoroutineUninterceptedOrReturn(continuation)
            }
            8 -> return (this.receiver as p4.s_2).b(p1) as o4.a_2
            9 -> {
                val field = this.receiver as p4.n_2
                val accessor = field.a
                val value = (accessor.a.b(p1) as Number).toInt()
                // The value is offset by accessor.b to index the names; an out-of-range index
                // gives null and the fallback message below.
                val name = field.b.getOrNull(value - accessor.b) as String?
                return name ?: "The value $value of ${accessor.d} does not have a corresponding string representation"
            }
            10 -> return (this.receiver as p4.s_2).d.get(p1)
            11 -> return (this.receiver as p4.r_2).a(p1)
            12 -> {
                this.receiver as p4.u_2
                // The cast throws for any other receiver type; otherwise the result is always
                // true.
                return true
            }
            13 -> throw NullPointerException()
            else -> return (this.receiver as p4.s_2).b(p1) as Int
        }
    }
}
