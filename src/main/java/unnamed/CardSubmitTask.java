/*
 * Second step of card entry: takes the code from the stats screen and stores it next to the serial
 * in the shared array. It then sends card, serial and code to the server as one opcode-77 packet
 * and shows a confirmation notice.
 */
package unnamed;

import selnoVo.GameCanvas;

import java.io.IOException;

final class CardSubmitTask implements Task {
    private final String[] strings;
    private final String card;

    CardSubmitTask(CardPurchaseTask parent, String[] strings, String card) {
        this.strings = strings;
        this.card = card;
    }

    public final void run() {
        // An empty code shows a notice whose follow-up, CardDoneTask, restores the stats screen,
        // so nothing is sent.
        if(GameCanvas.statsScreen.input.getText().equals("")) {
            GameCanvas.showNoticeThen(ScreenFactory.missingCardCodeNotice(), new CardDoneTask(this));
        } else {
            strings[1] = GameCanvas.statsScreen.input.getText();
            MessageSender sender = MessageSender.getInstance();
            Packet packet = new Packet(77);

            try {
                // Writes card, serial, then code as UTF strings; a write failure is only printed
                // and the packet is still sent.
                packet.writer().writeUTF(card);
                packet.writer().writeUTF(strings[0]);
                packet.writer().writeUTF(strings[1]);
            } catch (IOException e) {
                e.printStackTrace();
            }

            sender.connection.send(packet);
            packet.cleanup();
            GameCanvas.showNotice(ScreenFactory.cardSentNotice());
        }
    }
}
