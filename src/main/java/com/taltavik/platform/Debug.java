package com.taltavik.platform;

/**
 * Log output. The level only marks the line; every message is printed.
 */
public final class Debug {
	public static void log(String message) {
		System.out.println(message);
	}

	public static void log(String message, short level) {
		System.out.println("[" + level + "] " + message);
	}

	public static void log(String message, Exception e) {
		System.out.println(message + ": " + e);
	}
}
