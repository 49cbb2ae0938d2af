/*
 * Pairs a label with the Task run when that item is chosen.
 */
package unnamed;

public final class MenuItem {
    public String label;
    public Task task;

    public MenuItem(String label, Task task) {
        this.label = label;
        this.task = task;
    }
}
