package unnamed;

import selnoVo.Game;

final class FirstMenuNoticeTask implements Task {

   FirstMenuNoticeTask(MenuHost host) {
   }

   public final void run() {
      Game.showNotice(ScreenFactory.firstMenuNotice());
   }
}
