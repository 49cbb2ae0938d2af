package unnamed;

import selnoVo.GameCanvas;

// card top-up with one kind of card: asks the serial; CardPurchaseTask then asks the code and sends op 77
public final class Parent implements Task {

    private static final String[] NAMES = { "S\u1ed1 seri:", "M\u00e3 th\u1ebb:" };
    private final String card;

    public Parent(String card) {
        this.card = card;
    }

    public final void run() {
        // Serial prompt in digit mode (1). The empty two-slot array pairs with NAMES: serial
        // first, then code.
        GameCanvas.statsScreen.show(NAMES[0], new CardPurchaseTask(this, new String[2], NAMES, card), new RestartMenuTask(this), 1);
        GameCanvas.overlay = GameCanvas.statsScreen;
    }
}
