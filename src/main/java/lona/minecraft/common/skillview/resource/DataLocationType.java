/*
 * Two location kinds, each bound to an int code. getByType maps a code back to its constant and
 * returns null for any other code: 1 gives LOCAL, 0 gives REMOTE and 2 gives null.
 */
package lona.minecraft.common.skillview.resource;

public enum DataLocationType {
    REMOTE(0),
    LOCAL(1);

    public static DataLocationType getByType(int type)
    {
        if( type == REMOTE.getType() )
            return REMOTE;
        else if( type == LOCAL.getType() )
            return LOCAL;
        else
            return null;
    }

    DataLocationType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    private final int type;
}
