/*
 * Holds one map tile: its id, position, an optional attached entity and flags created in the
 * constructor that point back to it.
 */
package com.taltavik.backgrounds;

import com.taltavik.game.Entity;
import com.taltavik.game.Point2D;

public class TileInstance{


    public int tileId;

    public Point2D position;

    public TileFlags flags;

    public Entity entity;



    public TileInstance(){
        position=new Point2D(0,0);

        flags=new TileFlags(this);

    }




    /** Pretty-print for logging */
    @Override public String toString(){
        return "TileID :" + tileId + ", Position:" + position.x + "," + position.y;
    }
}
