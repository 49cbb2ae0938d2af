package selnoVo;

// buys the selected locked gun (op 74 carries its index past the free ones)
final class LevelUpAction implements unnamed.Task {

    LevelUpAction(CharSelectScreen screen) {
    }

    public final void run() {
        GameCanvas.showCancelable(unnamed.ScreenFactory.waitText());
        // The index among the locked guns. E.g. with selectedIndex 5 and visibleSlots 3 it sends
        // 2.
        unnamed.MessageSender.getInstance().sendBuyGun((byte) (CharSelectScreen.selectedIndex - CharSelectScreen.visibleSlots));
    }
}
