/*
 * Provides seven shared X.b_2 constants. Each is built once in the static initializer from a fixed
 * integer, one ComposableSlots constant and false, and the abstract class declares no instance
 * members.
 */
package app.ui3;

public abstract class ContactButtonStyles {
    public static final X.b_2 headlineStyle;
    public static final X.b_2 bodyStyle;
    public static final X.b_2 captionStyle;
    public static final X.b_2 labelStyle;
    public static final X.b_2 overlineStyle;
    public static final X.b_2 primaryButtonStyle;
    public static final X.b_2 smallStyle;

    static {
        // Each field's slot is set here, and its wording differs from the field name: for example,
        // headlineStyle wraps TEXT_BUTTON_EXAMPLES_BUTTON_CONTENT and smallStyle wraps
        // SENSORS_TEXT_BUTTON_CONTENT. Read this block to find which slot a field uses.
        ComposableSlots buttonFourth = ComposableSlots.TEXT_BUTTON_EXAMPLES_BUTTON_CONTENT;
        headlineStyle = new X.b_2(728873342, buttonFourth, false);
        ComposableSlots buttonFirst = ComposableSlots.SETTINGS_BUTTON_CONTENT;
        bodyStyle = new X.b_2(1294815783, buttonFirst, false);
        ComposableSlots textButtonSecond = ComposableSlots.BUTTON_EXAMPLES_TEXT_BUTTON_CONTENT;
        captionStyle = new X.b_2(1152977171, textButtonSecond, false);
        ComposableSlots buttonFifth = ComposableSlots.NOTIFICATIONS_BUTTON_CONTENT;
        labelStyle = new X.b_2(821580133, buttonFifth, false);
        ComposableSlots buttonThird = ComposableSlots.OTHER_BUTTON_CONTENT;
        overlineStyle = new X.b_2(584962308, buttonThird, false);
        ComposableSlots buttonSecond = ComposableSlots.TRACKERS_MINIATURE_DESCRIPTION_BUTTON_CONTENT;
        primaryButtonStyle = new X.b_2(348344483, buttonSecond, false);
        ComposableSlots textButtonFirst = ComposableSlots.SENSORS_TEXT_BUTTON_CONTENT;
        smallStyle = new X.b_2(-351494032, textButtonFirst, false);
    }
}
