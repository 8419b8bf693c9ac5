/*
 * Callback told the new width and height when a size changes.
 */
package util;

public interface SizeListener {

    public void onSizeChanged(int width, int height);
}
