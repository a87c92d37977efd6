/*
 * Serializes a whole SkillBarView for transport. pack writes the bar's layout fields, then a
 * count, then that many slot/skill pairs. The byte-array constructor reads the same sequence in
 * the same order to build a fresh view. Texture locations and skills go through ByteSerializeUtil,
 * so its read and write forms must stay paired with the calls here. registerFactory makes the
 * byte-array constructor the decoder for the UpdateSkillView id.
 */
package lona.minecraft.common.skillview.network.protocol.packet;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.Map;

import lona.minecraft.common.skillview.network.protocol.ByteSerializeUtil;
import lona.minecraft.common.skillview.network.protocol.IPacket;
import lona.minecraft.common.skillview.network.protocol.PacketFactory;
import lona.minecraft.common.skillview.network.protocol.PacketType;
import lona.minecraft.common.skillview.resource.TextureLocation;
import lona.minecraft.common.skillview.view.Skill;
import lona.minecraft.common.skillview.view.SkillBarView;

public class UpdateSkillViewPacket implements IPacket {
    public UpdateSkillViewPacket(SkillBarView view) {
        this.view = view;
    }

    public UpdateSkillViewPacket(byte[] buf) {
        ByteArrayDataInput in = ByteStreams.newDataInput(buf);

        int offsetX = in.readInt();
        int offsetY = in.readInt();
        TextureLocation textureLocation = ByteSerializeUtil.readTextureLocation(in);
        int numSkillSlot = in.readInt();
        int slotEdgeX = in.readInt();
        int slotEdgeY = in.readInt();

        // The view is built from the header before any pairs are read, because setSkill needs the
        // view's map to fill.
        this.view = new SkillBarView(offsetX, offsetY, textureLocation, numSkillSlot, slotEdgeX, slotEdgeY);

        // Number of slot/skill pairs that follow; zero leaves the view with an empty map.
        int numSlotSkill = in.readInt();

        for( int i = 0; i < numSlotSkill; i++)
        {
            int slot = in.readInt();
            Skill skill = ByteSerializeUtil.readSkill(in);

            // If a slot appears twice in the stream, the later skill overwrites the earlier one,
            // since setSkill puts into a map.
            this.view.setSkill(slot, skill);
        }
    }

    public static void registerFactory(PacketFactory factory) {
        factory.registerPacket(PacketType.UpdateSkillView.getId(), UpdateSkillViewPacket::new);
    }

    @Override
    public int getPacketID()
    {
        return PacketType.UpdateSkillView.getId();
    }

    @Override
    public byte[] pack() {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();

        out.writeInt(this.view.getOffsetX());
        out.writeInt(this.view.getOffsetY());
        ByteSerializeUtil.write(this.view.getBarTextureLocation(), out);
        out.writeInt(this.view.getNumSkillSlot());
        out.writeInt(this.view.getSlotEdgeX());
        out.writeInt(this.view.getSlotEdgeY());

        // The size goes first so the reader knows how many pairs to loop over. Pairs come out in
        // HashMap iteration order, and the reader does not depend on that order.
        out.writeInt(this.view.getSkillSlotMap().size());
        for( Map.Entry<Integer, Skill> slotSkill : this.view.getSkillSlotMap().entrySet() ) {
            out.writeInt(slotSkill.getKey());
            ByteSerializeUtil.write(slotSkill.getValue(), out);
        }

        return out.toByteArray();
    }

    public SkillBarView getView() {
        return view;
    }

    private final SkillBarView view;
}
