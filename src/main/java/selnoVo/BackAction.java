package selnoVo;

// room list, left key: ask for the room list again
final class BackAction implements unnamed.Task {
    private final MenuList list;

    BackAction(MenuList list) {
        this.list = list;
    }

    public final void run() {
        // The request is made by MenuList.resetScreen; this task holds only the list.
        MenuList.resetScreen(list);
    }
}
