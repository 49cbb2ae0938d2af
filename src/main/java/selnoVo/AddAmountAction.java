package selnoVo;

final class AddAmountAction implements unnamed.Task {

    private TradeScreen store;

    AddAmountAction(TradeScreen store) {
        this.store = store;
    }

    public final void run() {
        if (!this.store.buying) {
            if (!this.store.buying && !TradeScreen.selectedItem().locked) {
                TradeScreen.selectedItem();
                // no more than 99 of an item can be held
                if (TradeScreen.selectedItem().owned < 99) {
                    this.store.buying = true;
                    if (99 - TradeScreen.selectedItem().owned < TradeScreen.selectedItem().packSize) {
                        TradeScreen.pendingUnits = 99 - TradeScreen.selectedItem().owned;
                    } else {
                        TradeScreen.pendingUnits = TradeScreen.selectedItem().packSize;
                    }
                } else {
                    GameCanvas.showNotice(unnamed.ScreenFactory.maxQuantityText());
                }
            }
        } else {
            this.store.purchase(TradeScreen.selectedItem().id, (byte) TradeScreen.pendingUnits);
        }
    }
}
