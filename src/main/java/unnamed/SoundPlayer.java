package unnamed;

import javax.microedition.media.Manager;

// Short sound effects as tones (no sound files needed).
public final class SoundPlayer {
	public static void play(int sound) {
		try {
			// MIDI note 72 is an octave above middle C, and each sound number adds two semitones.
			// Notes above 127 throw, and the throw is ignored.
			Manager.playTone(72 + sound * 2, 120, 60);
		} catch (Exception e) {
		}
	}
}
