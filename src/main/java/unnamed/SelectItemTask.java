/*
 * Records the code as the selected board and shows type and name as the server-list status. It
 * then sends a board-item request for that code and type with an empty hash.
 */
package unnamed;

import selnoVo.Assets;
import selnoVo.ServerListScreen;

final class SelectItemTask implements Task {

   private final byte code;
   private final byte type;
   private final String name;

   SelectItemTask(MessageHandler handler, byte code, byte type, String name) {
      this.code = code;
      this.type = type;
      this.name = name;
   }

   public final void run() {
      Assets.selectedBoard = this.code;
      ServerListScreen.setStatus(this.type, this.name);
      MessageSender.getInstance().sendBoardItem(this.code, this.type, "");
   }
}
