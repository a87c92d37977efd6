/*
 * Caches textures per data location, loading each one lazily the first time it is asked for: local
 * locations come through the client resource manager and remote ones through a URL connection.
 * Each cache entry pairs the texture object with the width and height of the decoded image.
 * getTexture, getTextureSize and bindTexture all call loadTexture first, so an entry exists before
 * they read it. A failed load stores the shared missing texture with a 16x16 size, which stops
 * later calls from retrying. deleteTexture drops an entry and frees its GL texture id.
 */
package lona.minecraft.forge.mod.skillview.client.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;

import lona.minecraft.common.skillview.resource.DataLocation;
import lona.minecraft.common.skillview.resource.DataLocationType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.ITextureObject;
import net.minecraft.client.renderer.texture.TextureUtil;
import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class TextureMiddleware {
    /**
     * Built during class initialization, so the constructor's call into the Minecraft client runs
     * the first time this class is used.
     */
    private static final TextureMiddleware instance = new TextureMiddleware();
    /**
     * Keys come from normalDataLocation; an entry stays here until deleteTexture removes it, even
     * if it is only the fallback.
     */
    private Map<String, Map.Entry<ITextureObject, TextureSize>> textureObjectMap;
    private final IResourceManager resourceManager;

    public static TextureMiddleware getInstance() {
        return instance;
    }

    private TextureMiddleware() {
        textureObjectMap = new HashMap<>();
        resourceManager = Minecraft.func_71410_x().func_110442_L();
    }

    protected String normalDataLocation(DataLocation location) {
        if (location.getType() == DataLocationType.LOCAL)
            return "local@" + location.getLocation();
        return "remote@" + location.getLocation();
    }

    /**
     * The whole location string is taken as the resource location, with no prefix or path added.
     */
    protected ResourceLocation getTextureResourceLocation(DataLocation location) {
        return new ResourceLocation(location.getLocation());
    }

    /**
     * Only an IOException gives false, and then the map is left unchanged for loadTexture to fill;
     * any other exception goes on to the caller.
     */
    protected boolean loadLocalTexture(DataLocation location) {
        try {
            IResource resource = resourceManager.func_110536_a(getTextureResourceLocation(location));
            InputStream inputStream = resource.func_110527_b();
            BufferedImage image = TextureUtil.func_177053_a(inputStream);
            DynamicTexture texture = new DynamicTexture(image);
            texture.func_110551_a(resourceManager);
            textureObjectMap.put(normalDataLocation(location), new AbstractMap.SimpleEntry<>(texture, new TextureSize(image.getWidth(), image.getHeight())));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Any exception, including a malformed URL string, gives false instead of propagating.
     */
    protected boolean loadRemoteTexture(DataLocation location) {
        try {
            URL url = new URL(location.getLocation());
            URLConnection connection = url.openConnection();
            InputStream inputStream = connection.getInputStream();
            BufferedImage image = TextureUtil.func_177053_a(inputStream);
            DynamicTexture texture = new DynamicTexture(image);
            texture.func_110551_a(resourceManager);
            textureObjectMap.put(normalDataLocation(location), new AbstractMap.SimpleEntry<>(texture, new TextureSize(image.getWidth(), image.getHeight())));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Does nothing if the key is already present, whether it holds a real texture or the fallback.
     */
    protected void loadTexture(DataLocation location) {
        if (!textureObjectMap.containsKey(normalDataLocation(location))) {
            boolean result;
            if (location.getType() == DataLocationType.LOCAL) {
                result = loadLocalTexture(location);
            } else {
                result = loadRemoteTexture(location);
            }
            // Fall back to the missing texture so failed loads are not retried
            if (!result) {
                // The size is fixed at 16x16 here and is not read from the fallback texture.
                textureObjectMap.put(normalDataLocation(location), new AbstractMap.SimpleEntry<>(TextureUtil.field_111001_a, new TextureSize(16, 16)));
            }
        }
    }

    public ITextureObject getTexture(DataLocation location) {
        loadTexture(location);
        // loadTexture has put this key in the map unless it threw, so get does not return null
        // here.
        return textureObjectMap.get(normalDataLocation(location)).getKey();
    }

    public TextureSize getTextureSize(DataLocation location) {
        loadTexture(location);
        return textureObjectMap.get(normalDataLocation(location)).getValue();
    }

    /**
     * Binds the GL id of the cached texture, or of the fallback if the load failed.
     */
    public void bindTexture(DataLocation location) {
        GlStateManager.func_179144_i(getTexture(location).func_110552_b());
    }

    public void deleteTexture(DataLocation location) {
        Map.Entry<ITextureObject, TextureSize> texture = textureObjectMap.remove(normalDataLocation(location));
        if (texture != null && texture.getKey() != TextureUtil.field_111001_a) {
            // Frees the GL texture id of the removed entry; does nothing if the location was never
            // loaded or fell back to the shared missing texture.
            GlStateManager.func_179150_h(texture.getKey().func_110552_b());
        }
    }

    /**
     * Dimensions of the decoded image in pixels, kept next to the texture so callers can size
     * drawing without reading the image again.
     */
    public static class TextureSize {
        public final int width;
        public final int height;

        public TextureSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
