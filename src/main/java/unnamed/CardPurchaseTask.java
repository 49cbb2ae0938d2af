/*
 * Reads the serial typed into the stats screen, stores it in values[0] and reopens the screen to
 * ask for the card code. An empty field shows a notice instead, and its follow-up returns to the
 * same screen.
 */
package unnamed;

import selnoVo.GameCanvas;

final class CardPurchaseTask implements Task {
    private final String[] values;
    private final String[] names;
    private final String card;

    CardPurchaseTask(Parent parent, String[] values, String[] names, String card) {
        this.values = values;
        this.names = names;
        this.card = card;
    }

    public final void run() {
        if(GameCanvas.statsScreen.input.getText().equals("")) {
            GameCanvas.showNoticeThen(ScreenFactory.missingSerialNotice(), new CardRetryTask(this));
        } else {
            values[0] = GameCanvas.statsScreen.input.getText();
            // The same values array is passed on, so CardSubmitTask adds the code at index 1
            // beside the serial.
            GameCanvas.statsScreen.show(names[1], new CardSubmitTask(this, values, card), new RestartGameTask(this), 1);
            GameCanvas.overlay = GameCanvas.statsScreen;
        }
    }
}
