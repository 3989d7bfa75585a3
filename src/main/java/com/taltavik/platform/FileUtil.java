package com.taltavik.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;

public final class FileUtil {
	/**
	 * Reads an internal file as UTF-8. A missing file throws IOException.
	 */
	public static String readString(String path) throws IOException {
		if (path.startsWith("/")) path = path.substring(1);
		FileHandle file = Gdx.files.internal(path);
		if (!file.exists()) throw new IOException("missing file: " + path);
		return file.readString("UTF-8");
	}
}
