/*
 * Each run calls the register handler of the login screen given at construction.
 */
package selnoVo;

final class RefreshListAction implements unnamed.Task {

    private LoginScreen ticker;

    RefreshListAction(LoginScreen ticker) {
        this.ticker = ticker;
    }

    public final void run() {
        this.ticker.onRegisterPressed();
    }
}
