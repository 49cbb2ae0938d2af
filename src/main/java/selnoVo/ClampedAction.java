/*
 * Reopens the lobby menu one level above LobbyMenu.menuLevel, never going below level 0, with the
 * same submenu.
 */
package selnoVo;

final class ClampedAction implements unnamed.Task{
	private LobbyMenu owner;
	ClampedAction(LobbyMenu lobby) {
		this.owner=lobby;
	}
	public final void run() {
		int menuLevel=LobbyMenu.menuLevel-1;
		if (menuLevel < 0) {
			menuLevel = 0;
		}
		owner.openMenu(menuLevel, LobbyMenu.submenu);
	}
}
