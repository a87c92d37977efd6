/*
 * Defines a GUI type that passes a fixed 54-slot size to BaseGui.
 */
package lona.minecraft.bukkit.plugin.skillview.gui;

public class Gui54 extends BaseGui {
    public Gui54(String guiName) {
        super(54, guiName);
    }
}
