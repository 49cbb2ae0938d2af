/*
 * Keeps the live effects, which each Effect deletes itself from once expired.
 */
package unnamed;

import java.util.Vector;

public final class EffectList {
	public Vector effects = new Vector();

	public final void addEffect(int x, int y, byte kind) {
		effects.addElement(new Effect(x, y, kind));
	}
}
