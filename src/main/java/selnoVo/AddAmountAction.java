/*
 * Acts on the selected store item in two steps: a first run picks how many units to buy and enters
 * buying mode, and a run while buying passes that amount to purchase.
 */
package selnoVo;

final class AddAmountAction implements unnamed.Task {

    private TradeScreen store;

    AddAmountAction(TradeScreen store) {
        this.store = store;
    }

    public final void run() {
        if (!this.store.buying) {
            if (!this.store.buying && !TradeScreen.selectedItem().hidden) {
                // no more than 99 of an item can be held
                if (TradeScreen.selectedItem().level < 99) {
                    this.store.buying = true;
                    // The amount is capped so the level cannot pass 99, e.g. level 95 with price
                    // 10 gives 4 units, while level 50 gives 10.
                    if (99 - TradeScreen.selectedItem().level < TradeScreen.selectedItem().price) {
                        TradeScreen.pendingUnits = 99 - TradeScreen.selectedItem().level;
                    } else {
                        TradeScreen.pendingUnits = TradeScreen.selectedItem().price;
                    }
                } else {
                    GameCanvas.showNotice(unnamed.ScreenFactory.maxQuantityText());
                }
            }
        } else {
            this.store.purchase(TradeScreen.selectedItem().type, (byte) TradeScreen.pendingUnits);
        }
    }
}
