// Stand-in for a.a_2, an R8-merged static class of the app's helpers (survey: validation helpers
// and an icon getter); here the one ProbeDelayJob calls: A, the ping test URL it measures.
package a;

public final class a_2 {
    private a_2() {
    }

    /** The ping test URL as entered, trimmed; a blank one gives the default probe URL. */
    public static String A(String url) {
        String trimmed = url == null ? "" : url.trim();
        return trimmed.isEmpty() ? "https://www.gstatic.com/generate_204" : trimmed;
    }
}
