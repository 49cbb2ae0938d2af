/*
 * Holds a rank, a cost and a slot index for its owning login screen; slot starts at -1.
 */
package selnoVo;

final class ItemSlot
{
    int rank;
    int cost;
    int slot;
    final LoginScreen owner;
    
    public ItemSlot(final LoginScreen owner, final int rank, final int cost) {
        this.owner = owner;
        this.rank = rank;
        this.cost = cost;
        this.slot = -1;
    }
}
