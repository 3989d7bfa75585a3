package com.taltavik.platform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.taltavik.game.BitmapFont;

import java.io.IOException;

/**
 * Image backed by a texture and sprite. cache maps paths and sheet sprite names to loaded images.
 */
public final class Bitmap
{
  public Texture texture;
  public Sprite sprite;
  public String path;
  boolean loaded = false;

  /**
   * Texture work must run on the GL thread. From another thread it is posted there, and this
   * returns before it runs.
   */
  public void reload()
  {
    if (Thread.currentThread().getId() != GameApp.glThreadId)
      Gdx.a.a(new Runnable()
      {
        public void run()
        {
          Bitmap.this.texture.b();
        }
      });
    else
      this.texture.b();
  }

  public Bitmap()
  {
  }

  /**
   * Adds ".png" and drops a leading slash before the cache lookup. A cache hit shares the cached
   * texture and sprite, so their draw state is shared too.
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
      // Only loading strips "Content/". The cache lookup above used the path before this.
      if (assetPath.startsWith("Content/")) assetPath = assetPath.replace("Content/", "");
      if (assetPath.startsWith("/")) assetPath = assetPath.substring(1);
      this.path = assetPath;
      if (Thread.currentThread().getId() != GameApp.glThreadId)
      {
        // Textures have to be created on the GL thread; wait until it is done.
        this.loaded = false;
        final String file = assetPath;
        // Blocks the caller, polling every 5 ms, until the GL thread has created the texture.
        Gdx.a.a(new Runnable()
        {
          public final void run() {
            texture = new Texture(Gdx.e.b(file));
            texture.b(TextureFilter.Linear, TextureFilter.Linear);
            loaded = true;
          }
        });
        while (!this.loaded) RandomUtil.sleep(5);
      } else {
        this.texture = new Texture(Gdx.e.b(assetPath));
        this.texture.b(TextureFilter.Linear, TextureFilter.Linear);
      }
      this.sprite = new Sprite(this.texture, 0, 0, this.texture.c(), this.texture.l());
      this.sprite.b(false, true);
    }
  }

  public final int width() {
    return (int)this.sprite.d();
  }

  public final int height() {
    return (int)this.sprite.e();
  }

  public static void clearScreen()
  {
    Gdx.g.glClear(16384);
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

  public static void draw(PolygonSpriteBatch polygonSpriteBatch, ImageFrame frame, float x, float y, float angle, float scaleX, float scaleY) {
    draw(polygonSpriteBatch, frame.image, frame.offsetX + (int)x, frame.offsetY + (int)y, 255, 255, 255, 255, 0.0F, 0.0F, angle, scaleX, scaleY);
  }

  /**
   * Every public draw ends here. The shared sprite's vertices are rebuilt only when origin,
   * rotation or scale changed.
   */
  private static void draw(PolygonSpriteBatch spriteBatch, Bitmap img, int x, int y, int red, int green, int blue, int alpha, float originX, float originY, float angle, float scaleX, float scaleY)
  {
    // Rotation is negated, so callers pass angles in the opposite sense to the sprite.
    float rotation = -angle;
    Sprite sprite = img.sprite;
    // Channels 0–255 map to 0–1, e.g. 128 gives about 0.502. tint is shared and reset on every
    // call.
    tint.u = (red / 255.0F);
    tint.v = (green / 255.0F);
    tint.w = (blue / 255.0F);
    tint.x = (alpha / 255.0F);
    sprite.a(tint);
    sprite.b(x, y);
    if ((sprite.f() != originX) || (sprite.g() != originY)) {
      sprite.d(originX, originY);
    }
    if (sprite.k != rotation) {
      sprite.k = rotation;
      sprite.n = true;
    }
    if ((sprite.l != scaleX) || (sprite.m != scaleY)) {
      sprite.l = scaleX;
      sprite.m = scaleY;
      sprite.n = true;
    }
    Texture texture = sprite.o;
    // Rebuild the vertices only when the transform has changed.
    if (sprite.n) {
      sprite.n = false;

      // 20 floats: four corners of five floats each, with x and y at offsets 0 and 1.
      float[] vertices = sprite.d;
      float localX = -sprite.i;
      float localY = -sprite.j;
      float localX2 = localX + sprite.g;
      float localY2 = localY + sprite.h;
      float worldOriginX = sprite.e - localX;
      float worldOriginY = sprite.f - localY;

      if ((sprite.l != 1.0F) || (sprite.m != 1.0F)) {
        localX *= sprite.l;
        localY *= sprite.m;
        localX2 *= sprite.l;
        localY2 *= sprite.m;
      }
      if (sprite.k != 0.0D) {
        float cos = MathUtils.d(sprite.k);
        float sin = MathUtils.c(sprite.k);
        float localXCos = localX * cos;
        float localXSin = localX * sin;
        float localYCos = localY * cos;
        float localYSin = localY * sin;
        float localX2Cos = localX2 * cos;
        float localX2Sin = localX2 * sin;
        float localY2Cos = localY2 * cos;
        float localY2Sin = localY2 * sin;
        float vx1 = localXCos - localYSin + worldOriginX;
        float vy1 = localXSin + localYCos + worldOriginY;
        vertices[0] = vx1;
        vertices[1] = vy1;
        float vx2 = localXCos - localY2Sin + worldOriginX;
        float vy2 = localXSin + localY2Cos + worldOriginY;
        vertices[5] = vx2;
        vertices[6] = vy2;
        float vx3 = localX2Cos - localY2Sin + worldOriginX;
        float vy3 = localX2Sin + localY2Cos + worldOriginY;
        vertices[10] = vx3;
        vertices[11] = vy3;
        // Fourth corner completes the parallelogram: corner 3 + corner 1 - corner 2.
        vertices[15] = (vx3 - (vx2 - vx1));
        vertices[16] = (vy3 - (vy2 - vy1));
      } else {
        localX += worldOriginX;
        localY += worldOriginY;
        localX2 += worldOriginX;
        localY2 += worldOriginY;
        vertices[0] = localX;
        vertices[1] = localY;
        vertices[5] = localX;
        vertices[6] = localY2;
        vertices[10] = localX2;
        vertices[11] = localY2;
        vertices[15] = localX2;
        vertices[16] = localY;
      }
    }
    spriteBatch.a(texture, sprite.d, 0, 20);
  }

  /**
   * Green and blue are 0. Width and height are scale factors on pixel.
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

  public static void draw(PolygonSpriteBatch polygonSpriteBatch, ImageFrame frame, int x, int y) {
    draw(polygonSpriteBatch, frame.image, x + frame.offsetX, y + frame.offsetY, 255, 255, 255, 255, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F);
  }

  public static void draw(PolygonSpriteBatch polygonSpriteBatch, ImageFrame frame, int x, int y, float scaleX, float scaleY, int r, int g, int b, int a) {
    draw(polygonSpriteBatch, frame.image, x + frame.offsetX, y + frame.offsetY, r, g, b, a, 0.0F, 0.0F, 0.0F, scaleX, scaleY);
  }
  public static void draw(PolygonSpriteBatch polygonSpriteBatch, ImageFrame frame, float x, float y) {
    draw(polygonSpriteBatch, frame.image, frame.offsetX + (int)x, frame.offsetY + (int)y, 255, 255, 255, 255, 0.0F, 0.0F, 0.0F, 1.0F, 1.0F);
  }

  public static int measure(String msg) {
    return fontRenderer.measure(msg);
  }
  public static int lineHeight() {
    return fontRenderer.lineHeight;
  }
  /**
   * Draws a red bar 8 units thick. E.g. (0,0) to (3,4) gives length 5 and an angle of about
   * -53.13, which draw turns back to 53.13.
   */
  private static void drawLine(PolygonSpriteBatch g, float x1, float y1, float x2, float y2) {
    float a = -(float)(Math.atan2(y2 - y1, x2 - x1) * 180.0D / 3.141592653589793D);
    float scalex = (float)Math.sqrt(Math.pow(x2 - x1, 2.0D) + Math.pow(y2 - y1, 2.0D));
    draw(g, pixel, (int)x1, (int)y1, 255, 0, 0, 255, 0.0F, 0.0F, a, scalex, 8.0F);
  }

  /**
   * Needs at least four points and draws a closed quadrilateral of the first four.
   */
  public static void drawPolygon(PolygonSpriteBatch g, Vector2[] PP) {
    for (int i = 0; i < 3; i++) {
      drawLine(g, PP[i].d, PP[i].e, PP[i + 1].d, PP[i + 1].e);

    }

    drawLine(g, PP[3].d, PP[3].e, PP[0].d, PP[0].e);
  }

  /**
   * Flips are cleared while the region is read, then restored on the source. The new image shares
   * the source texture.
   */
  public static Bitmap subImage(Bitmap source, int x, int y, int width, int height)
  {
    boolean xFlip = source.sprite.j();
    boolean yFlip = source.sprite.k();
    source.sprite.a(false, false);
    Bitmap img = new Bitmap();
    img.path = source.path;
    img.texture = source.texture;
    img.sprite = new Sprite(source.texture, source.sprite.h() + x, source.sprite.i() + y, width, height);
    img.sprite.b(false, true);
    source.sprite.a(xFlip, yFlip);
    return img;
  }

  /**
   * Row-major tiles. Integer sizes drop leftover pixels, e.g. 100 wide in 3 gives 33 each. Zero
   * counts throw ArithmeticException.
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
  static GameApp font;
  public static Dictionary cache = new Dictionary();
  static Color tint;
  static Bitmap pixel;

  /**
   * Must run before drawing with pixel or text. On failure it logs and reports, leaving them null.
   */
  public static void initStatic()
  {
    tint = Color.b;
    try
    {
      pixel = new Bitmap("donotdelete/pixel");
      fontRenderer = new BitmapFont("/donotdelete/font");
      font = GameApp.instance;
    }
    catch (IOException localIOException)
    {
      Debug.log("Bitmap->static initializer", localIOException);
      RandomUtil.reportError("Bitmap->static initializer", localIOException);
    }
  }

  /**
   * Registers each "<spr" entry of path.sprites in cache under its name. A missing file leaves xml
   * empty, so nothing is registered but the sheet still loads.
   */
  public static void loadSheet(String path) {
    Debug.log("loading: " + path, (short)1);
    String xml = "";
    try {
      xml = FileUtil.readString(path + ".sprites");
    } catch (IOException e) {
      e.printStackTrace();
    }

    // The search starts at index 1, so a "<spr" at index 0 is not counted.
    int count = 0;
    int indexOfSpriteDeclaration = xml.indexOf("<spr", 1);
    while (indexOfSpriteDeclaration != -1) {
      count++;
      indexOfSpriteDeclaration = xml.indexOf("<spr", indexOfSpriteDeclaration + 1);
    }
    Bitmap spriteSheet = new Bitmap(path + ".png");
    int spritePointer = 0;
    for (int i = 0; i < count; i++) {
      Bitmap img = new Bitmap();

      // Attributes are found by searching forward in the order name, x, y, w, h, so that order is
      // required.
      indexOfSpriteDeclaration = xml.indexOf("<spr", spritePointer);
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
      img = subImage(spriteSheet, iX, iY, iWidth, iHeight);

      cache.put(iName, img);

      spritePointer = xml.indexOf("<spr", compareIndex);
    }
  }
}
