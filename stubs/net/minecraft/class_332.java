// Stand-in for Minecraft's GuiGraphics (intermediary class_332): draws nothing but records each fill, blit and text
// with the pose it was drawn in. A blit reads its texture's PNG header from the class path, so a missing texture or
// one of another size fails.
package net.minecraft;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public final class class_332 {
    public record Draw(String what, Matrix4f pose, int x1, int y1, int x2, int y2, int color) {}

    private final class_4587 pose = new class_4587();
    public final List<Draw> draws = new ArrayList<>();

    public class_4587 method_51448() { return pose; }

    public void method_51452() {}

    private void record(String what, int x1, int y1, int x2, int y2, int color) {
        draws.add(new Draw(what, new Matrix4f(pose.last()), x1, y1, x2, y2, color));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) { record("fill", x1, y1, x2, y2, color); }

    public void method_25293(class_2960 texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight,
                             int textureWidth, int textureHeight) {
        String path = "assets/" + texture.namespace() + "/" + texture.path();
        try (InputStream stream = class_332.class.getClassLoader().getResourceAsStream(path)) {
            if (stream == null) throw new IllegalStateException("Missing texture " + texture);
            DataInputStream png = new DataInputStream(stream);
            png.skipNBytes(16);
            if (png.readInt() != textureWidth || png.readInt() != textureHeight) throw new IllegalStateException("Texture size differs: " + texture);
        } catch (IOException e) {
            throw new IllegalStateException("Unreadable texture " + texture, e);
        }
        record(texture.toString(), x, y, x + width, y + height, -1);
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        record("text " + text.getString(), centerX, y, centerX, y + font.field_2000, color);
    }
}
