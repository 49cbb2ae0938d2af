package selnoVo;

final class NoOpAction implements unnamed.Task {

    NoOpAction(TradeScreen store) {
    }

    public final void run() {
    }
}
