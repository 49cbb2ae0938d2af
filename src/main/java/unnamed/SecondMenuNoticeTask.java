package unnamed;

import selnoVo.Game;

final class SecondMenuNoticeTask implements Task {

   SecondMenuNoticeTask(MenuHost host) {
   }

   public final void run() {
      Game.showNotice(ScreenFactory.secondMenuNotice());
   }
}
