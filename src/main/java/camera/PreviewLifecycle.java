/*
 * Contract for objects that react to preview resume and pause events.
 */
package camera;

public interface PreviewLifecycle {
    void onResume();
    void onPause();
}
