// Stand-in game server: a plain stand-in for the real server of selnoVo.TerrainMidlet, which cannot be had.
package stubs;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Listens on 127.0.0.1 and answers the client's requests (unnamed.MessageSender) with the packets the client parses
 * (unnamed.MessageHandler): byte command, unsigned short length, payload, both ways. All state lives in memory and is
 * guarded by this object's monitor; one reader and one writer thread per client, one ticker thread for turn timers.
 */
public final class GameServer {
	static final int DEFAULT_PORT = 19149, VERSION = 2, ITEMS = 22, START_MONEY = 30000, BOT_ID = 1000000;
	static final String[] GROUPS = { "Sơ cấp", "Trung cấp", "Cao cấp" };
	static final int[] GROUP_BET = { 500, 2000, 5000 };
	/** Gun prices in thousands (guns 0..2 are free); op 3 sends guns 3..8. */
	static final short[] GUN_PRICE = { 0, 0, 0, 10, 15, 20, 25, 30, 40 };
	/** Op 64 tables: per gun the "level" and "type" figures CharSelectScreen shows; per tank type the lowest angle. */
	static final byte[] GUN_LEVEL = { 10, 14, 18, 22, 16, 26, 24, 32, 28 }, GUN_TYPE = { 1, 1, 1, 2, 2, 2, 3, 3, 3 };
	static final short[] MIN_ANGLE = { 0, 10, 0, 5, 20, 0, 10, 0, 5, 0, 0, 0, 0, 0 };

	private final ServerSocket socket;
	private final File dataDir;
	private final Thread acceptor, ticker;
	private volatile boolean running = true;
	private int nextId = 1;
	final Map<String, Account> accounts = new LinkedHashMap<>();
	final List<Client> clients = new ArrayList<>();
	final Room[] rooms = new Room[6];

	private GameServer(int port, String dataDir) throws IOException {
		this.dataDir = new File(dataDir);
		for (int r = 0; r < rooms.length; r++)
			rooms[r] = new Room(r + 1, r / 2);
		socket = new ServerSocket();
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
		acceptor = daemon(this::acceptLoop, "stub-accept");
		ticker = daemon(this::tickLoop, "stub-ticker");
	}

	/** Starts a server on 127.0.0.1:port (0 = any free port) serving the data files of dataDir. */
	public static GameServer start(int port, String dataDir) throws IOException {
		return new GameServer(port, dataDir);
	}

	public static void main(String[] args) throws Exception {
		int port = DEFAULT_PORT;
		String data = "stubs/server/data";
		for (int i = 0; i + 1 < args.length; i += 2)
			if (args[i].equals("--port"))
				port = Integer.parseInt(args[i + 1]);
			else if (args[i].equals("--data"))
				data = args[i + 1];
		GameServer s = start(port, data);
		System.out.println("PORT " + s.getPort());
		System.out.flush();
		java.io.BufferedReader console = new java.io.BufferedReader(new java.io.InputStreamReader(System.in, "UTF-8"));
		for (String l; (l = console.readLine()) != null;) { // "mail FROM TO text"
			String[] w = l.split(" ", 4);
			if (w.length == 4 && w[0].equals("mail"))
				s.mail(w[1], w[2], w[3]);
		}
		s.acceptor.join();
	}

	public int getPort() { return socket.getLocalPort(); }

	public void stop() {
		running = false;
		try {
			socket.close();
		} catch (IOException e) {
		}
		ticker.interrupt();
		synchronized (this) {
			for (Client c : new ArrayList<>(clients))
				c.close();
		}
	}

	private static Thread daemon(Runnable r, String name) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
		return t;
	}

	private void acceptLoop() {
		while (running) {
			try {
				Socket s = socket.accept();
				Client c = new Client(s);
				synchronized (this) {
					clients.add(c);
				}
				daemon(c::readLoop, "stub-client");
			} catch (IOException e) {
				if (running)
					System.err.println("stub server: accept failed: " + e);
			}
		}
	}

	private void tickLoop() {
		while (running) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				return;
			}
			long now = System.currentTimeMillis();
			synchronized (this) {
				for (Room r : rooms)
					for (Board b : r.boards)
						if (b.match != null)
							b.match.tick(now);
				for (Client c : clients)
					if (c.training != null)
						c.training.tick(now);
			}
		}
	}

	// ---------------------------------------------------------------- state

	static final class Account {
		final int id;
		final String name, pass;
		int money = START_MONEY, exp, wins, losses, kills, deaths;
		byte character;
		final byte[] items = new byte[ITEMS];
		final boolean[] guns = { true, true, true, false, false, false, false, false, false };
		final List<Object[]> mail = new ArrayList<>();
		boolean greeted;
		Client online;

		Account(int id, String name, String pass) {
			this.id = id;
			this.name = name;
			this.pass = pass;
			items[0] = items[1] = 99;
		}
	}

	/** A seat of a board: a logged-in client, or the simulated player (c == null). */
	static final class Seat {
		final Client c;
		final int id;
		boolean ready;
		byte character;

		Seat(Client c, int id, byte character) {
			this.c = c;
			this.id = id;
			this.character = character;
		}

		boolean bot() { return c == null; }
		String name() { return bot() ? "Bot" : c.acc.name; }
		int money() { return bot() ? START_MONEY : c.acc.money; }
		byte character() { return bot() ? character : c.acc.character; }
	}

	final class Room {
		final int id, group;
		final Board[] boards = new Board[8];

		Room(int id, int group) {
			this.id = id;
			this.group = group;
			for (int b = 0; b < boards.length; b++)
				boards[b] = new Board(this, b + 1);
		}

		int players() {
			int n = 0;
			for (Board b : boards)
				n += b.count(false);
			return n;
		}
	}

	final class Board {
		final Room room;
		final int id;
		int bet, mapId, owner = -1, mode, max;
		String name = "", pass = "";
		final Seat[] seats = new Seat[8];
		Match match;
		boolean boss; // a boss match (quick play type 5): the players on the even seats, the bosses the other side

		Board(Room room, int id) {
			this.room = room;
			this.id = id;
			reset();
		}

		void reset() {
			bet = GROUP_BET[room.group];
			max = 2 * (mode = (id + 1) / 2);
			mapId = (room.id * 8 + id) % Terrain.MAPS;
			name = pass = "";
			owner = -1;
			boss = false;
		}

		int count(boolean humansOnly) {
			int n = 0;
			for (Seat s : seats)
				if (s != null && !(humansOnly && s.bot()))
					n++;
			return n;
		}

		int seatOfId(int id) {
			for (int s = 0; s < 8; s++)
				if (seats[s] != null && seats[s].id == id)
					return s;
			return -1;
		}

		/** A free seat, on the team (seat parity) with fewer players. */
		int freeSeat() {
			int[] team = new int[2];
			for (int s = 0; s < max; s++)
				if (seats[s] != null)
					team[s % 2]++;
			int want = team[0] <= team[1] ? 0 : 1;
			for (int pass = 0; pass < 2; pass++)
				for (int s = 0; s < max; s++)
					if (seats[s] == null && (pass == 1 && !boss || s % 2 == (boss ? 0 : want)))
						return s;
			return -1;
		}

		void send(P p, Client except) {
			for (Seat s : seats)
				if (s != null && !s.bot() && s.c != except)
					s.c.send(p);
		}

		/** Why the owner cannot start yet, or null. */
		String startProblem() {
			int[] team = new int[2];
			for (int s = 0; s < 8; s++) {
				Seat st = seats[s];
				if (st == null)
					continue;
				team[s % 2]++;
				if (!st.ready && st.id != owner)
					return "Còn người chơi chưa sẵn sàng.";
				if (st.money() < bet)
					return st.name() + " không đủ tiền cược.";
			}
			return team[0] == 0 || team[1] == 0 && !boss ? "Cần người chơi ở cả hai đội." : null;
		}

		/** Back to the waiting room after a match: the players ready up again, the simulated one at once. */
		void afterMatch() {
			match = null;
			for (Seat s : seats)
				if (s != null) {
					s.ready = s.bot() || s.id == owner;
					send(new P(16).i(s.id).z(s.ready), null);
				}
		}
	}

	/** Outgoing packet: byte command, unsigned short length, payload (big-endian like DataOutputStream). */
	static final class P {
		final int cmd;
		private final ByteArrayOutputStream o = new ByteArrayOutputStream();

		P(int cmd) {
			this.cmd = cmd;
		}

		P b(int v) { o.write(v); return this; }
		P s(int v) { return b(v >> 8).b(v); }
		P i(int v) { return s(v >> 16).s(v); }
		P z(boolean v) { return b(v ? 1 : 0); }

		P u(String v) {
			try {
				new DataOutputStream(o).writeUTF(v);
			} catch (IOException e) {
				throw new IllegalArgumentException(e);
			}
			return this;
		}

		P raw(byte[] v) { o.write(v, 0, v.length); return this; }

		byte[] frame() {
			byte[] p = o.toByteArray();
			if (p.length > 0xffff)
				throw new IllegalStateException("packet " + cmd + " too long: " + p.length);
			byte[] f = new byte[p.length + 3];
			f[0] = (byte) cmd;
			f[1] = (byte) (p.length >> 8);
			f[2] = (byte) p.length;
			System.arraycopy(p, 0, f, 3, p.length);
			return f;
		}
	}

	final class Client {
		final Socket s;
		private final BlockingQueue<byte[]> out = new LinkedBlockingQueue<>();
		Account acc;
		Board board;
		Match training;

		Client(Socket s) {
			this.s = s;
		}

		void send(P p) {
			out.add(p.frame());
		}

		void close() {
			out.add(new byte[0]);
			try {
				s.close();
			} catch (IOException e) {
			}
		}

		void readLoop() {
			daemon(this::writeLoop, "stub-client-out");
			try {
				DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
				while (running) {
					int cmd = in.readByte();
					byte[] body = new byte[in.readUnsignedShort()];
					in.readFully(body);
					synchronized (GameServer.this) {
						try {
							handle(this, cmd, new DataInputStream(new ByteArrayInputStream(body)), body.length);
						} catch (IOException | RuntimeException e) {
							System.err.println("stub server: bad packet " + cmd + ": " + e);
						}
					}
				}
			} catch (IOException e) {
			} finally {
				synchronized (GameServer.this) {
					drop(this);
				}
				close();
			}
		}

		private void writeLoop() {
			try {
				OutputStream os = s.getOutputStream();
				for (byte[] f = out.take(); f.length > 0; f = out.take()) {
					os.write(f);
					os.flush();
				}
			} catch (IOException | InterruptedException e) {
				close();
			}
		}
	}

	// ---------------------------------------------------------------- requests

	private void handle(Client c, int cmd, DataInputStream in, int len) throws IOException {
		if (cmd == 1) {
			login(c, in.readUTF(), in.readUTF());
			return;
		}
		if (cmd == 81) {
			register(c, in.readUTF().trim(), in.readUTF());
			return;
		}
		if (cmd == 85) {
			in.readByte();
			notice(c, "Máy chủ đã nhận: " + in.readUTF());
			return;
		}
		if (cmd == 90) {
			download(c, in.readByte(), in.readByte());
			return;
		}
		Account a = c.acc;
		if (a == null)
			return;
		Board b = c.board;
		Match m = c.training != null ? c.training : b != null ? b.match : null;
		int seat = c.training != null ? 0 : b != null ? b.seatOfId(c.acc.id) : -1;
		switch (cmd) {
		case 6:
			leave(c);
			c.send(roomList());
			break;
		case 7:
			leave(c);
			boardList(c, in.readByte());
			break;
		case 8:
			join(c, board(in.readByte(), in.readByte()), in.readUTF());
			break;
		case 28:
			quickPlay(c, in.readByte());
			break;
		case 15:
			leave(c);
			break;
		case 16:
			if (b != null && b.match == null && seat >= 0 && a.id != b.owner) {
				b.seats[seat].ready = in.readBoolean();
				b.send(new P(16).i(a.id).z(b.seats[seat].ready), null);
			}
			break;
		case 19:
			if (owns(c)) {
				int bet = in.readInt();
				if (bet < 0 || bet > a.money)
					notice(c, "Không đủ tiền để cược " + bet + ".");
				else
					b.send(new P(19).s(0).i(b.bet = bet), null);
			}
			break;
		case 11:
			if (owns(c))
				kick(b, in.readInt());
			break;
		case 54:
			if (owns(c)) {
				b.name = in.readUTF().trim();
				b.send(boardInfo(b), null);
			}
			break;
		case 18:
			if (owns(c))
				b.pass = in.readUTF().trim();
			break;
		case 75:
			if (owns(c)) {
				b.mapId = Math.floorMod(in.readByte(), Terrain.MAPS);
				b.send(new P(75).b(b.mapId), null);
			}
			break;
		case 56: // board mode: 0 free (8 seats), n = n VS n; 76 shows it, 75 closes the owner's wait dialog
			if (owns(c)) {
				int mode = in.readByte(), max = mode == 0 ? 8 : 2 * mode;
				boolean fits = mode >= 0 && mode <= 4;
				for (int s = max; s < 8 && fits; s++)
					fits = b.seats[s] == null;
				if (!fits)
					notice(c, "Có người ngồi ngoài số ghế của chế độ này.");
				else {
					b.mode = mode;
					b.max = max;
					b.send(boardInfo(b), null);
					c.send(new P(75).b(b.mapId));
				}
			}
			break;
		case 68: // the item slots chosen for the next match: nothing for the stand-in to answer or check
			break;
		case 9:
			if (b != null)
				b.send(new P(9).i(a.id).u(in.readUTF()), c);
			break;
		case 20:
			if (owns(c)) {
				String problem = b.startProblem();
				if (problem != null)
					notice(c, problem);
				else
					(b.match = new Match(b, null)).begin();
			}
			break;
		case 83:
			leave(c);
			c.training = in.readByte() == 0 ? new Match(null, c) : null;
			if (c.training != null)
				c.training.begin();
			break;
		case 21:
		case 53:
			if (m != null)
				m.move(cmd, seat, in.readShort(), in.readShort());
			break;
		case 22:
		case 84:
			if (m != null) {
				int kind = in.readByte(), x = in.readShort(), y = in.readShort(), angle = in.readShort(), force = in.readByte();
				int force2 = len >= 10 ? in.readByte() : 0;
				m.shot(cmd, seat, kind, x, y, angle, force, force2, in.readByte());
			}
			break;
		case 23:
			if (m != null && seat == m.turn)
				m.shotDone();
			break;
		case 79:
			if (m != null)
				m.hitsReported();
			break;
		case 49:
			if (m != null)
				m.skip(seat);
			break;
		case 26:
			if (m != null)
				m.item(seat, in.readByte());
			break;
		case 69:
			chooseGun(c, in.readByte());
			break;
		case 74:
			buyGun(c, in.readByte());
			break;
		case 72:
			buyItems(c, in);
			break;
		case 5:
			mail(c, in.readInt(), in.readUTF());
			break;
		case 32:
		case 34:
			c.send(details(in.readInt()));
			break;
		case 29:
			onlineList(c);
			break;
		case 30:
			topList(c, in.readByte());
			break;
		case 44:
			infoList(c);
			break;
		case 77:
			card(c, in.readUTF(), in.readUTF(), in.readUTF());
			break;
		default: // 2 (session created), 80 (shooter on ground) and the rest need no answer here
		}
	}

	private static void notice(Client c, String text) {
		c.send(new P(10).u(text));
	}

	private boolean owns(Client c) {
		if (c.board == null || c.board.match != null)
			return false;
		if (c.board.owner != c.acc.id) {
			notice(c, "Chỉ chủ bàn được làm việc này.");
			return false;
		}
		return true;
	}

	// ---------------------------------------------------------------- accounts

	private void register(Client c, String name, String pass) {
		if (name.isEmpty() || pass.isEmpty())
			notice(c, "Tên và mật khẩu không được để trống.");
		else if (accounts.containsKey(name.toLowerCase()))
			notice(c, "Tên " + name + " đã có người dùng.");
		else {
			accounts.put(name.toLowerCase(), new Account(nextId++, name, pass));
			notice(c, "Đăng ký thành công tài khoản " + name + ". Hãy đăng nhập.");
		}
	}

	private void login(Client c, String name, String pass) {
		Account a = accounts.get(name.trim().toLowerCase());
		if (a == null || !a.pass.equals(pass)) {
			notice(c, a == null ? "Tài khoản " + name + " không tồn tại." : "Sai mật khẩu.");
			return;
		}
		Client old = a.online;
		if (old != null && old != c) {
			drop(old);
			old.close();
		}
		if (c.acc != null && c.acc != a) {
			leave(c);
			c.training = null;
			c.acc.online = null;
		}
		c.acc = a;
		a.online = c;
		P p = new P(3).i(a.id).i(a.money).b(a.character).i(a.exp);
		for (int i = 0; i < ITEMS; i++)
			p.b(a.items[i]).s(itemPrice(i));
		for (int g = 3; g < 9; g++)
			p.b(a.guns[g] ? 1 : 0).s(GUN_PRICE[g]);
		c.send(p.u("SỰ KIỆN").u("http://127.0.0.1:" + getPort() + "/")); // the event link: SỰ KIỆN → Có → Web
		c.send(new P(87).u(a.name));
		P groups = new P(88).b(GROUPS.length);
		for (int g = 0; g < GROUPS.length; g++)
			groups.u(GROUPS[g]).u("Cược " + GROUP_BET[g]);
		c.send(groups);
		if (!a.greeted) {
			a.greeted = true;
			a.mail.add(new Object[] { 0, "Admin", "Chào mừng " + a.name + " đến máy chủ thử!" });
		}
		for (Object[] msg : a.mail)
			c.send(new P(5).i((Integer) msg[0]).u((String) msg[1]).u((String) msg[2]));
		a.mail.clear();
	}

	static int itemPrice(int item) { return item < 2 ? 0 : 100 * (item + 1); }

	/** Op 64: per bullet kind the shot count and radius, per tank type the lowest angle, per gun two figures, seats. */
	private static P weaponTable() {
		P p = new P(64).b(Terrain.KINDS).raw(Terrain.PER_SHOT).raw(Terrain.RADIUS).b(MIN_ANGLE.length);
		for (short v : MIN_ANGLE)
			p.s(v);
		return p.b(9).raw(GUN_LEVEL).b(9).raw(GUN_TYPE).b(Match.SLOTS).b(0); // places: 8 seats and the bosses
	}

	/** Op 90: byte step, byte version, then (only when the client's version differs) unsigned short length + data. */
	private void download(Client c, int step, int version) throws IOException {
		byte[] data;
		if (step == 0)
			data = Terrain.tileData();
		else if (step == 2)
			data = Terrain.values();
		else if (step == 1 || step == 3) {
			File f = new File(dataDir, step == 1 ? "icons.bin" : "players.bin");
			data = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[2];
			if (data.length > 0xffff - 4) {
				System.err.println("stub server: " + f + " is over 64 KB, sending an empty archive");
				data = new byte[2];
			}
		} else
			return;
		if (step == 3)
			c.send(weaponTable()); // the gun screen is built from it and needs the values of step 2
		P p = new P(90).b(step).b(VERSION);
		if (version != VERSION)
			p.s(data.length).raw(data);
		c.send(p);
	}

	private void drop(Client c) {
		leave(c);
		c.training = null;
		if (c.acc != null && c.acc.online == c)
			c.acc.online = null;
		clients.remove(c);
	}

	// ---------------------------------------------------------------- rooms and boards

	private P roomList() {
		P p = new P(6);
		for (Room r : rooms) {
			int n = r.players();
			p.b(r.id).b(r.group).b(Math.min(n, 127)).b(n == 0 ? 0 : n < 16 ? 1 : 2);
		}
		return p;
	}

	private Board board(int room, int board) {
		for (Room r : rooms)
			if (r.id == room && board >= 1 && board <= r.boards.length)
				return r.boards[board - 1];
		return null;
	}

	private void boardList(Client c, int room) {
		Board first = board(room, 1);
		if (first == null) {
			notice(c, "Không có phòng " + room + ".");
			return;
		}
		P p = new P(7).b(room);
		for (Board b : first.room.boards)
			p.b(b.id).b(b.count(false)).b(b.max).z(!b.pass.isEmpty()).i(b.bet).z(b.match != null).u(b.name).b(b.mapId);
		c.send(p);
	}

	private static P boardInfo(Board b) { return new P(76).b(b.room.id).b(b.id).u(b.name).b(b.mode); }

	/** A seated player as ops 8 and 12 carry it: int id, UTF name, int money, short rating, int exp, byte gun. */
	private static byte[] seatBody(Seat s) {
		return new P(0).i(s.id).u(s.name()).i(s.money()).s(s.bot() ? 0 : Math.min(s.c.acc.wins, 32767))
				.i(s.bot() ? 0 : s.c.acc.exp).b(s.character()).o.toByteArray();
	}

	private void join(Client c, Board b, String pass) {
		if (b == null) {
			notice(c, "Không có bàn này.");
			return;
		}
		if (c.board != b)
			leave(c);
		else {
			c.send(boardPacket(b));
			return;
		}
		c.training = null;
		int s = b.freeSeat();
		if (b.match != null)
			notice(c, "Bàn đang chơi, hãy chờ ván sau.");
		else if (!b.pass.isEmpty() && !b.pass.equals(pass))
			notice(c, "Sai mật khẩu bàn.");
		else if (s < 0)
			notice(c, "Bàn đã đủ người.");
		else {
			Seat seat = new Seat(c, c.acc.id, (byte) 0);
			b.seats[s] = seat;
			c.board = b;
			if (b.owner == -1) {
				b.owner = c.acc.id;
				int bs = b.boss ? -1 : b.freeSeat();
				if (bs >= 0) {
					b.seats[bs] = new Seat(null, BOT_ID + b.room.id * 100 + b.id, (byte) (b.id % 3));
					b.seats[bs].ready = true;
				}
			}
			seat.ready = b.owner == c.acc.id;
			c.send(boardPacket(b));
			c.send(boardInfo(b));
			c.send(new P(75).b(b.mapId));
			b.send(new P(12).b(s).raw(seatBody(seat)), c);
		}
	}

	/** Op 8: int owner, int bet, byte room, byte board, then 8 seats (int id, -1 = empty, else the player). */
	private static P boardPacket(Board b) {
		P p = new P(8).i(b.owner).i(b.bet).b(b.room.id).b(b.id);
		for (Seat s : b.seats)
			if (s == null)
				p.i(-1);
			else
				p.raw(seatBody(s)).z(s.ready);
		return p;
	}

	/** Type 1..4: an n VS n board; 5: a boss match's board, or an empty one made one; else any board. */
	private void quickPlay(Client c, int type) {
		Board best = null;
		for (Room r : rooms)
			for (Board b : r.boards)
				if (b != c.board && b.match == null && b.pass.isEmpty() && b.freeSeat() >= 0
						&& (type == 5 ? b.boss || b.count(false) == 0 : !b.boss && (type < 1 || type > 4 || b.max == 2 * type))
						&& (best == null || b.count(true) > best.count(true)))
					best = b;
		if (best == null)
			notice(c, "Không có bàn phù hợp.");
		else {
			best.boss |= type == 5;
			join(c, best, "");
		}
	}

	private void kick(Board b, int id) {
		int s = b.seatOfId(id);
		if (s < 0 || id == b.owner)
			return;
		b.send(new P(11).s(0).i(id), null);
		if (!b.seats[s].bot())
			b.seats[s].c.board = null;
		b.seats[s] = null;
		b.send(new P(14).i(id).i(b.owner), null);
	}

	/** Takes a client off its board: the others see 14 (leaver, new owner); a match counts it as dead. */
	void leave(Client c) {
		Board b = c.board;
		if (b == null)
			return;
		int s = b.seatOfId(c.acc.id);
		c.board = null;
		if (s < 0)
			return;
		b.seats[s] = null;
		if (b.owner == c.acc.id) {
			b.owner = -1;
			for (Seat o : b.seats)
				if (o != null && !o.bot()) {
					b.owner = o.id;
					o.ready = true;
					break;
				}
		}
		b.send(new P(14).i(c.acc.id).i(b.owner), null);
		if (b.match != null)
			b.match.leave(s, c.acc);
		if (b.count(true) == 0) {
			java.util.Arrays.fill(b.seats, null);
			b.match = null;
			b.reset();
		}
	}

	// ---------------------------------------------------------------- guns, shop, card

	private void chooseGun(Client c, int gun) {
		if (gun < 0 || gun > 8 || !c.acc.guns[gun])
			notice(c, "Súng này chưa mở khóa.");
		else
			c.send(new P(69).i(c.acc.id).b(c.acc.character = (byte) gun));
	}

	/** Op 74 carries the gun's place after the three free ones (gun - 3), like the answer. */
	private void buyGun(Client c, int slot) {
		Account a = c.acc;
		int gun = slot + 3, price = gun >= 3 && gun < 9 ? GUN_PRICE[gun] * 1000 : -1;
		if (price < 0)
			notice(c, "Không có súng này.");
		else if (a.guns[gun])
			c.send(new P(74).b(slot).i(a.money));
		else if (a.money < price)
			c.send(new P(63).u("Cần " + price + "~ để mua súng này, bạn có " + a.money + "~. Nạp tiền qua SMS?")
					.u("NAP " + a.name).u("8077"));
		else {
			a.money -= price;
			a.guns[gun] = true;
			c.send(new P(74).b(slot).i(a.money));
		}
	}

	/** Op 72: byte n, n times (byte item, byte amount); answered with the new counts and money, or a notice. */
	private void buyItems(Client c, DataInputStream in) throws IOException {
		Account a = c.acc;
		int n = in.readByte(), cost = 0;
		int[] item = new int[Math.max(n, 0)], amount = new int[item.length];
		for (int i = 0; i < item.length; i++) {
			item[i] = in.readByte();
			amount[i] = in.readByte();
			if (item[i] < 0 || item[i] >= ITEMS || amount[i] <= 0) {
				notice(c, "Món hàng không hợp lệ.");
				return;
			}
			if (a.items[item[i]] + amount[i] > 99) {
				notice(c, "Mỗi loại chỉ giữ được tối đa 99.");
				return;
			}
			cost += amount[i] * itemPrice(item[i]);
		}
		if (cost > a.money) {
			notice(c, "Không đủ tiền: cần " + cost + "~, có " + a.money + "~.");
			return;
		}
		a.money -= cost;
		P p = new P(72).b(item.length);
		for (int i = 0; i < item.length; i++)
			p.b(item[i]).b(a.items[item[i]] += amount[i]);
		c.send(p.i(a.money));
	}

	/** The card billing stand-in: no card is ever paid here. */
	private void card(Client c, String kind, String serial, String code) {
		notice(c, "Thẻ " + serial + " không được chấp nhận: chưa thanh toán.");
	}

	// ---------------------------------------------------------------- messages and player lists

	private Account byId(int id) {
		for (Account a : accounts.values())
			if (a.id == id)
				return a;
		return null;
	}

	private void mail(Client c, int to, String text) {
		Account r = byId(to);
		if (r == null)
			notice(c, "Không tìm thấy người chơi.");
		else
			deliver(r, c.acc.id, c.acc.name, text);
	}

	private static void deliver(Account r, int id, String name, String text) {
		if (r.online != null)
			r.online.send(new P(5).i(id).u(name).u(text));
		else
			r.mail.add(new Object[] { id, name, text });
	}

	/** A message to player {@code to} from player {@code from}: the client only replies, so a first one comes from here. */
	public synchronized void mail(String from, String to, String text) {
		Account a = accounts.get(from.toLowerCase()), r = accounts.get(to.toLowerCase());
		if (a != null && r != null)
			deliver(r, a.id, a.name, text);
	}

	/** Op 34: id (-1 unknown), name, money, experience, points, played, cups, played extra, kills, deaths. */
	private P details(int id) {
		Account a = byId(id);
		if (a == null)
			return new P(34).i(-1);
		return new P(34).i(a.id).u(a.name).i(a.money).i(a.exp).i(a.wins * 3).i(a.wins + a.losses).i(a.wins).i(0)
				.i(a.kills).i(a.deaths);
	}

	private void onlineList(Client c) {
		P p = new P(29);
		for (Client o : clients)
			if (o.acc != null && o != c)
				p.i(o.acc.id).u(o.acc.name).i(o.acc.money).b(o.acc.character).b(o.board != null ? 1 : 0)
						.i(o.acc.wins).i(o.acc.losses);
		c.send(p);
	}

	private void topList(Client c, int page) {
		List<Account> all = new ArrayList<>(accounts.values());
		all.sort((x, y) -> y.exp != x.exp ? y.exp - x.exp : y.money - x.money);
		P p = new P(30).b(page);
		for (int i = Math.max(page, 0) * 10; i < all.size() && i < Math.max(page, 0) * 10 + 10; i++) {
			Account a = all.get(i);
			p.i(a.id).u(a.name).i(a.money).b(a.character).i(a.exp).i(a.wins).i(a.losses);
		}
		c.send(p);
	}

	/** Op 44: one line (name, value, detail) per room. */
	private void infoList(Client c) {
		P p = new P(44);
		for (Room r : rooms) {
			int busy = 0;
			for (Board b : r.boards)
				busy += b.match != null ? 1 : 0;
			p.u("Phòng " + r.id + " (" + GROUPS[r.group] + ")").u(r.players() + " người").u(busy + " bàn đang chơi");
		}
		c.send(p);
	}
}
