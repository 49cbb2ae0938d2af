/*
 * Soft-key task that calls close() on the character select screen given.
 */
package selnoVo;

final class CharSelectStartAction implements unnamed.Task {

    private final CharSelectScreen screen;

    CharSelectStartAction(CharSelectScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.close();
    }
}
