// Stand-in game server (a plain stand-in for the real server, which cannot be had): one match or training round.
package stubs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import stubs.GameServer.Account;
import stubs.GameServer.Client;
import stubs.GameServer.P;
import stubs.GameServer.Seat;

/**
 * Seats 0..7 of a board (even seats one team, odd seats the other, as the client's Tank reads them), their feet
 * positions and HP over the server's copy of the terrain; turns, wind, shots, the simulated player's shots, the end.
 * A boss match adds its bosses in places 8.. on the odd seats' side, played like the simulated player.
 * A training round (solo != null) has the player in seat 0 and a target in seat 1 and only answers shots.
 */
final class Match {
	static final int SECONDS = 30, MAX_HP = 100;
	static final int[] XP = { 50, 100, 20 }; // draw, win, loss
	/** Bullet kind of each gun, as selnoVo.AmmoInfo. */
	static final byte[] AMMO = { 0, 1, 2, 9, 10, 11, 19, 21, 17 };
	/** A boss match's bosses (op 89): tank types of Tank's boss sprites; they take places 8.. after the seats. */
	static final byte[] BOSS_TYPES = { 9, 10 };
	static final String[] BOSS_NAMES = { "Boss nhỏ", "Boss lớn" };
	static final int SLOTS = 8 + BOSS_TYPES.length;

	final GameServer.Board board;
	final Client solo;
	final Seat[] seats;
	final int map;
	final Terrain t;
	final int[] x = new int[SLOTS], y = new int[SLOTS], hp = new int[SLOTS];
	final boolean[] part = new boolean[SLOTS];
	final Random rnd;
	int turn = -1, wind;
	boolean flying, over;
	long deadline, botAt;

	Match(GameServer.Board board, Client solo) {
		this.board = board;
		this.solo = solo;
		map = board != null ? board.mapId : Terrain.TRAINING;
		t = new Terrain(map);
		seats = Arrays.copyOf(board != null ? board.seats : new Seat[8], SLOTS);
		for (int i = 0; board != null && board.boss && i < BOSS_TYPES.length; i++)
			seats[8 + i] = new Seat(null, GameServer.BOT_ID - 1 - i, BOSS_TYPES[i]);
		long seed = map;
		for (int s = 0; s < SLOTS; s++) {
			part[s] = board != null ? seats[s] != null : s < 2;
			if (!part[s])
				continue;
			x[s] = solo != null ? 40 + 140 * s : team(s) == 0 ? 40 + s / 2 * 90 : t.w - 40 - (s < 8 ? s / 2 : s - 8) * 90;
			y[s] = Math.max(0, t.ground(x[s], 0));
			hp[s] = solo != null && s == 0 ? 70 : MAX_HP; // LobbyMenu.startGame gives the trainee 70
			seed = seed * 31 + (board != null ? seats[s].id : solo.acc.id);
		}
		rnd = new Random(seed);
		if (solo != null)
			turn = 0;
	}

	/** Even seats are one team, odd seats and the bosses the other. */
	static int team(int s) {
		return s < 8 ? s % 2 : 1;
	}

	boolean alive(int s) {
		return s >= 0 && s < SLOTS && part[s] && hp[s] > 0;
	}

	private boolean[] live() {
		boolean[] l = new boolean[SLOTS];
		for (int s = 0; s < SLOTS; s++)
			l[s] = alive(s);
		return l;
	}

	private boolean bot(int s) {
		return board != null && s >= 0 && seats[s] != null && seats[s].bot();
	}

	private Account account(int s) {
		return board == null || seats[s] == null || seats[s].bot() ? null : seats[s].c.acc;
	}

	private List<Client> viewers() {
		List<Client> v = new ArrayList<>();
		if (solo != null)
			v.add(solo);
		else
			for (Seat s : board.seats)
				if (s != null && !s.bot())
					v.add(s.c);
		return v;
	}

	private void send(P p, Client except) {
		for (Client c : viewers())
			if (c != except)
				c.send(p);
	}

	private void sendHp(int s) {
		send(new P(51).b(s).s(hp[s]).b(hp[s] * 25 / MAX_HP), null);
	}

	/** Op 20: byte map, byte turn seconds, 8 times short x (-1 = empty seat) and short y; then the first turn (24). */
	void begin() {
		P start = new P(20).b(map).b(SECONDS);
		for (int s = 0; s < 8; s++)
			if (part[s])
				start.s(x[s]).s(y[s]);
			else
				start.s(-1);
		send(new P(92).s(0), null);
		send(start, null);
		if (seats[8] != null) { // op 89: the bosses, after the map is set up
			P bosses = new P(89).b(BOSS_TYPES.length);
			for (int s = 8; s < SLOTS; s++)
				bosses.i(seats[s].id).u(BOSS_NAMES[s - 8]).s(10 * (s - 7)).b(seats[s].character).s(x[s]).s(y[s]);
			send(bosses, null);
		}
		if (solo == null)
			nextTurn();
		else { // the training's wind (0), then the trainee's turn: its first 24 clears the start notice, as in a match
			solo.send(new P(25).b(wind));
			solo.send(new P(24).b(0));
		}
	}

	/** Next live seat after the current one; new wind (25) then the turn (24). */
	void nextTurn() {
		flying = false;
		botAt = 0;
		if (checkEnd())
			return;
		for (int k = 1; k <= SLOTS; k++)
			if (alive((turn + k + SLOTS) % SLOTS)) {
				turn = (turn + k + SLOTS) % SLOTS;
				break;
			}
		wind = rnd.nextInt(121) - 60;
		send(new P(25).b(wind), null);
		send(new P(24).b(turn), null);
		long now = System.currentTimeMillis();
		deadline = now + (SECONDS + 5) * 1000L;
		if (bot(turn))
			botAt = now + 2500;
	}

	void tick(long now) {
		if (over)
			return;
		if (botAt > 0 && now >= botAt)
			botShot();
		else if (deadline > 0 && now >= deadline) {
			if (flying)
				shotDone();
			else if (solo == null)
				nextTurn();
		}
	}

	/**
	 * Ops 21 (walked to) and 53 (stands at): kept and passed on with the seat, to the mover too, whose tank goes back
	 * to its last confirmed place at its next turn (PlayerManager.setNextPlayer, Tank.resetToSpawn).
	 */
	void move(int cmd, int s, int nx, int ny) {
		if (!alive(s))
			return;
		x[s] = nx;
		y[s] = ny;
		send(new P(cmd).b(s).s(nx).s(ny), null);
		if (ny > t.h) { // fell into the sea
			hurt(s, s, hp[s]);
			sendHp(s);
			if (flying)
				return;
			if (s == turn)
				nextTurn();
			else
				checkEnd();
		}
	}

	/**
	 * Ops 22/84: the shooter's feet, angle (degrees, 0 = right, 90 = up), force (charge ticks, up to 30) and shot
	 * count. Every path is flown over the terrain with the wind and gravity, cut into it and its damage dealt; the
	 * answer (same opcode) carries the paths, then 51 for each changed HP.
	 */
	void shot(int cmd, int s, int kind, int sx, int sy, int angle, int force, int force2, int shots) {
		if (s != turn || flying || over || !alive(s))
			return;
		if (kind < 0 || kind >= Terrain.KINDS)
			kind = 0;
		shots = Math.max(1, Math.min(shots, 2));
		x[s] = sx;
		y[s] = sy;
		int[] before = hp.clone();
		List<short[][]> paths = new ArrayList<>();
		for (int n = 0; n < shots; n++)
			volley(s, kind, angle, force, paths);
		P p = new P(cmd).b(s).b(kind).s(sx).s(sy).s(angle);
		if (kind == 17 || kind == 19)
			p.b(force2);
		if (kind == 14) // BulletManager.frameCounter (within +-90: facing right) and mode
			p.b(Math.cos(Math.toRadians(angle)) >= 0 ? 0 : 100).b(0);
		p.b(shots).b(paths.size());
		int points = 0;
		for (short[][] q : paths) {
			p.s(q[0].length);
			for (int i = 0; i < q[0].length; i++)
				p.s(q[0][i]).s(q[1][i]);
			points += q[0].length;
		}
		send(p, null);
		settle(s);
		for (int o = 0; o < SLOTS; o++)
			if (part[o] && hp[o] != before[o])
				sendHp(o);
		flying = true;
		botAt = 0;
		deadline = System.currentTimeMillis() + 8000 + points * 50L;
	}

	private void volley(int s, int kind, int angle, int force, List<short[][]> out) {
		int n = Terrain.PER_SHOT[kind], child = Terrain.childKind(kind), ix = 0, iy = 0;
		char mode = Terrain.MODE.charAt(kind);
		double v = force * Terrain.SPEED, ax = wind * Terrain.WIND;
		for (int k = 0; k < n; k++) {
			short[][] q;
			if (k == 0 || mode == 'S' || mode == '-') {
				double a = Math.toRadians(angle + (mode == 'S' ? (k - (n - 1) / 2.0) * 5 : 0));
				q = t.fly(x[s], y[s] - 12, v * Math.cos(a), -v * Math.sin(a), ax, x, y, live(), s);
			} else if (mode == 'A') { // dropped from the sky over the first impact
				q = t.fly(ix + (n > 2 ? (k - 1 - (n - 2) / 2.0) * 14 : 0), -40, 0, 4, 0, x, y, live(), -1);
			} else { // sprayed from the first impact
				double a = Math.toRadians(n > 2 ? 30 + 120.0 * (k - 1) / (n - 2) : 90);
				q = t.fly(ix, iy - 10, 5 * Math.cos(a), -5 * Math.sin(a) - 2, ax, x, y, live(), -1);
			}
			int last = q[0].length - 1;
			if (k == 0) {
				ix = q[0][last];
				iy = q[1][last];
			}
			out.add(q);
			if (k == 0 || child < 0 || t.inside(ix, iy)) // a carrier that missed starts no second stage
				blast(s, k > 0 && child >= 0 ? child : kind, q[0][last], q[1][last]);
		}
	}

	private void blast(int s, int kind, int bx, int by) {
		if (!t.inside(bx, by))
			return;
		if (kind == 30) { // the marker takes its owner along
			x[s] = bx;
			y[s] = by;
			return;
		}
		if (!Terrain.blasts(kind))
			return;
		int r = Terrain.RADIUS[kind];
		t.cut(bx, by, r);
		double reach = r + 12;
		for (int o = 0; o < SLOTS; o++) {
			double d = Math.hypot(x[o] - bx, y[o] - 10 - by);
			if (alive(o) && d < reach)
				hurt(o, s, Math.max(1, (int) (Terrain.DAMAGE[kind] * (reach - d) / reach)));
		}
	}

	private void hurt(int o, int by, int damage) {
		hp[o] = Math.max(0, hp[o] - damage);
		if (hp[o] == 0 && account(o) != null)
			account(o).deaths++;
		if (hp[o] == 0 && by != o && account(by) != null)
			account(by).kills++;
	}

	/** Bodies whose ground was cut away fall to the next solid pixel, or off the map. */
	private void settle(int shooter) {
		for (int o = 0; o < SLOTS; o++)
			if (alive(o) && !t.isSolid(x[o], y[o])) {
				int g = t.ground(x[o], y[o]);
				if (g < 0)
					hurt(o, shooter, hp[o]);
				else
					y[o] = g;
			}
	}

	/** Op 23 from the shooter (its shot has played out), 79 for the simulated player's or a training shot, or the timer. */
	void shotDone() {
		if (!flying)
			return;
		flying = false;
		if (solo != null) {
			deadline = 0;
			solo.send(new P(24).b(0));
		} else
			nextTurn();
	}

	void hitsReported() {
		if (flying && (solo != null || bot(turn)))
			shotDone();
	}

	void skip(int s) {
		if (s == turn && !flying && !over && solo == null)
			nextTurn();
	}

	/** Op 26: an item is used; everyone (the user too) sees 26; item 0 heals 30. */
	void item(int s, int item) {
		if (s != turn || flying || over || !alive(s))
			return;
		Account a = account(s);
		if (a != null && item >= 2 && item < GameServer.ITEMS && a.items[item] > 0)
			a.items[item]--;
		send(new P(26).b(s).b(item), null);
		if (item == 0) {
			hp[s] = Math.min(MAX_HP, hp[s] + 30);
			sendHp(s);
		}
	}

	/** A player left the board mid-match: counted as lost, pays the bet. */
	void leave(int s, Account a) {
		if (s < 0 || !part[s] || over)
			return;
		part[s] = false;
		if (hp[s] > 0) {
			a.losses++;
			a.money = Math.max(0, a.money - board.bet);
		}
		if (s == turn && !flying)
			nextTurn();
		else
			checkEnd();
	}

	private boolean checkEnd() {
		if (board == null || over)
			return over;
		boolean[] team = new boolean[2];
		boolean human = false;
		for (int s = 0; s < SLOTS; s++) {
			if (alive(s))
				team[team(s)] = true;
			human |= part[s] && !bot(s);
		}
		if (human && team[0] && team[1])
			return false;
		over = true;
		deadline = botAt = 0;
		if (human)
			finish(team[0] ? 0 : team[1] ? 1 : -1);
		board.afterMatch();
		return true;
	}

	/** 52 (who, bonus, money) for every seat to everyone, then 50 (1 won, 2 lost, 0 draw; experience; bonus) each. */
	private void finish(int team) {
		int[] res = new int[8], bonus = new int[8];
		for (int s = 0; s < 8; s++) {
			if (!part[s])
				continue;
			res[s] = team < 0 ? 0 : team(s) == team ? 1 : 2;
			bonus[s] = res[s] == 1 ? board.bet : res[s] == 2 ? -board.bet : 0;
			Account a = account(s);
			if (a != null) {
				bonus[s] = Math.max(bonus[s], -a.money);
				a.money += bonus[s];
				a.exp += XP[res[s]];
				a.wins += res[s] == 1 ? 1 : 0;
				a.losses += res[s] == 2 ? 1 : 0;
			}
			send(new P(52).i(seats[s].id).i(bonus[s]).i(a != null ? a.money : seats[s].money()), null);
		}
		for (int s = 0; s < 8; s++)
			if (part[s] && !bot(s))
				seats[s].c.send(new P(50).b(res[s]).b(XP[res[s]]).i(bonus[s]));
	}

	/** The simulated player aims at the nearest enemy: the angle and force whose flight lands closest, then a slip. */
	private void botShot() {
		botAt = 0;
		int s = turn, target = -1;
		for (int o = 0; o < SLOTS; o++)
			if (alive(o) && team(o) != team(s) && (target < 0 || Math.abs(x[o] - x[s]) < Math.abs(x[target] - x[s])))
				target = o;
		if (target < 0) {
			nextTurn();
			return;
		}
		int dir = x[target] >= x[s] ? 1 : -1, bestA = 45, bestF = 20;
		double best = Double.MAX_VALUE;
		for (int a = 20; a <= 80; a += 5)
			for (int f = 4; f <= 30; f++) {
				double r = Math.toRadians(dir > 0 ? a : 180 - a), v = f * Terrain.SPEED;
				short[][] q = t.fly(x[s], y[s] - 12, v * Math.cos(r), -v * Math.sin(r), wind * Terrain.WIND, x, y,
						live(), s);
				int last = q[0].length - 1;
				double d = Math.hypot(q[0][last] - x[target], q[1][last] - y[target] + 10);
				if (d < best) {
					best = d;
					bestA = a;
					bestF = f;
				}
			}
		bestF = Math.max(1, Math.min(30, bestF + rnd.nextInt(3) - 1));
		shot(22, s, s < 8 ? AMMO[seats[s].character] : 0, x[s], y[s], dir > 0 ? bestA : 180 - bestA, bestF, 0, 1);
	}
}
