/*
 * Runs the client side of the skill view. During init it opens an event-driven channel, registers
 * nine key bindings, sets up a default nine-slot bar and subscribes itself to the channel and the
 * Forge event bus. Incoming payloads are decoded by the protocol: a view update replaces the bar
 * being drawn, and a version packet turns display on. While display is on and
 * Minecraft.func_71410_x().func_71356_B() is false, several vanilla overlays are redrawn by GuiHUD
 * and the skill bar is drawn after the hotbar. Key input from the nine bindings becomes KeyPress
 * packets sent to the server, and disconnecting turns display off.
 */
package lona.minecraft.forge.mod.skillview.client;

import io.netty.buffer.Unpooled;

import java.util.List;

import lona.minecraft.common.skillview.SkillViewGlobal;
import lona.minecraft.common.skillview.network.protocol.IPacket;
import lona.minecraft.common.skillview.network.protocol.IProtocol;
import lona.minecraft.common.skillview.network.protocol.PacketType;
import lona.minecraft.common.skillview.network.protocol.SVProtocol;
import lona.minecraft.common.skillview.network.protocol.packet.KeyPressPacket;
import lona.minecraft.common.skillview.network.protocol.packet.UpdateSkillViewPacket;
import lona.minecraft.common.skillview.resource.DataLocation;
import lona.minecraft.common.skillview.resource.DataLocationType;
import lona.minecraft.common.skillview.resource.TextureLocation;
import lona.minecraft.common.skillview.view.SkillBarView;
import lona.minecraft.forge.mod.skillview.CommonProxy;
import lona.minecraft.forge.mod.skillview.client.gui.GuiHUD;
import lona.minecraft.forge.mod.skillview.client.gui.GuiSkillBar;
import lona.minecraft.forge.mod.skillview.common.network.pluginchannel.PluginChannelCompatibilityTool;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.network.PacketBuffer;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;
import net.minecraftforge.fml.common.network.FMLEventChannel;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.internal.FMLProxyPacket;

import org.apache.logging.log4j.Logger;

public class ClientProxy implements CommonProxy {
    @Override
    public void preInit(FMLPreInitializationEvent event) {
        // The logger is only handed out by getLogger and stays null until preInit has run.
        logger = event.getModLog();
    }

    @Override
    public void init(FMLInitializationEvent event) {
        // The channel must exist before channel.register(this) below and before onKeyPress sends
        // anything, because the field starts as null.
        channel = NetworkRegistry.INSTANCE.newEventDrivenChannel(SkillViewGlobal.CHANNEL_NAME);

        // The same array is indexed 0 to 8 in onKeyPress, so each binding's position fixes the
        // slot it sends.
        for (KeyBinding keyBinding : KeyBindings.getInstance().getKeyBindings()) {
            ClientRegistry.registerKeyBinding(keyBinding);
        }

        // Default bar used until the server sends an update. It covers the 182 by 22 region at the
        // top-left of the local widgets texture, with nine slots and the first slot edge at (2,
        // 2). An offsetY of -22 raises the bar, since negative y points up per SkillBarView's
        // field comment.
        TextureLocation viewTextureLocation = new TextureLocation(new DataLocation("textures/gui/widgets.png", DataLocationType.LOCAL), 0, 0, 182, 22);
        view = new SkillBarView(0 ,-22, viewTextureLocation, 9, 2, 2);
        hud = new GuiHUD(Minecraft.func_71410_x());
        skillBar = new GuiSkillBar(Minecraft.func_71410_x());
        protocol = new SVProtocol();
        
        // Registration comes last, so no event reaches this object before view, hud, skillBar and
        // protocol are set.
        channel.register(this);
        MinecraftForge.EVENT_BUS.register(this);
    }

    @Override
    public void postInit(FMLPostInitializationEvent event) {

    }


    @SubscribeEvent
    public void onRenderOverlayPre(RenderGameOverlayEvent.Pre event) {
        // Only acts after a Version packet has set show and while func_71356_B() is false;
        // otherwise vanilla draws as usual.
        if (!Minecraft.func_71410_x().func_71356_B() && show) {
            // Each matching vanilla element is cancelled and drawn by GuiHUD instead, so the two
            // are never both drawn. Other element types pass through untouched.
            if (event.getType() == RenderGameOverlayEvent.ElementType.EXPERIENCE) {
                event.setCanceled(true);
                hud.renderExp(event.getResolution());
            } else if (event.getType() == RenderGameOverlayEvent.ElementType.JUMPBAR) {
                event.setCanceled(true);
                hud.renderJumpBar(event.getResolution());
            } else if (event.getType() == RenderGameOverlayEvent.ElementType.HEALTH) {
                event.setCanceled(true);
                hud.renderHealth(event.getResolution());
            } else if (event.getType() == RenderGameOverlayEvent.ElementType.FOOD) {
                event.setCanceled(true);
                hud.renderFood(event.getResolution());
            } else if (event.getType() == RenderGameOverlayEvent.ElementType.HEALTHMOUNT) {
                event.setCanceled(true);
                hud.renderHealthMount(event.getResolution());
            }
        }
    }

    @SubscribeEvent
    public void onRenderOverlayPost(RenderGameOverlayEvent.Post event) {
        // Drawn in the Post phase of HOTBAR, after the vanilla hotbar has rendered, so the skill
        // bar is painted on top of it.
        if (event.getType() == RenderGameOverlayEvent.ElementType.HOTBAR && !Minecraft.func_71410_x().func_71356_B() && show) {
            skillBar.draw(event.getResolution(), this.view);
        }
    }

    @SubscribeEvent
    public void customPacketHandler(FMLNetworkEvent.ClientCustomPacketEvent event) {
        try {
            byte[] payload = PluginChannelCompatibilityTool.getPacketBytes(PluginChannelCompatibilityTool.getPacket(event));

            // One payload can decode into several packets, which are handled in the order
            // returned.
            List<IPacket> packets = this.protocol.recv(payload);
            for( IPacket packet : packets ) {
                if (packet.getPacketID() == PacketType.UpdateSkillView.getId() ) {
                    // The whole view is replaced instead of merged, so slots missing from the
                    // update disappear from the bar.
                    this.view = ((UpdateSkillViewPacket) packet).getView();
                } else if( packet.getPacketID() == PacketType.Version.getId() )
                {
                    // The contents of the version packet are not checked; any Version packet is
                    // enough to start drawing.
                    this.show = true;
                }
            }
        } catch (IllegalAccessException | NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    @SubscribeEvent
    public void onLeaveServer(FMLNetworkEvent.ClientDisconnectionFromServerEvent event) {
        // Turning show off brings the vanilla overlays back. The last view is kept and is drawn
        // again if a later Version packet arrives without an update.
        this.show = false;
    }

    @SubscribeEvent
    public void onKeyPress(InputEvent.KeyInputEvent event) {
        KeyBinding[] keyBindings = KeyBindings.getInstance().getKeyBindings();

        // The else-if chain stops at the first binding whose func_151468_f() returns true, in
        // index order, so one key event sends at most one slot. If bindings 2 and 5 would both
        // return true, slot 2 is sent.
        IPacket packet = null;

        if( keyBindings[0].func_151468_f() ) {
            packet = new KeyPressPacket(0);
        } else if( keyBindings[1].func_151468_f() ) {
            packet = new KeyPressPacket(1);
        } else if( keyBindings[2].func_151468_f() ) {
            packet = new KeyPressPacket(2);
        } else if( keyBindings[3].func_151468_f() ) {
            packet = new KeyPressPacket(3);
        } else if( keyBindings[4].func_151468_f() ) {
            packet = new KeyPressPacket(4);
        } else if( keyBindings[5].func_151468_f() ) {
            packet = new KeyPressPacket(5);
        } else if( keyBindings[6].func_151468_f() ) {
            packet = new KeyPressPacket(6);
        } else if( keyBindings[7].func_151468_f() ) {
            packet = new KeyPressPacket(7);
        } else if( keyBindings[8].func_151468_f() ) {
            packet = new KeyPressPacket(8);
        }

        // Nothing is sent when no binding matched or when func_71356_B() is true. protocol.send
        // frames the packet, and the bytes are wrapped in an FMLProxyPacket on the mod's channel.
        if( !Minecraft.func_71410_x().func_71356_B() && packet != null ) {
            byte[] bytes = this.protocol.send(packet);
            this.channel.sendToServer(new FMLProxyPacket(new PacketBuffer(Unpooled.wrappedBuffer(bytes)), SkillViewGlobal.CHANNEL_NAME));
        }
    }

    private FMLEventChannel channel = null;
    private Logger logger;
    private SkillBarView view;
    private GuiSkillBar skillBar;
    private GuiHUD hud;
    private IProtocol protocol;
    /**
     * Public flag read by both render handlers; a Version packet sets it and a disconnect clears
     * it.
     */
    public boolean show = false;

    public Logger getLogger() {
        return logger;
    }
}
