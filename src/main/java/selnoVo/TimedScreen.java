/*
 * Blank screen that counts ten update calls and then activates the main menu each following
 * update.
 */
package selnoVo;

import javax.microedition.lcdui.Graphics;

public final class TimedScreen extends BaseScreen {
	private int frameCount=0;
    public TimedScreen() {
        super.screenWidth = GameCanvas.screenWidth;
        super.screenHeight = GameCanvas.screenHeight;
    }
    @Override
	public final void paint(Graphics g) {

    }

    @Override
	public final void update() {
    	if(frameCount == 10) {
            GameCanvas.mainMenu.activate();
            return;
        }
        ++this.frameCount;
    }
}
