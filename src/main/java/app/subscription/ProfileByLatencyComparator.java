package app.subscription;

import app.config3.ServerHostPin;
import java.util.Comparator;
import ui.ToolbarContent;

public final class ProfileByLatencyComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ToolbarContent.compareValues(((ServerHostPin) obj2).getResolvedAtMillis(), ((ServerHostPin) obj).getResolvedAtMillis());
    }
}
