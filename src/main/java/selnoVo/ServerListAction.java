/*
 * Reads the shared input dialog. Only when the text is valid does it set host and port, close the
 * current connection and show the login screen again.
 */
package selnoVo;

// server choice: the typed "host[:port]" becomes the server; the next login connects to it
final class ServerListAction implements unnamed.Task {

    ServerListAction(LobbyMenu lobby, String[] entries, String[] labels) {
    }

    public final void run() {
        String text = GameCanvas.statsScreen.input.getText().trim();
        int colon = text.indexOf(':');
        try {
            // With no colon the current port is kept; "host:8080" gives 8080, and "host:x" throws
            // and shows the notice.
            int port = colon < 0 ? TerrainMidlet.port : Integer.parseInt(text.substring(colon + 1));
            // Empty text or a leading colon such as ":80" is rejected.
            if (colon == 0 || text.length() == 0) {
                throw new NumberFormatException();
            }
            // The port is written only after the checks, so a bad entry leaves both host and port
            // as they were.
            TerrainMidlet.port = port;
        } catch (NumberFormatException e) {
            GameCanvas.showNotice("\u0110\u1ecba ch\u1ec9 kh\u00f4ng h\u1ee3p l\u1ec7.");
            return;
        }
        TerrainMidlet.host = colon < 0 ? text : text.substring(0, colon);
        // Closing here makes the next connect use the new address.
        unnamed.Connection.current().close();
        GameCanvas.clearDialog();
        GameCanvas.mainMenu.controller.refresh();
    }
}
