/* Stand-in for the Flutter engine embedding (not served): only the members the plugin calls. */
package io.flutter.plugin.common;

/** The codec of creation params; here they reach the factory as Java objects already. */
public class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
