package cropper.example;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cropper.DocumentScannerPlugin;
import io.flutter.plugin.platform.PlatformView;

/**
 * Example host: does the Flutter engine's part under Robolectric. It attaches the plugin (engine,
 * then an activity) and either sends one method call, or creates a platform view and sends it
 * controller calls; it prints each reply and each call back to Dart, writes byte results to
 * host-out/ and saves a PNG of a created view there.
 *
 * <pre>
 * call CHANNEL METHOD [KEY=VALUE]...            VALUE: true/false, @FILE (its bytes) or text
 * view TYPE [KEY=VALUE]... [--size WxH] [METHOD]...   METHODs go to the view's controller channel
 * </pre>
 * A METHOD {@code touch:X,Y[,X2,Y2]} instead puts a finger down on the view at X,Y (and drags it to
 * X2,Y2), still down when the PNG is taken.
 * Several commands joined by {@code +} run in turn, e.g. {@code call document_scanner initialize +
 * view cropper imagePath=page.jpg crop_image}.
 */
public class ExampleHost {
    private static final File OUT = new File("host-out");

    public static void main(String[] args) {
        System.setProperty("host.args", String.join("\u0001", args));
        org.junit.runner.Result run = JUnitCore.runClasses(Engine.class);
        for (Failure failure : run.getFailures()) {
            System.out.println("host failed: " + failure.getTrace());
        }
        System.exit(run.wasSuccessful() ? 0 : 1);
    }

    /** The host's run, under Robolectric. */
    @RunWith(RobolectricTestRunner.class)
    public static class Engine {
        private final HostEngine engine = new HostEngine();
        private int files;

        @Test
        public void run() throws Exception {
            String joined = System.getProperty("host.args", "");
            List<String> args = joined.isEmpty() ? new ArrayList<>() : new ArrayList<>(List.of(joined.split("\u0001")));
            if (args.size() < 2) {
                throw new IllegalArgumentException("usage: call CHANNEL METHOD [KEY=VALUE]... | view TYPE [KEY=VALUE]... [--size WxH] [METHOD]...");
            }
            OUT.mkdirs();
            engine.onDartCall = call -> System.out.println("to Dart: " + call.channel + "." + call.method + "(" + summary(call.arguments) + ")");
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            engine.attach(new DocumentScannerPlugin(), RuntimeEnvironment.getApplication(), activity);
            System.out.println("attached: channels " + engine.handlers.keySet() + ", views " + engine.factories.keySet());

            // Commands joined by "+" run in turn on the same engine.
            while (!args.isEmpty()) {
                int end = args.contains("+") ? args.indexOf("+") : args.size();
                List<String> command = new ArrayList<>(args.subList(0, end));
                args.subList(0, Math.min(end + 1, args.size())).clear();
                String mode = command.remove(0);
                String target = command.remove(0);
                if (mode.equals("call")) {
                    call(target, command.remove(0), arguments(command));
                } else {
                    view(activity, target, command);
                }
            }
        }

        private void view(Activity activity, String type, List<String> args) throws IOException {
            int width = 720, height = 1280;
            Map<String, Object> params = new HashMap<>();
            List<String> methods = new ArrayList<>();
            for (int i = 0; i < args.size(); i++) {
                String arg = args.get(i);
                if (arg.equals("--size")) {
                    String[] size = args.get(++i).split("x");
                    width = Integer.parseInt(size[0]);
                    height = Integer.parseInt(size[1]);
                } else if (arg.contains("=")) {
                    params.putAll(arguments(List.of(arg)));
                } else {
                    methods.add(arg);
                }
            }
            PlatformView platformView;
            try {
                platformView = engine.createView(type, activity, params.isEmpty() ? null : params);
            } catch (Exception e) {
                System.out.println("create " + type + " failed: " + e);
                for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
                    System.out.println("  caused by " + cause);
                }
                return;
            }
            String channel = engine.lastChannel;
            View view = platformView.getView();
            FrameLayout root = new FrameLayout(activity);
            root.addView(view, new ViewGroup.LayoutParams(width, height));
            activity.setContentView(root);
            platformView.onFlutterViewAttached(root);
            layout(root, width, height);
            System.out.println("created " + type + " (" + view.getClass().getName() + "), channel " + channel);
            engine.settle(1000);
            render(view, width, height); // the first frame on screen
            for (String method : methods) {
                if (method.startsWith("touch:")) {
                    touch(root, method.substring("touch:".length()));
                    continue;
                }
                call(channel, method, null, 10_000);
                layout(root, width, height);
                engine.settle(500);
            }
            Bitmap picture = render(view, width, height);
            File png = new File(OUT, type + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + png);
            platformView.dispose();
        }

        private static Bitmap render(View view, int width, int height) {
            Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(picture));
            return picture;
        }

        /** A finger put down at X,Y and moved to X2,Y2, still down while the PNG is taken. */
        private void touch(View root, String points) {
            String[] p = points.split(",");
            long time = SystemClock.uptimeMillis();
            float x = Float.parseFloat(p[0]), y = Float.parseFloat(p[1]);
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int step = 1; step <= 5 && p.length == 4; step++) {
                float tx = x + (Float.parseFloat(p[2]) - x) * step / 5, ty = y + (Float.parseFloat(p[3]) - y) * step / 5;
                root.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * step, MotionEvent.ACTION_MOVE, tx, ty, 0));
            }
            System.out.println("touch at " + points);
            engine.settle(200);
        }

        private static void layout(View root, int width, int height) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }

        private void call(String channel, String method, Object arguments) {
            call(channel, method, arguments, HostEngine.TIMEOUT_MS);
        }

        private void call(String channel, String method, Object arguments, long timeoutMs) {
            if (!engine.handlers.containsKey(channel)) {
                System.out.println("no handler on channel " + channel);
                return;
            }
            System.out.println("call " + channel + "." + method + "(" + arguments(arguments) + ")");
            HostEngine.Reply reply = engine.call(channel, method, arguments, timeoutMs);
            switch (reply.kind) {
                case "success":
                    System.out.println("reply " + method + ": success " + summary(reply.value));
                    break;
                case "error":
                    System.out.println("reply " + method + ": error " + reply.code + ": " + reply.message);
                    break;
                case "notImplemented":
                    System.out.println("reply " + method + ": not implemented");
                    break;
                default:
                    System.out.println("reply " + method + ": none");
            }
        }

        private Map<String, Object> arguments(List<String> args) throws IOException {
            Map<String, Object> map = new HashMap<>();
            for (String arg : args) {
                String key = arg.substring(0, arg.indexOf('='));
                String value = arg.substring(arg.indexOf('=') + 1);
                if (value.startsWith("@")) {
                    map.put(key, Files.readAllBytes(new File(value.substring(1)).toPath()));
                } else if (value.equals("true") || value.equals("false")) {
                    map.put(key, Boolean.valueOf(value));
                } else {
                    map.put(key, value);
                }
            }
            return map;
        }

        /** A reply or argument in short: byte arrays are written to host-out/ and named. */
        private String summary(Object value) {
            return summary(value, true);
        }

        /** A call's arguments in short: byte arrays only named. */
        private String arguments(Object value) {
            return summary(value, false);
        }

        private String summary(Object value, boolean written) {
            if (value instanceof byte[] && !written) {
                return "bytes[" + ((byte[]) value).length + "]";
            }
            if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                boolean tiff = bytes.length > 3 && (bytes[0] == 'I' || bytes[0] == 'M') && bytes[1] == bytes[0];
                File file = new File(OUT, "result-" + (++files) + (tiff ? ".tiff" : ".bin"));
                try {
                    Files.write(file.toPath(), bytes);
                } catch (IOException e) {
                    return "bytes[" + bytes.length + "] (not written: " + e + ")";
                }
                return "bytes[" + bytes.length + "] -> " + file;
            }
            if (value instanceof List) {
                List<String> items = new ArrayList<>();
                for (Object item : (List<?>) value) {
                    items.add(summary(item, written));
                }
                return "list[" + items.size() + "] " + items;
            }
            if (value instanceof Map) {
                Map<Object, String> items = new LinkedHashMap<>();
                ((Map<?, ?>) value).forEach((k, v) -> items.put(k, summary(v, written)));
                return items.toString();
            }
            return value instanceof String ? "\"" + value + "\"" : String.valueOf(value);
        }
    }
}
