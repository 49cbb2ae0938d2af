package unnamed;

import java.util.Vector;

import selnoVo.GameCanvas;

// the top-up menu: a phone card of each kind, or the web page the server named
public final class Owner implements Task {

    private static final String[] CARDS = { "Viettel", "Mobifone", "Vinaphone" };
    private final String url;

    public Owner(String url) {
        this.url = url;
    }

    public final void run() {
        Vector items = new Vector();
        for (int i = 0; i < CARDS.length; i++) {
            // Each card entry gets its own Parent, which carries the card name into the dialog.
            items.addElement(new MenuItem(CARDS[i], new Parent(CARDS[i])));
        }
        // A null or non-http url leaves the menu with only the card entries.
        if (url != null && url.startsWith("http")) {
            items.addElement(new MenuItem("Web", new OpenUrlTask(this, url)));
        }
        GameCanvas.scrollMenu.layoutItems(items, 0);
    }
}
