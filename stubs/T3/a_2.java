// Stand-in for kotlin.jvm.internal.markers.KMappedMarker, the marker on Kotlin collection
// implementations (an interface extending the real one, for a Java implementer).
package T3;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface a_2 extends KMappedMarker {
}
