package com.taltavik.backgrounds;

/**
 * Solid crate standing on its tile: running into it reports contact.
 */
public final class Crate extends SolidBlock {

    public Crate() {
        super(34, Assets.crateImage);
    }
}
