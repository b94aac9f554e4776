/*
 * Handler that updates up to three state holders, with kind choosing the change. Kind 0 empties
 * two text values and zeroes a third, kind 1 steps back within settings, and any other kind opens
 * settings at its root.
 */
package app.ui3;

public final class ResetStateAction2 implements kotlin.jvm.functions.Function0<Object> {

    public final int kind;

    public final androidx.compose.runtime.MutableState first;

    public final androidx.compose.runtime.MutableState second;

    public final androidx.compose.runtime.MutableState third;

    public ResetStateAction2(androidx.compose.runtime.MutableState first, androidx.compose.runtime.MutableState second, androidx.compose.runtime.MutableState third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.first.setValue("");
                this.second.setValue("");
                // third receives the boxed Integer 0, so its holder must accept an Integer.
                this.third.setValue(0);
                return kotlin.Unit.INSTANCE;
            case 1:
                // At the settings root this leaves settings, otherwise it goes back to the root
                if (this.first.getValue() == SettingsSection.ROOT) {
                    // second's current value is copied into third as it stands, so second must
                    // hold a value that third accepts.
                    this.third.setValue(this.second.getValue());
                } else {
                    this.first.setValue(SettingsSection.ROOT);
                }
                return kotlin.Unit.INSTANCE;
            default:
                // The section is reset to ROOT before the tabs change, then second becomes HOME
                // and third becomes SETTINGS.
                SettingsSection settingsSection = SettingsSection.ROOT;
                this.first.setValue(settingsSection);
                this.second.setValue(MainTab.HOME);
                this.third.setValue(MainTab.SETTINGS);
                return kotlin.Unit.INSTANCE;
        }
    }
}
