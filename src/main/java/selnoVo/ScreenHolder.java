/*
 * Keeps a reference to one Assets screen, set in the constructor and never changed.
 */
package selnoVo;

final class ScreenHolder {
    final Assets screen;

    ScreenHolder(Assets screen) {
        this.screen = screen;
    }
}
