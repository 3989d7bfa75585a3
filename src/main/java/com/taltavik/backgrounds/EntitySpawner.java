/*
 * Turns a numeric entity id and a pixel position into live game objects: spawn switches on the id,
 * obtains an instance from Game.instance.pool, positions and configures it, and adds it to
 * Scene.objects, Scene.front, Scene.effects or the current GameScene's entities. Most branches
 * treat (x, y) as a tile's top-left corner and add half of TileMap.TILE_SIZE to reach a center.
 * Many ids are aliases that call MapObject.setup with another id's value. A few ids change game
 * state instead of spawning: one clears the level and advances a MapScene sequence, one swaps the
 * scrolling backgrounds by a counter, and one restarts the game. Ids without a case do nothing,
 * and any exception is logged with the id and swallowed.
 */
package com.taltavik.backgrounds;

import com.taltavik.engine.AnimationRenderer;
import com.taltavik.game.FrameAnimation;
import com.taltavik.game.GameManager;
import com.taltavik.game.Point2D;
import com.taltavik.game.Rect;
import com.taltavik.game.Scene;
import com.taltavik.game.ScrollLayer;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Debug;
import com.taltavik.platform.ObjectList;
import com.taltavik.platform.RandomUtil;
import com.taltavik.platform.SpriteSheet;

/**
 * Has no fields and only a static method, so every effect of a spawn lands in Game, Scene or the
 * pooled object, never in this class.
 */
public final class EntitySpawner 
{
  /**
   * entityType picks the branch; x and y share units with TileMap.TILE_SIZE, which is an int here
   * because it feeds int arithmetic. With a tile size of 64, x = 128 gives a center.x of 160 in
   * the branches that add half a tile. Nothing is returned, so callers see a spawn only through
   * the scene lists.
   */
  public static void spawn(int entityType, int x, int y)
  {
        // The whole switch sits in one try, so an exception in any branch, such as a failed cast
        // of Game.instance.scene, stops just that spawn and goes to the catch at the end instead
        // of to the caller.
        try
        {     
            // Ids with no label, for example 17 to 24, 50 or anything above 80, match nothing and
            // spawn nothing. The switch body is a single scope, so locals declared in unbraced
            // cases stay visible in later cases; the braced cases let names such as mapObject,
            // crate, door and spark be declared again.
            switch (entityType)
            {
               // Most scenery ids share one shape: obtain a pooled MapObject, let setup(x, y, id)
               // choose its look from the id, and add it to Scene.objects.
               case 1:

                    MapObject boulder = (MapObject)Game.instance.pool.obtain(MapObject.class);
                    boulder.setup(x, y, 1);
                    Scene.objects.add(boulder); 
                    break;
               case 2:

                    MapObject boulder1 = (MapObject)Game.instance.pool.obtain(MapObject.class);
                    boulder1.setup(x, y, 2);
                    Scene.objects.add(boulder1);
                    break;
               case 3:

                    MapObject cactus = (MapObject)Game.instance.pool.obtain(MapObject.class);
                    cactus.setup(x, y, 3);
                    Scene.objects.add(cactus);
                    break;
               case 4:

                    MapObject ruinedPillar = (MapObject)Game.instance.pool.obtain(MapObject.class);
                    ruinedPillar.setup(x, y, 4);
                    Scene.objects.add(ruinedPillar);
                    break;
               case 5:

                    MapObject tallPillar = (MapObject)Game.instance.pool.obtain(MapObject.class);
                    tallPillar.setup(x, y, 5);
                    Scene.objects.add(tallPillar);
                    break;
               // Builds one doorway from two DoubleTile halves at the same position: the left part
               // goes into Scene.objects and the right part into Scene.front. Id 78 repeats these
               // steps exactly.
               case 6:
               {

                    DoubleTile door = (DoubleTile)Game.instance.pool.obtain(DoubleTile.class);
                    door.setup(x, y, Assets.leftPart);
                    Scene.objects.add(door);
                    
                    DoubleTile door2 = (DoubleTile)Game.instance.pool.obtain(DoubleTile.class);
                    door2.setup(x, y, Assets.rightPart);                    
                    Scene.front.add(door2);

                    break;
               }
               // Ids 7, 8, 15 and 37 are the MapObject ids that go into Scene.front rather than
               // Scene.objects; ids 75 and 76 reuse the setups of 7 and 8 with the same list.
               case 7:

                    MapObject columnCrownBottom = (MapObject)Game.instance.pool.obtain(MapObject.class);
                    columnCrownBottom.setup(x, y, 7);
                    Scene.front.add(columnCrownBottom);
                    
                    break;
               case 8:

                    MapObject columnCrownTop = (MapObject)Game.instance.pool.obtain(MapObject.class);
                    columnCrownTop.setup(x, y, 8);
                    Scene.front.add(columnCrownTop);
                    
                    break;
               case 9:
                  
                    MapObject arch = (MapObject)Game.instance.pool.obtain(MapObject.class);
                    arch.setup(x, y, 9);
                    Scene.objects.add(arch);
                    
                    break;
               case 10:

                    MapObject brokenColumn = (MapObject)Game.instance.pool.obtain(MapObject.class);
                    brokenColumn.setup(x, y, 10);
                    Scene.objects.add(brokenColumn);
                    
                    break;
               case 11:

                    MapObject ruinedStones = (MapObject)Game.instance.pool.obtain(MapObject.class);
                    ruinedStones.setup(x, y, 11);
                    Scene.objects.add(ruinedStones);
                    
                    break;
               case 12:

                    MapObject tent = (MapObject)Game.instance.pool.obtain(MapObject.class);
                    tent.setup(x, y, 12);
                    Scene.objects.add(tent);
                    
                    break; 
               case 13:

                    MapObject campfire = (MapObject)Game.instance.pool.obtain(MapObject.class);
                    campfire.setup(x, y, 13);
                    Scene.objects.add(campfire);
                    
                    break;
               case 14:

                    MapObject stones = (MapObject)Game.instance.pool.obtain(MapObject.class);
                    stones.setup(x, y, 14);
                    Scene.objects.add(stones);
                    
                    break;
               case 15:
                  
                    MapObject extinguishedTorch = (MapObject)Game.instance.pool.obtain(MapObject.class);
                    extinguishedTorch.setup(x, y, 15);
                    Scene.front.add(extinguishedTorch);
                    break;
               case 16:

                    /**
                     * Elevator Spawn Code
                    */
                    Elevator elevator = (Elevator)Game.instance.pool.obtain(Elevator.class);
                    // Both coordinates start at the middle of the spawn tile, so each tileAt probe
                    // samples a tile center rather than an edge.
                    int centerX = x + (TileMap.TILE_SIZE / 2);
                    int searchY = y + (TileMap.TILE_SIZE / 2);

                    // walk down until a tile is found below the spawn point
                    TileInstance tile = null;
                    // Probes one tile lower per pass until Game.level.tileAt returns a tile, so
                    // the spawn column must have a tile somewhere below the spawn point for the
                    // loop to end.
                    while(tile == null)
                    {
                    	
                    	tile = Game.level.tileAt(centerX, searchY);
                    	
                    	// searchY moves on after each lookup, so it ends one tile past the found tile.
                    	// Only tile.position is used after the loop.
                    	searchY = searchY + TileMap.TILE_SIZE;
                    }
                    Debug.log("tileID : " + tile.tileId);
                    Debug.log("pos : " + tile.position);
                    
                    
                    // Places the elevator's reference line seven and a half tiles above the found
                    // tile. With a tile size of 64 and tile.position.y of 1000, newY = 1000 - 448
                    // - 32 = 520; the cast truncates a fractional position first.
                    int newY = (int)tile.position.y - TileMap.TILE_SIZE * 7 - TileMap.TILE_SIZE/2;
                    
                    elevator.center.x = x + (TileMap.TILE_SIZE/2);
                    // Goes one more tile up and then half the animation height, so the center sits
                    // where the sprite's bottom edge is one tile above newY. With a height of 100,
                    // center.y = 520 - 64 - 50 = 406. This needs elevator.animation to be set
                    // already on the pooled object.
                    elevator.center.y = newY - TileMap.TILE_SIZE - elevator.animation.getCurrentHeight()/2;

                    elevator.typeId = 16;

                    elevator.leftPoints = new ObjectList();
                    elevator.rightPoints = new ObjectList();

                    // The four points form a rectangle toward the elevator's right, spanning 88 to
                    // 98 percent of the width from center.x, and from 20 below center.y to 95
                    // percent of the height below it. With a width and height of 100, x runs from
                    // center.x + 88 to center.x + 98 and y from center.y + 20 to center.y + 95.
                    Point2D topLeftPoint = new Point2D(elevator.center.x + elevator.animation.getCurrentWidth() - elevator.animation.getCurrentWidth() * 12 / 100, elevator.center.y + 20f);
                    Point2D topRightPoint = new Point2D(elevator.center.x + elevator.animation.getCurrentWidth() - elevator.animation.getCurrentWidth() * 2 / 100, elevator.center.y + 20f);
                    Point2D bottomRightPoint = new Point2D(elevator.center.x + elevator.animation.getCurrentWidth() - elevator.animation.getCurrentWidth() * 2 / 100, elevator.center.y + elevator.animation.getCurrentHeight() * 95 / 100);
                    Point2D bottomLeftPoint = new Point2D(elevator.center.x + elevator.animation.getCurrentWidth() - elevator.animation.getCurrentWidth() * 12 / 100, elevator.center.y + elevator.animation.getCurrentHeight() * 95 / 100);

                    // The anchor is the bottom middle of the sprite: center.x, plus half the
                    // height below center.y.
                    elevator.anchor = new Point2D(elevator.center.x, elevator.center.y + (elevator.animation.getCurrentHeight()/2));

                    // leftPoints keeps the order top-left, top-right, bottom-right, bottom-left,
                    // and rightPoints below uses the same order.
                    elevator.leftPoints.add(topLeftPoint);
                    elevator.leftPoints.add(topRightPoint);
                    elevator.leftPoints.add(bottomRightPoint);
                    elevator.leftPoints.add(bottomLeftPoint);

                    // Each right point is a new Point2D built from its left counterpart, so the
                    // two lists hold distinct objects with equal starting coordinates.
                    elevator.rightPoints.add(new Point2D(topLeftPoint));
                    elevator.rightPoints.add(new Point2D(topRightPoint));
                    elevator.rightPoints.add(new Point2D(bottomRightPoint));
                    elevator.rightPoints.add(new Point2D(bottomLeftPoint));

                    elevator.elapsed = 0;
                    // The elevator's timer restarts at zero and it gets a vertical speed of -50,
                    // so a pooled instance does not keep the timing or motion of an earlier use.
                    elevator.verticalSpeed = -50f;

                    Scene.front.add(elevator);
                    break;

               // Ids 25 to 29 all build a Plant and keep their own id as typeId, which the inner
               // switch then uses to choose the frames.
               case 25:
               case 26:
               case 27:
               case 28:
               case 29:
                  Plant plant = (Plant) Game.instance.pool.obtain(Plant.class);
                  
                  // Both center and animation are replaced with new objects, so nothing carries
                  // over from an earlier use of the pooled plant. The FrameAnimation is given the
                  // plant as its owner.
                  plant.center = new Point2D();
                  plant.center.x = x + TileMap.TILE_SIZE/2;
                  plant.center.y = y + TileMap.TILE_SIZE/2;
                  plant.typeId = entityType;
                  plant.animation = new FrameAnimation(plant);
                  
                  // Each id adds its own frame set at 500 first, and the idle frames at 600 follow
                  // below. Id 27 has no case here, so it gets only the idle frames.
                  switch(plant.typeId)
                  {
                     case 25:
                        plant.animation.addFramesFromSprites(Assets.plantGrowFrames, 500);
                        break;
                     case 26:
                        plant.animation.addFramesFromSprites(Assets.plantBloomFrames, 500);
                        break;
                     case 28:
                        plant.animation.addFramesFromSprites(Assets.plantWiltFrames, 500);
                        break;
                     case 29:
                        plant.animation.addFramesFromSprites(Assets.plantDeadFrames, 500);
                        break;
                  }
                  
                  // The hit size is set before the Rect is built, because the constructor call
                  // below reads plant.hitWidth and plant.hitHeight as its size arguments.
                  plant.hitWidth = 55;
                  plant.hitHeight = 55;
                  
                  plant.animation.addFramesFromSprites(Assets.plantIdleFrames, 600);
                  plant.hitBox = new Rect(plant, plant.hitWidth, plant.hitHeight);

                  // The plant has three heights one tile apart and starts at the top one. With y =
                  // 320 and a tile size of 64, center.y is 352, so hiddenY = 288, restY = 352 and
                  // raisedY = 416, and the plant starts at 288.
                  plant.hiddenY = plant.center.y - TileMap.TILE_SIZE * 1.0F;
                  plant.restY = plant.center.y;
                  plant.raisedY = plant.center.y + TileMap.TILE_SIZE * 1.0F;
                  plant.center.y = plant.hiddenY;
                  plant.fallSpeed = 101.0F;
                  
                  Scene.objects.add(plant);

                  break;
               
               // Id 30 has no break and falls into 31, so both build a Bird and pass their own id
               // to setup.
               case 30:
                  
               case 31:
                  
                  Bird bird = (Bird) Game.instance.pool.obtain(Bird.class);
                  bird.setup(x, y, entityType);
                  Scene.objects.add(bird);
                  break;
               
               case 32:
                  
                  Projectile missile = (Projectile) Game.instance.pool.obtain(Projectile.class);
                  missile.center.x = x + TileMap.TILE_SIZE / 2;
                  missile.center.y = y + TileMap.TILE_SIZE / 2;
                  // Only the vertical velocity is set, at half of Anims.scaleFactor; a scale
                  // factor of 2 gives 1.0.
                  missile.velocity.y  = Anims.scaleFactor * 50.0F / 100.0F;
                  // spawnPoint keeps the starting center as separate values, so later changes to
                  // center do not move it.
                  missile.spawnPoint.x = missile.center.x;
                  missile.spawnPoint.y = missile.center.y;
                  // The radius is half the screen height in integer terms, so a height of 1080
                  // gives 540.
                  missile.radius = GameManager.screenHeight * 50 / 100;
                  missile.spriteId = 10001;
                  Scene.objects.add(missile);
                  break;
                  
               // Id 33 is a plain MapObject at its own id; ids 39 and 77 reuse this setup.
               case 33:
                  
                  MapObject nightWatchTower = (MapObject)Game.instance.pool.obtain(MapObject.class);
                  nightWatchTower.setup(x, y, entityType);
                  Scene.objects.add(nightWatchTower);
                  
                  break;
                  
               // Crate.setup takes only the position. Id 68 repeats this case unchanged.
               case 34:
               {
                  Crate crate = (Crate) Game.instance.pool.obtain(Crate.class);
                  crate.setup(x, y);
                  Scene.objects.add(crate);
                  break;
               }
               
               case 35:
                  SpikedRock spikedRock = (SpikedRock) Game.instance.pool.obtain(SpikedRock.class);
                  // The offsets are zeroed before getCurrentHeight is read, and the center is then
                  // set so the sprite's top edge sits at y: with a height of 80, center.y = y +
                  // 40.
                  spikedRock.animation.offsetX = 0;
                  spikedRock.animation.offsetY = 0;
                  spikedRock.center.x = TileMap.TILE_SIZE/2 + x;
                  spikedRock.center.y = spikedRock.animation.getCurrentHeight()/2 + y;
                  // The hit box is placed around the rock after its center is assigned, so any
                  // position it reads from the entity is the new one.
                  spikedRock.hitBox.setAroundEntity(spikedRock, spikedRock.hitWidth, spikedRock.hitHeight);
                  Scene.objects.add(spikedRock);
                  break;
               
               case 36:
                  
                  // Ids 36 and 40 both build a Turret and differ only in the id passed to setup.
                  Turret turretRed = (Turret)Game.instance.pool.obtain(Turret.class);
                  turretRed.setup(x, y, entityType);
                  Scene.objects.add(turretRed);
                  
                  break;

               case 37:
               {
                  MapObject mapObject = (MapObject)Game.instance.pool.obtain(MapObject.class);
                  mapObject.setup(x, y, 37);
                  Scene.front.add(mapObject);
                  break;
               }
               
               case 38:
                  
                  // Like Crate, Rock.setup takes only the position.
                  Rock rock = (Rock)Game.instance.pool.obtain(Rock.class);
                  rock.setup(x, y);
                  Scene.objects.add(rock);
                  
                  break;

               case 39:
               {
                  // Id 39 combines two spawns: the MapObject of id 33 plus a Spark at the same x
                  // and y, both in Scene.objects.
                  MapObject mapObject = (MapObject)Game.instance.pool.obtain(MapObject.class);
                  mapObject.setup(x, y, 33);
                  Scene.objects.add(mapObject);

                  Spark spark = (Spark)Game.instance.pool.obtain(Spark.class);
                  spark.setup(x, y);
                  Scene.objects.add(spark);
                  break;
               }
               
               case 40:
                  
                  Turret turretGreen = (Turret)Game.instance.pool.obtain(Turret.class);
                  turretGreen.setup(x, y, entityType);
                  Scene.objects.add(turretGreen);
                  
                  break;
                  
               case 41:
                  
                  // Unlike most branches, x gets no half-tile shift, while y does.
                  Drop drop = (Drop)Game.instance.pool.obtain(Drop.class);
                  drop.typeId = 41;
                  drop.center = new Point2D();
                  drop.center.x = x;
                  drop.center.y = y + TileMap.TILE_SIZE/2;
                  
                  // Picks one of four variants. Values 0 and 1 use sprite set A, and 2 and 3 use
                  // set B. Even values get velocity (-1, -6) with spawnOffsetX -20, and odd values
                  // get (2, -6) with +20. Every variant gets a new SpriteSheet and
                  // AnimationRenderer playing Anims.idleAnimation.
                  int type = RandomUtil.nextInt(4);
                  
                  if(type == 0)
                  {
                     SpriteSheet spriteSheet = new SpriteSheet( drop, Assets.dropSpriteA, Assets.dropAtlasA);
                     drop.animation = new AnimationRenderer( drop, spriteSheet );
                     drop.animation.setCurrentAnimation( Anims.idleAnimation, false, -1 );
                     drop.velocity = new Point2D(-1.0F, -6.0F);
                     drop.spawnOffsetX = -20;
                  }
                  else if(type == 1)
                  {
                     SpriteSheet spriteSheet = new SpriteSheet( drop, Assets.dropSpriteA, Assets.dropAtlasA);
                     drop.animation = new AnimationRenderer( drop, spriteSheet );
                     drop.animation.setCurrentAnimation( Anims.idleAnimation, false, -1 );
                     drop.velocity = new Point2D(2.0F, -6.0F);
                     drop.spawnOffsetX = 20;
                  }
                  else if(type == 2)
                  {
                     SpriteSheet spriteSheet = new SpriteSheet( drop, Assets.dropSpriteB, Assets.dropAtlasB);
                     drop.animation = new AnimationRenderer( drop, spriteSheet );
                     drop.animation.setCurrentAnimation( Anims.idleAnimation, false, -1 );
                     drop.velocity = new Point2D(-1.0F, -6.0F);
                     drop.spawnOffsetX = -20;
                  }
                  else if(type == 3)
                  {
                     SpriteSheet spriteSheet = new SpriteSheet( drop, Assets.dropSpriteB, Assets.dropAtlasB);
                     drop.animation = new AnimationRenderer( drop, spriteSheet );
                     drop.animation.setCurrentAnimation( Anims.idleAnimation, false, -1 );
                     drop.velocity = new Point2D(2.0F, -6.0F);
                     drop.spawnOffsetX = 20;
                  }
                  
                  // Rotation is reset after the variant is chosen, so no variant leaves the angle
                  // of a previous pooled use.
                  drop.rotation = 0;
                  Scene.objects.add(drop);
                  
                  break;
               
               case 42:
                  
                  Pickup pickup = (Pickup) Game.instance.pool.obtain(Pickup.class);
                  
                  // Returns early, spawning nothing, when the pool yields null or Game.levelId is
                  // not 707. Ids 43 and 44 use the same guard.
                  if(pickup == null || Game.levelId != 707)
                  {
                     return;
                  }
                  
                  pickup.center = new Point2D();
                  // The animation is built and given frames before center.y is computed, because
                  // the bottom alignment below reads its current height.
                  pickup.animation = new FrameAnimation(null);
                  pickup.animation.addFramesFromSprites(Assets.pickupFrames, 600);
                  pickup.typeId = 42;
                  pickup.center.x = x + TileMap.TILE_SIZE/2;
                  // The sprite's bottom edge lines up with the bottom of the tile: with a tile
                  // size of 64 and a height of 40, center.y = y + 64 - 20 = y + 44.
                  pickup.center.y = y + TileMap.TILE_SIZE - pickup.animation.getCurrentHeight() / 2;
                  pickup.initBounds();
                  // After activation the pickup goes into the entities list of the current scene
                  // cast to GameScene, not into a Scene list. If the scene is another type, the
                  // cast throws and the catch logs it, leaving the pickup configured but not in
                  // any list.
                  pickup.activate();
                  ((GameScene)Game.instance.scene).entities.add(pickup);
                  
                  // Score and timer are zeroed after the pickup has been added.
                  pickup.score = 0;
                  pickup.timer = 0;

                  break;
               
               case 43:
                  
                  Orb orb = (Orb) Game.instance.pool.obtain(Orb.class);
                  
                  if(orb == null || Game.levelId != 707)
                  {
                     return;
                  }
                  
                  // The offsets are cleared before getCurrentHeight is read, so the bottom
                  // alignment below uses the animation's unshifted height.
                  orb.animation.offsetX = 0;
                  orb.animation.offsetY = 0;
                  orb.center.x = x + TileMap.TILE_SIZE/2;
                  orb.center.y = y + TileMap.TILE_SIZE - orb.animation.getCurrentHeight() / 2;
                  // Both speeds scale with Anims.scaleFactor: a factor of 2 gives x = 1.0 and y =
                  // 0.3.
                  orb.velocity.x = 50.0F * Anims.scaleFactor / 100.0F;
                  orb.velocity.y = 15.0F * Anims.scaleFactor / 100.0F;
                  
                  // One of five fixed color triples is chosen per orb, and the orb is added to
                  // Scene.effects rather than Scene.objects.
                  int random = RandomUtil.nextInt(5);
                  
                  switch(random)
                  {
                     case 0:  //Yellow
                        orb.red = 247;
                        orb.green = 255;
                        orb.blue = 98;
                        
                        break;
                     case 1: //Green
                        orb.red = 115;
                        orb.green = 255;
                        orb.blue = 98;
                        
                        break;
                     case 2:  //Blue
                        orb.red = 34;
                        orb.green = 254;
                        orb.blue = 255;
                        
                        break;
                     case 3:  //Purple
                        orb.red = 255;
                        orb.green = 158;
                        orb.blue = 252;
                        
                        break;
                     case 4:  //Pink
                        orb.red = 255;
                        orb.green = 127;
                        orb.blue = 134;
                        
                        break;
                  }
                  
                  Scene.effects.add(orb);
                  
                  break;

               case 44:
                  
                  Gem gem = (Gem) Game.instance.pool.obtain(Gem.class);
                  
                  if(gem == null || Game.levelId != 707)
                  {
                     return;
                  }
                  
                  gem.typeId = 44;
                  // The gem always gets a new FrameAnimation with no owner before its frames are
                  // chosen.
                  gem.animation = new FrameAnimation(null);

                  // This line assigns the random declared under case 43 rather than declaring a
                  // new one, which is allowed because the switch body is one scope. Moving case
                  // 43's declaration into a block would stop this line from compiling.
                  random = RandomUtil.nextInt(5);

                  // The blue, red and green frame sets play at 1000, and gold and purple at 500.
                  switch(random)
                  {
                     case 0:
                        gem.animation.addFramesFromSprites(Assets.gemBlueFrames, 1000);
                        break;
                     case 1:
                        gem.animation.addFramesFromSprites(Assets.gemRedFrames, 1000);
                        break;
                     case 2:
                        gem.animation.addFramesFromSprites(Assets.gemGreenFrames, 1000);
                        break;
                     case 3:
                        gem.animation.addFramesFromSprites(Assets.gemGoldFrames, 500);
                        break;
                     case 4:
                        gem.animation.addFramesFromSprites(Assets.gemPurpleFrames, 500);
                        break;
                  }

                  gem.center.x = x + TileMap.TILE_SIZE/2;
                  // The gem's bottom edge is aligned to the tile's bottom, in the same way as ids
                  // 42 and 43, and it is added to Scene.effects.
                  gem.center.y = y + TileMap.TILE_SIZE - gem.animation.getCurrentHeight() / 2;

                  Scene.effects.add(gem);

                  break;

               case 45:
                  // Ids 45 and 74 are the same spawn: ChaseEnemy.init at x and y, with the enemy
                  // added to Scene.front.
                  ChaseEnemy ropeEnemy = (ChaseEnemy) Game.instance.pool.obtain(ChaseEnemy.class);
                  ropeEnemy.init(x, y);
                  Scene.front.add(ropeEnemy);
                  break;

               case 46:
               case 47:
                  // Ids 46 and 47 pass their own id to setup; ids 73 and 70 reuse these two
                  // setups.
                  MapObject map = (MapObject)Game.instance.pool.obtain(MapObject.class);
                  map.setup(x, y, entityType);
                  Scene.objects.add(map);
                  
                  break;

               case 48:
                  
                  // Assumes the current scene is a MapScene; any other scene makes this cast
                  // throw, which the catch logs.
                  MapScene mapScene = (MapScene)Game.instance.scene;
                  
                  // Clears the level first and then resets the MapScene step counter.
                  Game.instance.clearLevel();
                  
                  mapScene.stepCounter = 0;
                  
                  // The index is advanced before it is read, so the entry appended to shown is the
                  // one after the previous index. Going from index 2 appends sequence entry 3.
                  mapScene.index++;
                  mapScene.shown.add(mapScene.sequence.get(mapScene.index));
                  
                  // Game.instance.timer is reset after the level is cleared and the map scene is
                  // updated.
                  Game.instance.timer = 0;
                  
                  break;
               
               case 49:
                  
                  ScrollingHazard scrollingHazard = (ScrollingHazard)Game.instance.pool.obtain(ScrollingHazard.class);
                  scrollingHazard.typeId = 49;
                  scrollingHazard.center.x = x;
                  scrollingHazard.center.y = y;
                  // The width is one tile and is set before updateBounds, so the bounds are
                  // computed from this width and the center above; x and y are used unshifted as
                  // the center.
                  scrollingHazard.width = TileMap.TILE_SIZE;
                  scrollingHazard.updateBounds();
                  
                  Scene.objects.add(scrollingHazard);
                  
                  break;

               case 51:
               case 52:
               case 53:
               case 55:
               case 56:
               case 57:
               case 58:
               case 59:
               case 60:
               case 61:
               case 62:
               case 63:
               case 64:
               case 65:
               {
                  // Each id in this range, which leaves out 54, passes its own id to setup and
                  // goes into Scene.objects.
                  MapObject mapObject = (MapObject)Game.instance.pool.obtain(MapObject.class);
                  mapObject.setup(x, y, entityType);
                  Scene.objects.add(mapObject);

                  break;
               }

               // Places a cluster of twelve ChaserEnemy objects around (x, y) using fractions of a
               // tile: 25, 50 or 60 percent. With a tile size of 64, integer arithmetic gives
               // offsets of 16, 32 and 38 pixels.
               case 54:
               {
                  ChaserEnemy chaserA = (ChaserEnemy) Game.instance.pool.obtain(ChaserEnemy.class);
                  chaserA.placeAt(x, y);
                  Scene.objects.add(chaserA);

                  ChaserEnemy chaserB = (ChaserEnemy) Game.instance.pool.obtain(ChaserEnemy.class);
                  // Negative x offsets place chasers to the left and negative y offsets place them
                  // above, so this one is half a tile left of the first chaser.
                  chaserB.placeAt(x-TileMap.TILE_SIZE*50/100, y);
                  Scene.objects.add(chaserB);

                  ChaserEnemy chaserC = (ChaserEnemy) Game.instance.pool.obtain(ChaserEnemy.class);
                  chaserC.placeAt(x-TileMap.TILE_SIZE*25/100, y-TileMap.TILE_SIZE*50/100);
                  Scene.objects.add(chaserC);

                  ChaserEnemy chaserD = (ChaserEnemy) Game.instance.pool.obtain(ChaserEnemy.class);
                  chaserD.placeAt(x, y-TileMap.TILE_SIZE*50/100);
                  Scene.objects.add(chaserD);

                  ChaserEnemy chaserE = (ChaserEnemy) Game.instance.pool.obtain(ChaserEnemy.class);
                  chaserE.placeAt(x+TileMap.TILE_SIZE*25/100, y-TileMap.TILE_SIZE*25/100);
                  Scene.objects.add(chaserE);

                  ChaserEnemy chaserF = (ChaserEnemy) Game.instance.pool.obtain(ChaserEnemy.class);
                  // The 60 percent offset makes this the widest point of the cluster: 64 * 60 /
                  // 100 = 38 with a tile size of 64.
                  chaserF.placeAt(x+TileMap.TILE_SIZE*60/100, y);
                  Scene.objects.add(chaserF);

                  ChaserEnemy chaserG = (ChaserEnemy) Game.instance.pool.obtain(ChaserEnemy.class);
                  chaserG.placeAt(x+TileMap.TILE_SIZE*50/100, y+TileMap.TILE_SIZE*25/100);
                  Scene.objects.add(chaserG);

                  ChaserEnemy chaserH = (ChaserEnemy) Game.instance.pool.obtain(ChaserEnemy.class);
                  chaserH.placeAt(x, y+TileMap.TILE_SIZE*50/100);
                  Scene.objects.add(chaserH);

                  ChaserEnemy chaserI = (ChaserEnemy) Game.instance.pool.obtain(ChaserEnemy.class);
                  chaserI.placeAt(x-TileMap.TILE_SIZE*50/100, y+TileMap.TILE_SIZE*25/100);
                  Scene.objects.add(chaserI);

                  ChaserEnemy chaserJ = (ChaserEnemy) Game.instance.pool.obtain(ChaserEnemy.class);
                  chaserJ.placeAt(x+TileMap.TILE_SIZE*50/100, y-TileMap.TILE_SIZE*50/100);
                  Scene.objects.add(chaserJ);

                  ChaserEnemy chaserK = (ChaserEnemy) Game.instance.pool.obtain(ChaserEnemy.class);
                  chaserK.placeAt(x+TileMap.TILE_SIZE*50/100, y+TileMap.TILE_SIZE*50/100);
                  Scene.objects.add(chaserK);

                  ChaserEnemy chaserL = (ChaserEnemy) Game.instance.pool.obtain(ChaserEnemy.class);
                  chaserL.placeAt(x-TileMap.TILE_SIZE*50/100, y);
                  Scene.objects.add(chaserL);

                  break;
               }

               case 66:
               {
                  // Id 66 is just the Spark that id 39 adds next to its MapObject.
                  Spark spark = (Spark) Game.instance.pool.obtain(Spark.class);

                  spark.setup(x, y);
                  Scene.objects.add(spark);
                  break;
               }

               case 67:
               {
                  // Ids 67 to 77 are mostly aliases. 67 uses setup id 1, 69 uses 13, 70 uses 47,
                  // 71 uses 10, 72 uses 9, 73 uses 46 and 77 uses 33, all into Scene.objects.
                  MapObject mapObject = (MapObject)Game.instance.pool.obtain(MapObject.class);
                  mapObject.setup(x, y, 1);
                  Scene.objects.add(mapObject);

                  break;
               }

               case 68:
               {
                  Crate crate = (Crate) Game.instance.pool.obtain(Crate.class);
                  crate.setup(x, y);
                  Scene.objects.add(crate);

                  break;
               }

               case 69:
               {
                  MapObject mapObject = (MapObject)Game.instance.pool.obtain(MapObject.class);
                  mapObject.setup(x, y, 13);
                  Scene.objects.add(mapObject);

                  break;
               }

               case 70:
               {
                  MapObject mapObject = (MapObject)Game.instance.pool.obtain(MapObject.class);
                  mapObject.setup(x, y, 47);
                  Scene.objects.add(mapObject);

                  break;
               }

               case 71:
               {
                  MapObject mapObject = (MapObject)Game.instance.pool.obtain(MapObject.class);
                  mapObject.setup(x, y, 10);
                  Scene.objects.add(mapObject);

                  break;
               }

               case 72:
               {
                  MapObject mapObject = (MapObject)Game.instance.pool.obtain(MapObject.class);
                  mapObject.setup(x, y, 9);
                  Scene.objects.add(mapObject);

                  break;
               }

               case 73:
               {
                  MapObject mapObject = (MapObject)Game.instance.pool.obtain(MapObject.class);
                  mapObject.setup(x, y, 46);
                  Scene.objects.add(mapObject);

                  break;
               }

               case 74:
               {
                  // The same spawn as id 45, and it also goes into Scene.front.
                  ChaseEnemy ropeEnemyA = (ChaseEnemy)Game.instance.pool.obtain(ChaseEnemy.class);
                  ropeEnemyA.init(x, y);
                  Scene.front.add(ropeEnemyA);

                  break;
               }

               case 75:
               {
                  // Ids 75 and 76 reuse setups 7 and 8, and like those ids they add to
                  // Scene.front.
                  MapObject mapObject = (MapObject)Game.instance.pool.obtain(MapObject.class);
                  mapObject.setup(x, y, 7);
                  Scene.front.add(mapObject);

                  break;
               }

               case 76:
               {
                  MapObject mapObject = (MapObject)Game.instance.pool.obtain(MapObject.class);
                  mapObject.setup(x, y, 8);
                  Scene.front.add(mapObject);

                  break;
               }

               case 77:
               {
                  MapObject mapObject = (MapObject)Game.instance.pool.obtain(MapObject.class);
                  mapObject.setup(x, y, 33);
                  Scene.objects.add(mapObject);

                  break;
               }

               case 78:
               {
                  // The same two-part door as id 6: left half into Scene.objects and right half
                  // into Scene.front.
                  DoubleTile door = (DoubleTile)Game.instance.pool.obtain(DoubleTile.class);
                  door.setup(x, y, Assets.leftPart);
                  Scene.objects.add(door);

                  DoubleTile door2 = (DoubleTile)Game.instance.pool.obtain(DoubleTile.class);
                  door2.setup(x, y, Assets.rightPart);
                  Scene.front.add(door2);

                  break;
               }

               case 79:
               {
                  // The counter is incremented before the switch, so the first id 79 in a run
                  // applies case 1. Counts above 5 match no case and leave the backgrounds as they
                  // are, while the counter keeps growing.
                  Game.instance.survivalModeCounter ++;
                  Debug.log("survivalModeSwitchModeCounter : " + Game.instance.survivalModeCounter);

                  Bitmap backBitmap1, backBitmap2,backBitmap3;

                  switch(Game.instance.survivalModeCounter)
                  {
                     case 1:
                        // Each case loads three bitmaps, replaces the scene's layer array with
                        // three new ScrollLayers built from them with 0 as the second argument,
                        // and sets the level's background start and end from one Assets index
                        // table.
                        backBitmap1 = new Bitmap("/images/backgrounds/night/nightBg1.png");
                        backBitmap2 = new Bitmap("/images/backgrounds/night/nightBg2.png");
                        backBitmap3 = new Bitmap("/images/backgrounds/night/nightBg3.png");

                        Game.instance.scene.layers = new ScrollLayer[3];
                        Game.instance.scene.layers[0] = new ScrollLayer(backBitmap1, 0);
                        Game.instance.scene.layers[1] = new ScrollLayer(backBitmap2, 0);
                        Game.instance.scene.layers[2] = new ScrollLayer(backBitmap3, 0);

                        // Each case picks its range from Assets tables. The night and jungle sets
                        // use positions 12 and 17, and the village and beach sets use 17 and 24.
                        Game.level.backgroundStart = Assets.nightBgIndices[12];
                        Game.level.backgroundEnd = Assets.nightBgIndices[17];
                        break;
                     case 2:
                        backBitmap1 = new Bitmap("/images/backgrounds/village/villageBg1.png");
                        backBitmap2 = new Bitmap("/images/backgrounds/village/villageBg2.png");
                        backBitmap3 = new Bitmap("/images/backgrounds/village/villageBg3.png");

                        Game.instance.scene.layers = new ScrollLayer[3];
                        Game.instance.scene.layers[0] = new ScrollLayer(backBitmap1, 0);
                        Game.instance.scene.layers[1] = new ScrollLayer(backBitmap2, 0);
                        Game.instance.scene.layers[2] = new ScrollLayer(backBitmap3, 0);

                        Game.level.backgroundStart = Assets.villageBgIndices[17];
                        Game.level.backgroundEnd = Assets.villageBgIndices[24];
                        break;
                     case 3:
                        backBitmap1 = new Bitmap("/images/backgrounds/beach/beachBg1.png");
                        backBitmap2 = new Bitmap("/images/backgrounds/beach/beachBg2.png");
                        backBitmap3 = new Bitmap("/images/backgrounds/beach/beachBg3.png");

                        Game.instance.scene.layers = new ScrollLayer[3];
                        Game.instance.scene.layers[0] = new ScrollLayer(backBitmap1, 0);
                        Game.instance.scene.layers[1] = new ScrollLayer(backBitmap2, 0);
                        Game.instance.scene.layers[2] = new ScrollLayer(backBitmap3, 0);

                        Game.level.backgroundStart = Assets.beachBgIndices[17];
                        Game.level.backgroundEnd = Assets.beachBgIndices[24];
                        break;
                     case 4:
                        // Count 4 repeats count 1 exactly, so the night backgrounds appear twice
                        // in the five-step sequence.
                        backBitmap1 = new Bitmap("/images/backgrounds/night/nightBg1.png");
                        backBitmap2 = new Bitmap("/images/backgrounds/night/nightBg2.png");
                        backBitmap3 = new Bitmap("/images/backgrounds/night/nightBg3.png");

                        Game.instance.scene.layers = new ScrollLayer[3];
                        Game.instance.scene.layers[0] = new ScrollLayer(backBitmap1, 0);
                        Game.instance.scene.layers[1] = new ScrollLayer(backBitmap2, 0);
                        Game.instance.scene.layers[2] = new ScrollLayer(backBitmap3, 0);

                        Game.level.backgroundStart = Assets.nightBgIndices[12];
                        Game.level.backgroundEnd = Assets.nightBgIndices[17];
                        break;
                     case 5:
                        backBitmap1 = new Bitmap("/images/backgrounds/jungle/jungleBg1.png");
                        backBitmap2 = new Bitmap("/images/backgrounds/jungle/jungleBg2.png");
                        backBitmap3 = new Bitmap("/images/backgrounds/jungle/jungleBg3.png");

                        Game.instance.scene.layers = new ScrollLayer[3];
                        Game.instance.scene.layers[0] = new ScrollLayer(backBitmap1, 0);
                        Game.instance.scene.layers[1] = new ScrollLayer(backBitmap2, 0);
                        Game.instance.scene.layers[2] = new ScrollLayer(backBitmap3, 0);

                        Game.level.backgroundStart = Assets.jungleBgIndices[12];
                        Game.level.backgroundEnd = Assets.jungleBgIndices[17];
                        break;
                  }



                  break;
               }

               case 80:
               {
                  // Id 80 spawns nothing and only calls Game.instance.restart.
                  Game.instance.restart();

                  break;
               }
            }
      }
      catch(Exception e)
      {
         // Logs only the entity id, not the exception, and then returns normally. Objects already
         // added by a branch that failed partway stay in their lists.
         Debug.log("problem creating object " + entityType);
      }
  }
}
