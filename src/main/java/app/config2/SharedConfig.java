package app.config2;

public abstract class SharedConfig {
    public static final e2.ClientBuilder client;

    static {
        e2.ClientBuilder builder = new e2.ClientBuilder();
        builder.limit = new D1.EnumEntries(25);
        // The client builder is fully configured before it is published, so readers of this field
        // never see it without its limit.
        client = builder;
    }
}
