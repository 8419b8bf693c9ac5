package autosnap;

/**
 * Asked by the auto-snap controller before each frame: while it answers true (e.g. a capture is
 * still in progress), no auto-snap starts.
 */
public interface BusyCheck {

    boolean isBusy();
}
