/*
 * Tests the Forge side in the same launcher. It covers the proxy starting with a default bar,
 * server packets switching the HUD on and off, vanilla HUD elements redrawn above the skill bar
 * once it shows, and a skill key sending its slot to the server. Assertions match the lines the
 * launcher prints for each draw call.
 */
package lona.minecraft.forge.mod.skillview;

import io.netty.buffer.Unpooled;

import lona.minecraft.HostTestBase;
import lona.minecraft.common.skillview.network.protocol.SVProtocol;
import lona.minecraft.common.skillview.network.protocol.packet.VersionPacket;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.internal.FMLProxyPacket;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SkillViewModTest extends HostTestBase {
    /**
     * The five vanilla elements GuiHUD redraws itself; the hotbar is not among them.
     */
    private static final String[] VANILLA = {"HEALTH", "FOOD", "HEALTHMOUNT", "EXPERIENCE", "JUMPBAR"};

    @Test
    void theModStartsItsClientProxyWithTheDefaultBar() throws Exception {
        start();
        assertNotNull(client().getLogger());

        byte[] version = new SVProtocol().send(new VersionPacket((byte) 0, (byte) 1));
        // The version packet is fed straight into the mod's channel, as a server would send it.
        NetworkRegistry.INSTANCE.getChannel("SkillView").receive(new FMLProxyPacket(new PacketBuffer(Unpooled.wrappedBuffer(version)), "SkillView"));
        // The default 182 by 22 bar lands at x 122 = 213 - 91 on a 426 px wide screen.
        assertTrue(run("render").contains("[draw] scaled 122,196 182x22 from 0,0 182x22"));
    }

    @Test
    void serverPacketsTurnTheHudOnAndReplaceTheBarUntilTheClientLeaves() throws Exception {
        start();
        placeFireball();
        assertFalse(client().show);
        run("tick 100");
        assertTrue(client().show);
        // The first slot's icon sits 2 px in from the bar's corner at 122,196, drawn from the
        // missing-skill texture at 192,0.
        assertTrue(run("render").contains("[draw] scaled 124,198 16x16 from 192,0 16x16"));

        run("quit alice");
        // Quitting turns the HUD off again on the client.
        assertFalse(client().show);
    }

    @Test
    void withTheHudOnGuiHudDrawsTheVanillaElementsAboveTheSkillBar() throws Exception {
        start();
        placeFireball();
        String before = run("render");
        for (String element : VANILLA) {
            assertTrue(before.contains("[draw] vanilla " + element), element);
        }
        // Before the version packet, the vanilla elements are drawn and the skill bar is not.
        assertFalse(before.contains("[draw] scaled"));

        // tick 5 lets the next five-tick update carry the cooldown that key 44 started.
        run("tick 100", "key 44", "tick 5");
        String frame = run("render");
        for (String element : VANILLA) {
            assertFalse(frame.contains("[draw] vanilla " + element), element);
        }
        assertTrue(frame.contains("[draw] vanilla HOTBAR"));
        // hearts and food 22 px above their vanilla row, the experience bar likewise
        assertTrue(frame.contains("[draw] texture 122,179 9x9 from 52,0"));
        assertTrue(frame.contains("[draw] texture 295,179 9x9 from 52,27"));
        assertTrue(frame.contains("[draw] texture 122,189 182x5 from 0,64"));
        // the skill at slot 1 with a full cooldown shade and its seconds
        assertTrue(frame.contains("[draw] scaled 124,198 16x16 from 192,0 16x16"));
        // The shade covers the whole 16 px icon, 124,198 to 140,214, because the cooldown has just
        // begun and 10 seconds remain.
        assertTrue(frame.contains("[draw] rect 124,198 to 140,214 color 80000000"));
        assertTrue(frame.contains("[draw] text \"10\""));
    }

    @Test
    void aSkillKeySendsItsSlotToTheServer() throws Exception {
        start();
        // Frost sits in slot 3, so Z (slot 1) casts nothing and C (slot 3) casts it
        assertFalse(run("join alice", "skill alice Frost 5", "cmd alice skbar", "click alice 0", "click alice 47", "close alice", "key 44").contains("casts"));
        assertEquals("[SkillAPI] alice casts Frost\n", run("key 46"));
    }
}
