/*
 * Keeps one shared camera position in static camX and camY, and moves it each frame toward a goal
 * chosen by mode: manual offsets, a player, an actor's path point, an explosion point or a fixed
 * anchor. The focus, follow, pan, track and anchor methods only set mode and the target. update,
 * called once per frame, computes the goal, eases toward it, adds any shake and then clamps to the
 * map. applyTranslation then shifts a Graphics by the result, so world drawing should come after
 * update for that frame.
 */
package selnoVo;

import javax.microedition.lcdui.Graphics;

public final class Camera2 {

    /**
     * Picks the goal rule in update; it is static, so setting it through any instance changes the
     * one shared camera.
     */
    public static byte mode;
    public static int camX = 0;
    public static int camY = 0;
    public static int prevCamX = 0;
    public static int prevCamY = 0;
    /**
     * Manual offsets for mode 0, added once by the next update and then cleared.
     */
    public static int pendingDx;
    public static int pendingDy;
    /**
     * Value 1 gives a jitter of ±5 px and value 2 a jitter of ±20 px; any value other than 0 makes
     * update count up shakeTicks.
     */
    static int shakeMode = 0;
    private int targetKind;
    private Actor followActor;
    private int shakeTicks = 0;
    private int deltaX;
    private int deltaY;
    private int goalX;
    private int goalY;
    private int anchorX;
    private int anchorY;

    /**
     * Resets the previous position and the shake, but leaves camX, camY and mode as they were.
     */
    public Camera2() {
        prevCamX = 0;
        prevCamY = 0;
        shakeMode = 0;
    }

    /**
     * Returns to manual mode with no pending offset, so the camera holds still apart from shake
     * and clamping.
     */
    public static void reset() {
        mode = 0;
        pendingDx = 0;
        pendingDy = 0;
    }

    public final void focusIndex(int index) {
        mode = 1;
        this.targetKind = index;
    }

    public final void followActor(Actor actor) {
        mode = 2;
        this.followActor = actor;
    }

    public final void focusActor(Actor actor) {
        mode = 7;
        this.followActor = actor;
    }

    public final void panToActor(Actor actor) {
        mode = 6;
        this.followActor = actor;
    }

    public final void trackActor(Actor actor) {
        mode = 8;
        this.followActor = actor;
    }

    public final void setAnchor(int x, int y) {
        mode = 4;
        // Stored as the top-left corner that centres the given world point; for example, x 300 on
        // a 240 px wide screen gives anchorX 180.
        this.anchorX = x - BaseScreen.screenWidth / 2;
        this.anchorY = y - BaseScreen.screenHeight / 2;
    }

    public final void update() {
        prevCamX = camX;
        prevCamY = camY;
        // Goals restart at 0 each frame, so a branch that sets no goal leaves 0 in place.
        this.goalX = 0;
        this.goalY = 0;
        switch (mode) {
        case 0:
            camX += pendingDx;
            if (pendingDx != 0) {
                pendingDx = 0;
            }

            camY += pendingDy;
            if (pendingDy != 0) {
                pendingDy = 0;
            }
            break;
        case 1:
            if (PlayerManager.players[this.targetKind] != null) {
                // The goal leads the player by 40 px in the facing direction, and for a facing
                // other than 0 or 2 goalX keeps the 0 set above. The extra 12 px on goalY puts the
                // player 12 px below the screen centre.
                if (PlayerManager.players[this.targetKind].facing == 0) {
                    this.goalX = PlayerManager.players[this.targetKind].x - 40
                            - BaseScreen.screenWidth / 2;
                } else if (PlayerManager.players[this.targetKind].facing == 2) {
                    this.goalX = PlayerManager.players[this.targetKind].x + 40
                            - BaseScreen.screenWidth / 2;
                }

                this.goalY = PlayerManager.players[this.targetKind].y
                        - BaseScreen.screenHeight / 2 - 12;
                easeToGoal(3);
            }
            break;
        case 2:
            this.goalX = this.followActor.pathX[this.followActor.pathIndex]
                    - BaseScreen.screenWidth / 2;
            this.goalY = this.followActor.pathY[this.followActor.pathIndex]
                    - BaseScreen.screenHeight / 2;
            easeToGoal(2);
            break;
        case 3:
            // The quarter-width offset places the explosion point a quarter of the way across the
            // screen instead of in the centre.
            this.goalX = BulletManager.boomX - BaseScreen.screenWidth / 4;
            this.goalY = BulletManager.boomY - BaseScreen.screenHeight / 2;
            easeToGoal(2);
            break;
        case 4:
            this.goalX = this.anchorX;
            this.goalY = this.anchorY;
            easeToGoal(2);
            break;
        case 5:
            this.goalX = this.anchorX;
            this.goalY = this.anchorY;
            easeToGoal(3);
            break;
        case 6:
            this.goalX = this.followActor.pathX[this.followActor.pathIndex]
                    - BaseScreen.screenWidth / 2;
            // Dividing the height by 3 places the path point a third of the way down the screen
            // rather than at mid-height.
            this.goalY = this.followActor.pathY[this.followActor.pathIndex]
                    - BaseScreen.screenHeight / 3;
            easeToGoal(1);
            break;
        case 7:
            this.goalX = this.followActor.pathX[this.followActor.pathIndex]
                    - BaseScreen.screenWidth / 2;
            this.goalY = this.followActor.pathY[this.followActor.pathIndex]
                    - BaseScreen.screenHeight / 3;
            easeToGoal(1);
            break;
        case 8:
            // The horizontal goal follows the current player, while the vertical goal follows the
            // tracked actor's path point.
            this.goalX = PlayerManager.players[PlayerManager.currentPlayer].x
                    - BaseScreen.screenWidth / 2;
            this.goalY = this.followActor.pathY[this.followActor.pathIndex]
                    - BaseScreen.screenHeight / 2;
            easeToGoal(2);
        }

        // Shake is added after easing, so the next frame's easing pulls the camera back. It stops
        // on the 11th update, when shakeTicks passes 10.
        if (shakeMode != 0) {
            if (shakeMode == 1) {
                camX += GameCanvas.randomRange(-5, 5);
                camY += GameCanvas.randomRange(-5, 5);
            } else if (shakeMode == 2) {
                camX += GameCanvas.randomRange(-20, 20);
                camY += GameCanvas.randomRange(-20, 20);
            }

            ++this.shakeTicks;
            if (this.shakeTicks > 10) {
                shakeMode = 0;
                this.shakeTicks = 0;
            }
        }

        // Mode 5 is left unclamped. In every other mode camY may go up to 1000 px above the map
        // top but not past its bottom edge, and camX stays inside the map width.
        if (mode != 5) {
            byte minX = 0;
            int mapWidth = Display2.mapWidth;
            int mapHeight = Display2.mapHeight;
            int maxX = mapWidth;
            if (camY < -1000) {
                camY = -1000;
            }

            if (camY > mapHeight - BaseScreen.screenHeight) {
                // prevCamY is set here too, so after a bottom clamp the previous and current
                // values agree.
                prevCamY = camY = mapHeight - BaseScreen.screenHeight;
            }

            if (camX < minX) {
                camX = minX;
            }

            // The max check runs after the min check, so on a map narrower than the screen camX
            // ends negative; for example, a width of 200 on a 240 px screen gives -40.
            if (camX > maxX - BaseScreen.screenWidth) {
                camX = maxX - BaseScreen.screenWidth;
            }
        }

    }

    // Moves the camera by 1/2^shift of the remaining distance to the goal.
    private void easeToGoal(int shift) {
        // This is an arithmetic shift: camX 100, goal 20 and shift 2 move the camera by 80>>2 =
        // 20, to 80. A positive residual smaller than 2^shift shifts to 0 and stops short, while a
        // negative one shifts to at least -1 and keeps moving.
        if (camX != this.goalX) {
            this.deltaX = camX - this.goalX;
            camX -= this.deltaX >> shift;
        }

        if (camY != this.goalY) {
            this.deltaY = camY - this.goalY;
            camY -= this.deltaY >> shift;
        }

    }

    /**
     * Call this before drawing world content, so that world coordinates map to screen pixels with
     * the camera's top-left at the origin.
     */
    public static void applyTranslation(Graphics g) {
        g.translate(-camX, -camY);
    }
}
