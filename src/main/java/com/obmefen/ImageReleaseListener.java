/*
 * Drains an ImageReader by taking the latest image and closing it at once. Any failure, including
 * a null image when none is available, is ignored.
 */
package com.obmefen;

import android.media.Image;
import android.media.ImageReader;

class ImageReleaseListener implements ImageReader.OnImageAvailableListener {

    final FlashCamera controller;

    ImageReleaseListener(FlashCamera c) {
        controller = c;
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        try {
            Image mImage = reader.acquireLatestImage();
            mImage.close();
        } catch (Exception e) {
        }
    }
}
