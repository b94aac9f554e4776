package app.ui;

/**
 * Accepted types for the file picker, from specific to any.
 */
public abstract class MimeTypes {
    public static final String[] MIME_TYPES = {"application/json", "text/plain", "text/*", "application/octet-stream", "*/*"};
}
