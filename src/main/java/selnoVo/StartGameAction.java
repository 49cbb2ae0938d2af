package selnoVo;

final class StartGameAction implements unnamed.Task {

    final MainMenu screen;

    StartGameAction(MainMenu screen) {
        this.screen = screen;
    }

    public final void run() {
        // A name is asked for only from the main menu. Elsewhere the stored settings name starts
        // at once.
        if (GameCanvas.currentScreen == GameCanvas.mainMenu) {
            // ask for a name first, the entered one is passed on by SubmitNameAction
            GameCanvas.statsScreen.show(unnamed.ScreenFactory.inputPromptText(), new SubmitNameAction(this), new CancelNameAction(this), 3);
            GameCanvas.overlay = GameCanvas.statsScreen;
        } else {
            this.screen.controller.start(TerrainMidlet.settings.name);
        }
    }
}
