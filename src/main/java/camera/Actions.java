/*
 * Declares a single-method run() callback type, plus an interface constant for a shared no-op
 * action (voidAction) and a singleton marker instance (empty).
 */
package camera;

public interface Actions {

    void run();

    final class VoidActions {
        public static void noOp() {
        }

        public static final void runNoOp() {
            noOp();
        }
    }

    final class EmptyHolder {

        public static final EmptyHolder INSTANCE = new EmptyHolder();
    }

    EmptyHolder empty = EmptyHolder.INSTANCE;

    Actions voidAction = VoidActions::runNoOp;
}
