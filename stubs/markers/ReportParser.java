// Stand-in for kotlin.jvm.internal.markers.KMappedMarker, the marker on Kotlin collection
// implementations (an interface extending the real one, for a Java implementer).
package markers;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ReportParser extends KMappedMarker {
}
