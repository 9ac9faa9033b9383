// Stand-in for Minecraft's Player (intermediary class_1657): its fishing hook and the messages shown to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1657 extends class_1309 {
    public class_1536 field_7513;
    public final List<String> messages = new ArrayList<>();

    protected class_1657(class_1937 level, class_243 position) { super(level, position); }

    public void method_7353(class_2561 message, boolean actionBar) { messages.add((actionBar ? "[action bar] " : "") + message.getString()); }

    @Override public void method_43496(class_2561 message) { messages.add(message.getString()); }
}
