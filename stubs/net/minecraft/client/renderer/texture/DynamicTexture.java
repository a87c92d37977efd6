// Stand-in for the Minecraft client: an image held as a texture with a fresh GL id.
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.IResourceManager;

public class DynamicTexture implements ITextureObject {
    /**
     * Id taken at construction; Minecraft's takes it on first use.
     */
    private final int glTextureId = GlStateManager.generateTexture();
    private final BufferedImage image;

    public DynamicTexture(BufferedImage image) {
        this.image = image;
    }

    public DynamicTexture(int width, int height) {
        this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }

    /**
     * The image is held already, so there is nothing to load.
     */
    @Override
    public void func_110551_a(IResourceManager resourceManager) {
    }

    @Override
    public int func_110552_b() {
        return glTextureId;
    }
}
