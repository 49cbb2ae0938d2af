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
        if(GameCanvas.statsScreen.input.getText().equals("")) {
            GameCanvas.showNoticeThen(ScreenFactory.missingPasswordNotice(), new CardDoneTask(this));
        } else {
            strings[1] = GameCanvas.statsScreen.input.getText();
            MessageSender messageSender = MessageSender.getInstance();
            String card = this.card;
            String username = strings[0];
            String password = strings[1];
            MessageSender sender = messageSender;
            String cardNum = card;
            Packet packet = new Packet(77);

            try {
                packet.writer().writeUTF(cardNum);
                packet.writer().writeUTF(username);
                packet.writer().writeUTF(password);
            } catch (IOException e) {
                e.printStackTrace();
            }

            sender.connection.send(packet);
            packet.cleanup();
            GameCanvas.showNotice(ScreenFactory.cardSentNotice());
        }
    }
}
