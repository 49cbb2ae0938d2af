package unnamed;

import selnoVo.Game;

final class ShowPanelTask implements Task {

   ShowPanelTask(Parent parent) {
   }

   public final void run() {
      Game.townScreen.show();
   }
}
