/*
 * Offset queries for the next and previous segment starts and ends.
 */
package text.segment;

public interface BoundaryProvider {
    int nextEnd(int i);

    int nextStart(int i);

    int previousEnd(int i);

    int previousStart(int i);
}
