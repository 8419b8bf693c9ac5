package io.gallero.sdk.exceptions.base;

/**
 * The message names the io.gallero artifact that must be added to the build.gradle file.
 */
public abstract class GradleDependencyException extends RuntimeException {
    public GradleDependencyException(String dependencyName, String moduleName) {
        super("Can't get " + dependencyName + ". Please, check that you added the dependency on io.gallero:" + moduleName + ":VERSION into build.gradle file of the project");
    }
}
