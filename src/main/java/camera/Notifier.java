/*
 * Callback contract with one method, taking no arguments, that signals an event.
 */
package camera;

public interface Notifier {
    void notifyEvent();
}
