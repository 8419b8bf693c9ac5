/* Stand-in for the Flutter engine embedding (not served): only the members the plugin calls. */
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
}
