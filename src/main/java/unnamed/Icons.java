package unnamed;

import javax.microedition.lcdui.Image;

import selnoVo.BattleScreen;

// icons drawn by the inbox: [0] marks a message row
public final class Icons {
    /**
     * Captured at class initialisation; later changes to chatIcon are not seen here.
     */
    public static final Image[] images = { BattleScreen.chatIcon };
}
