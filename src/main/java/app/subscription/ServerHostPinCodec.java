/*
 * Holds the theme and server sort mode keys, and decodes stored host-pin text into a map of
 * ServerHostPin by host. The text holds newline-separated records of the form
 * host|addresses|number, with comma-separated addresses. A malformed record is dropped on its own
 * and does not fail the whole parse.
 */
package app.subscription;

import androidx.datastore.preferences.core.Preferences;
import app.config3.ServerHostPin;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Collections;
import kotlin.text.StringsKt;
import text.StringUtils;
import validation.HostPinChecks;

public abstract class ServerHostPinCodec {
    public static final Preferences.Key SERVER_SORT_MODE;
    public static final Preferences.Key THEME_MODE;

    static {
        THEME_MODE = new Preferences.Key("theme_mode");
        SERVER_SORT_MODE = new Preferences.Key("server_sort_mode");
    }

    /**
     * Parses stored host pins keyed by host. An entry is kept only when it has exactly
     * three fields: a valid host, a non-empty comma-separated list and a non-negative number.
     */
    public static Map parseHostPins(String str) {
        // Null or blank input gives an empty, unmodifiable map.
        if (str == null || StringUtils.isBlank(str)) {
            return Collections.emptyMap();
        }
        List<String> entries = StringUtils.split(str, new char[]{'\n'}, 0, 6);
        // The LinkedHashMap keeps input order. If a host repeats, the later record's value
        // replaces the earlier one but stays in the first position.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (String line : entries) {
            ServerHostPin parsed = null;
            List<String> fields = StringUtils.split(line, new char[]{'|'}, 0, 6);
            // A record with more or fewer than three fields is skipped, for example one with an
            // extra |.
            if (fields.size() == 3) {
                String host = StringUtils.trim(fields.get(0)).toString();
                if (HostPinChecks.isValidHost(host)) {
                    List<String> addresses = HostPinChecks.normalizeAddresses(StringUtils.split(fields.get(1), new char[]{','}, 0, 6));
                    // If normalizing the addresses leaves none, the record is dropped.
                    if (!addresses.isEmpty()) {
                        // Trimming lets " 42 " parse as 42. Text that is not a number gives null,
                        // and the record is dropped.
                        Long timestamp = StringsKt.toLongOrNull(StringUtils.trim(fields.get(2)).toString());
                        if (timestamp != null) {
                            long timestampValue = timestamp;
                            // A value such as -1 fails this check, so 0 is the smallest value
                            // accepted.
                            if (timestampValue >= 0) {
                                parsed = new ServerHostPin(host, addresses, timestampValue);
                            }
                        }
                    }
                }
            }
            if (parsed != null) {
                linkedHashMap.put(parsed.getHost(), parsed);
            }
        }
        return linkedHashMap;
    }
}
