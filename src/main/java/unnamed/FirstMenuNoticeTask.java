/*
 * Task that shows ScreenFactory's SMS-sent notice when run.
 */
package unnamed;

import selnoVo.GameCanvas;

final class FirstMenuNoticeTask implements Task {

   FirstMenuNoticeTask(MenuHost host) {
   }

   public final void run() {
      GameCanvas.showNotice(ScreenFactory.smsSentNotice());
   }
}
