package app.ui3;

/**
 * Each field pairs a fixed integer key with one slot lambda; the key must stay the same across
 * builds so the runtime can match the stored group.
 */
public abstract class ContactButtonStyles {
    public static final X.b_2 headlineStyle;
    public static final X.b_2 bodyStyle;
    public static final X.b_2 captionStyle;
    public static final X.b_2 labelStyle;
    public static final X.b_2 overlineStyle;
    public static final X.b_2 primaryButtonStyle;
    public static final X.b_2 smallStyle;

    static {
        // Keys and slots are set once in class initialisation and never reassigned; changing a key
        // number changes group identity, not appearance.
        ComposableSlots buttonFourth = ComposableSlots.buttonFourth;
        headlineStyle = new X.b_2(728873342, buttonFourth, false);
        ComposableSlots buttonFirst = ComposableSlots.buttonFirst;
        bodyStyle = new X.b_2(1294815783, buttonFirst, false);
        ComposableSlots textButtonSecond = ComposableSlots.textButtonSecond;
        captionStyle = new X.b_2(1152977171, textButtonSecond, false);
        ComposableSlots buttonFifth = ComposableSlots.buttonFifth;
        labelStyle = new X.b_2(821580133, buttonFifth, false);
        ComposableSlots buttonThird = ComposableSlots.buttonThird;
        overlineStyle = new X.b_2(584962308, buttonThird, false);
        ComposableSlots buttonSecond = ComposableSlots.buttonSecond;
        primaryButtonStyle = new X.b_2(348344483, buttonSecond, false);
        ComposableSlots textButtonFirst = ComposableSlots.textButtonFirst;
        smallStyle = new X.b_2(-351494032, textButtonFirst, false);
    }
}
