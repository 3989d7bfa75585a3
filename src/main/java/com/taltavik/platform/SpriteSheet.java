package com.taltavik.platform;

import com.taltavik.game.Entity;

/**
 * A sheet cut into rows of equal frames: atlas[r] is the number of frames in row r, and frames[r]
 * holds that row as animation r.
 */
public final class SpriteSheet {
	public SpriteFrame[][] frames;

	public SpriteSheet(Entity owner, Bitmap sheet, int[] atlas) {
		frames = new SpriteFrame[atlas.length][];
		int rowHeight = sheet.height() / atlas.length;
		for (int r = 0; r < atlas.length; r++) {
			Bitmap row = Bitmap.subImage(sheet, 0, r * rowHeight, sheet.width(), rowHeight);
			Bitmap[] images = Bitmap.split(row, atlas[r], 1);
			frames[r] = new SpriteFrame[images.length];
			for (int i = 0; i < images.length; i++) {
				frames[r][i] = new SpriteFrame();
				frames[r][i].bitmap = images[i];
				frames[r][i].width = images[i].width();
				frames[r][i].height = images[i].height();
			}
		}
	}
}
