/*
 * Registry contract that registers FrameHandler instances and looks them up by class.
 */
package camera;

public interface ServiceLocator {
    <T extends FrameHandler> T getService(Class<T> serviceName);

    void register(FrameHandler service);
}
