package selnoVo;

// the board's menu entries that have no task of their own: 0 menu, 1 bet, 2 name, 3 password, 4 kick, 5 send bet
final class BoardMenuAction implements unnamed.Task {
    private final Assets board;
    private final int what;

    BoardMenuAction(Assets board, int what) {
        this.board = board;
        this.what = what;
    }

    public final void run() {
        // Values of 5 and above reach menuAction's default branch, which sends the typed bet.
        board.menuAction(what);
    }
}
