package com.taltavik.backgrounds;

/*
 * Boolean flags attached to a {@link TileInstance}.
 */
public final class TileFlags {

    /** Reference to the owning {@link TileInstance}. */
    final TileInstance owner;

    public boolean visible;

    public boolean blocking;

    public boolean destroyed;

    /**
     * @param tile owning {@link TileInstance}
     */
    public TileFlags(TileInstance tile) {
        // The owner is fixed at construction; all flags start false.
        owner = tile;
    }
}
