package cropper.example;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;
import io.flutter.plugin.platform.PlatformViewRegistry;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Flutter engine's part, under Robolectric: attaches a plugin, delivers calls that Dart would
 * send to the handler registered for their channel, records each call the plugin makes back to
 * Dart, and creates platform views through the registered factories. The example host and the
 * tests run the plugin through it.
 */
public class HostEngine implements BinaryMessenger, PlatformViewRegistry {
    public static final long TIMEOUT_MS = 120_000;

    /** A call from the plugin to Dart. */
    public static final class DartCall {
        public final String channel;
        public final String method;
        public final Object arguments;

        DartCall(String channel, String method, Object arguments) {
            this.channel = channel;
            this.method = method;
            this.arguments = arguments;
        }
    }

    /** The plugin's answer to one call: "success", "error", "notImplemented" or "none". */
    public static final class Reply {
        public String kind = "none";
        public Object value;
        public String code;
        public String message;
    }

    public final Map<String, MethodChannel.MethodCallHandler> handlers = new LinkedHashMap<>();
    public final Map<String, PlatformViewFactory> factories = new HashMap<>();
    public final List<DartCall> toDart = new ArrayList<>();
    /** Told of each call to Dart as it happens, when set. */
    public java.util.function.Consumer<DartCall> onDartCall;
    /** The channel registered last: a created view's controller channel. */
    public String lastChannel;

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
        lastChannel = channel;
    }

    @Override
    public void invokeMethod(String channel, String method, Object arguments) {
        DartCall call = new DartCall(channel, method, arguments);
        toDart.add(call);
        if (onDartCall != null) {
            onDartCall.accept(call);
        }
    }

    @Override
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.put(viewTypeId, factory) == null;
    }

    /** Attaches the plugin to the engine, then to the activity. */
    public void attach(FlutterPlugin plugin, Context application, Activity activity) {
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(application, this, this));
        if (plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(() -> activity);
        }
    }

    /** Sends a call on a channel and runs the main looper until it is answered (or times out). */
    public Reply call(String channel, String method, Object arguments) {
        return call(channel, method, arguments, TIMEOUT_MS);
    }

    /** As {@link #call(String, String, Object)}, waiting at most timeoutMs for the answer. */
    public Reply call(String channel, String method, Object arguments, long timeoutMs) {
        Reply reply = new Reply();
        handlers.get(channel).onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply.kind = "success";
                reply.value = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply.kind = "error";
                reply.code = errorCode;
                reply.message = errorMessage;
                reply.value = errorDetails;
            }

            @Override
            public void notImplemented() {
                reply.kind = "notImplemented";
            }
        });
        long end = System.currentTimeMillis() + timeoutMs;
        while (reply.kind.equals("none") && System.currentTimeMillis() < end) {
            settle(20);
        }
        settle(100);
        return reply;
    }

    /** Creates a platform view of a registered type with the given creation params. */
    public PlatformView createView(String type, Context context, Map<String, Object> params) {
        return factories.get(type).create(context, 0, params);
    }

    /**
     * Runs the main looper for a while, its clock moving with real time, so that delayed work and
     * work posted from other threads arrives.
     */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }
}
