package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

// op 63 offer accepted: sends the offered SMS (text to number), then tells whether it went
final class MenuHost implements Task {

    private final String text;
    private final String number;

    MenuHost(MessageHandler handler, String text, String number) {
        this.text = text;
        this.number = number;
    }

    public final void run() {
        // The cancelable wait goes up first, so it is on screen while the worker sends.
        GameCanvas.showCancelable(ScreenFactory.waitText());
        TerrainMidlet.startWorker(text, number, new FirstMenuNoticeTask(this), new SecondMenuNoticeTask(this));
    }
}
