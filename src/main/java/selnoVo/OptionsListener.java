package selnoVo;

// lobby item 2, the server's entry (op 3 title, link): the top-up menu
final class OptionsListener implements unnamed.Task {

    OptionsListener(LobbyMenu lobby) {
    }

    public final void run() {
        // Builds a new Owner from the current LobbyMenu.label on each run.
        new unnamed.Owner(LobbyMenu.label).run();
    }
}
