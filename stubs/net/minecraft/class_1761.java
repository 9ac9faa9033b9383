// Stand-in for Minecraft's CreativeModeTab (intermediary class_1761) with ItemDisplayParameters (class_8128) and
// Output (class_7704): a tab's contents are built through Fabric's modify-entries listeners for its key.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;

public final class class_1761 {
    public record class_8128(class_7225.class_7874 comp_1253) {}

    public interface class_7704 {
        void method_45420(class_1799 stack);
    }

    public static List<class_1799> buildContents(class_5321<class_1761> key, class_8128 parameters) {
        FabricItemGroupEntries entries = new FabricItemGroupEntries(parameters, new ArrayList<>());
        ItemGroupEvents.modifyEntriesEvent(key).invoker().modifyEntries(entries);
        return entries.getDisplayStacks();
    }
}
