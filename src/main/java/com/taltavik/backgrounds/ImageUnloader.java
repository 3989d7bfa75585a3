package com.taltavik.backgrounds;

import com.taltavik.platform.Bitmap;

/**
 * Releases an image's texture; a null image is ignored.
 */
final class ImageUnloader {
    static void unload(Bitmap image) {
        if (image != null) image.dispose();
    }
}
