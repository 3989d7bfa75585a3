package com.taltavik.platform;

import java.util.Random;

/**
 * Shared random generator and small system helpers. The generator is made on first use after
 * release.
 */
public final class RandomUtil {
	static Random random;

	public static void init() {
		random = new Random(System.currentTimeMillis());
	}

	public static void release() {
		random = null;
	}

	public static int nextInt(int n) {
		if (random == null) init();
		return random.nextInt(n);
	}

	/** a to b, both included. */
	public static int nextIntBetween(int a, int b) {
		return a + nextInt(b - a + 1);
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public static long currentTime() {
		return System.currentTimeMillis();
	}

	public static boolean isLowEnd() {
		return Runtime.getRuntime().availableProcessors() < 2;
	}

	/** The same seed always gives the same id. */
	public static String generateId(String seed) {
		return java.util.UUID.nameUUIDFromBytes(seed.getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString();
	}

	public static void reportException(String where, Exception e) {
		System.err.println("Exception in " + where);
		e.printStackTrace();
	}
}
