package exceptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Several errors thrown as one. The first is the cause; all are kept in exceptions.
 */
public final class CompositeException extends RuntimeException {

    public final List<Throwable> exceptions;

    public CompositeException(List<Throwable> errors) {
        super(errors.size() + " exceptions occurred.", errors.isEmpty() ? null : errors.get(0));
        this.exceptions = new ArrayList<>(errors);
    }

    public List<Throwable> getExceptions() {
        return exceptions;
    }
}
