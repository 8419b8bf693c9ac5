package errors;

/**
 * Rethrows the errors that must not be caught; any other Throwable is left to the caller.
 */
public final class ErrorReporter {

    private ErrorReporter() {
    }

    public static void report(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
