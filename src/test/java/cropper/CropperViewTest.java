/*
 * Robolectric tests of the cropper. Creating the view without an image fails, and dragging a
 * corner in the polygon editor changes the normalized polygon the crop reads.
 */
package cropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import common.ImageHolder;
import cropper.example.HostEngine;
import io.gallero.sdk.GalleroSDKInitializer;
import io.gallero.sdk.ui.EditPolygonImageView;
import repository.ImageNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class CropperViewTest {

    @Test
    public void withoutImagePathOrCapturedImageTheCreationFails() {
        // The holder is a process-wide singleton that another test can fill, so it is cleared
        // first; the empty argument map gives no imagePath either.
        ImageHolder.getInstance().setArgument(null);
        Application app = RuntimeEnvironment.getApplication();
        assertThrows(ImageNotFoundException.class,
                () -> new CropperViewFactory(new HostEngine()).create(app, 0, new HashMap<String, Object>()));
    }

    @Test
    public void thePolygonTheCropReadsHasTheDraggedCorner() {
        // The SDK is initialized before the layout holding the polygon editor is inflated.
        new GalleroSDKInitializer().initialize(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View.inflate(activity, R.layout.cropper, root);
        activity.setContentView(root);
        EditPolygonImageView editor = root.findViewById(R.id.polygonView);
        editor.setImageBitmap(Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888));
        // Corners are in 0..1 of the 600x800 image, clockwise from top-left, so index 1 is the
        // top-right corner.
        editor.setPolygon(Arrays.asList(new PointF(0.2f, 0.1f), new PointF(0.8f, 0.1f), new PointF(0.8f, 0.9f), new PointF(0.2f, 0.9f)));
        // Runs pending main-thread work, such as layout, before drawing.
        ShadowLooper.idleMainLooper();
        // One frame, as on screen before any touch: the editor fits the image to its laid-out size.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));

        // Drag the top-right corner 60 px left and 60 px down (points are in displayed-image pixels).
        PointF corner = new PointF(editor.points.get(1).x, editor.points.get(1).y);
        // Adds the image's offset inside the view, turning displayed-image pixels into the view
        // coordinates that touch events use.
        float x = corner.x + editor.imageOffsetX;
        float y = corner.y + editor.imageOffsetY;
        long t = SystemClock.uptimeMillis();
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move ends 60 px left and 60 px down, and the up event lands on the same point.
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x - 60, y + 60, 0));
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x - 60, y + 60, 0));
        ShadowLooper.idleMainLooper();

        // What CropperView.kt crops with (`polygonView.polygon`): the corner where it was left.
        List<PointF> polygon = editor.getPolygon();
        // corner.x displayed pixels stand for 0.8, so 60 px less scales the same way: were
        // corner.x 480, the new x would be 0.8*420/480 = 0.7.
        assertEquals(0.8f * (corner.x - 60) / corner.x, polygon.get(1).x, 1e-3f);
        assertEquals(0.1f * (corner.y + 60) / corner.y, polygon.get(1).y, 1e-3f);
        // The top-left corner is untouched by the drag.
        assertEquals(0.2f, polygon.get(0).x, 1e-3f);
    }
}
