// Stand-in for the Minecraft client's texture helpers: image decoding and the 16x16 missing texture.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class TextureUtil {
    public static final DynamicTexture field_111001_a = new DynamicTexture(16, 16);

    public static BufferedImage func_177053_a(InputStream in) throws IOException {
        try (InputStream stream = in) {
            BufferedImage image = ImageIO.read(stream);
            // Throws here; Minecraft's version returns null.
            if (image == null) {
                throw new IOException("not an image");
            }
            return image;
        }
    }
}
