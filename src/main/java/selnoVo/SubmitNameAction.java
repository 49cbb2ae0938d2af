/*
 * Starts the game through the linked action's screen controller, using the name typed into the
 * stats screen.
 */
package selnoVo;

final class SubmitNameAction implements unnamed.Task {

    private StartGameAction action;

    SubmitNameAction(StartGameAction action) {
        this.action = action;
    }

    public final void run() {
        String name = GameCanvas.statsScreen.input.getText();
        // An empty name does nothing and leaves the prompt as it is.
        if (name.equals("")) {
            return;
        }
        this.action.screen.controller.start(name);
    }
}
