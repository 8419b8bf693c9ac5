/*
 * Declares BasicTaskFactory, a TaskFactory over Object that adds no members.
 */
package basictask;

import task.TaskFactory;

public final class BasicTaskFactory implements TaskFactory<Object> {
}
