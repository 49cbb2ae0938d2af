/*
 * Each run refreshes the controller of the main menu given at construction.
 */
package selnoVo;

final class RefreshScreenAction implements unnamed.Task {

    private MainMenu screen;

    RefreshScreenAction(MainMenu screen) {
        this.screen = screen;
    }

    public final void run() {
        this.screen.controller.refresh();
    }
}
