package app.ui3

import android.view.View
import kotlin.jvm.internal.Lambda

/**
 * A group of one-argument lambdas sharing one class; [kind] selects which body runs,
 * [captured] and [arg] are the values each body captured.
 */
class DispatchLambda2(
    val captured: Any?,
    val kind: Int,
    val arg: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Each branch casts captured, arg and input to the types its body expects, so a kind paired
     * with values of other types fails with ClassCastException.
     */
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            // input is the index; it must be within arg's bounds, or the list lookup throws.
            val idx = (input as Number).toInt()
            (captured as (Int, Any?) -> Any?)(
                idx,
                (arg as List<*>)[idx],
            )
        }

        // Like kind 0, but the callback receives only the element, not its index.
        1 -> {
            val idx = (input as Number).toInt()
            (captured as (Any?) -> Any?)((arg as List<*>)[idx])
        }

        2 -> {
            val popup = captured as Y0.u_2
            popup.setPositionProvider(arg as Y0.x_2)
            popup.l()
            Y0.f()
        }

        // The placeable goes at offset (0, 0) with the z-index read from arg, and no layer block
        // is passed.
        3 -> {
            val scope = input as y0.K_2
            val zIndex = (arg as b0.u_2).q_3
            val placeable = captured as y0.L_2
            val position = E4.d_2.b(0, 0)
            y0.K_2.a(scope, placeable)
            placeable.l0(V0.h_2.c(position, placeable.h), zIndex, null)
            Unit
        }

        // Places the placeable at (0, 0) with the layer block from arg; kinds 4 and 5 differ only
        // in which type holds that block.
        4 -> {
            val scope = input as y0.K_2
            val layerBlock = (arg as i0.n_2).q
            y0.K_2.h(scope, captured as y0.L_2, 0, 0, layerBlock, 4)
            Unit
        }

        5 -> {
            val scope = input as y0.K_2
            val layerBlock = (arg as i0.Q_2).G
            y0.K_2.h(scope, captured as y0.L_2, 0, 0, layerBlock, 4)
            Unit
        }

        // Same placement as kind 3, except the z-index is read through arg.c.g().
        6 -> {
            val scope = input as y0.K_2
            val zIndex = (arg as q.w_2).c.g()
            val placeable = captured as y0.L_2
            val position = E4.d_2.b(0, 0)
            y0.K_2.a(scope, placeable)
            placeable.l0(V0.h_2.c(position, placeable.h), zIndex, null)
            Unit
        }

        7 -> {
            // Asks the size transform for a spec; without a transform or a spec the default one is used.
            val transition = input as r.f0_2
            val scope = captured as q.o_2
            val sizeMap = scope.d
            // A size missing from the map counts as 0 for both the initial and the target state.
            val initialSize = (sizeMap.e(transition.b()) as P.O0_2?)?.let { (it.value as V0.j_2).a } ?: 0L
            val targetSize = (sizeMap.e(transition.c()) as P.O0_2?)?.let { (it.value as V0.j_2).a } ?: 0L
            val sizeTransform = (arg as q.n_2).b.value as q.O_2?
            sizeTransform?.let { it.b.invoke(V0.j_2(initialSize), V0.j_2(targetSize)) as r.B_2? }
                ?: r.d_2.k(0f, null, 7)
        }

        // The state is added first and the flag set to true before the result is built from the
        // state and the same value.
        8 -> {
            val state = captured as r.J
            val transitionState = arg as r.G_2
            state.a.b(transitionState)
            state.b.value = true
            B0.f0_2(state, 3, transitionState)
        }

        9 -> {
            val animation = arg as r.k0_2
            d4.D_2.x(captured as i4.c_2, null, d4.C_2.UNDISPATCHED, r.i0_2(animation, null), 1)
            r.j0_2()
        }

        10 -> {
            val state = captured as r.k0_2
            val child = arg as r.k0_2
            // The child is added to state.j before the result is built from it, so the result sees
            // the updated list.
            state.j.add(child)
            B0.f0_2(state, 4, child)
        }

        11 -> {
            B0.f0_2(captured as r.k0_2, 5, arg as r.e0_2)
        }

        12 -> {
            val state = captured as r.k0_2
            val child = arg as r.h0_2
            // Like kind 10, but the child goes into state.i.
            state.i.add(child)
            B0.f0_2(state, 6, child)
        }

        // The cause goes first to the captured callback, then to holder.f with false, then along
        // with every element still taken from holder.f, until the lookup yields null.
        13 -> {
            val cause = input as Throwable
            (captured as r.X_2).invoke(cause)
            val holder = arg as e2.i
            (holder.f as f4.f).n(cause, false)
            // Drain the remaining elements, passing each one along with the cause.
            while (true) {
                val element = f4.m_2.a((holder.f as f4.f).h()) ?: break
                r1.J.e.invoke(element, cause)
            }
            Unit
        }

        14 -> {
            val scope = input as A0.L_2
            scope.a()
            k0.d_2.w(scope, (captured as i0.E_2).a, arg as i0.S_2, 0f, null, 60)
            Unit
        }

        15 -> {
            val scope = input as A0.L_2
            scope.a()
            k0.d_2.w(scope, captured as i0.i, arg as i0.S_2, 0f, null, 60)
            Unit
        }

        16 -> {
            (captured as v.k_2).b(arg as v.j_2)
            Unit
        }

        17 -> {
            (captured as u.b_2).a.m(arg as u.i)
            Unit
        }

        18 -> {
            val change = input as u0.r_2
            val tracker = captured as v0.c_2
            p1.a_2.e(tracker, change)
            val localKey = B0.G0_2.q
            val state = arg as u.m0_2
            // The velocity limit is read from state under localKey and used for both axes.
            val maxVelocity = (A0.g_2.i(state, localKey) as B0.p1_2).d()
            val maximumVelocity = V1.G_2.d(maxVelocity, maxVelocity)
            // Both components must be strictly positive; zero, negative or NaN values take the
            // error path.
            if (!(V0.o_2.b(maximumVelocity) > 0f) || !(V0.o_2.c(maximumVelocity) > 0f)) {
                p3.f.n("maximumVelocity should be a positive value. You specified=" + V0.o_2.f(maximumVelocity))
            }
            val xTracker = tracker.a
            val velocityX = xTracker.b(V0.o_2.b(maximumVelocity))
            val yTracker = tracker.b
            val velocity = V1.G_2.d(velocityX, yTracker.b(V0.o_2.c(maximumVelocity)))
            // After the velocity is read, both axis trackers and tracker.c are reset, so the next
            // gesture starts from empty samples.
            E3.k_2.i0(xTracker.d, null)
            xTracker.e = 0
            E3.k_2.i0(yTracker.d, null)
            yTracker.e = 0
            tracker.c = 0L
            val channel = state.w
            // With no channel, the velocity is computed and the trackers reset, but nothing is
            // sent.
            if (channel != null) {
                u.O_2.a
                // NaN components are sent as zero.
                val packed = V1.G_2.d(
                    if (V0.o_2.b(velocity).isNaN()) 0f else V0.o_2.b(velocity),
                    if (!V0.o_2.c(velocity).isNaN()) V0.o_2.c(velocity) else 0f,
                )
                channel.i(u.v_2(packed))
            }
            Unit
        }

        19 -> {
            val delta = (input as u.t_2).a
            // The delta goes on the x component for horizontal orientation and on y otherwise,
            // with the other component 0.
            val offset = if ((arg as u.u0_2).d == u.S_2.Horizontal) {
                h0.c_2.a(delta, 0f, 1)
            } else {
                h0.c_2.a(delta, 0f, 2)
            }
            val node = (captured as u.r0_2).a
            node.g = 1
            val overscroll = node.b
            // The overscroll path is used only when an overscroll exists and node.a reports b() or
            // d(); otherwise the offset goes straight to the scroll call.
            if (overscroll != null && (node.a.b() || node.a.d())) {
                overscroll.a(offset, node.g, node.j)
            } else {
                u.u0_2.a(node, node.h, offset, 1)
            }
            Unit
        }

        20 -> {
            val node = captured as u.V0_2
            val pending = node.e
            // The pending value is cleared before the callback runs, so a reentrant call sees 0
            // rather than applying it twice.
            node.e = 0f
            (arg as (Float) -> Any?)(pending)
            Unit
        }

        21 -> {
            val insets = captured as w.b0_2
            val attachCount = insets.s
            val view = arg as View
            // Only the first attach installs the listeners; later calls just raise the count in
            // insets.s.
            if (attachCount == 0) {
                l1.v_2.a
                val listener = insets.t
                l1.p_2.g(view, listener)
                // A view that is already attached gets no attach callback, so insets are requested
                // right away.
                if (view.isAttachedToWindow) {
                    view.requestApplyInsets()
                }
                view.addOnAttachStateChangeListener(listener)
                l1.v_2.f(view, listener)
            }
            insets.s++
            B0.f0_2(insets, 7, view)
        }

        else -> {
            // Any kind above 21 takes this branch and removes arg from holder.c.
            val holder = captured as y.H
            holder.c.remove(arg)
            B0.f0_2(holder, 8, arg)
        }
    }
}
