/*
 * Task that shows ScreenFactory's unsupported-feature notice when run.
 */
package unnamed;

import selnoVo.GameCanvas;

final class SecondMenuNoticeTask implements Task {

   SecondMenuNoticeTask(MenuHost host) {
   }

   public final void run() {
      GameCanvas.showNotice(ScreenFactory.unsupportedNotice());
   }
}
