/*
 * Collects three answers one at a time on the shared stats screen: each run() stores the typed
 * text at index step and advances step, then ask() reopens the prompt. The third prompt's ok task
 * is PasswordConfirmAction rather than this screen, so run() never fills beyond index two.
 */
package selnoVo;

import unnamed.ScreenFactory;
import unnamed.Task;

// registers an account: asks the name, the password and the password again, then sends op 81
final class AccountScreen implements Task {
    private static final String[] TITLES = { "T\u00ean \u0111\u0103ng nh\u1eadp:", "M\u1eadt kh\u1ea9u:", "Nh\u1eadp l\u1ea1i m\u1eadt kh\u1ea9u:" };
    private final String[] fields = new String[3];
    private int step;

    AccountScreen() {
        ask();
    }

    private void ask() {
        GameCanvas.statsScreen.show(TITLES[step], step < 2 ? (Task) this : new PasswordConfirmAction(this, fields),
                new AccountReturnAction(this), 0);
        // Only the first answer is typed in clear; both password prompts are masked.
        GameCanvas.statsScreen.input.masked = step > 0;
        GameCanvas.overlay = GameCanvas.statsScreen;
    }

    public final void run() {
        String text = GameCanvas.statsScreen.input.getText();
        if (text.length() == 0) {
            GameCanvas.showNoticeThen(step == 0 ? LoginScreen.NO_NAME : ScreenFactory.emptyInputText(),
                    new AccountSetCurrentFormAction(this));
            return;
        }
        fields[step++] = text;
        ask();
    }
}
