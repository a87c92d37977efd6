/*
 * Immutable rectangle inside an image: the image's DataLocation plus an x/y offset, a width and a
 * height. SkillBarView divides this width by its slot count to space out its skills. ClientProxy's
 * default bar uses a 182 by 22 rectangle at the origin.
 */
package lona.minecraft.common.skillview.resource;

public class TextureLocation {
    public TextureLocation(DataLocation dataLocation, int offsetX, int offsetY, int width, int height) {
        this.dataLocation = dataLocation;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
    }

    public DataLocation getDataLocation() {
        return dataLocation;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    private final DataLocation dataLocation;
    private final int offsetX;
    private final int offsetY;
    private final int width;
    private final int height;
}
