// Stand-in for a.a_2, an R8-merged static class: the project's settings checks (R: a usable custom DNS server).
package a;

public final class a_2 {
    private a_2() {
    }

    /** Whether [value] is a custom DNS server Xray accepts (app.util.StringUtils.isValidDns). */
    public static boolean R(String value) {
        return value != null && app.util.StringUtils.INSTANCE.isValidDns(value);
    }
}
