// Stand-in for the game's NativeImage: decodes PNG, JPEG and BMP with javax.imageio (see README: stubs/).
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class NativeImage {
    private static final Set<String> FORMATS = Set.of("png", "jpeg", "bmp");

    /**
     * Holds a BufferedImage; the game's NativeImage keeps its pixels in native memory and must be
     * closed.
     */
    private final BufferedImage image;

    private NativeImage(BufferedImage image) {
        this.image = image;
    }

    public static NativeImage read(InputStream in) throws IOException {
        ImageInputStream stream = ImageIO.createImageInputStream(in);
        Iterator<ImageReader> readers = ImageIO.getImageReaders(stream);
        if (!readers.hasNext() || !FORMATS.contains(readers.next().getFormatName().toLowerCase())) {
            throw new IOException("Not a PNG, JPEG or BMP image");
        }
        return new NativeImage(ImageIO.read(stream));
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }
}
