/*
 * A task factory over Object that declares no members.
 */
package simpletask;

import task.TaskFactory;

public final class SimpleTaskFactory implements TaskFactory<Object> {
}
