// Stand-in for app.ui3.CollectAsStateHelper, the string-resource composables with an explicit composer.
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;

public final class CollectAsStateHelper {
    private CollectAsStateHelper() {
    }

    /** stringResource(id) with an explicit composer. */
    public static String stringResource(int id, Composer composer) {
        return StringResources_androidKt.stringResource(id, composer, 0);
    }

    /** stringResource(id, *args) with an explicit composer. */
    public static String formatStringResource(int id, Object[] args, Composer composer) {
        return StringResources_androidKt.stringResource(id, args, composer, 0);
    }
}
