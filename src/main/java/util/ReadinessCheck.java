/*
 * Contract for asking whether something can be used right now.
 */
package util;

public interface ReadinessCheck {

    public boolean isAvailable();
}
