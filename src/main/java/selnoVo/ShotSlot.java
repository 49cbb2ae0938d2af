/*
 * Holds one slot's position and state for its owning Level; the state starts at -1.
 */
package selnoVo;

final class ShotSlot {

    int x;
    int y;
    int state;
    final Level owner;

    public ShotSlot(Level owner, int x, int y) {
        this.owner = owner;
        this.x = x;
        this.y = y;
        state = -1;
    }
}
