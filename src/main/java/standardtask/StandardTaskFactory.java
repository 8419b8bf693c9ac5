/*
 * A task factory over Object that declares no members.
 */
package standardtask;

import task.TaskFactory;

public final class StandardTaskFactory implements TaskFactory<Object> {
}
