package selnoVo;

// room list, right key: back to the lobby
final class CloseAction implements unnamed.Task {
    CloseAction(MenuList list) {
    }

    public final void run() {
        // Only switches to the lobby; no message is sent.
        GameCanvas.townScreen.activate();
    }
}
