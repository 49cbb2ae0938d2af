/*
 * Lazily created singleton that turns each outgoing game action into a Packet carrying an opcode
 * and typed fields. It hands that packet to the Connection given to setConnection. Every method
 * builds a new packet, writes its fields through writer() in the listed order and then sends it.
 * Write failures are caught inside the method, so a packet can go out holding only the fields
 * written before the error. Several battle actions return early while BattleScreen.training is
 * set, so nothing is sent then.
 */
package unnamed;

import selnoVo.Actor;
import selnoVo.BattleScreen;
import selnoVo.Tank;

import java.io.IOException;

public final class MessageSender {

	/**
	 * Created by the first getInstance call and shared by every caller after that.
	 */
	private static MessageSender instance;

	/**
	 * Package-visible so tasks such as CardSubmitTask can send their own packets through it. It
	 * stays null until setConnection runs, and any send before then dereferences null.
	 */
	Connection connection;

	/**
	 * 세션 핸들러 설정
	 */
	public final void setConnection(Connection c) {
		// Replaces the connection for all later sends, including code that reads the field
		// directly.
		connection = c;
	}

	public static MessageSender getInstance() {
		if (instance == null)
			instance = new MessageSender();
		return instance;
	}

	// opcode 1, fields: UTF user, UTF pass, UTF mac
	public final void sendCredentials(String user, String pass, String mac) {
		Packet msg = new Packet(1);
		// Here send and cleanup sit inside the try, so if a write fails nothing is sent. The other
		// methods send whatever was written.
		try {
			msg.writer().writeUTF(user);
			msg.writer().writeUTF(pass);
			msg.writer().writeUTF(mac);
			connection.send(msg);
			msg.cleanup();
		} catch (IOException e) {
		}
	}

	// opcode 2, field: int; sent once the login is accepted (op 3)
	public final void sendCreateSession(int session) {
		Packet msg = new Packet(2);
		try {
			// If writeInt fails the packet is still sent, only without its payload.
			msg.writer().writeInt(session);
		} catch (IOException e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 80, fields: byte shooterId, boolean; answers the server's op 80 (shooter on solid ground)
	public final void sendAllowShoot(byte shooterId, boolean allow) {
		Packet msg = new Packet(80);
		try {
			msg.writer().writeByte(shooterId);
			msg.writer().writeBoolean(allow);
		} catch (IOException e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 6, field: none
	public final void sendRefresh() {
		// No payload; the opcode alone carries the request.
		Packet msg = new Packet(6);
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 7, field: byte boardId
	public final void sendRequestBoardList(byte bId) {
		Packet msg = new Packet(7);
		try {
			msg.writer().writeByte(bId);
		} catch (IOException e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 8, fields: byte, byte, UTF
	public final void sendBoardItem(byte bId, byte wid, String hash) {
		Packet msg = new Packet(8);
		try {
			msg.writer().writeByte(bId);
			msg.writer().writeByte(wid);
			// SelectItemTask calls this with an empty string as the hash.
			msg.writer().writeUTF(hash);
		} catch (IOException e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 54, field: UTF
	public final void sendText(String id) {
		Packet msg = new Packet(54);
		try {
			msg.writer().writeUTF(id);
		} catch (IOException e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 15, field: none
	public final void sendOpcode15() {
		Packet msg = new Packet(15);
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 16, field: boolean
	public final void sendBoolean(boolean b) {
		Packet msg = new Packet(16);
		try {
			msg.writer().writeBoolean(b);
		} catch (IOException e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 19, field: int
	public final void sendInt19(int val) {
		Packet msg = new Packet(19);
		try {
			msg.writer().writeInt(val);
		} catch (IOException e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 18, field: UTF string
	public final void sendString18(String s) {
		Packet msg = new Packet(18);
		try {
			msg.writer().writeUTF(s);
		} catch (IOException e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 9, field: UTF string
	public final void sendString9(String s) {
		Packet msg = new Packet(9);
		try {
			msg.writer().writeUTF(s);
		} catch (IOException e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 11, field: int
	public final void sendKick(int serverId) {
		Packet msg = new Packet(11);
		try {
			msg.writer().writeInt(serverId);
		} catch (IOException e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 28, field: byte
	public final void sendByte28(byte val) {
		Packet msg = new Packet(28);
		try {
			msg.writer().writeByte(val);
		} catch (IOException e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 31, field: byte
	public final void sendByte31(int worldId) {
		Packet msg = new Packet(31);
		try {
			// The int worldId is written with writeByte, so callers should keep it within one
			// byte.
			msg.writer().writeByte(worldId);
		} catch (IOException e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 30, field: byte
	public final void sendByte30(int outfitId) {
		Packet msg = new Packet(30);
		try {
			// As in sendByte31, an int parameter goes into a single byte field.
			msg.writer().writeByte(outfitId);
		} catch (IOException e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 35, field: UTF
	public final void sendString35(String id) {
		Packet msg = new Packet(35);
		try {
			msg.writer().writeUTF(id);
		} catch (IOException e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 29, field: none
	public final void sendOpcode29() {
		Packet msg = new Packet(29);
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 36, field: UTF
	public final void sendString36(String ownerId) {
		Packet msg = new Packet(36);
		try {
			msg.writer().writeUTF(ownerId);
		} catch (IOException e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 44, field: none
	public final void sendOpcode44() {
		Packet msg = new Packet(44);
		connection.send(msg);
	}

	// opcode 32, field: int
	public final void sendInt32(int val) {
		Packet msg = new Packet(32);
		try {
			msg.writer().writeInt(val);
		} catch (IOException e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 33, field: int
	public final void sendInt33(int val) {
		Packet msg = new Packet(33);
		try {
			msg.writer().writeInt(val);
		} catch (IOException e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 5, fields: int id, UTF name
	public final void sendIntString(int id, String name) {
		Packet msg = new Packet(5);
		try {
			msg.writer().writeInt(id);
			msg.writer().writeUTF(name);
		} catch (IOException e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 58, field: byte
	public final void sendByte58(byte val) {
		Packet msg = new Packet(58);
		try {
			msg.writer().writeByte(val);
		} catch (IOException e) {
		}
		connection.send(msg);
	}

	// opcode 20, field: none
	public final void sendOpcode20() {
		Packet msg = new Packet(20);
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 83, field: byte
	public final void sendByte83(byte shotType) {
		Packet msg = new Packet(83);
		try {
			msg.writer().writeByte(shotType);
		} catch (IOException e) {
			e.printStackTrace();
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 75, field: byte
	public final void sendByte75(byte b) {
		Packet msg = new Packet(75);
		try {
			msg.writer().writeByte(b);
		} catch (IOException e) {
			e.printStackTrace();
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 79, fields: byte count, then an int pair per entry
	public final void sendShots(byte nShoot, int[] dx, int[] dy) {
		Packet msg = new Packet(79);
		try {
			// The count comes first and drives the loop, so dx and dy need at least nShoot
			// entries. A shorter array throws, the catch prints it, and the packet is sent with
			// the pairs written so far. Example: nShoot 2 writes count, dx[0], dy[0], dx[1],
			// dy[1].
			msg.writer().writeByte(nShoot);
			for (int i = 0; i < nShoot; i++) {
				msg.writer().writeInt(dx[i]);
				msg.writer().writeInt(dy[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 21, fields: short x, short y
	public final void sendShortPair(short x, short y) {
		// Returns before building anything while BattleScreen.training is set; sendOpcode23,
		// sendPosition, sendOpcode49 and sendUseItem do the same.
		if (BattleScreen.training)
			return;
		Packet msg = new Packet(21);
		try {
			// Coordinates arrive already narrowed to short, so callers must keep them within
			// -32768 to 32767.
			msg.writer().writeShort(x);
			msg.writer().writeShort(y);
		} catch (Exception e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 84, fields: byte, short, short, short, byte, optional byte, byte
	public final void sendFire(byte bulType, short x, short y, short angle, byte force, byte force2, byte nShoot) {
		Packet msg = new Packet(84);
		try {
			msg.writer().writeByte(bulType);
			msg.writer().writeShort(x);
			msg.writer().writeShort(y);
			msg.writer().writeShort(angle);
			msg.writer().writeByte(force);
			// force2 is written only when Actor.hasSecondForce(bulType) is true. The packet length
			// therefore depends on the bullet type, and otherwise force2 is dropped.
			if (Actor.hasSecondForce(bulType))
				msg.writer().writeByte(force2);
			msg.writer().writeByte(nShoot);
		} catch (Exception e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 22, fields: byte, short, short, short, byte, optional byte, byte
	public final void sendFireWait(byte bulType, short x, short y, short angle, byte force, byte force2, byte nShoot) {
		// Field order and the conditional second force match sendFire; only the opcode differs, so
		// a layout change belongs in both.
		Packet msg = new Packet(22);
		try {
			msg.writer().writeByte(bulType);
			msg.writer().writeShort(x);
			msg.writer().writeShort(y);
			msg.writer().writeShort(angle);
			msg.writer().writeByte(force);
			if (Actor.hasSecondForce(bulType))
				msg.writer().writeByte(force2);
			msg.writer().writeByte(nShoot);
		} catch (Exception e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 23, no fields
	public final void sendOpcode23() {
		if (BattleScreen.training)
			return;
		Packet msg = new Packet(23);
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 53, fields: short x, short y
	public final void sendPosition(short x, short y) {
		if (BattleScreen.training)
			return;
		// Positions are also held back while Tank.bulletFlying is true.
		if (!Tank.bulletFlying) {
			Packet msg = new Packet(53);
			try {
				msg.writer().writeShort(x);
				msg.writer().writeShort(y);
			} catch (Exception e) {
				e.printStackTrace();
			}
			connection.send(msg);
			msg.cleanup();
		}
	}

	// opcode 78, fields: boolean, int
	public final void sendBoolInt(boolean b, int index) {
		Packet msg = new Packet(78);
		try {
			msg.writer().writeBoolean(b);
			msg.writer().writeInt(index);
		} catch (Exception e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 49, no fields
	public final void sendOpcode49() {
		if (BattleScreen.training)
			return;
		Packet msg = new Packet(49);
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 26, field: byte
	public final void sendUseItem(byte itemNum) {
		// Nothing is sent for item use while training is set.
		if (BattleScreen.training)
			return;
		Packet msg = new Packet(26);
		try {
			msg.writer().writeByte(itemNum);
		} catch (Exception e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 68, field: one byte per gun index
	public final void sendChangeGun(int[] gunIndices) {
		Packet msg = new Packet(68);
		try {
			// No count is written before the entries, so {2, 0, 1} produces exactly three byte
			// fields and the array length alone sets the payload size.
			for (int i = 0; i < gunIndices.length; i++)
				msg.writer().writeByte(gunIndices[i]);
		} catch (Exception e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 69, field: byte gunIndex
	public final void sendChooseGun(byte gunIndex) {
		Packet msg = new Packet(69);
		try {
			msg.writer().writeByte(gunIndex);
		} catch (Exception e) {
		}
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 71, no fields
	public final void sendOpcode71() {
		Packet msg = new Packet(71);
		connection.send(msg);
		msg.cleanup();
	}

	// opcode 56, field: byte
	public final void sendByte56(int direction) {
		Packet msg = new Packet(56);
		try {
			// direction is an int written as one byte, as with worldId in sendByte31.
			msg.writer().writeByte(direction);
		} catch (Exception e) {
		}
		connection.send(msg);
	}

	// opcode 34, field: int
	public final void sendInt34(int targetId) {
		Packet msg = new Packet(34);
		try {
			msg.writer().writeInt(targetId);
		} catch (Exception e) {
		}
		connection.send(msg);
	}

	// opcode 81, fields: UTF (2)
	public final void sendTwoStrings(String field1, String field2) {
		Packet msg = new Packet(81);
		try {
			msg.writer().writeUTF(field1);
			msg.writer().writeUTF(field2);
		} catch (Exception e) {
		}
		connection.send(msg);
	}

	// Buy items: opcode 72, fields: byte nItem, then per item: byte itemId + byte qty
	public final void sendBuyItems(byte nItem, byte[] itemId, byte[] quantity) {
		Packet msg = new Packet(72);
		try {
			msg.writer().writeByte(nItem);
			// nItem drives the loop, so both arrays need at least nItem entries. Pairs are
			// interleaved, e.g. nItem 2 writes count, id0, qty0, id1, qty1.
			for (int i = 0; i < nItem; i++) {
				msg.writer().writeByte(itemId[i]);
				msg.writer().writeByte(quantity[i]);
			}
		} catch (Exception e) {
		}
		connection.send(msg);
	}

	// Buy gun: opcode 74, field: byte gunType
	public final void sendBuyGun(byte gunType) {
		Packet msg = new Packet(74);
		try {
			msg.writer().writeByte(gunType);
		} catch (Exception e) {
		}
		connection.send(msg);
	}

	// opcode 85, fields: byte, UTF
	public final void sendByteString(byte slot, String team) {
		// A null team is swapped for an empty string so that a UTF field is still written.
		if (team == null)
			team = "";
		Packet msg = new Packet(85);
		try {
			msg.writer().writeByte(slot);
			msg.writer().writeUTF(team);
		} catch (Exception e) {
			e.printStackTrace();
		}
		connection.send(msg);
	}

	// opcode 127, field: UTF
	public final void sendString127(String token) {
		Packet msg = new Packet(127);
		try {
			msg.writer().writeUTF(token);
		} catch (Exception e) {
			e.printStackTrace();
		}
		connection.send(msg);
	}

	// opcode 90, fields: byte, byte
	public final void sendTwoBytes(byte val1, byte val2) {
		Packet msg = new Packet(90);
		try {
			msg.writer().writeByte(val1);
			msg.writer().writeByte(val2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		connection.send(msg);
	}
}
