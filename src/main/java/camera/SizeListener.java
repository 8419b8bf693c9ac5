/*
 * Receives a new width and height together with the active ScaleMode.
 */
package camera;

public interface SizeListener {
    void onSizeChanged(int width, int height, ScaleMode scaleMode);
}
