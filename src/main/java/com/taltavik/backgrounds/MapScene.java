package com.taltavik.backgrounds;

import com.taltavik.platform.ObjectList;

/**
 * A stage played from a sequence of layouts (names). shown holds the layouts shown so far, the
 * last being the current one; index is its place in sequence; stepCounter the pixels scrolled
 * since it was shown. Spawner id 48 ends one layout and shows the next.
 */
public abstract class MapScene extends GameScene {
    public int stepCounter, index;
    public ObjectList shown = new ObjectList(), sequence = new ObjectList();
}
