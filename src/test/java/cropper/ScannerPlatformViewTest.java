/*
 * Drives the scanner platform view the way the engine would: the plugin is attached to a test host
 * engine, a "scanner" view is created and laid out at 360x640, and controller calls go through the
 * "scanner_controller" handler. Every step advances the main looper in 50 ms slices and lets the
 * engine settle between them, so posted frames and late replies land before the assertions. A
 * default uncaught-exception handler gathers throwables from any thread for the last test.
 */
package cropper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cropper.example.HostEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The scanner view behind the refusing licence: flash state, pause/resume, refused detection and
 * capture. The camera stand-in shows its plain grey frame.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerPlatformViewTest {
    /**
     * JUnit 4 builds a new instance for each test method, so each test starts with its own engine
     * and an empty error list.
     */
    private final HostEngine engine = new HostEngine();
    private final List<Throwable> uncaught = new ArrayList<>();
    private Thread.UncaughtExceptionHandler previousHandler;
    private View view;

    @Before
    public void setUp() {
        // The previous handler is kept so tearDown can put it back; without that the lambda would
        // stay installed for later tests in the same JVM.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
    }

    private void create(Boolean enableFlash) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As the engine creates it: through the factory the plugin registers.
        engine.attach(new DocumentScannerPlugin(), RuntimeEnvironment.getApplication(), activity);
        // Map.of rejects null values, so enableFlash must be a real true or false despite its
        // Boolean type.
        view = engine.createView("scanner", activity, Map.of("enableFlash", enableFlash)).getView();
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(360, 640));
        activity.setContentView(root);
        // Measuring and laying out by hand gives the view its 360x640 size, so centrePixel's point
        // (180, 320) is its middle.
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 640);
        run(1000);
    }

    /** Runs the main looper for that much (fake) time while the frame thread works. */
    private void run(long millis) {
        // Rounds up to whole 50 ms slices: 1000 gives 20 slices and 1020 would give 21.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            engine.settle(10);
        }
    }

    /** Sends a controller call; "none" when it is not answered. */
    private Object call(String method) {
        // A one-element array lets the anonymous Result write the answer; it stays "none" if no
        // Result method is called within the following run.
        Object[] reply = {"none"};
        engine.handlers.get("scanner_controller").onMethodCall(new MethodCall(method, null), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = result;
            }

            @Override
            public void error(String code, String message, Object details) {
                // Errors become a string such as "error CODE" so tests can compare every outcome
                // with assertEquals.
                reply[0] = "error " + code;
            }

            @Override
            public void notImplemented() {
                reply[0] = "notImplemented";
            }
        });
        // The handler may answer later on the looper, so the reply is read only after a second of
        // looper time.
        run(1000);
        return reply[0];
    }

    private int centrePixel() {
        Bitmap picture = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture.getPixel(180, 320);
    }

    @Test
    public void flashStaysAsSetWhenTheCameraOpens() {
        create(false);
        // Created with enableFlash false, the view reports the flash off.
        assertEquals(false, call("is_flash_turned_on"));

        assertEquals(null, call("turn_on_flash"));
        call("pause");
        call("resume");
        // The flag turned on before the pause is still on after resume, so reopening the camera
        // does not reset it.
        assertEquals(true, call("is_flash_turned_on"));
        assertEquals("notImplemented", call("no_such_method"));
    }

    @Test
    public void pauseAndResumeStopAndStartTheCamera() {
        create(true);
        assertEquals(Color.GRAY, centrePixel());

        assertEquals(null, call("pause"));
        // While paused, the test expects black at the centre instead of the camera frame.
        assertEquals(Color.BLACK, centrePixel());

        assertEquals(null, call("resume"));
        assertEquals(Color.GRAY, centrePixel());
    }

    @Test
    public void refusedDetectionAndCaptureDoNotCrash() {
        create(true);
        assertEquals(null, call("take_photo"));

        // Capture answers null, yet nothing is sent to Dart and no thread throws.
        assertTrue(engine.toDart.isEmpty());
        // The message shows the first caught throwable, if any, to explain a failure.
        assertTrue(uncaught.isEmpty() ? "" : uncaught.get(0).toString(), uncaught.isEmpty());
    }
}
