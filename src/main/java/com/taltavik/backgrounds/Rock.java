package com.taltavik.backgrounds;

/**
 * Solid rock standing on its tile: running into it reports contact.
 */
public final class Rock extends SolidBlock {

    public Rock() {
        super(38, Assets.rockImage);
    }
}
