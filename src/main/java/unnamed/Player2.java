/*
 * Holds one player's server-sent fields. setExperience turns total experience into a level and a
 * percent of progress toward the next level.
 */
package unnamed;

// a player as the server describes it
public final class Player2 {
    public int id;
    public String name;
    public int money;
    public short rating;
    public byte character;
    public boolean ready;
    public int wins;
    public int losses;
    public byte icon;
    public byte iconId;
    public int health = 100;
    public boolean locked;
    public final Rank rankInfo = new Rank();

    public static final class Rank {
        public int level;
        public int percent;
    }

    // level L needs L*1000 experience to reach L+1
    public final void setExperience(int experience) {
        int level = 1;
        // For 4500 experience, subtracting 1000 gives level 2 and subtracting 2000 gives level 3.
        // The remaining 1500 is below 3000, so the result is level 3 at 50 percent.
        while (experience >= level * 1000) {
            experience -= level * 1000;
            level++;
        }
        rankInfo.level = level;
        rankInfo.percent = experience * 100 / (level * 1000);
    }
}
