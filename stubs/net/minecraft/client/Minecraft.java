// Stand-in for the Minecraft 1.12.2 client (no registry serves it): the one client, playing on a
// remote server, with its resources read from assets/<namespace>/<path> on the class path.
package net.minecraft.client;

import java.io.FileNotFoundException;
import java.io.InputStream;

import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.IResourceManager;

public class Minecraft {
    private static Minecraft instance;

    public final EntityPlayerSP field_71439_g = new EntityPlayerSP();
    public final FontRenderer field_71466_p = new FontRenderer();
    /**
     * Reads only the class path, unlike Minecraft, which layers resource packs.
     */
    private final IResourceManager resourceManager = location -> {
        InputStream in = Minecraft.class.getClassLoader().getResourceAsStream("assets/" + location.func_110624_b() + "/" + location.func_110623_a());
        if (in == null) {
            throw new FileNotFoundException(location.toString());
        }
        return () -> in;
    };
    private final TextureManager textureManager = new TextureManager(resourceManager);

    public static synchronized Minecraft func_71410_x() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    /**
     * Never single player: the client plays on a remote server.
     */
    public boolean func_71356_B() {
        return false;
    }

    public IResourceManager func_110442_L() {
        return resourceManager;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }
}
