/*
 * Wraps a libGDX texture and a y-flipped sprite, plus static helpers that all draw through one
 * private method. The constructor normalises the asset path, reuses the texture and sprite of a
 * cached entry, and otherwise creates the texture on the GL thread, blocking a caller on another
 * thread until it exists. `subImage`, `split` and `loadSheet` cut regions that share a source
 * texture, and `loadSheet` stores them in the static cache. `initStatic` must run before drawing,
 * since it creates the shared tint, the one-pixel image and the font.
 */
package com.taltavik.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.taltavik.game.BitmapFont;

import java.io.IOException;

public final class Bitmap
{
  public Texture texture;
  public Sprite sprite;
  public String path;
  /**
   * Written on the GL thread and polled by the constructing thread; `volatile` makes that write
   * visible to the polling loop.
   */
  volatile boolean loaded = false;

  /**
   * A texture must be freed on the GL thread; from any other thread the work is posted and this
   * returns before it runs. Cache hits and `subImage` results share this texture, so disposing one
   * frees it for all of them.
   */
  public void dispose()
  {
    if (Thread.currentThread().getId() != GameApp.glThreadId)
      Gdx.app.postRunnable(new Runnable()
      {
        public void run()
        {
          Bitmap.this.texture.dispose();
        }
      });
    else
      this.texture.dispose();
  }

  public Bitmap()
  {
  }

  /**
   * Normalises the path, e.g. "/hero" becomes "hero.png", then looks it up in the cache.
   */
  public Bitmap(String assetPath)
  {
    if (!assetPath.endsWith(".png")) assetPath += ".png";
    if (assetPath.startsWith("/")) assetPath = assetPath.substring(1);
    Bitmap imageFromCache = (Bitmap)cache.get(assetPath);
    if (imageFromCache != null)
    {
      Debug.log("Loaded from package..." + assetPath);
      this.texture = imageFromCache.texture;
      this.sprite = imageFromCache.sprite;
      this.path = assetPath;
    }
    else {
      Debug.log("Loading..." + assetPath, (short)1);
      if (!assetPath.endsWith(".png")) assetPath += ".png";
      // Applied only on a cache miss, so "Content/ui/btn" is looked up as "Content/ui/btn.png" but
      // loaded from "ui/btn.png".
      if (assetPath.startsWith("Content/")) assetPath = assetPath.replace("Content/", "");
      if (assetPath.startsWith("/")) assetPath = assetPath.substring(1);
      this.path = assetPath;
      if (Thread.currentThread().getId() != GameApp.glThreadId)
      {
        // Textures have to be created on the GL thread; wait until it is done.
        this.loaded = false;
        final String file = assetPath;
        Gdx.app.postRunnable(new Runnable()
        {
          public final void run() {
            texture = new Texture(Gdx.files.internal(file));
            texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
            loaded = true;
          }
        });
        while (!this.loaded) RandomUtil.sleep(5);
      } else {
        this.texture = new Texture(Gdx.files.internal(assetPath));
        this.texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
      }
      // Covers the whole texture and is flipped on y; `subImage` applies the same flip to every
      // region it cuts.
      this.sprite = new Sprite(this.texture, 0, 0, this.texture.getWidth(), this.texture.getHeight());
      this.sprite.flip(false, true);
    }
  }

  /**
   * Truncated to int and read from the sprite, so a sub-image reports its region's size.
   */
  public final int width() {
    return (int)this.sprite.getWidth();
  }

  public final int height() {
    return (int)this.sprite.getHeight();
  }

  public static void clearScreen()
  {
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
  }

  public static void draw(PolygonSpriteBatch polygonSpriteBatch, Bitmap image, int x, int y) {
    draw(polygonSpriteBatch, image, x, y, 255, 255, 255, 255, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F);
  }

  public static void draw(PolygonSpriteBatch polygonSpriteBatch, Bitmap image, int x, int y, int r, int g, int b, int a)
  {
    draw(polygonSpriteBatch, image, x, y, r, g, b, a, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F);
  }

  public static void draw(PolygonSpriteBatch polygonSpriteBatch, Bitmap image, float x, float y, float originX, float originY, float angle, float scaleX, float scaleY)
  {
    draw(polygonSpriteBatch, image, (int)x, (int)y, 255, 255, 255, 255, originX, originY, angle, scaleX, scaleY);
  }

  public static void draw(PolygonSpriteBatch polygonSpriteBatch, Bitmap image, float x, float y) {
    draw(polygonSpriteBatch, image, (int)x, (int)y, 255, 255, 255, 255, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F);
  }

  public static void draw(PolygonSpriteBatch polygonSpriteBatch, SpriteFrame frame, float x, float y, float angle, float scaleX, float scaleY) {
    draw(polygonSpriteBatch, frame.bitmap, frame.offsetX + (int)x, frame.offsetY + (int)y, 255, 255, 255, 255, 0.0F, 0.0F, angle, scaleX, scaleY);
  }

  private static void draw(PolygonSpriteBatch spriteBatch, Bitmap img, int x, int y, int red, int green, int blue, int alpha, float originX, float originY, float angle, float scaleX, float scaleY)
  {
    // Rotation is negated, so an angle of 90 is passed to `setRotation` as -90.
    float rotation = -angle;
    Sprite sprite = img.sprite;
    // Channels 0 to 255 are scaled into the shared tint, e.g. 128 becomes about 0.502. Every call
    // rewrites the colour and position of the image's own sprite.
    tint.r = (red / 255.0F);
    tint.g = (green / 255.0F);
    tint.b = (blue / 255.0F);
    tint.a = (alpha / 255.0F);
    sprite.setColor(tint);
    sprite.setPosition(x, y);
    // Each setter runs only when its value differs, so repeated identical draws keep the cached
    // vertices.
    if ((sprite.getOriginX() != originX) || (sprite.getOriginY() != originY)) {
      sprite.setOrigin(originX, originY);
    }
    if (sprite.getRotation() != rotation) {
      sprite.setRotation(rotation);
    }
    if ((sprite.getScaleX() != scaleX) || (sprite.getScaleY() != scaleY)) {
      sprite.setScale(scaleX, scaleY);
    }
    Texture texture = sprite.getTexture();
    // getVertices() rebuilds the vertices only when the transform has changed.
    // 20 floats: four corners of five floats each, with x and y at offsets 0 and 1.
    spriteBatch.draw(texture, sprite.getVertices(), 0, 20);
  }

  /**
   * Draws a filled rectangle by scaling the one-pixel image from its top-left corner to width by
   * height. This overload tints red only with alpha; the next one is opaque with full RGB.
   */
  public static void draw(PolygonSpriteBatch polygonSpriteBatch, int x, int y, int width, int height, int red, int alpha) {
    draw(polygonSpriteBatch, pixel, x, y, red, 0, 0, alpha, 0.0F, 0.0F, 0.0F, width, height);
  }

  public static void draw(PolygonSpriteBatch polygonSpriteBatch, int x, int y, int width, int height, int r, int g, int b) {
    draw(polygonSpriteBatch, pixel, x, y, r, g, b, 255, 0.0F, 0.0F, 0.0F, width, height);
  }

  public static void drawString(PolygonSpriteBatch polygonSpriteBatch, String text, int x, int y, int fr, int fg, int fb) {
    fontRenderer.drawGlyphs(text, polygonSpriteBatch, x, y, fr, fg, fb, 255);
  }

  /**
   * Frame offsets are added to the position before drawing its bitmap.
   */
  public static void draw(PolygonSpriteBatch polygonSpriteBatch, SpriteFrame frame, int x, int y) {
    draw(polygonSpriteBatch, frame.bitmap, x + frame.offsetX, y + frame.offsetY, 255, 255, 255, 255, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F);
  }

  public static void draw(PolygonSpriteBatch polygonSpriteBatch, SpriteFrame frame, int x, int y, float scaleX, float scaleY, int r, int g, int b, int a) {
    draw(polygonSpriteBatch, frame.bitmap, x + frame.offsetX, y + frame.offsetY, r, g, b, a, 0.0F, 0.0F, 0.0F, scaleX, scaleY);
  }
  public static void draw(PolygonSpriteBatch polygonSpriteBatch, SpriteFrame frame, float x, float y) {
    draw(polygonSpriteBatch, frame.bitmap, frame.offsetX + (int)x, frame.offsetY + (int)y, 255, 255, 255, 255, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F);
  }

  public static int measure(String msg) {
    return fontRenderer.measure(msg);
  }
  public static int lineHeight() {
    return fontRenderer.lineHeight;
  }
  private static void drawLine(PolygonSpriteBatch g, float x1, float y1, float x2, float y2) {
    // Derives angle and length from the endpoints and stretches the pixel into a red bar 8 units
    // thick. E.g. (0,0) to (3,4) gives length 5 and angle -53.13; `draw` negates the angle again.
    float angle = -(float)(Math.atan2(y2 - y1, x2 - x1) * 180.0D / Math.PI);
    float length = (float)Math.sqrt(Math.pow(x2 - x1, 2.0D) + Math.pow(y2 - y1, 2.0D));
    draw(g, pixel, (int)x1, (int)y1, 255, 0, 0, 255, 0.0F, 0.0F, angle, length, 8.0F);
  }

  /**
   * Needs at least four points; it draws edges 0-1, 1-2 and 2-3, closes 3-0, and ignores any extra
   * points.
   */
  public static void drawPolygon(PolygonSpriteBatch g, Vector2[] points) {
    for (int i = 0; i < 3; i++) {
      drawLine(g, points[i].x, points[i].y, points[i + 1].x, points[i + 1].y);

    }

    drawLine(g, points[3].x, points[3].y, points[0].x, points[0].y);
  }

  /**
   * The source's flips are cleared while its region is read and restored afterwards, so x and y
   * offset from the unflipped region origin. E.g. a region at x 64 with x 16 gives 80.
   */
  public static Bitmap subImage(Bitmap source, int x, int y, int width, int height)
  {
    boolean xFlip = source.sprite.isFlipX();
    boolean yFlip = source.sprite.isFlipY();
    source.sprite.setFlip(false, false);
    Bitmap img = new Bitmap();
    img.path = source.path;
    img.texture = source.texture;
    img.sprite = new Sprite(source.texture, source.sprite.getRegionX() + x, source.sprite.getRegionY() + y, width, height);
    img.sprite.flip(false, true);
    source.sprite.setFlip(xFlip, yFlip);
    return img;
  }

  /**
   * Cuts cells in row-major order using integer cell sizes, dropping remainder pixels. E.g. 100 by
   * 50 split 3 by 2 gives six 33 by 25 images.
   */
  public static Bitmap[] split(Bitmap source, int countX, int countY) {
    Bitmap[] images = new Bitmap[countX * countY];
    int count = 0;
    int width = source.width() / countX;
    int height = source.height() / countY;
    for (int y = 0; y < countY; y++)
      for (int x = 0; x < countX; x++) {
        images[count] = subImage(source, 0 + x * width, 0 + y * height, width, height);
        count++;
      }
    return images;
  }

  static BitmapFont fontRenderer;
  static GameApp app;
  public static Dictionary cache = new Dictionary();
  static Color tint;
  static Bitmap pixel;

  /**
   * On an `IOException` the failure is logged and reported, and fields not yet assigned stay null.
   */
  public static void initStatic()
  {
    tint = new Color(Color.WHITE);
    try
    {
      pixel = new Bitmap("donotdelete/pixel");
      fontRenderer = new BitmapFont("/donotdelete/font");
      app = GameApp.instance;
    }
    catch (IOException localIOException)
    {
      Debug.log("Bitmap->static initializer", localIOException);
      RandomUtil.reportException("Bitmap->static initializer", localIOException);
    }
  }

  /**
   * A read failure leaves the text empty, so no sprites are cached but the sheet image is still
   * loaded. Each entry's name, x, y, w and h are found in that order, each search starting after
   * the previous value. Entries go into the cache under their names, and duplicates replace
   * earlier ones.
   */
  public static void loadSheet(String path) {
    Debug.log("loading: " + path, (short)1);
    String xml = "";
    try {
      xml = FileUtil.readString(path + ".sprites");
    } catch (IOException e) {
      e.printStackTrace();
    }

    int count = 0;
    int indexOfSpriteDeclaration = xml.indexOf("<spr", 1);
    while (indexOfSpriteDeclaration != -1) {
      count++;
      indexOfSpriteDeclaration = xml.indexOf("<spr", indexOfSpriteDeclaration + 1);
    }
    Bitmap spriteSheet = new Bitmap(path + ".png");
    int spritePointer = 0;
    for (int i = 0; i < count; i++) {

      indexOfSpriteDeclaration = xml.indexOf("<spr", spritePointer);
      // Adding 6 skips the `name="` prefix; the later fields add 3 for their three-character
      // prefixes.
      int compareIndex = xml.indexOf("name=\"", indexOfSpriteDeclaration) + 6;
      String iName = xml.substring(compareIndex, xml.indexOf("\"", compareIndex));

      compareIndex = xml.indexOf("x=\"", compareIndex) + 3;
      int iX = Integer.parseInt(xml.substring(compareIndex, xml.indexOf("\"", compareIndex)));

      compareIndex = xml.indexOf("y=\"", compareIndex) + 3;
      int iY = Integer.parseInt(xml.substring(compareIndex, xml.indexOf("\"", compareIndex)));

      compareIndex = xml.indexOf("w=\"", compareIndex) + 3;
      int iWidth = Integer.parseInt(xml.substring(compareIndex, xml.indexOf("\"", compareIndex)));
      compareIndex = xml.indexOf("h=\"", compareIndex) + 3;
      int iHeight = Integer.parseInt(xml.substring(compareIndex, xml.indexOf("\"", compareIndex)));
      Bitmap img = subImage(spriteSheet, iX, iY, iWidth, iHeight);

      cache.put(iName, img);

      spritePointer = xml.indexOf("<spr", compareIndex);
    }
  }
}
