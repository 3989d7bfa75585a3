package com.taltavik.platform;

/**
 * One animation frame: an image with its draw offset and size.
 */
public final class SpriteFrame {
	public Bitmap bitmap;
	public int offsetX;
	public int offsetY;
	public int width;
	public int height;
}
