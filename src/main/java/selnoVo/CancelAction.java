package selnoVo;

// room list, centre key: open the selected room's board list
final class CancelAction implements unnamed.Task {
    private final MenuList list;

    CancelAction(MenuList list) {
        this.list = list;
    }

    public final void run() {
        // The opening itself is done by MenuList.performAction.
        list.performAction();
    }
}
