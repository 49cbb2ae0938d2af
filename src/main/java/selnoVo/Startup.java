package selnoVo;

import javax.microedition.lcdui.Image;

// static setup before the canvas is built: the images the first screens draw
final class Startup {

    static void init() {
        try {
            // A missing image leaves riderImage null, and the screens then skip drawing it.
            LoginScreen.riderImage = Image.createImage("/rider.png");
        } catch (Exception e) {
        }
    }
}
