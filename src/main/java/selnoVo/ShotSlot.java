package selnoVo;

final class ShotSlot {

    int x;
    int y;
    int state;
    final Level owner;

    public ShotSlot(Level owner2, int x2, int y2) {
        owner = owner2;
        x = x2;
        y = y2;
        state = -1;
    }
}
