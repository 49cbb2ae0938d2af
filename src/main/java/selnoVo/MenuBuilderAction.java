/*
 * Builds the four-entry menu for a list menu screen, namely remove, clear all, help and inspect,
 * each bound to a task on that screen, then lays it out in the canvas scroll menu with 0 as the
 * second argument.
 */
package selnoVo;

import java.util.Vector;

import unnamed.MenuItem;
import unnamed.ScreenFactory;
import unnamed.Task;

final class MenuBuilderAction implements Task {

    private ListMenuScreen owner;

    MenuBuilderAction(ListMenuScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        ListMenuScreen owner2 = owner;
        Vector vector = new Vector();
        vector.addElement(new MenuItem(ScreenFactory.removeItemLabel(), new RemoveItemAction(owner2)));
        vector.addElement(new MenuItem(ScreenFactory.clearAllLabel(), new ClearMenuAction(owner2)));
        vector.addElement(new MenuItem(ScreenFactory.showHelpLabel(), new ShowHelpAction(owner2)));
        vector.addElement(new MenuItem(ScreenFactory.inspectLabel(), new InspectItemAction(owner2)));
        GameCanvas.scrollMenu.layoutItems(vector, 0);
    }
}
