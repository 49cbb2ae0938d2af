/*
 * Soft-key task that runs the character select screen's performAction when pressed.
 */
package selnoVo;

final class CharSelectExitAction implements unnamed.Task {

    private final CharSelectScreen screen;

    CharSelectExitAction(CharSelectScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.performAction();
    }
}
