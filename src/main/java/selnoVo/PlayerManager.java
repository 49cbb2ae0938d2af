/*
 * Manages the shared static table of Tank players for a battle. setupPlayers fills the first 8
 * slots from buildScreen.playerList, and setupBosses then appends bosses from index totalCount, so
 * it has to be called after setupPlayers. setNextPlayer starts a turn by resetting per-turn flags,
 * restarting the turn timer and recording currentPlayer. drawPlayerMarkers draws edge markers for
 * opponents outside the camera view. The position setters keep spawn points in step for the local
 * player given by BattleScreen.localIndex.
 */
package selnoVo;

import javax.microedition.lcdui.Graphics;
import unnamed.MessageSender;
import unnamed.Player2;

public final class PlayerManager {


    // --- creation / setup ---
    public static void syncPositions() {
        // Copies each player's coordinates into posX/posY as shorts, writing -1 for empty slots,
        // the same marker setupPlayers reads.
        int i = 0;
        while (i < players.length) {
            if (players[i] != null) {
                posX[i] = (short) players[i].x;
                posY[i] = (short) players[i].y;
            } else {
                // empty slot
                posX[i] = -1;
                posY[i] = -1;
            }
            i++;
        }
    }

    /**
     * xPositions needs at least 8 entries, and playerList needs an element at every index whose x
     * is not -1; a -1 x leaves that slot null.
     */
    public final void setupPlayers(short[] xPositions, short[] yPositions) {
        humanCount = 0;
        totalCount = 0;

        // Fill the 8 player slots; slots whose position is -1 stay empty
        for (int i = 0; i < 8; i++) {
            players[i] = null;
            if (xPositions[i] != -1) {
                // player info for this slot
                Player2 icon = (Player2) GameCanvas.buildScreen.playerList.elementAt(i);
                // Any slot whose id differs from the local settings id is flagged as not the local
                // player.
                boolean teamFlag = TerrainMidlet.settings.id != icon.id;

                // Even slots get 2 and odd slots 0 as the sixth argument.
                players[i] = new Tank(
                    icon.id,
                    (byte) i,
                    xPositions[i],
                    yPositions[i],
                    teamFlag,
                    i % 2 == 0 ? 2 : 0,
                    icon.character
                );

                players[i].label = icon.name;
                players[i].statusIcon = icon.icon;
                players[i].health = icon.health;
                players[i].maxHealth = icon.health;

                if (!teamFlag) {
                    // Only the local player receives a copy of the build screen's items and
                    // becomes BattleScreen.localIndex.
                    players[i].itemSlots = GameCanvas.buildScreen.copyItems();
                    BattleScreen.localIndex = (byte) i;
                }
            }
            // every slot is counted, empty or not
            humanCount++;
        }
        // Always 8, so bosses start at slot 8.
        totalCount = humanCount;

        // reset the slot tables
        for (int j = 0; j < 8; j++) {
            // -1 marks an unset owner or target, and slotIndex starts as the identity 0..7.
            slotOwner[j] = -1;
            slotTarget[j] = -1;
            slotIndex[j] = j;
        }
    }

    /**
     * Each boss i goes into slot totalCount + i; a -1 x leaves that slot null. Every boss gets
     * teamFlag false after construction, whatever its id.
     */
    public final void setupBosses(short[] xPositions, short[] yPositions) {
        // populate new boss entries
        for (int i = 0; i < xPositions.length; i++) {
            players[i + totalCount] = null;
            if (xPositions[i] != -1) {
                Player2 icon = (Player2) GameCanvas.buildScreen.bossList.elementAt(i);
                boolean teamFlag = TerrainMidlet.settings.id != icon.id;

                players[i + totalCount] = new PlayerSprite(
                    icon.id,
                    (byte) 1,
                    xPositions[i],
                    yPositions[i],
                    teamFlag,
                    2,
                    icon.character
                );

                players[i + totalCount].label = icon.name;
                players[i + totalCount].health = icon.health;
                players[i + totalCount].maxHealth = icon.health;
                players[i + totalCount].teamFlag = false;
            }
        }
        // Grows by the list size; with 2 bosses after setupPlayers, they sit in slots 8 and 9 and
        // totalCount becomes 10. The list is then emptied.
        totalCount += GameCanvas.buildScreen.bossList.size();
        GameCanvas.buildScreen.bossList.removeAllElements();
    }

    // --- rendering helpers for off-screen markers / warnings ---

    public static void drawPlayerMarkers(Graphics g) {
        // Skipped players include teammates of the current player (same teamFlag);
        // players[currentPlayer] must be non-null whenever another occupied slot is visited.
        int i = 0;
        while (i < players.length) {
            // skip empty slots, players in state 5, the current player, its teammates and players flagged splitShot
            if (players[i] == null || players[i].state == 5 || i == currentPlayer || players[(int) currentPlayer].teamFlag == players[i].teamFlag || players[i].splitShot == true) {
                i++;
                continue;
            }

            // small margin used to determine edge clamp
            int margin = 10;
            int drawX = players[i].x;
            // The marker point sits 12 pixels above the player.
            int drawY = players[i].y - 12; // draw slightly above player
            // stays set unless the player lies inside the visible area on both axes
            boolean offscreen = true;

            // horizontal clamp
            if (drawX < Camera2.camX + 5) {
                drawX = Camera2.camX + 5;
            } else if (drawX > Camera2.camX + BaseScreen.screenWidth - margin) {
                drawX = Camera2.camX + BaseScreen.screenWidth - margin;
            } else if (drawY > Camera2.camY + 20 && drawY < Camera2.camY + BaseScreen.screenHeight - 30) {
                // offscreen is cleared only when neither coordinate needed clamping. A player left
                // of the view is clamped to camX + 5, and the strict drawX > camX + 5 in the
                // vertical check then keeps it true.
                offscreen = false;
            }

            // vertical clamp
            if (drawY < Camera2.camY + 20) {
                drawY = Camera2.camY + 20;
            } else if (drawY > Camera2.camY + BaseScreen.screenHeight - 30) {
                drawY = Camera2.camY + BaseScreen.screenHeight - 30;
            } else if (drawX > Camera2.camX + 5 && drawX < Camera2.camX + BaseScreen.screenWidth - margin) {
                offscreen = false;
            }

            // finally, only draw the marker if we were actually off-screen
            if (offscreen) {
                g.setColor(16711680); // red marker
                g.fillRect(drawX, drawY, 2, 2);

                // blinking frame
                if (GameCanvas.frameCount % 10 > 5) {
                    // The frame shows on 4 of every 10 frames, when the remainder is 6 to 9.
                    g.drawRect(drawX - 2, drawY - 2, 5, 5);
                }
            }

            i++;
        }
    }

    // --- queries / state helpers ---

    public static boolean isLocalTurn() {
        return (currentPlayer == BattleScreen.localIndex);
    }

    /**
     * idx must name a non-null slot; every flag reset happens before currentPlayer changes.
     */
    public static void setNextPlayer(byte idx) {
        // Exits early unless banner refers to the empty string literal itself, since != compares
        // references.
        if (BattleScreen.banner != "") {
            return;
        }

        // mark this player as shooting-pending and prepare state
        players[idx].pendingShot = true;
        // A player in state 8 keeps that state; any other state goes back to 0 and its frame is
        // refreshed.
        if (players[idx].state != 8) {
            players[idx].state = 0;
            players[idx].updateFrame();
        }
        players[idx].stepCount = 0;
        players[idx].weapon = -1;

        if (players[idx].disabled) {
            players[idx].disabled = false;
        }

        players[idx].falling = true;

        // reset other players flags
        int i = 0;
        while (i < players.length) {
            if (players[i] != null) {
                players[i].shotPending = false;
                if (players[i].state != 5) {
                    players[i].landed = false;
                }
                BulletManager.boomCount = 0;
                if (i == BattleScreen.localIndex) {
                    // The local player is returned to its spawn point at every turn change.
                    players[i].resetToSpawn();
                    // Its position is sent to the server only while active is false, and active is
                    // then set, so later turns skip the send.
                    if (!players[i].active) {
                        // notify server about position
                        MessageSender.getInstance().sendPosition((short) players[i].x, (short) players[i].y);
                        players[i].active = true;
                    }
                }
            }
            i++;
        }

        // start the turn timer
        ElapsedTimer timer = BattleScreen.turnTimer;
        // Setting the limit to the current count restarts the turn timer from now.
        timer.frameLimit = timer.frameCount;
        timer.enabled = true;

        // finalize turn state and aim
        currentPlayer = idx;
        // From here on isLocalTurn and drawPlayerMarkers use the new player.
        BattleScreen.cursor.focusIndex(idx);
    }

    public static void setPlayerTarget(int index, short targetX, short targetY) {
        // Only the home and ground values change; the local player's spawn is also moved.
        players[index].homeX = targetX;
        players[index].groundY = targetY;
        if (index == BattleScreen.localIndex) {
            players[index].setSpawn(targetX, targetY);
        }
    }

    public static void setPlayerPosition(int index, short x, short y) {
        // Also resets homeX, lastSyncX and groundY to the new spot, so the player has no leftover
        // target.
        players[index].x = x;
        players[index].y = y;
        players[index].homeX = x;
        players[index].lastSyncX = x;
        players[index].groundY = y;
        if (index == BattleScreen.localIndex) {
            players[index].setSpawn(x, y);
        }
    }

    // instance fields
    private int humanCount;
    /**
     * First free slot after players and bosses; setupBosses writes at this offset.
     */
    private int totalCount;

    // static fields
    public static int playerCount;
    /**
     * Indices 0 to 7 hold player slots and later indices hold bosses; a null entry is an empty
     * slot.
     */
    public static Tank[] players;
    public static int[] slotOwner;
    public static int[] slotTarget;
    public static int[] slotIndex;
    /**
     * Slot index of the player whose turn it is.
     */
    public static byte currentPlayer;
    /**
     * Snapshot written by syncPositions, with -1 for empty slots.
     */
    public static short[] posX;
    public static short[] posY;
}
