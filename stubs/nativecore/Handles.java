package nativecore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the SDK's native core: its object handles. Each ctor gets a fresh non-zero handle
 * naming the native object's state; dtor frees it.
 */
final class Handles<T> {
    private static final AtomicLong NEXT = new AtomicLong(1);
    private final Map<Long, T> objects = new ConcurrentHashMap<>();

    long add(T object) {
        long handle = NEXT.getAndIncrement();
        objects.put(handle, object);
        return handle;
    }

    T get(long handle) {
        T object = objects.get(handle);
        if (object == null) {
            throw new IllegalStateException("No native object for handle " + handle);
        }
        return object;
    }

    void remove(long handle) {
        objects.remove(handle);
    }
}
