/*
 * Immutable pair of a location string and a DataLocationType tag. Both are set once in the
 * constructor and only read after that.
 */
package lona.minecraft.common.skillview.resource;

public class DataLocation {

    public DataLocation(String location, DataLocationType type) {
        this.location = location;
        this.type = type;
    }

    public String getLocation() {
        return location;
    }

    public DataLocationType getType() {
        return type;
    }

    private final String location;
    private final DataLocationType type;
}
