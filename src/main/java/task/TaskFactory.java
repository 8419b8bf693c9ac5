package task;

/**
 * Marker of the SDK's task factories.
 */
public interface TaskFactory<T> {
}
