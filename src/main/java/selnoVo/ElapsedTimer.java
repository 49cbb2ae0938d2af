package selnoVo;

// The turn timer: frameLimit seconds left of frameCount, counted down while enabled.
final class ElapsedTimer {
	/**
	 * As a byte, frameCount holds at most 127.
	 */
	byte frameCount;
	int frameLimit;
	boolean enabled;
	long startTime;
	long lastTime;
}
