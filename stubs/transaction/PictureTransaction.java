package transaction;

/*
 * Stand-in for the picture transaction of the embedded Camera-1 helper library (not served): one
 * still capture requested from a camera host, with what the caller wants back.
 */
public final class PictureTransaction {
    /** The host the picture is delivered to. */
    public final Object host;
    /** Whether the caller wants a decoded Bitmap (never produced by this stand-in). */
    public boolean bitmapNeeded;
    /** Whether the caller wants the JPEG bytes. */
    public boolean bytesNeeded = true;
    /** Whether the preview stays stopped after the shot (false: it restarts). */
    public boolean singleShot;
    /** Camera.Parameters flash mode for the shot; null keeps the current one. */
    public String flashMode;

    public PictureTransaction(Object host) {
        this.host = host;
    }
}
