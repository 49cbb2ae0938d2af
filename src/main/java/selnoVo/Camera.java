package selnoVo;

// Fixed-point trigonometry (values scaled by 1024, angles in degrees) and camera nudges.
public final class Camera {
	private static final int[] SIN = new int[360];

	static {
		for (int i = 0; i < 360; i++) {
			SIN[i] = (int) (Math.sin(Math.toRadians(i)) * 1024);
		}
	}

	static int sin(int angle) {
		// The double modulo maps any int into 0..359: -90 gives 270.
		return SIN[(angle % 360 + 360) % 360];
	}

	static int cos(int angle) {
		// Valid for any int, because sin() normalises the angle.
		return sin(angle + 90);
	}

	static void moveBy(int dx, int dy) {
		Camera2.camX += dx;
		Camera2.camY += dy;
	}
}
