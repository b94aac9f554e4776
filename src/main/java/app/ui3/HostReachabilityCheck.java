/*
 * Coroutine body that answers whether a TCP connection to host and port can be opened, returning
 * Boolean TRUE or FALSE instead of throwing on network errors. create copies host and port into a
 * new instance and stores the launching scope in scope. invokeSuspend filters the input, opens a
 * socket with a 2500 ms connect timeout, closes it at once and maps any exception to FALSE. The
 * connect call blocks the calling thread until it succeeds, fails or times out.
 */
package app.ui3;

import java.net.InetSocketAddress;
import java.net.Socket;

public final class HostReachabilityCheck extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public Object scope;

    public final String host;

    public final int port;

    public HostReachabilityCheck(String host, int port, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.host = host;
        this.port = port;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        String str = host;
        int i = port;
        HostReachabilityCheck hostReachabilityCheck = new HostReachabilityCheck(str, i, continuation);
        hostReachabilityCheck.scope = obj;
        return hostReachabilityCheck;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HostReachabilityCheck) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);

        kotlinx.coroutines.CoroutineScope coroutineScopeHolder = (kotlinx.coroutines.CoroutineScope) scope;
        String str = host;
        boolean blank = a4.l_2.n0(str);
        Boolean bool = Boolean.FALSE;
        // When the check on host comes back true, FALSE is returned before any socket is created.
        if (blank) {
            return bool;
        }
        int i = port;
        // Only ports 1 to 65535 are tried; 0, negatives and 65536 all return FALSE without
        // connecting.
        if (1 <= i && i < 65536) {
            try {
                Socket socket = new Socket();
                try {
                    // The host is passed through a call with "[" and "]" before it is resolved.
                    // The 2500 timeout is coerced into 1 to Int.MAX_VALUE, so it stays 2500 ms.
                    socket.connect(new InetSocketAddress(a4.l_2.w0(str, "[", "]"), i), (int) kotlin.ranges.RangesKt.coerceIn(2500L, 1L, 2147483647L));
                } catch (Throwable th) {
                    // On a connect error the socket is closed with that error attached, and the
                    // error is rethrown to the outer catch.
                    kotlin.io.CloseableKt.closeFinally(socket, th);
                    throw th;
                }
                // A successful connection is closed straight away, because only reachability is
                // reported.
                kotlin.io.CloseableKt.closeFinally(socket, null);
                result = Boolean.TRUE;
            } catch (Throwable th2) {
                // Any throwable, including a resolution failure or a timeout, becomes a failure
                // result here.
                result = kotlin.ResultKt.createFailure(th2);
            }
            // Any failure counts as unreachable
            return result instanceof kotlin.Result.Failure ? bool : result;
        }
        return bool;
    }
}
