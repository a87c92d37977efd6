/*
 * Reads and writes DataLocation, TextureLocation and Skill values on Guava byte streams as fixed
 * field sequences. Each write is mirrored by a read in the same field order, and the nested
 * writers call each other, so a Skill carries its texture and data location inline. Reading fields
 * in any other order would misalign every later value.
 */
package lona.minecraft.common.skillview.network.protocol;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;

import lona.minecraft.common.skillview.resource.DataLocation;
import lona.minecraft.common.skillview.resource.DataLocationType;
import lona.minecraft.common.skillview.resource.TextureLocation;
import lona.minecraft.common.skillview.view.Skill;

public abstract class ByteSerializeUtil {

    public static DataLocation readDataLocation(ByteArrayDataInput in) {
        String location = in.readUTF();
        // A DataLocation is a UTF string followed by an int type code, which getByType maps back
        // to a DataLocationType.
        int typeNumber = in.readInt();
        DataLocationType type = DataLocationType.getByType(typeNumber);
        return new DataLocation(location, type);
    }

    public static void write(DataLocation dataLocation, ByteArrayDataOutput out) {
        out.writeUTF(dataLocation.getLocation());
        out.writeInt(dataLocation.getType().getType());
    }

    public static TextureLocation readTextureLocation(ByteArrayDataInput in) {
        DataLocation dataLocation = readDataLocation(in);
        // After the data location come four ints, offsetX, offsetY, width and height, in the order
        // the writer below emits them.
        int offsetX = in.readInt();
        int offsetY = in.readInt();
        int width = in.readInt();
        int height = in.readInt();
        return new TextureLocation(dataLocation, offsetX, offsetY, width, height);
    }

    public static void write(TextureLocation textureLocation, ByteArrayDataOutput out) {
        write(textureLocation.getDataLocation(), out);
        out.writeInt(textureLocation.getOffsetX());
        out.writeInt(textureLocation.getOffsetY());
        out.writeInt(textureLocation.getWidth());
        out.writeInt(textureLocation.getHeight());
    }

    public static Skill readSkill(ByteArrayDataInput in) {
        String skillName = in.readUTF();
        // A Skill is its name, then its remaining cooldown percent and seconds as floats, then its
        // TextureLocation.
        float percent = in.readFloat();
        float cdInSec = in.readFloat();
        TextureLocation textureLocation = readTextureLocation(in);
        return new Skill(skillName, percent, cdInSec, textureLocation);
    }

    public static void write(Skill skill, ByteArrayDataOutput out) {
        out.writeUTF(skill.getSkillName());
        out.writeFloat(skill.getRemainCooldownPercent());
        out.writeFloat(skill.getRemainCooldownTimeInSec());
        write(skill.getTextureLocation(), out);
    }

}
