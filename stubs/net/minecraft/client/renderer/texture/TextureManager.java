// Stand-in for the Minecraft client's texture manager: binds a resource's image, loaded once.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class TextureManager {
    private final IResourceManager resourceManager;
    private final Map<String, ITextureObject> textures = new HashMap<>();

    public TextureManager(IResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    public void func_110577_a(ResourceLocation location) {
        // Only IOException falls back to the missing texture, and any other failure propagates,
        // whereas Minecraft reports it as a crash.
        ITextureObject texture = textures.computeIfAbsent(location.toString(), key -> {
            try {
                return new DynamicTexture(TextureUtil.func_177053_a(resourceManager.func_110536_a(location).func_110527_b()));
            } catch (IOException e) {
                return TextureUtil.field_111001_a;
            }
        });
        GlStateManager.func_179144_i(texture.func_110552_b());
    }
}
