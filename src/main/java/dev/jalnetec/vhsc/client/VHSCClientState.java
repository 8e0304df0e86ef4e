package dev.jalnetec.vhsc.client;

/**
 * Client-side copy of the hardcore and death state,
 * synced from server to client for rendering hardcore effects.
 */
public final class VHSCClientState {
	/**
	 * Written from queued packet work. Both flags stay false until the first state packet arrives,
	 * and again after reset().
	 */
	private static boolean hardcore = false;
	private static boolean dead = false;

	private VHSCClientState() {}

	public static boolean isHardcore() { return hardcore; }
	public static boolean isDead() { return dead; }

	public static void setHardcore(boolean value) { hardcore = value; }
	public static void setDead(boolean value) { dead = value; }

	public static void reset() {
		hardcore = false;
		dead = false;
	}
}
