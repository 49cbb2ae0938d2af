/*
 * Runs one battle scene. Its GUI images are loaded once when the class initialises, and
 * startBattle builds the match state. After that, each frame's update moves on the tutorial, the
 * chat queue, the camera, the bullets, the players, the effects and the turn clock. paint then
 * draws the world in camera space and the overlays in screen space, while handleInput sends keys
 * to exactly one handler chosen by camera mode, chat text, result banner and weapon grid. Most of
 * the state is static and shared with PlayerManager, so startBattle must run before update or
 * paint, which read it without null checks. showMatchResult ends a match by setting banner, and
 * the next confirm key tears the players down.
 */
package selnoVo;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BattleScreen extends BaseScreen {
	public static Display2 terrain;
	public static PlayerManager fighters;
	static Camera2 cursor;
	public static BulletManager battleState;
	public static Vector sprites;
	public static unnamed.EffectList effectList;
	static ElapsedTimer turnTimer;
	public static int shakeX;
	public static byte mode = 0;
	public static boolean training;
	/**
	 * Tutorial step read by update in training: cases 0 to 3 each wait for a condition, and -1
	 * means a notice is already showing.
	 */
	static int phaseState;
	static boolean turnLocked;
	public static int frameCounter;
	public static Image fighterIcon, modeIcon, lock2Icon, lockIcon, hongTamIcon, popupIcon, itemIcon, teamIcon, fighterIcon2, 
				logoIcon, quanhamIcon;
	private static Image arrowImage;
	public static Image[] rowIcons = new Image[9];
	public static boolean showMinimap;
	public static Image menuBackground, trangbiTile, shopTile, tienBar, soluongBar, simpleBar, sellerIcon;
	private static Image angleIcon;
	private static unnamed.Sprite powerBar;
	private static unnamed.Sprite windBar;
	private byte lastDelta;
	private int lastValue;
	/**
	 * Vertical position of the bonus line under the banner; showMatchResult sets it and update
	 * scrolls it upward.
	 */
	private int messageY = -100;
	/**
	 * Empty while the match runs; a non-empty value marks a finished match for both handleInput
	 * and paint.
	 */
	static String banner = "";
	private boolean messageVisible;
	public static Image mapPosIcon, sharedIcon, arrowRedIcon, statIcon, transIcon;
	public static Image msgIcons[] = new Image[2];
	public static Image iconImage, itemBar, chatIcon;
	/**
	 * Chat lines stored as "name: text"; only the head is drawn, for messageDuration frames.
	 */
	private Vector messageQueue = new Vector();
	private int messageTimer;
	private int messageDuration = 40;
	private unnamed.Snow windIndicator;
	/**
	 * Frames left before another chat send is accepted; while it is above zero a confirmed line is
	 * discarded instead of sent.
	 */
	private int chatCooldown = 0;
	
	public static Image transparentIcon;

	static {
		// Runs once, when the class initialises, so every battle shares these images and the two
		// bar sprites.
		unnamed.ResourceArchive resources;
		fighterIcon = (resources = new unnamed.ResourceArchive("/gui/gui")).loadImage("fighter.png");
		modeIcon = resources.loadImage("mode.png");
		lock2Icon = resources.loadImage("lock2.png");
		lockIcon = resources.loadImage("lock.png");
		hongTamIcon = resources.loadImage("hongTam.png");
		popupIcon = resources.loadImage("popupRound.png");
		itemIcon = resources.loadImage("item.png");
		teamIcon = resources.loadImage("team.png");
		fighterIcon2 = resources.loadImage("fighter.png");
		logoIcon = resources.loadImage("logoGame.png");
		rowIcons[0] = resources.loadImage("r0.png");
		rowIcons[1] = resources.loadImage("r1.png");
		rowIcons[2] = resources.loadImage("r2.png");
		rowIcons[3] = resources.loadImage("arrowup.png");
		rowIcons[4] = resources.loadImage("tile1.png");

		quanhamIcon = resources.loadImage("quanham.png");
		menuBackground = resources.loadImage("menubg.png");
		mapPosIcon = resources.loadImage("curMapPos.png");
		sharedIcon = Assets.sharedImage;
		arrowRedIcon = resources.loadImage("arrowRed.png");
		statIcon = resources.loadImage("stat.png");
		transIcon = resources.loadImage("trs.png");
		iconImage = resources.loadImage("icon.png");
		itemBar = resources.loadImage("itembar.png");
		shopTile = resources.loadImage("shoptile.png");
		trangbiTile = resources.loadImage("trangbitile.png");
		tienBar = resources.loadImage("tienbar.png");
		soluongBar = resources.loadImage("soluongbar.png");
		simpleBar = resources.loadImage("simplebar.png");
		sellerIcon = resources.loadImage("seller.png");
		angleIcon = resources.loadImage("angle.png");
		
		// Constructor arguments give 53x13 and 48x16 frames; paint picks frames 0 to 3 of the
		// power bar and 0 to 1 of the wind bar by index.
		powerBar = new unnamed.Sprite(resources.loadImage("bar.png"), 53, 13);
		windBar = new unnamed.Sprite(resources.loadImage("wind.png"), 48, 16);
		chatIcon= resources.loadImage("chat.png");
		transparentIcon = resources.loadImage("transparent.png");
		
		msgIcons[0] = resources.loadImage("msg0.png");
		msgIcons[1] = resources.loadImage("msg1.png");
		frameCounter = 0;
		showMinimap = false;
		
		banner = "";

		// Loaded from a separate path outside the archive; on IOException the field is left null.
		try {
			arrowImage = Image.createImage("/arrow.png");
		} catch (IOException e) {
		}
	}

	/**
	 * Resets the banner and the message flag, and allows three actions. It then allocates fresh
	 * managers and per-player arrays sized by PlayerManager.playerCount, which must already hold
	 * the match size, and seeds the turn timer with timerFrames. After that it loads the map,
	 * optionally creates the snow effect, places the fighters and centres the camera on the local
	 * tank.
	 */
	public final void startBattle(byte terrainId, byte timerFrames, short[] fighterX, short[] fighterY) {
		showMinimap = false;
		this.messageVisible = false;
		banner = "";
		this.actionsLeft = 3;
		terrain = new Display2();
		fighters = new PlayerManager();
		// These arrays must exist before setupPlayers fills them and before update writes the
		// landed list into them.
		PlayerManager.players = new Tank[PlayerManager.playerCount];
		PlayerManager.slotOwner = new int[PlayerManager.playerCount];
		PlayerManager.slotTarget = new int[PlayerManager.playerCount];
		PlayerManager.slotIndex = new int[PlayerManager.playerCount];
		PlayerManager.posX = new short[PlayerManager.playerCount];
		PlayerManager.posY = new short[PlayerManager.playerCount];
		battleState = new BulletManager();
		sprites = new Vector();
		effectList = new unnamed.EffectList();
		turnTimer = new ElapsedTimer();
		cursor = new Camera2();
		turnTimer.frameCount = timerFrames;
		terrain.loadMap(terrainId);
		
		this.windIndicator=null;
		// Snow only exists for provider 2 or 10; for provider 10 the map id can override bSnow
		// before initSnow(1), and other maps keep the default.
		if (TerrainMidlet.provider==2)
		{
			this.windIndicator = new unnamed.Snow();
			this.windIndicator.initSnow(0);
		}
		
		if (TerrainMidlet.provider==10)
		{
			this.windIndicator = new unnamed.Snow();
			if (terrain.mapId == 34) {
				this.windIndicator.bSnow = 35;
			}
			
			if (terrain.mapId == 35) {
				this.windIndicator.bSnow = 30;
			}
			
			if (terrain.mapId == 38) {
				this.windIndicator.bSnow = 80;
			}
			
			if (terrain.mapId == 39) {
				this.windIndicator.bSnow = 0;
			}
			
			this.windIndicator.initSnow(1);
		}
		
		
		// Runs after loadMap so that fighters are placed on the loaded terrain.
		fighters.setupPlayers(fighterX, fighterY);
		cursor.focusIndex(localIndex);
	}

	/**
	 * Handlers are checked in a fixed priority order: free camera, pending chat text, result
	 * banner, weapon grid, menu key, back key, and finally the local tank. Each early branch
	 * returns, so a single key press is consumed by only one of them.
	 */
	public final void handleInput() {
		if (Camera2.mode == 0) {
			// On NX platforms held keys do not pan the camera; elsewhere each held direction
			// requests a 20-pixel pan this frame.
			if (!BaseScreen.isPlatformNX) {
				if (GameCanvas.keyHeld[2]) {
					Camera2.pendingDy = -20;
				}

				if (GameCanvas.keyHeld[8]) {
					Camera2.pendingDy = 20;
				}

				if (GameCanvas.keyHeld[4]) {
					Camera2.pendingDx = -20;
				}

				if (GameCanvas.keyHeld[6]) {
					Camera2.pendingDx = 20;
				}
			}

			if (GameCanvas.keyDown[5] || GameCanvas.keyDown[12] || GameCanvas.keyDown[13]) {
				// Confirm recentres the camera on the first bullet while one is flying, and
				// otherwise on the player whose turn it is.
				if (BulletManager.active && battleState.bullets.size() > 0) {
					cursor.followActor((Actor) battleState.bullets.elementAt(0));
				} else {
					cursor.focusIndex(PlayerManager.currentPlayer);
				}

				// Clears the key state so the same press is not seen again on the next frame.
				resetKeys();
			}

			return;
		}

		int i;
		// Once the chat line holds text, it captures the keys: confirm sends it and key 13 erases
		// one character.
		if (!GameCanvas.buildScreen.textInput.getText().equals("")) {
			if (GameCanvas.keyDown[5] || GameCanvas.keyDown[12]) {
				if (chatCooldown == 0) {
					String text = GameCanvas.buildScreen.textInput.getText();
					unnamed.MessageSender.getInstance().sendString9(text);
					GameCanvas.buildScreen.textInput.setText("");
					addMessage(TerrainMidlet.settings.id, text);
					// addMessage has just started the timer if the queue was idle, so the cooldown
					// becomes the remaining display time, for example 40 frames, or less if an
					// earlier line is still showing.
					chatCooldown = messageTimer;
				} else {
					GameCanvas.buildScreen.textInput.setText("");
				}
				resetKeys();
			}

			if (GameCanvas.keyDown[13]) {
				GameCanvas.buildScreen.textInput.deleteLast();
				resetKeys();
			}

			return;
		}

		// After the result is shown, any confirm key clears every player slot and closes the
		// screen through buildScreen.
		if (!banner.equals("") && (GameCanvas.keyDown[5] || GameCanvas.keyDown[12] || GameCanvas.keyDown[13])) {
			for (i = 0; i < PlayerManager.playerCount; ++i) {
				if (PlayerManager.players[i] != null) {
					PlayerManager.players[i] = null;
				}
			}

			GameCanvas.buildScreen.dismiss();
			resetKeys();
			return;
		}

		if (selectingAttack) {
			i = PlayerManager.players[localIndex].itemSlots.length;
			if (GameCanvas.keyDown[2]) {
				// Direction bytes 0 to 3 map to up, down, left and right; i is the number of
				// slots.
				attackCursor = ScrollBar.shiftIndex(i, attackCursor, 3, 2, (byte) 0);
				resetKeys();
			}

			if (GameCanvas.keyDown[8]) {
				attackCursor = ScrollBar.shiftIndex(i, attackCursor, 3, 2, (byte) 1);
				resetKeys();
			}

			if (GameCanvas.keyDown[4]) {
				attackCursor = ScrollBar.shiftIndex(i, attackCursor, 3, 2, (byte) 2);
				resetKeys();
			}

			if (GameCanvas.keyDown[6]) {
				attackCursor = ScrollBar.shiftIndex(i, attackCursor, 3, 2, (byte) 3);
				resetKeys();
			}

			if (GameCanvas.keyDown[5] || GameCanvas.keyDown[12]) {
				int[] weapons = PlayerManager.players[localIndex].itemSlots;
				// Training fires the chosen slot at once with no turn check; slot value 0 also
				// adds 30 health to player 0.
				if (training) {
					resetKeys();
					PlayerManager.players[localIndex].useWeapon(weapons[attackCursor], true, attackCursor);
					if (weapons[attackCursor] == 0) {
						PlayerManager.players[0].health += 30;
					}

					selectingAttack = false;
					return;
				}

				// Online play picks a weapon only when none is chosen yet (-1), the slot is not
				// negative, and it is the local turn.
				if (PlayerManager.players[localIndex].weapon == -1 && weapons[attackCursor] >= 0
						&& weapons[attackCursor] != PlayerManager.players[localIndex].weapon
						&& PlayerManager.isLocalTurn()) {
					PlayerManager.players[localIndex].useWeapon(weapons[attackCursor], false, attackCursor);
					selectingAttack = false;
				}

				resetKeys();
			}

			if (GameCanvas.keyDown[13]) {
				selectingAttack = false;
				resetKeys();
			}

			return;
		}

		// The menu is rebuilt on each press. Attack and Leave always appear, while Item and View
		// Map appear only on the local turn. Skip Turn also needs online play, no active bullet, a
		// pending shot and at least one action left.
		if (GameCanvas.keyDown[12]) {
			BattleScreen that = this;
			Vector items = new Vector();
			items.addElement(new unnamed.MenuItem(unnamed.ScreenFactory.attackLabel(), new NoOpAction(that)));
			if (PlayerManager.isLocalTurn()) {
				items.addElement(new unnamed.MenuItem(unnamed.ScreenFactory.itemLabel(), new ResumeAction2(that)));
			}

			if (PlayerManager.isLocalTurn()) {
				items.addElement(new unnamed.MenuItem(unnamed.ScreenFactory.viewMapLabel(), new StopMusicAction(that)));
			}

			if (PlayerManager.isLocalTurn()) {
				if (!training && !BulletManager.active) {
					if (PlayerManager.players[localIndex].pendingShot && that.actionsLeft > 0) {
						items.addElement(new unnamed.MenuItem(unnamed.ScreenFactory.skipTurnLabel(), new EndTurnAction(that)));
					}
				}
			}

			items.addElement(new unnamed.MenuItem(unnamed.ScreenFactory.leaveMatchLabel(), new ExitAction3(that)));
			GameCanvas.listMenu.setItems(items);
			resetKeys();
			return;
		}

		// Returns to free camera without returning, so the mode check below sees 0 and skips tank
		// input on this frame.
		if (GameCanvas.keyDown[13]) {
			Camera2.mode = 0;
			resetKeys();
		}

		if (Camera2.mode == 1) {
			PlayerManager.players[localIndex].handleInput();
		}

	}

	public static void leaveMatch() {
		// Does nothing until a battle has created the local tank; otherwise it sends the leave
		// opcode, shows a notice and requests a refresh.
		if (fighters != null && PlayerManager.players != null && PlayerManager.players[localIndex] != null) {
			unnamed.MessageSender.getInstance().sendOpcode15();
			GameCanvas.showNotice(unnamed.ScreenFactory.leftMatchNotice());
			unnamed.MessageSender.getInstance().sendRefresh();
		}
	}

	/**
	 * Runs once per frame. Order matters here: the bullet manager and the players are updated
	 * before the landed list and the all-settled check read their flags.
	 */
	public final void update() {
		int j;
		int anyFalling;
		if (training) {
			// Each case fires its notice once by setting phaseState to -1 first; the action passed
			// with the notice decides what happens next.
			switch (phaseState) {
			case 0:
				if (!PlayerManager.players[0].falling) {
					phaseState = -1;
					GameCanvas.showNoticeThen(unnamed.ScreenFactory.trainingWelcomeNotice(), new OptionsAction(this));
				}
				break;
			case 1:
				if (PlayerManager.players[0].stepCount > 20) {
					phaseState = -1;
					GameCanvas.showNoticeThen(unnamed.ScreenFactory.trainingFireHint(), new ShowTurnAction(this));
				}
				break;
			case 2:
				if (PlayerManager.players[1].y > 514) {
					phaseState = -1;
					GameCanvas.showNoticeThen(unnamed.ScreenFactory.trainingHealHint(), new ShowWinAction(this));
				}
				break;
			case 3:
				if (PlayerManager.players[localIndex].health == 100 || PlayerManager.players[1].y > Display2.limitY
						|| PlayerManager.players[localIndex].y > Display2.limitY) {
					phaseState = -1;
					GameCanvas.showNoticeThen(unnamed.ScreenFactory.trainingDoneNotice(), new ShowLossAction(this));
				}
				break;
			default:
			}
		}

		if (this.chatCooldown > 0) {
			--this.chatCooldown;
		}

		GameCanvas.buildScreen.textInput.update();

		// Rotates the chat queue: when the timer reaches zero the head is dropped, and if lines
		// remain the next one gets a fresh 40 frames. Three queued lines therefore last about 120
		// frames.
		if (messageTimer > 0) {
			messageTimer--;
			if (messageTimer == 0) {
				if (messageQueue.size() > 0) {
					messageQueue.removeElementAt(0);
				}
				if (messageQueue.size() > 0) {
					messageTimer = messageDuration;
				}
			}
		}
		
		cursor.update();
		battleState.update();
		Display2.update();
		// Builds a compact list of the players who have landed. If players 0 and 2 have landed,
		// slotIndex starts {0, 2} with their x and y, and count ends at 2.
		byte count = 0;
		anyFalling = 0;

		for (j = 0; j < PlayerManager.players.length; ++j) {
			if (PlayerManager.players[j] != null) {
				PlayerManager.players[j].update();
				if (PlayerManager.players[j].landed) {
					PlayerManager.slotIndex[count] = j;
					PlayerManager.slotOwner[count] = PlayerManager.players[j].x;
					PlayerManager.slotTarget[count] = PlayerManager.players[j].y;
					++count;
				}
				// A falling player in state 5 does not hold back the end of the shot.
				if (PlayerManager.players[j].falling && PlayerManager.players[j].state != 5) {
					anyFalling = 1;
				}
			}
		}

		// The shot is closed once: the opcode is sent and the firing flags cleared only after the
		// bullets finish and no counted player is still falling.
		if (BulletManager.done && anyFalling == 0) {
			unnamed.MessageSender.getInstance().sendOpcode23();
			Tank.bulletFlying = false;
			PlayerManager.players[PlayerManager.currentPlayer].firing = false;
			BulletManager.done = false;
		}

		unnamed.EffectList effects = effectList;
		for (j = 0; j < effects.effects.size(); ++j) {
			((unnamed.Effect) effects.effects.elementAt(j)).update();
		}

		if (this.windIndicator != null)
			this.windIndicator.updateSnow();

		for (j = 0; j < sprites.size(); ++j) {
			((unnamed.Splash) sprites.elementAt(j)).update();
		}

		// Uses wall-clock time, not frames: each time 1000 ms have passed, frameLimit drops by
		// one, and when it reaches zero the current player's chosen weapon is reset to -1.
		ElapsedTimer timer;
		if ((timer = turnTimer).enabled) {
			timer.lastTime = System.currentTimeMillis();
			if (timer.lastTime - timer.startTime >= 1000L) {
				--timer.frameLimit;
				if (timer.frameLimit == 0) {
					if (PlayerManager.players[PlayerManager.currentPlayer] != null
							&& PlayerManager.players[PlayerManager.currentPlayer].weapon != -1) {
						PlayerManager.players[PlayerManager.currentPlayer].weapon = -1;
					}
				} else {
					timer.startTime = timer.lastTime;
				}
			}

		}

		// Wraps to 0 after 10000; paint divides it to make blink phases, such as frameCounter/2%2
		// for a two-frames-on, two-frames-off cycle.
		++frameCounter;
		if (frameCounter > 10000) {
			frameCounter = 0;
		}

		// Moves the bonus line up one pixel per frame; below y 50 it hides and parks at
		// screenHeight/2-15.
		if (this.messageVisible) {
			--this.messageY;
			if (this.messageY < 50) {
				this.messageVisible = false;
				this.messageY = BaseScreen.screenHeight / 2 - 15;
			}
		}

	}

	/**
	 * Looks up playerId in the lobby list and uses that list index as the tank index. The signed
	 * delta is then formatted with a trailing "~": 5 gives " +5~", -3 gives " -3~" and 0 gives "
	 * 0~".
	 */
	public final void addMessage(int delta, int playerId) {
		Tank[] players = PlayerManager.players;

		// Find the lobby slot of the given player; -1 if not among the first 8
		int slot = -1;
		for (int idx = 0; idx < GameCanvas.buildScreen.playerList.size(); ++idx) {
			unnamed.Player2 entry;
			if ((entry = (unnamed.Player2) GameCanvas.buildScreen.playerList.elementAt(idx)).id == playerId) {
				slot = idx;
				break;
			}
		}

		if (slot >= 0 && players[slot] != null && PlayerManager.players != null) {
			if (delta > 0) {
				addMessage(playerId, new StringBuffer(" +").append(delta).append("~").toString());
			} else {
				addMessage(playerId, new StringBuffer(" ").append(delta).append("~").toString());
			}

		}
	}

	/**
	 * Clears chat, stores delta and value for paint, starts the bonus scroll at mid-screen and
	 * stops the turn clock. side 0 is a tie, 1 a win and any other value a loss.
	 */
	public final void showMatchResult(byte side, byte delta, int value) {
		this.messageQueue.removeAllElements();
		this.lastDelta = delta;
		this.lastValue = value;
		this.messageY = BaseScreen.screenHeight / 2;
		this.messageVisible = true;
		turnTimer.enabled = false;
		if (side == 0) {
			banner = unnamed.ScreenFactory.tieMessage();

			for (int i = 0; i < PlayerManager.players.length; ++i) {
				if (PlayerManager.players[i] != null) {
					PlayerManager.players[i].shotPending = false;
				}
			}

		} else if (PlayerManager.players[localIndex] != null) {
			boolean winningFlag = false;
			if (side == 1) {
				banner = unnamed.ScreenFactory.winMessage();
				winningFlag = PlayerManager.players[localIndex].teamFlag;
			} else {
				banner = unnamed.ScreenFactory.lossMessage();
				winningFlag = !PlayerManager.players[localIndex].teamFlag;
			}

			// This holds only when side is 1. For example, with local teamFlag true and side 2,
			// winningFlag is false, so no setVictory call is made and shotPending stays set.
			if (winningFlag == PlayerManager.players[localIndex].teamFlag) {
				for (int i = 0; i < PlayerManager.players.length; ++i) {
					if (PlayerManager.players[i] != null) {
						PlayerManager.players[i].shotPending = false;
						if (PlayerManager.players[i].health > 0) {
							if (PlayerManager.players[i].teamFlag && winningFlag) {
								PlayerManager.players[i].setVictory();
							} else if (!PlayerManager.players[i].teamFlag && !winningFlag) {
								PlayerManager.players[i].setVictory();
							}
						}
					}
				}

			}
		}
	}

	/**
	 * Draws world layers back to front: backdrop, snow sparks, terrain, optional shade, tanks,
	 * bullets, effects, highlights, splashes and flakes. It then draws HUD items at camX/camY
	 * offsets, and finally resets the translation for screen-space overlays.
	 */
	public final void paint(Graphics g) {
		Camera2.applyTranslation(g);
		Display2.drawBackdrop(g);
		
		if (windIndicator != null)
			unnamed.Snow.paintSparks(g);
		
		Display2.drawTerrain(g);
		if (showMinimap) {
			unnamed.Shade.paint(g, Camera2.camX, Camera2.camY, BaseScreen.screenWidth, BaseScreen.screenHeight);
		}

		int i;

		for (i = 0; i < PlayerManager.players.length; ++i) {
			if (PlayerManager.players[i] != null) {
				PlayerManager.players[i].paint(g);
			}
		}

		battleState.draw(g);

		unnamed.EffectList effects = effectList;

		for (i = 0; i < effects.effects.size(); ++i) {
			((unnamed.Effect) effects.effects.elementAt(i)).draw(g);
		}

		if (Display2.showHighlights) {
			Display2.drawHighlights(g);
		}

		
		
		for (i = 0; i < sprites.size(); ++i) {
			((unnamed.Splash) sprites.elementAt(i)).draw(g);
		}
		
		if (this.windIndicator != null)
			unnamed.Snow.paintFlakes(g);

		
		
		// In shake mode 2, a 10-pixel frame 0xFF0000 (red) blinks two frames on and two off around
		// the view.
		if (Camera2.shakeMode == 2 && frameCounter / 2 % 2 == 0) {
			g.setColor(16711680);
			g.fillRect(Camera2.camX, Camera2.camY, BaseScreen.screenWidth, 10);
			g.fillRect(Camera2.camX, Camera2.camY + BaseScreen.screenHeight - 10, BaseScreen.screenWidth, 10);
			g.fillRect(Camera2.camX, Camera2.camY, 10, BaseScreen.screenHeight);
			g.fillRect(Camera2.camX + BaseScreen.screenWidth - 10, Camera2.camY, 10, BaseScreen.screenHeight);
		}

		if (!training) {
			ElapsedTimer timer = turnTimer;
			if (timer.enabled) {
				unnamed.Fonts.titleText.drawString(g, Integer.toString(timer.frameLimit),
						Camera2.camX + BaseScreen.screenWidth - 16, Camera2.camY + 2, 2);
			}
		}

		// The wind gauge is 48 pixels wide, so -24 centres it. Frame 0 shows through a clip that
		// grows from the centre to the right for positive shakeX and to the left for negative. For
		// shakeX 35 the width is 35/10+2+flicker, so 5 to 7 pixels.
		int windX = Camera2.camX + BaseScreen.screenWidth / 2 - 24;
		int windY = Camera2.camY + 4;
		windBar.draw(1, windX, windY, 0, 0, g);
		int flicker = frameCounter / 2 % 3;
		if (shakeX > 0) {
			g.setClip(windX + 24, windY, shakeX / 10 + 2 + flicker, 16);
		} else {
			g.setClip(windX + 24 - -shakeX / 10 - 2 - flicker, windY, -shakeX / 10 + 2 + flicker, 16);
		}

		if (shakeX != 0) {
			windBar.draw(0, windX, windY, 0, 0, g);
		}

		g.setClip(Camera2.camX, windY, BaseScreen.screenWidth, BaseScreen.screenHeight);
		if (selectingAttack) {
			int gridX = Camera2.camX + (GameCanvas.centerX - 27);
			int gridY = Camera2.camY + GameCanvas.centerY;
			g.setColor(16777014);
			g.fillRect(Camera2.camX, gridY - 1, GameCanvas.screenWidth, 36);
			WeaponGrid.drawIconGrid(g, PlayerManager.players[localIndex].itemSlots, attackCursor, gridX, gridY);
			unnamed.Fonts.smallText.drawString(g, unnamed.ScreenFactory.leftHint(), Camera2.camX + 5,
					Camera2.camY + GameCanvas.screenHeight - unnamed.Fonts.metrics.getHeight() - 4, 0);
			unnamed.Fonts.smallText.drawString(g, unnamed.ScreenFactory.rightHint(), Camera2.camX + GameCanvas.screenWidth - 5,
					Camera2.camY + GameCanvas.screenHeight - unnamed.Fonts.metrics.getHeight() - 4, 1);
		}

		if (!GameCanvas.listMenu.visible && GameCanvas.overlay == null && !selectingAttack) {
			g.drawImage(popupIcon, Camera2.camX + 2,
					Camera2.camY + BaseScreen.screenHeight - 10, 0);
			if (Camera2.mode != 0 || GameCanvas.frameCount % 10 > 5) {
				g.drawImage(mapPosIcon, Camera2.camX + BaseScreen.screenWidth - 20,
						Camera2.camY + BaseScreen.screenHeight - 18, 0);
			}

		}

		// The left bar shows movement left: width (40-steps)*49/40, so 20 steps give 24 pixels.
		// The right bar fills charge*49/30 while state is 3, so 15 ticks give 24 pixels, and
		// savedCharge adds a marker line.
		if (PlayerManager.isLocalTurn()) {
			int barX = Camera2.camX + (BaseScreen.screenWidth >> 1);
			int barY = Camera2.camY + BaseScreen.screenHeight - 25;
			byte charge = 0;
			if (PlayerManager.players[localIndex].state == 3) {
				charge = PlayerManager.players[localIndex].chargeTicks;
			}

			int savedCharge = PlayerManager.players[localIndex].savedCharge;
			int steps = PlayerManager.players[localIndex].stepCount;
			powerBar.draw(1, barX - 53 - 10, barY, 0, 0, g);
			powerBar.draw(3, barX + 10, barY, 0, 0, g);
			g.setClip(barX + 2 - 53 - 10, barY, (40 - steps) * 49 / 40, 13);
			powerBar.draw(0, barX - 53 - 10, barY, 0, 0, g);
			g.setClip(barX + 2 + 10, barY, charge * 49 / 30, 13);
			powerBar.draw(2, barX + 10, barY, 0, 0, g);
			g.setClip(Camera2.camX, Camera2.camY, BaseScreen.screenWidth, BaseScreen.screenHeight);
			if (savedCharge > 0) {
				g.setColor(16482175);
				g.drawLine(barX + 2 + savedCharge * 49 / 30 + 10, barY + 2, barX + 2 + savedCharge * 49 / 30 + 10,
						barY + 2 + 9);
			}

			// A second bar, 15 pixels higher, shows releaseTicks and the savedSpin marker on the
			// same 30-tick scale.
			if (PlayerManager.players[localIndex].readyToFire) {
				int secondX = Camera2.camX + (BaseScreen.screenWidth >> 1);
				int secondY = Camera2.camY + BaseScreen.screenHeight - 25 - 15;
				byte release = 0;
				if (PlayerManager.players[localIndex].state == 3) {
					release = PlayerManager.players[localIndex].releaseTicks;
				}

				int savedSpin = PlayerManager.players[localIndex].savedSpin;
				powerBar.draw(3, secondX + 10, secondY, 0, 0, g);
				g.setClip(secondX + 2 + 10, secondY, release * 49 / 30, 13);
				powerBar.draw(2, secondX + 10, secondY, 0, 0, g);
				g.setClip(Camera2.camX, Camera2.camY, BaseScreen.screenWidth, BaseScreen.screenHeight);
				if (savedSpin > 0) {
					g.setColor(16482175);
					g.drawLine(secondX + 2 + savedSpin * 49 / 30 + 10, secondY + 2, secondX + 2 + savedSpin * 49 / 30 + 10,
							secondY + 2 + 9);
				}

			}

			int angleX = Camera2.camX + (BaseScreen.screenWidth >> 1);
			int angleY = Camera2.camY + BaseScreen.screenHeight - 25;
			int angle = PlayerManager.players[localIndex].angle;
			g.drawImage(angleIcon, angleX, angleY, 17);
			// Angles of 90 or more are mirrored for display, so 120 shows as 60.
			int shownAngle = angle >= 90 ? 180 - angle : angle;
			unnamed.Fonts.normalText.drawString(g, new StringBuffer().append(shownAngle).toString(), angleX, angleY + 2, 2);
		}

		BattleScreen screen = this;
		if (!banner.equals("")) {
			unnamed.Fonts.titleText.drawString(g, banner, Camera2.camX + BaseScreen.screenWidth / 2, Camera2.camY + 80, 3);
			String prefix;
			// The points line appears only for a non-zero delta, with "+" added for positive
			// values; the bonus line is drawn at the scrolling messageY.
			if (screen.lastDelta != 0) {
				prefix = screen.lastDelta >= 0 ? new StringBuffer(String.valueOf(unnamed.ScreenFactory.pointsLabel())).append(": +").toString()
						: new StringBuffer(String.valueOf(unnamed.ScreenFactory.pointsLabel())).append(": ").toString();
				unnamed.Fonts.smallText.drawString(g, new StringBuffer(String.valueOf(prefix)).append(screen.lastDelta).toString(),
						Camera2.camX + BaseScreen.screenWidth / 2, Camera2.camY + 120, 3);
			}

			unnamed.Fonts.smallText.drawString(g,
					new StringBuffer(String.valueOf(unnamed.ScreenFactory.bonusLabel())).append(": ").append(screen.lastValue).append("~").toString(),
					Camera2.camX + BaseScreen.screenWidth / 2, Camera2.camY + screen.messageY, 3);
		}

		String label;
		// Shows the current player's label unless that player is a PlayerSprite, using the
		// highlight font for players whose teamFlag is set.
		if ((label = PlayerManager.players[PlayerManager.currentPlayer].label) != null
				&& !(PlayerManager.players[PlayerManager.currentPlayer] instanceof PlayerSprite)) {
			(PlayerManager.players[PlayerManager.currentPlayer].teamFlag ? unnamed.Fonts.highlightText : unnamed.Fonts.normalText)
					.drawString(g, label, Camera2.camX + BaseScreen.screenWidth - 16, Camera2.camY + 22, 2);
		}

		PlayerManager.drawPlayerMarkers(g);
		// Undoes the camera translation so that everything after this point uses screen
		// coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		// In free camera mode four arrows point to the edges. The drawRegion transforms 2, 5 and 6
		// are MIRROR, ROT90 and ROT270, and they bob 2 pixels for half of each 10-frame cycle.
		if (Camera2.mode == 0) {
			unnamed.Fonts.smallText.drawString(g, unnamed.ScreenFactory.turnHint(), GameCanvas.centerX, GameCanvas.centerY - 15, 2);
			int offset = 0;
			if (GameCanvas.frameCount % 10 > 4) {
				offset = 2;
			}

			g.drawImage(arrowImage, offset + 0, GameCanvas.centerY, 6);
			g.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 2,
					GameCanvas.screenWidth - offset, GameCanvas.centerY, 10);
			g.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 5, GameCanvas.centerX,
					offset + 25, 17);
			g.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 6, GameCanvas.centerX,
					GameCanvas.screenHeight - 30 - offset, 33);
		}

		if (!GameCanvas.buildScreen.textInput.getText().equals("")) {
			GameCanvas.buildScreen.textInput.paint(g);
		}

		g.setClip(0, 0, BaseScreen.screenWidth, BaseScreen.screenHeight);
		paintMessage(g);
		if (GameCanvas.overlay != null) {
			// paintBars is inherited and is drawn only while an overlay is open.
			paintBars(g);
		}

	}

	/**
	 * Raw key codes reach the chat input only when no overlay is open and the camera is out of
	 * free mode; base handling always runs after that.
	 */
	public final void keyPressed(int keyCode) {
		if (GameCanvas.overlay == null && Camera2.mode != 0) {
			GameCanvas.buildScreen.textInput.keyPressed(keyCode);
		}

		super.keyPressed(keyCode);
	}

	public final void activate() {
		super.activate();
	}

	public static void setShake(int value) {
		// paint reads this as the signed wind gauge value: the sign picks the direction and the
		// magnitude divided by 10 sets the length.
		shakeX = value;
	}

	/**
	 * Adds a "name: text" line and starts the timer only when it is idle, so the line being shown
	 * keeps the time it has left.
	 */
	public final void addMessage(int playerId, String text) {
		messageQueue.addElement(new StringBuffer(String.valueOf(GameCanvas.buildScreen.getPlayerName(playerId))).append(": ").append(text).toString());
		if (messageTimer == 0) {
			messageTimer = messageDuration;
		}
	}

	/**
	 * Static, so the grid cursor carries over between battles.
	 */
	private static int attackCursor = 0;
	public static byte localIndex;
	int actionsLeft;
	private boolean selectingAttack;

	/**
	 * The head line slides in from the right. Elapsed frames are capped at 10, and screenWidth is
	 * halved once per frame: for a width of 240, frame 1 gives 120, frame 3 gives 30, and frame 8
	 * onward gives 0.
	 */
	private void paintMessage(Graphics g) {
		if (messageQueue.size() == 0)
			return;

		String text = (String) messageQueue.elementAt(0);

		int elapsed = messageDuration - messageTimer;
		if (elapsed > 10) {
			elapsed = 10;
		}

		// Slide the text in from the right edge during the first frames
		int startX = GameCanvas.screenWidth;
		for (int i = 0; i < elapsed; i++) {
			startX >>= 1;
		}

		unnamed.Fonts.smallText.drawString(g, text, startX + 3, (GameCanvas.screenHeight - 14), 0);
	}


	/**
	 * Opens the weapon grid that handleInput navigates and paint draws.
	 */
	static void requestAttackMenu(BattleScreen fightScreen, boolean value) {
		fightScreen.selectingAttack = true;
	}
}
