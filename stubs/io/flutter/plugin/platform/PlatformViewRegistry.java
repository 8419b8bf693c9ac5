/* Stand-in for the Flutter engine embedding (not served): only the members the plugin calls. */
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
