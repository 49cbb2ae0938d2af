/*
 * Loads a packed set of named image files into memory from a resource path or a byte array. Each
 * entry is decoded only when loadImage asks for it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

// A bundle of named PNGs: short count, then per entry UTF name, int length, bytes.
public final class ResourceArchive {
	private Hashtable entries = new Hashtable();

	public ResourceArchive(String path) {
		read(new DataInputStream(getClass().getResourceAsStream(path)));
	}

	public ResourceArchive(byte[] data) {
		read(new DataInputStream(new ByteArrayInputStream(data)));
	}

	private void read(DataInputStream in) {
		// A read error is printed and stops reading; entries stored before it stay available.
		try {
			for (int n = in.readShort(); n > 0; n--) {
				String name = in.readUTF();
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				entries.put(name, data);
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final Image loadImage(String name) {
		byte[] data = (byte[]) entries.get(name);
		// Unknown names give null. Each call decodes a new Image from the stored bytes.
		return data == null ? null : Image.createImage(data, 0, data.length);
	}
}
