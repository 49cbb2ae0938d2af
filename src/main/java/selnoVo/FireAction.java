/*
 * Handles the fire press on the weapon screen. On tab 0 it fills the current slot: a press outside
 * choosing mode enters it, and a press while choosing checks the highlighted item before storing
 * its type. On tab 1 the first press opens the option menu near the weapon, and the second sends
 * the chosen option through MessageSender.
 */
package selnoVo;

import unnamed.MessageSender;
import unnamed.ScreenFactory;
import unnamed.Task;

final class FireAction implements Task {

    private Assets weapon;

    FireAction(Assets weapon) {
        this.weapon = weapon;
    }

    public final void run() {
        if (Assets.getTab(weapon) == 0) {
            // A slot holding -1 is treated as empty and cannot be filled from here.
            if (weapon.items[Assets.getSlot(weapon)] == -1) {
                GameCanvas.showNotice(ScreenFactory.emptySlotMessage());
                return;
            }
            TradeScreen.countSelections(weapon.items);
            MenuItem item = TradeScreen.itemAt(Assets.itemGrid.offset);
            // An item marked usable also just re-enters choosing instead of being stored.
            if (!Assets.isChoosing(weapon) || item.usable) {
                Assets.setChoosing(weapon, true);
                return;
            }
            if (item.level <= 0 && !item.hidden) {
                GameCanvas.showNotice(ScreenFactory.noItemMessage());
                return;
            } else if (item.count >= item.iconIndex) {
                GameCanvas.showNotice(new StringBuffer(String.valueOf(ScreenFactory.limitPrefix())).append(item.iconIndex).append(ScreenFactory.limitSuffix()).toString());
                return;
            } else {
                weapon.items[Assets.getSlot(weapon)] = item.type;
                Assets.setChoosing(weapon, false);
                Assets.slotsChanged(weapon);
            }
        } else if (Assets.getTab(weapon) == 1) {
            if (Assets.isConfirming(weapon)) {
                GameCanvas.showCancelable(ScreenFactory.waitingText());
                Assets.setConfirming(weapon, false);
                // Choice 3 is refused when the item at index 11 has level 0.
                if (Assets.getChoice(weapon) == 3 && TradeScreen.itemAt(11).level == 0) {
                    GameCanvas.showNotice(ScreenFactory.noItemMessage());
                    return;
                }
                MessageSender.getInstance().sendByte56((byte) Assets.getChoice(weapon));
                GameCanvas.listMenu.visible = false;
                return;
            }
            Assets.setConfirming(weapon, true);
            Assets.openMenuAt(weapon, weapon.posX - 45, weapon.posY - 22);
        }
    }
}
