/* Stand-in for the Flutter engine embedding (not served): only the members the plugin calls. */
package io.flutter.plugin.common;

/** The link to Dart: the host implements it, MethodChannel routes through it. */
public interface BinaryMessenger {
    /** A channel's handler: calls that Dart sends on {@code channel} reach it. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A call from the plugin to Dart on {@code channel}. */
    void invokeMethod(String channel, String method, Object arguments);
}
