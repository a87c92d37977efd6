/*
 * Checks that the shared texture middleware loads local textures from the client's assets and
 * remote ones over HTTP, and that it gives Minecraft's 16x16 missing texture when a resource is
 * absent or fails to load. The remote case runs a loopback HTTP server that counts its requests.
 * Binding, size lookups and texture lookups are mixed in one test so that the request count can
 * prove that each of the two remote locations is fetched only once.
 */
package lona.minecraft.forge.mod.skillview.client.texture;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import lona.minecraft.common.skillview.resource.DataLocation;
import lona.minecraft.common.skillview.resource.DataLocationType;

import net.minecraft.client.renderer.texture.TextureUtil;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

class TextureMiddlewareTest {
    private final TextureMiddleware textures = TextureMiddleware.getInstance();

    @Test
    void aLocalResourceIsLoadedFromTheClientsAssets() {
        DataLocation widgets = new DataLocation("textures/gui/widgets.png", DataLocationType.LOCAL);
        assertEquals(256, textures.getTextureSize(widgets).width);
        // A real asset must resolve to its own texture and not to the shared missing texture,
        // which is what the unknown path below is expected to get.
        assertNotSame(TextureUtil.field_111001_a, textures.getTexture(widgets));
        assertSame(TextureUtil.field_111001_a, textures.getTexture(new DataLocation("textures/none.png", DataLocationType.LOCAL)));
    }

    @Test
    void aRemoteImageIsFetchedOnceAndABadOneGivesTheMissingTextureOnce() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 32x8 PNG has a size unlike the 16x16 missing texture, so the width and height
        // asserts can tell a loaded image from the fallback.
        ImageIO.write(new BufferedImage(32, 8, BufferedImage.TYPE_INT_ARGB), "png", png);
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back from the bound address to
        // build the URLs.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            boolean found = exchange.getRequestURI().getPath().equals("/skill.png");
            // A length of -1 tells the HTTP server to send no body, so the 404 carries nothing for
            // the middleware to decode.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
            try (OutputStream body = exchange.getResponseBody()) {
                if (found) {
                    png.writeTo(body);
                }
            }
        });
        server.start();
        try {
            String base = "http://localhost:" + server.getAddress().getPort();
            DataLocation skill = new DataLocation(base + "/skill.png", DataLocationType.REMOTE);
            DataLocation bad = new DataLocation(base + "/bad.png", DataLocationType.REMOTE);
            textures.bindTexture(skill);
            assertEquals(32, textures.getTextureSize(skill).width);
            assertEquals(8, textures.getTextureSize(skill).height);
            assertSame(TextureUtil.field_111001_a, textures.getTexture(bad));
            // The failed fetch reports the size of the missing texture, 16 wide, not the size of
            // any image.
            assertEquals(16, textures.getTextureSize(bad).width);
            // One request for skill.png and one for bad.png. Every later call on either location,
            // including those after the 404, must reuse the first outcome rather than contact the
            // server again.
            assertEquals(2, requests.get());
        } finally {
            server.stop(0);
        }
    }
}
