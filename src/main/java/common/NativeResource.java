package common;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base of the classes that own a native object. The handle is created on first use with ctor(),
 * then handed to configureNative, and kept across calls. A block that throws releases it with
 * dtor, so the next call creates a fresh one.
 */
public abstract class NativeResource {

    /**
     * The native handle; 0 while none exists.
     */
    public long nativeHandle;

    public NativeResource(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /**
     * Default-argument form: bit 1 of mask selects the default handle 0. The marker is ignored.
     */
    public NativeResource(long nativeHandle, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0L : nativeHandle);
    }

    public abstract long ctor();

    public abstract void dtor(long handle);

    /**
     * Called once for each new handle, before any block uses it.
     */
    public void configureNative(long handle) {
    }

    /**
     * Runs the block with the handle, creating the handle first if there is none.
     */
    public final synchronized <R> R runDisposing(Function1<? super Long, ? extends R> block) {
        if (nativeHandle == 0L) {
            nativeHandle = ctor();
            configureNative(nativeHandle);
        }
        try {
            return block.invoke(nativeHandle);
        } catch (Throwable t) {
            dtor(nativeHandle);
            nativeHandle = 0L;
            throw t;
        }
    }
}
