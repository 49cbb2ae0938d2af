/*
 * Soft-key task that hands control to the character select screen's confirmSelect method.
 */
package selnoVo;

final class CharSelectRestartAction implements unnamed.Task {

    private final CharSelectScreen screen;

    CharSelectRestartAction(CharSelectScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.confirmSelect();
    }
}
