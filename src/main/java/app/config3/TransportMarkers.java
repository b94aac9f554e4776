/*
 * Lists substrings that mark KCP or QUIC transports, in both link query form and JSON form.
 */
package app.config3;

import java.util.List;

public abstract class TransportMarkers {
    public static final List<String> markers = E3.n_2.N(new String[]{"type=kcp", "type=quic", "net=kcp", "net=quic", "\"network\":\"kcp\"", "\"network\":\"quic\""});
}
