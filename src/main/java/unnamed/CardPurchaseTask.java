package unnamed;

import selnoVo.Game;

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
        if(Game.statsScreen.input.getText().equals("")) {
            Game.showNoticeThen(ScreenFactory.missingUsernameNotice(), new CardRetryTask(this));
        } else {
            values[0] = Game.statsScreen.input.getText();
            Game.statsScreen.openInput(names[1], new CardSubmitTask(this, values, card), new RestartGameTask(this), 1);
            GameSession session;
            Game.overlay = session = Game.statsScreen;
        }
    }
}
