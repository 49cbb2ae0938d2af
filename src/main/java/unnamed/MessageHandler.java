/*
 * Decodes packets from the server by their command number and turns each one into changes to
 * shared static game state or into calls on the registered Context listener. A single lazily
 * created instance gets connection events and packets. Connection events go straight to the
 * listener, so setListener must run before any of them arrive. handlePacket reads each payload
 * field by field in wire order, builds Player2, BoardSeat, RoomSlot and similar records, and
 * passes them to screens such as buildScreen, battleScreen and TradeScreen. Shot packets block the
 * calling thread on the shared lock until another thread notifies it.
 */
package unnamed;

import selnoVo.BattleScreen;
import selnoVo.CharSelectScreen;
import selnoVo.Display2;
import selnoVo.GameCanvas;
import selnoVo.LobbyMenu;
import selnoVo.LoginScreen;
import selnoVo.MenuItem;
import selnoVo.MenuList;
import selnoVo.PlayerManager;
import selnoVo.ServerListScreen;
import selnoVo.TerrainMidlet;
import selnoVo.Tank;
import selnoVo.TradeScreen;
import selnoVo.BulletManager;
import selnoVo.Actor;
import selnoVo.Assets;

import java.util.Vector;

public final class MessageHandler {
    private static int sequence = 0;
    /**
     * Monitor shared with the shot playback code: handlePacket waits on it after starting a shot,
     * so another thread must call notify on this object or the packet thread stays blocked.
     */
    public static Object lock = new Object();
    private static MessageHandler instance = null;
    /**
     * Set when command 20 starts a map and cleared by the next command 24, so the first turn
     * change after a map start also clears the dialog.
     */
    private static boolean mapLoaded = false;
    /**
     * Target for most user-facing results; it stays null until setListener is called.
     */
    private Context listener;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static MessageHandler getInstance() {
        if (instance == null) {
            instance = new MessageHandler();
        }
        return instance;
    }

    /**
     * Connection callbacks run outside handlePacket's try block, so a null listener makes them
     * throw to the caller instead of being logged.
     */
    public final void onDisconnected() {
        this.listener.onDisconnected();
    }

    public final void onConnected() {
        this.listener.onConnected();
    }

    public final void onConnectFailed() {
        this.listener.onConnectFailed();
    }

    /**
     * Every field is read in sequence from packet.reader(), so each case must consume bytes in
     * exactly the server's order. Any exception, including running past the end of a short
     * payload, is caught below and printed. The rest of that packet is then dropped, but state set
     * before the failure stays changed. A null packet is ignored.
     */
    public final void handlePacket(Packet packet) {
        if (packet == null) return;
        try {
            switch (packet.command) {
                // Room snapshot: owner id, bet and two skipped bytes, then seat entries until the
                // payload runs out. An id of -1 is an empty seat with no further fields, so ids 5,
                // -1, 7 give three entries and the middle one has an empty name.
                case 8: {
                    int ownerId = packet.reader().readInt();
                    int bet = packet.reader().readInt();
                    packet.reader().readByte();
                    packet.reader().readByte();

                    Vector vector = new Vector();
                    while (packet.reader().available() > 0) {
                        Player2 player = new Player2();

                        player.id = packet.reader().readInt();
                        if (player.id == -1) {
                            player.name = "";
                        } else {
                            player.name = packet.reader().readUTF();

                            player.money = packet.reader().readInt();
                            player.rating = packet.reader().readShort();
                            player.setExperience(packet.reader().readInt());
                            player.character = packet.reader().readByte();
                            player.ready = packet.reader().readBoolean();
                        }
                        vector.addElement(player);
                    }
                    GameCanvas.clearDialog();

                    // Clearing training makes a later command 20 start a real battle instead of
                    // LobbyMenu.startGame.
                    BattleScreen.training = false;
                    GameCanvas.buildScreen.setPlayers(ownerId, bet, vector);
                    // Marks the owner ready in the same list objects just handed to setPlayers.
                    for (int index = 0; index < vector.size(); index++) {
                        Player2 player = (Player2) vector.elementAt(index);
                        if (player.id == ownerId) {
                            player.ready = true;
                        }
                    }
                    GameCanvas.buildScreen.activate();
                    return;
                }
                // Only the local player's money is overwritten, with the total. The bonus message
                // appears only if the battle screen is current.
                case 52: {
                    int whoId = packet.reader().readInt();
                    int bonus = packet.reader().readInt();
                    int total = packet.reader().readInt();
                    if (whoId == TerrainMidlet.settings.id) {
                        TerrainMidlet.settings.money = total;
                    }
                    if (GameCanvas.currentScreen == GameCanvas.battleScreen) {
                        GameCanvas.battleScreen.addMessage(bonus, whoId);
                    }
                    return;
                }
                case 90:
                    // resource download steps: values, tiles, icons, players
                    switch (packet.reader().readByte()) {
                        // Tile step of the download chain. The chain runs 2, then 0, then 1, then
                        // 3, and each reply asks the server for the next step. Each step reads a
                        // version byte, and only when that version differs from the cached one
                        // does it read an unsigned-short length and that many bytes. It then keeps
                        // the bytes in memory and saves them with the version. Progress moves 25,
                        // 50, 75 and then 99.
                        case 0: {
                            byte version = packet.reader().readByte();
                            if (version != GameCanvas.tileVersion) {
                                byte[] bytes = new byte[packet.reader().readUnsignedShort()];
                                packet.reader().read(bytes, 0, bytes.length);
                                Display2.tileData = bytes;
                                GameCanvas.saveByte("tileversion", version);
                                GameCanvas.saveBytes("tiledata", bytes);
                            }
                            LoginScreen.progress = 50;
                            LoginScreen.progressMax = 75;
                            // Requests the icon step, passing the cached icon version for
                            // comparison.
                            MessageSender.getInstance().sendTwoBytes((byte) 1, GameCanvas.iconVersion);
                            return;
                        }
                        case 1: {
                            byte version = packet.reader().readByte();
                            // The icon blob is assigned before loadIcons is called, and only then
                            // persisted.
                            if (version != GameCanvas.iconVersion) {
                                byte[] bytes = new byte[packet.reader().readUnsignedShort()];
                                packet.reader().read(bytes, 0, bytes.length);
                                Assets.iconData = bytes;
                                Assets.loadIcons();
                                GameCanvas.saveByte("iconversion", version);
                                GameCanvas.saveBytes("icondata", bytes);
                            }
                            LoginScreen.progress = 75;
                            LoginScreen.progressMax = 100;
                            // Requests the player step (3) with the cached player version.
                            MessageSender.getInstance().sendTwoBytes((byte) 3, GameCanvas.playerVersion);
                            return;
                        }
                        // First step of the chain: turns on the progress display and shows the
                        // loading text before any data is parsed.
                        case 2: {
                            LoginScreen.showProgress = true;
                            GameCanvas.showPlain(ScreenFactory.textLoading());
                            byte version = packet.reader().readByte();
                            if (version != GameCanvas.valuesVersion) {
                                byte[] bytes = new byte[packet.reader().readUnsignedShort()];
                                packet.reader().read(bytes, 0, bytes.length);
                                // The values data is parsed before it is persisted, so a parse
                                // exception skips the save and the request for the next step.
                                GameCanvas.parseValuesData(bytes);
                                GameCanvas.saveBytes("valuesdata", bytes);
                                GameCanvas.saveByte("valuesversion", version);
                            }
                            LoginScreen.progress = 25;
                            LoginScreen.progressMax = 50;
                            MessageSender.getInstance().sendTwoBytes((byte) 0, GameCanvas.tileVersion);
                            return;
                        }
                        // Last step: no further request is sent. Progress is hidden and the
                        // listener is told that all resources are ready.
                        case 3: {
                            byte version = packet.reader().readByte();
                            if (version != GameCanvas.playerVersion) {
                                byte[] bytes = new byte[packet.reader().readUnsignedShort()];
                                packet.reader().read(bytes, 0, bytes.length);
                                Tank.resourceData = bytes;
                                Tank.loadImages();
                                GameCanvas.saveByte("playerVersion", version);
                                GameCanvas.saveBytes("playerdata", bytes);
                            }
                            LoginScreen.progress = 99;
                            LoginScreen.showProgress = false;
                            GameCanvas.clearDialog();
                            this.listener.onResourcesLoaded();
                            return;
                        }
                        default:
                            return;
                    }
                case 10: {
                    this.listener.showNotice(packet.reader().readUTF());
                    return;
                }
                case 11: { // NHAN M KICK
                    packet.reader().readShort();
                    this.listener.onKicked(packet.reader().readInt());
                    return;
                }
                // Per-player ready toggle, forwarded by player id.
                case 16: {
                    int playerId = packet.reader().readInt();
                    boolean ready = packet.reader().readBoolean();
                    this.listener.setPlayerStatus(playerId, ready);
                    return;
                }
                // A single player joining at the given seat. Newcomers always start not ready.
                case 12: {
                    Player2 p = new Player2();
                    byte seat = packet.reader().readByte();
                    p.id = packet.reader().readInt();
                    p.name = packet.reader().readUTF();

                    p.money = packet.reader().readInt();
                    p.rating = packet.reader().readShort();
                    p.setExperience(packet.reader().readInt());
                    p.character = packet.reader().readByte();
                    p.ready = false;
                    GameCanvas.buildScreen.addPlayer(seat, p);
                    return;
                }
                case 19: {
                    // A leading short is read and ignored before the new bet.
                    packet.reader().readShort();
                    GameCanvas.buildScreen.setBet(packet.reader().readInt());
                    return;
                }
                // Player list: entries repeat until the payload is empty, and any nonzero ready
                // byte counts as ready.
                case 29: {
                    Vector vector = new Vector();
                    while (packet.reader().available() > 0) {
                        Player2 player = new Player2();
                        player.id = packet.reader().readInt();
                        player.name = packet.reader().readUTF();

                        player.money = packet.reader().readInt();
                        player.character = packet.reader().readByte();
                        player.ready = packet.reader().readByte() != 0;
                        player.wins = packet.reader().readInt();
                        player.losses = packet.reader().readInt();
                        vector.addElement(player);
                    }
                    this.listener.showPlayerList(vector);
                    return;
                }
                // Players of one room, each marked ready regardless of the wire data.
                case 30: {
                    byte roomId = packet.reader().readByte();
                    Vector vector = new Vector();
                    while (packet.reader().available() > 0) {
                        Player2 player = new Player2();
                        player.id = packet.reader().readInt();
                        player.name = packet.reader().readUTF();

                        player.money = packet.reader().readInt();
                        player.character = packet.reader().readByte();
                        player.setExperience(packet.reader().readInt());
                        player.wins = packet.reader().readInt();
                        player.losses = packet.reader().readInt();
                        player.ready = true;
                        vector.addElement(player);
                    }
                    this.listener.showRoomPlayers(roomId, vector);
                    return;
                }
                // Login result. The session request is sent before the payload is parsed, so it
                // goes out even if parsing fails later.
                case 3: {
                    Player2 player;

                    MessageSender.getInstance().sendCreateSession(0);

                    // The local profile is replaced by a fresh Player2 holding only id, money,
                    // character and experience; the name is filled in later by command 87.
                    TerrainMidlet.settings = player = new Player2();
                    player.id = packet.reader().readInt();
                    player.money = packet.reader().readInt();
                    player.character = packet.reader().readByte();
                    player.setExperience(packet.reader().readInt());

                    Vector vector1 = new Vector();
                    // Exactly 22 shop entries follow, each made of an item id byte and a price
                    // short, and they are indexed in arrival order.
                    for (int index = 0; index < 22; index++) {
                        byte id = packet.reader().readByte();
                        short price = packet.reader().readShort();
                        MenuItem option = new MenuItem((byte) index, id, price);
                        vector1.addElement(option);
                    }
                    TradeScreen.setItems(vector1);
                    // Nine character slots, but only slots 3 to 8 are on the wire. Their price
                    // short is scaled by 1000, so 5 becomes 5000, and even the largest short
                    // (32767) stays within int range.
                    for (int index = 0; index < 9; index++) {
                        if (index < 3) { // the first three slots are always unlocked
                            CharSelectScreen.unlocked[index] = 1;
                            CharSelectScreen.slotPrices[index] = 0;
                        } else {
                            CharSelectScreen.unlocked[index] = packet.reader().readByte();
                            CharSelectScreen.slotPrices[index] = packet.reader().readShort() * 1000;
                        }
                    }
                    LobbyMenu.title = packet.reader().readUTF();
                    LobbyMenu.label = packet.reader().readUTF();
                    // The title string is also shown as the third main menu entry.
                    LobbyMenu.mainItems[2] = LobbyMenu.title;
                    // The build screen is reset and game data is loaded only after all login
                    // fields are stored.
                    GameCanvas.buildScreen.reset();
                    GameCanvas.loadGameData();
                    return;
                }
                case 4:
                    this.listener.showServerMessage(packet.reader().readUTF());
                    return;
                case 5: {
                    System.out.println("CHAT TO");
                    ChatMessage msg = new ChatMessage();
                    msg.senderId = packet.reader().readInt();
                    msg.senderName = packet.reader().readUTF();
                    msg.text = packet.reader().readUTF();
                    this.listener.onChat(msg);
                    return;
                }
                case 38: {
                    // The chunk length comes from a signed short, so a negative value throws
                    // NegativeArraySizeException, which the catch below logs.
                    FileChunk chunk = new FileChunk();
                    chunk.id = packet.reader().readShort();
                    byte[] data = new byte[packet.reader().readShort()];
                    packet.reader().read(data);
                    chunk.data = data;
                    this.listener.onFileChunk(chunk);
                    return;
                }

                case 7: {
                    // Board lists are ignored while the build screen is current.
                    if (GameCanvas.currentScreen == GameCanvas.buildScreen) return;

                    Vector vector = new Vector();
                    byte level = packet.reader().readByte();
                    // Board entries repeat until the payload runs out. One boolean per entry is
                    // read and not stored.
                    while (packet.reader().available() > 0) {
                        BoardSeat seat = new BoardSeat();

                        seat.number = packet.reader().readByte();
                        seat.players = packet.reader().readByte();
                        seat.maxPlayers = packet.reader().readByte();
                        seat.locked = packet.reader().readBoolean();
                        seat.stake = packet.reader().readInt();
                        packet.reader().readBoolean();
                        seat.name = packet.reader().readUTF();
                        seat.iconIndex = packet.reader().readByte();
                        vector.addElement(seat);
                    }
                    GameCanvas.clearDialog();
                    // The level byte is stored as the pending type before the list is installed
                    // and the screen activated.
                    GameCanvas.commandScreen.pendingType = level;
                    ServerListScreen.setServers(vector);
                    GameCanvas.commandScreen.activate();
                    return;
                }

                case 71: {
                    int playerId = packet.reader().readInt();
                    byte value = packet.reader().readByte();
                    this.listener.updatePlayer(playerId, value);
                    return;
                }

                case 74: {
                    byte slot = packet.reader().readByte();
                    int i = packet.reader().readInt();

                    TerrainMidlet.settings.money = i;
                    // The wire slot counts from the first hidden slot: if visibleSlots were 3,
                    // slot 0 would unlock index 3. An index out of range is caught, but the money
                    // has already been updated by then.
                    CharSelectScreen.unlocked[slot + CharSelectScreen.visibleSlots] = 1;
                    GameCanvas.clearDialog();
                    return;
                }

                case 76: {
                    // Reads the fields in wire order: type, board id, name, mode. Only the id and
                    // the name go to the status line.
                    Assets.boardType = packet.reader().readByte();
                    byte boardID = packet.reader().readByte();
                    String name = packet.reader().readUTF();
                    Assets.boardMode = packet.reader().readByte();
                    ServerListScreen.setStatus(boardID, name);
                    return;
                }

                case 75: {
                    byte mapId = packet.reader().readByte();

                    GameCanvas.clearDialog();
                    Assets.mapId = mapId;
                    // The current screen is switched directly before enter() runs on the build
                    // screen.
                    GameCanvas.currentScreen = GameCanvas.buildScreen;
                    GameCanvas.buildScreen.enter();
                    return;
                }
                case 72: {
                    // A signed byte count sizes two parallel arrays holding an item and a level
                    // per entry, followed by the resulting money.
                    byte size = packet.reader().readByte();
                    byte newItems[] = new byte[size];
                    byte newLevels[] = new byte[size];
                    for (int index = 0; index < size; index++) {
                        newItems[index] = packet.reader().readByte();
                        newLevels[index] = packet.reader().readByte();
                    }
                    int money = packet.reader().readInt();
                    TradeScreen.restoreState(size, newItems, newLevels, money);
                    return;
                }

                case 17:
                    this.listener.showInfo(packet.reader().readUTF());
                    return;
                case 47:
                    // The string is read to consume it; nothing else happens.
                    packet.reader().readUTF();
                    return;
                case 35: {
                    String room = packet.reader().readUTF();
                    boolean disabled = packet.reader().readBoolean();
                    String username = packet.reader().readUTF();
                    String msg1 = packet.reader().readUTF();
                    this.listener.showDialog(room, disabled, username, msg1);
                    return;
                }
                case 70:
                    return;
                case 63: {
                    String name = packet.reader().readUTF();
                    String code = packet.reader().readUTF();
                    String nick = packet.reader().readUTF();
                    // The yes/no dialog carries the code and nick inside the MenuHost task.
                    GameCanvas.showYesNo(name, new MenuHost(this, code, nick));
                    return;
                }
                case 78: {
                    // Two forms chosen by the leading boolean: a result list of players, or a
                    // prompt naming a room and board. In the second form, yes runs SelectItemTask
                    // and the other choice runs DismissDialogTask.
                    boolean hasList = packet.reader().readBoolean();
                    if (hasList) {
                        byte playerCount = packet.reader().readByte();
                        Vector vector = new Vector();
                        for (int index = 0; index < playerCount; index++) {
                            Player2 player = new Player2();
                            player.name = packet.reader().readUTF();
                            player.id = packet.reader().readInt();
                            player.character = packet.reader().readByte();
                            player.money = packet.reader().readInt();
                            player.wins = packet.reader().readInt();
                            player.losses = packet.reader().readInt();
                            player.ready = true;
                            vector.addElement(player);
                        }
                        GameCanvas.clearDialog();
                        Context.showPlayerResults(vector);
                        return;
                    }
                    String prompt = packet.reader().readUTF();
                    byte room = packet.reader().readByte();
                    byte board = packet.reader().readByte();
                    String boardName = packet.reader().readUTF();
                    GameCanvas.showYesNoThen(prompt, new SelectItemTask(this, room, board, boardName), new DismissDialogTask(this));
                    return;
                }
                case 45:
                    this.listener.showAlert(packet.reader().readUTF());
                    return;
                case 46:
                    this.listener.showStatus(packet.reader().readUTF());
                    return;
                case 14: {
                    // The second int becomes the room's new owner after the leaver is removed.
                    int leaverId = packet.reader().readInt();
                    int action = packet.reader().readInt();
                    GameCanvas.buildScreen.removePlayer(leaverId);
                    GameCanvas.buildScreen.setOwner(action);
                    if (GameCanvas.currentScreen == GameCanvas.battleScreen) {
                        // During battle, the leaver's position in playerList is used as the index
                        // into PlayerManager.players. This relies on both lists sharing seat
                        // order, and only the first match is marked with state 5.
                        for (int index = 0; index < GameCanvas.buildScreen.playerList.size(); index++) {
                            if (leaverId == ((Player2) GameCanvas.buildScreen.playerList.elementAt(index)).id) {
                                PlayerManager.players[index].state = 5;
                                break;
                            }
                        }
                    }
                    return;
                }
                case 64: {
                    // Two byte arrays of the same length come first, and only the first is stored,
                    // as Actor.spawnData.
                    byte length = packet.reader().readByte();
                    byte[] min = new byte[length];
                    packet.reader().read(min, 0, length);
                    byte[] max = new byte[length];
                    packet.reader().read(max, 0, length);
                    byte angleCount = packet.reader().readByte();
                    // The angle count is a signed byte, and the same angle array becomes both the
                    // minimum and the default angles.
                    short[] angles = new short[angleCount];
                    for (int index = 0; index < angleCount; index++) {
                        angles[index] = packet.reader().readShort();
                    }
                    byte levelCount = packet.reader().readByte();
                    byte[] levels = new byte[levelCount];
                    packet.reader().read(levels, 0, levelCount);
                    byte typeCount = packet.reader().readByte();
                    byte[] types = new byte[typeCount];
                    packet.reader().read(types, 0, typeCount);
                    PlayerManager.playerCount = packet.reader().readByte();

                    // Boss indexes and boss ids are two parallel arrays, both sized by bossCount.
                    byte bossCount = packet.reader().readByte();
                    Assets.bossIndexes = new byte[bossCount];
                    for (int index = 0; index < bossCount; index++) {
                        Assets.bossIndexes[index] = packet.reader().readByte();
                    }
                    Assets.bossIds = new byte[bossCount];
                    for (int index = 0; index < bossCount; index++) {
                        Assets.bossIds[index] = packet.reader().readByte();
                    }
                    Actor.spawnData = min;
                    Tank.minAngles = angles;
                    Tank.defaultAngles = angles;
                    CharSelectScreen.slotLevels = levels;
                    CharSelectScreen.slotTypes = types;
                    // The level and dialog screens are rebuilt after the static slot arrays are
                    // assigned.
                    GameCanvas.levelScreen = new CharSelectScreen();
                    GameCanvas.dialogScreen = new MenuList();
                    return;
                }
                case 80: {
                    // The server asks about one shooter. The reply reports whether the terrain at
                    // that tank's position is solid.
                    byte shooterId = packet.reader().readByte();
                    Tank shooter = PlayerManager.players[shooterId];
                    boolean allow = BattleScreen.terrain.isSolid(shooter.x, shooter.y);
                    MessageSender.getInstance().sendAllowShoot(shooterId, allow);
                    return;
                }

                case 22:
                case 84: {
                    // Shot data. Weapon types 17 and 19 carry an extra force byte, and type 14
                    // carries two BulletManager bytes; any other type has neither.
                    byte shooterId = packet.reader().readByte();
                    byte weaponType = packet.reader().readByte();
                    short shooterX = packet.reader().readShort();
                    short shooterY = packet.reader().readShort();
                    short angle = packet.reader().readShort();
                    byte force2 = 0;
                    if (weaponType == 17 || weaponType == 19) {
                        force2 = packet.reader().readByte();
                    }

                    if (weaponType == 14) {
                        BulletManager.frameCounter = packet.reader().readByte();
                        BulletManager.mode = packet.reader().readByte();
                    }
                    byte shots = packet.reader().readByte();
                    byte bulletCount;
                    BulletManager.bulletCount = bulletCount = packet.reader().readByte();
                    short[][] pathX = new short[bulletCount][];
                    short[][] pathY = new short[bulletCount][];
                    // Each bullet path is a point count followed by that many x,y pairs. With
                    // bulletCount 2 and counts 3 and 1, three pairs are read and then one.
                    for (int bullet = 0; bullet < bulletCount; bullet++) {
                        short pointCount = packet.reader().readShort();
                        short[] xs = new short[pointCount];
                        short[] ys = new short[pointCount];
                        for (int point = 0; point < pointCount; point++) {
                            xs[point] = packet.reader().readShort();
                            ys[point] = packet.reader().readShort();
                        }
                        pathX[bullet] = xs;
                        pathY[bullet] = ys;
                    }

                    PlayerManager.players[shooterId].shoot(shooterId, shooterX, shooterY, weaponType, pathX, pathY, shots, force2, angle);
                    // block until the shot has been played out
                    synchronized (lock) {
                        // The thread receiving packets stops here until the playback side notifies
                        // lock. The one-second sleep then delays the next packet further, and an
                        // InterruptedException ends up in the catch below.
                        lock.wait();
                    }
                    Thread.sleep(1000L);
                    return;
                }
                case 24: {
                    // Turn change: the bullet flag is cleared, the next player is set and the turn
                    // timer restarts.
                    byte nextPlayer = packet.reader().readByte();
                    Tank.bulletFlying = false;
                    PlayerManager.setNextPlayer(nextPlayer);
                    BattleScreen.battleState.timer = 0;
                    // On the first turn after a map start, the pending dialog is also cleared.
                    if (mapLoaded) {
                        mapLoaded = false;
                        GameCanvas.clearDialog();
                        return;
                    }
                    return;
                }

                case 25: {
                    byte wind = packet.reader().readByte();
                    // The single wind byte is passed to setShake.
                    BattleScreen.setShake(wind);
                    System.out.println(new StringBuffer("Nhan Message: CHANGE WIND: ").append(wind).toString());
                    return;
                }

                case 26: {
                    byte shooterId = packet.reader().readByte();
                    byte item = packet.reader().readByte();
                    // The shooter index selects the tank that uses the item.
                    PlayerManager.players[shooterId].useWeapon(item, true, 0);
                    return;
                }

                case 50: {
                    byte winner = packet.reader().readByte();
                    byte result = packet.reader().readByte();
                    int bonus = packet.reader().readInt();
                    // The match result is shown, then the build screen is entered and its state
                    // set to 5 after enter() returns.
                    GameCanvas.battleScreen.showMatchResult(winner, result, bonus);
                    GameCanvas.buildScreen.enter();

                    GameCanvas.buildScreen.state = 5;
                    return;
                }

                case 32: {
                    this.listener.onResultCode(packet.reader().readByte());
                    return;
                }
                case 33: {
                    this.listener.onErrorCode(packet.reader().readByte());
                    return;
                }
                case 36: {
                    Vector vector = new Vector();
                    while (packet.reader().available() > 0) {
                        Player2 player = new Player2();
                        player.id = packet.reader().readInt();
                        player.name = packet.reader().readUTF();
                        vector.addElement(player);
                    }
                    this.listener.showNameList(vector);
                    return;
                }

                case 34: {
                    // A player id of -1 means no profile was found, and no further fields follow.
                    int playerId = packet.reader().readInt();
                    if (playerId != -1) {
                        String name = packet.reader().readUTF();
                        int money = packet.reader().readInt();
                        int experience = packet.reader().readInt();
                        int points = packet.reader().readInt();
                        int played = packet.reader().readInt();
                        int cups = packet.reader().readInt();
                        int playedExtra = packet.reader().readInt();
                        int killCount = packet.reader().readInt();
                        int deathCount = packet.reader().readInt();
                        Player2 player = new Player2();
                        // A temporary Player2 is used only to turn the experience into a level and
                        // percent through rankInfo.
                        player.setExperience(experience);
                        // The match count shown is played plus playedExtra, so 10 and 2 display as
                        // 12.
                        GameCanvas.showNotice((new StringBuffer(String.valueOf(ScreenFactory.textName()))).append(": ").append(name).append(". ").append(ScreenFactory.textMoney()).append(": ").append(money).append("~. Level: ").append(player.rankInfo.level).append("+").append(player.rankInfo.percent).append("%. ").append(ScreenFactory.textPoints()).append(": ").append(points).append(". ").append(ScreenFactory.textMatches()).append(": ").append(played + playedExtra).append(". ").append(ScreenFactory.textCups()).append(": ").append(cups).append(" .Kill/Dead: ").append(killCount).append("/").append(deathCount).toString());
                        return;
                    }
                    GameCanvas.showNotice(ScreenFactory.textNotFound());
                    return;
                }

                case 87: {
                    TerrainMidlet.settings.name = packet.reader().readUTF();
                    return;
                }

                case 69: {
                    // Only the local profile's character changes when the id matches, but the
                    // level screen is refreshed in every case.
                    int whoChange = packet.reader().readInt();
                    byte newPlayer = packet.reader().readByte();
                    GameCanvas.clearDialog();
                    if (whoChange == TerrainMidlet.settings.id) {
                        TerrainMidlet.settings.character = newPlayer;
                    }
                    GameCanvas.levelScreen.refresh();
                    return;
                }

                case 51: {
                    // The player index selects the tank, which gets the new hp and the pixel
                    // value.
                    byte playerIndex = packet.reader().readByte();
                    short nextHp = packet.reader().readShort();
                    byte pixel = packet.reader().readByte();
                    PlayerManager.players[playerIndex].takeDamage(nextHp, pixel);
                    System.out.println(new StringBuffer("Nhan Message: UPDATE HP: ").append(playerIndex).append(" nextHP: ").append(nextHp).append(" pixel= ").append(pixel).toString());
                    return;
                }
                case 53:
                    // Java evaluates arguments left to right, so the index, x and y are read in
                    // wire order.
                    PlayerManager.setPlayerPosition(packet.reader().readByte(),
                            packet.reader().readShort(), packet.reader().readShort());
                    return;
                case 20: {
                    // Clearing the boss list here means bosses from an earlier map do not carry
                    // over into this one.
                    GameCanvas.buildScreen.bossList.removeAllElements();
                    byte mapId = packet.reader().readByte();
                    byte mode = packet.reader().readByte();

                    short[] xs = new short[8];
                    short[] ys = new short[8];
                    // Always eight spawn slots. A y value is read only for a slot whose x is not
                    // -1.
                    for (int index = 0; index < 8; index++) {
                        xs[index] = packet.reader().readShort();
                        // an x of -1 marks an unused spawn point without a y value
                        if (xs[index] != -1) {
                            ys[index] = packet.reader().readShort();
                        } else {
                            ys[index] = -1;
                        }
                    }

                    // The training flag decides whether the battle screen or LobbyMenu starts the
                    // map with the same spawn data.
                    if (!BattleScreen.training) {
                        GameCanvas.battleScreen.startBattle(mapId, mode, xs, ys);
                        GameCanvas.battleScreen.activate();
                    } else {
                        LobbyMenu.startGame(mapId, mode, xs, ys);
                    }
                    // Each of build slots 4 and 5 that holds an item (value 0 or above) lowers the
                    // level of trade item 12 or 13, respectively, by one.
                    if (GameCanvas.buildScreen.items[4] >= 0) {
                        TradeScreen.itemAt(12).level--;
                    }
                    if (GameCanvas.buildScreen.items[5] >= 0) {
                        TradeScreen.itemAt(13).level--;
                    }
                    GameCanvas.clearDialog();
                    GameCanvas.scrollMenu.visible = false;
                    BulletManager.clearObjects();
                    GameCanvas.showNotice(ScreenFactory.textGameStart());
                    mapLoaded = true;
                    return;
                }
                case 21:
                    // Arguments are read left to right: player index, then x, then y.
                    PlayerManager.setPlayerTarget(packet.reader().readByte(),
                            packet.reader().readShort(), packet.reader().readShort());
                    return;
                case 42:
                    return;
                case 48:
                    this.listener.showTitledMessage(packet.reader().readUTF(), packet.reader().readUTF());
                    return;
                case 6: {
                    Vector vector = new Vector();
                    // Room entries of four bytes repeat until the payload runs out. The third byte
                    // is skipped.
                    while (packet.reader().available() > 0) {
                        RoomSlot room = new RoomSlot((byte) 0, (byte) 0, (byte) 0, (byte) 0);
                        room.number = packet.reader().readByte();
                        room.group = packet.reader().readByte();
                        packet.reader().readByte();
                        room.state = packet.reader().readByte();
                        vector.addElement(room);
                    }
                    GameCanvas.clearDialog();
                    // The room list replaces the dialog screen's items, and that screen is then
                    // activated.
                    GameCanvas.dialogScreen.setItems(vector);
                    GameCanvas.dialogScreen.activate();
                    return;
                }
                case 9: {
                    int id = packet.reader().readInt();
                    String str = packet.reader().readUTF();
                    this.listener.onPlayerMessage(str, id);
                    return;
                }
                case 44: {
                    Vector vector = new Vector();
                    // Entries of three strings repeat until the payload is empty.
                    while (packet.reader().available() > 0) {
                        InfoEntry entry = new InfoEntry();
                        entry.name = packet.reader().readUTF();
                        entry.value = packet.reader().readUTF();
                        entry.detail = packet.reader().readUTF();
                        vector.addElement(entry);
                    }
                    this.listener.showInfoList(vector);
                    return;
                }
                case 86:
                    // Arguments are evaluated left to right, so two strings are read, then a byte.
                    this.listener.showEntry(packet.reader().readUTF(), packet.reader().readUTF(), packet.reader().readByte());
                    return;
                case 88: {
                    byte len = packet.reader().readByte();
                    // The label array is resized to the count. Each entry has two strings, and
                    // only the first is kept.
                    MenuList.labels = new String[len];
                    for (int index = 0; index < len; index++) {
                        String entryName = packet.reader().readUTF();
                        packet.reader().readUTF();
                        MenuList.labels[index] = entryName;
                    }
                    return;
                }
                case 89: {
                    // Each boss record is appended to the build screen's boss list. Its x,y
                    // position goes into arrays that are passed to setupBosses once all records
                    // are read.
                    byte monsterCount = packet.reader().readByte();
                    short[] px = new short[monsterCount];
                    short[] py = new short[monsterCount];
                    for (int index = 0; index < monsterCount; index++) {
                        Player2 boss = new Player2();
                        boss.id = packet.reader().readInt();
                        boss.name = packet.reader().readUTF();
                        boss.rating = packet.reader().readShort();
                        boss.character = packet.reader().readByte();
                        px[index] = packet.reader().readShort();
                        py[index] = packet.reader().readShort();
                        GameCanvas.buildScreen.bossList.addElement(boss);
                    }
                    BattleScreen.fighters.setupBosses(px, py);
                    return;
                }
                case 92: {
                    short count = packet.reader().readShort();
                    // The destroyed-tile list is replaced outright. A count sent as a negative
                    // short throws, and the catch below logs it.
                    Display2.destroyedTiles = new short[count];
                    for (int index = 0; index < count; index++) {
                        Display2.destroyedTiles[index] = packet.reader().readShort();
                    }
                    return;
                }
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called before any connection event or packet that forwards to the listener.
     */
    public final void setListener(Context listener) {
        this.listener = listener;
    }
}
