/*
 * Copies the screen's pending board type to Assets.boardType, shows a wait notice with no keys,
 * and sends that type with the board number and the text typed in the shared input dialog.
 */
package selnoVo;

import unnamed.BoardSeat;
import unnamed.MessageSender;
import unnamed.ScreenFactory;

// join a locked board with the password typed in the input dialog
final class PasswordJoinAction implements unnamed.Task {
    private final ServerListScreen screen;
    private final BoardSeat board;

    PasswordJoinAction(ServerListScreen screen, BoardSeat board) {
        this.screen = screen;
        this.board = board;
    }

    public final void run() {
        Assets.boardType = screen.pendingType;
        GameCanvas.showPlain(ScreenFactory.waitText());
        MessageSender.getInstance().sendBoardItem(screen.pendingType, board.number, GameCanvas.statsScreen.input.getText());
    }
}
