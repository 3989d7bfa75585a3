package com.taltavik.backgrounds;

import com.taltavik.platform.ObjectList;

/**
 * A stage with its own entity list, drawn by Scene.drawBackLayer.
 */
public abstract class GameScene extends BaseObject {
    public ObjectList entities = new ObjectList();
}
