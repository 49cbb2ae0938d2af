/*
 * Confirms or backs out of the store: in buying mode it only leaves that mode, otherwise it sends
 * every chosen item amount in one buy message and returns to the town screen.
 */
package selnoVo;

final class FlushPendingAction implements unnamed.Task {

    private TradeScreen store;

    FlushPendingAction(TradeScreen store) {
        this.store = store;
    }

    public final void run() {
        int j;
        if (this.store.buying) {
            this.store.buying = false;
        } else {
            if (TradeScreen.totalCost > 0) {
                j = 0;
                // Both arrays are sized to the whole list, but only the first j entries are filled
                // and sent.
                byte[] ids = new byte[TradeScreen.items.size()], counts = new byte[TradeScreen.items.size()];
                // collect only the items that have a non-zero amount chosen
                for (int i = 0; i < TradeScreen.items.size(); i++)
                    if (TradeScreen.itemAt(i).slot > 0) {
                        ids[j] = TradeScreen.itemAt(i).type;
                        counts[j] = TradeScreen.itemAt(i).slot;
                        j++;
                    }

                if (j > 0) {
                    unnamed.MessageSender.getInstance().sendBuyItems((byte) j, ids, counts);
                    GameCanvas.clearDialog();
                }
            }
            // Reached even when nothing was bought.
            GameCanvas.townScreen.activate();
        }
    }
}
