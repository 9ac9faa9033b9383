/*
 * Client screen for one fishing session, driven by server state packets, which sends the player's
 * space-key input back. FishingClient creates one screen per session and passes each state to
 * update. update keeps the displayed and the target values of zone, fish and progress, so
 * rendering can interpolate between them over 100 ms. Each tick sends input through the heartbeat
 * limiter, and closing by Escape or by removal sends one cancel unless the screen is already
 * marked closed. Rendering scales the pose into bar-texture pixels from FishingLayout and draws
 * the bar, catch zone, fish and progress column. It then restores GL blend and colour state and
 * draws the text in screen space.
 */
package com.syvalio.client;

import com.syvalio.FishingDifficulty;
import com.syvalio.network.Packets;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_7833;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL14;

public final class FishingScreen extends class_437 {
    private static final class_2960 BAR_TEXTURE = class_2960.method_60655("syvalio", "textures/gui/barra.png");
    private static final class_2960 FISH_TEXTURE = class_2960.method_60655("syvalio", "textures/gui/pescado_magikarp.png");
    private final UUID session;
    private final FishingDifficulty difficulty;
    /**
     * The layout is recomputed only when the GUI size changes or init clears it; the -1 sizes
     * force the first render to compute it.
     */
    private FishingLayout cachedLayout;
    private int layoutWidth = -1;
    private int layoutHeight = -1;
    private final FishingInputHeartbeat inputHeartbeat = new FishingInputHeartbeat();
    /**
     * Incremented for every Input packet sent, the cancel included, so packets carry their send
     * order.
     */
    private int sequence;
    /**
     * Screen-local tick counter used as the heartbeat clock; it starts at 0 for each new screen.
     */
    private int ticks;
    /**
     * -1 lets the first state through even when its tick is 0.
     */
    private int lastStateTick = -1;
    /**
     * Set when the server ends the session or the connection is gone; after that no Input packets
     * are sent.
     */
    private boolean closed;
    private boolean sentCancel;
    /**
     * Defaults shown until the first state arrives; the old copies start equal, so the first
     * frames don't animate.
     */
    private float zone = 0.35F;
    private float fish = 0.50F;
    private float progress = 0.28F;
    private float oldZone = zone;
    private float oldFish = fish;
    private float oldProgress = progress;
    private long lastUpdate = System.nanoTime();

    public FishingScreen(UUID session, FishingDifficulty difficulty) {
        super(class_2561.method_43471("syvalio.title"));
        this.session = session;
        this.difficulty = difficulty;
    }

    public UUID session() {
        return session;
    }

    public void serverClosed() {
        closed = true;
    }

    public void update(Packets.State state) {
        // States at or before the last tick seen are dropped, so reordered or repeated packets
        // can't move the display backwards.
        if (state.tick() <= lastStateTick) {
            return;
        }

        // The old values become what is drawn right now, not the previous target, so a state
        // arriving mid-animation continues from the drawn position. For example, with the zone
        // moving from 0.3 to 0.5 and delta 0.5, oldZone becomes 0.4 and the new animation starts
        // there.
        var delta = blend();
        oldZone = lerp(oldZone, zone, delta);
        oldFish = lerp(oldFish, fish, delta);
        oldProgress = lerp(oldProgress, progress, delta);
        zone = state.zone();
        fish = state.fish();
        progress = state.progress();
        lastStateTick = state.tick();
        lastUpdate = System.nanoTime();
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game running while the screen is open.
        return false;
    }

    @Override
    public void method_25393() {
        ticks++;
        // Without a client, player or connection the session can't go on; marking the screen
        // closed first means the close call below sends no cancel.
        if (field_22787 == null || field_22787.field_1724 == null || field_22787.method_1562() == null) {
            serverClosed();
            method_25419();
            return;
        }
        // Releases the jump binding every tick, because space is read directly for the minigame.
        field_22787.field_1690.field_1903.method_23481(false);
        // Space is read from the window's key state, since this screen consumes key events.
        var holding = GLFW.glfwGetKey(field_22787.method_22683().method_4490(), GLFW.GLFW_KEY_SPACE) == GLFW.GLFW_PRESS;

        // With the heartbeat, an unchanged key state is resent every 3 ticks and a change goes out
        // on the next tick.
        if (!closed && !sentCancel && inputHeartbeat.shouldSend(holding, ticks)) {
            ClientPlayNetworking.send(new Packets.Input(session, holding, false, sequence++));
        }
    }

    private void cancel() {
        // Sends at most one cancel, and none if the session is already marked closed or there is
        // no connection.
        if (!closed && !sentCancel && field_22787 != null && field_22787.method_1562() != null) {
            sentCancel = true;
            ClientPlayNetworking.send(new Packets.Input(session, false, true, sequence++));
        }
    }

    @Override
    public void method_25419() {
        // Close and removal both call cancel; sentCancel keeps the second call from sending again.
        cancel();
        if (field_22787 != null) {
            field_22787.field_1690.field_1903.method_23481(false);
            field_22787.method_1507(null);
        }
    }

    @Override
    public void method_25432() {
        cancel();
        if (field_22787 != null) {
            field_22787.field_1690.field_1903.method_23481(false);
        }
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape closes and cancels; every other key is consumed so it doesn't reach the game.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        return true;
    }

    @Override
    public boolean method_16803(int keyCode, int scanCode, int modifiers) {
        return true;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return true;
    }

    @Override
    protected void method_25426() {
        // Dropping the layout makes the next render recompute it after a resize or re-init.
        cachedLayout = null;
    }

    /**
     * Empty override: no background is drawn behind the bar.
     */
    @Override
    public void method_25420(class_332 graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {

        if (cachedLayout == null || layoutWidth != field_22789 || layoutHeight != field_22790) {
            cachedLayout = FishingLayout.fit(field_22789, field_22790);
            layoutWidth = field_22789;
            layoutHeight = field_22790;
        }
        var layout = cachedLayout;
        // Each frame blends from the old values toward the current ones; delta goes from 0 to 1
        // over the 100 ms after the last state.
        var delta = blend();
        var zonePos = lerp(oldZone, zone, delta);
        var fishPos = lerp(oldFish, fish, delta);
        var progressValue = lerp(oldProgress, progress, delta);
        var zoneSize = difficulty.zoneSize();
        // The fish counts as caught while its centre is within half the zone size of the zone
        // centre; zone size 0.2 means within 0.1 either way.
        var catching = Math.abs(fishPos - zonePos) <= zoneSize / 2.0F;

        // Pending draws are flushed before the GL state is changed below.
        graphics.method_51452();

        // Save the current colour and blend state so it can be restored after drawing.
        var previousColor = RenderSystem.getShaderColor().clone();
        var previousBlend = GL11.glIsEnabled(GL11.GL_BLEND);
        var previousSourceColor = GL11.glGetInteger(GL14.GL_BLEND_SRC_RGB);
        var previousDestinationColor = GL11.glGetInteger(GL14.GL_BLEND_DST_RGB);
        var previousSourceAlpha = GL11.glGetInteger(GL14.GL_BLEND_SRC_ALPHA);
        var previousDestinationAlpha = GL11.glGetInteger(GL14.GL_BLEND_DST_ALPHA);
        // Outer push: the finally pops it and restores the blend function, blend enable and shader
        // colour even if drawing throws.
        graphics.method_51448().method_22903();
        try {
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();

            // After this translate and scale, the coordinates below are bar-texture pixels.
            graphics.method_51448().method_46416(layout.x(), layout.y(), 0.0F);
            graphics.method_51448().method_22905(layout.scale(), layout.scale(), 1.0F);
            drawPng(graphics, BAR_TEXTURE, 0, 0, FishingLayout.BAR_WIDTH, FishingLayout.BAR_HEIGHT, FishingLayout.BAR_WIDTH, FishingLayout.BAR_HEIGHT);

            // The zone spans zoneSize of the track height around its centre: zoneSize 0.2 at value
            // 0.5 gives 1018 ± 141.4, rows 877 to 1159.
            var zoneTop = Math.round(layout.centerY(zonePos) - FishingLayout.TRACK_HEIGHT * zoneSize / 2.0F);
            var zoneBottom = Math.round(layout.centerY(zonePos) + FishingLayout.TRACK_HEIGHT * zoneSize / 2.0F);
            // The zone is inset 4 pixels inside the water edges, and the fish's left edge uses the
            // same inset.
            var water = FishingLayout.WATER_LEFT + 4;
            var zoneLeft = water;
            var zoneRight = FishingLayout.WATER_RIGHT - 4;
            // Colours are brighter while catching; the two 8-pixel strips mark the zone's top and
            // bottom edges.
            graphics.method_25294(zoneLeft, zoneTop, zoneRight, zoneBottom, catching ? 0xB64BDE91 : 0xA62B9D68);
            graphics.method_25294(zoneLeft, zoneTop, zoneRight, zoneTop + 8, catching ? 0xFFE0FFE9 : 0xFF82E9B0);
            graphics.method_25294(zoneLeft, zoneBottom - 8, zoneRight, zoneBottom, catching ? 0xFF92F8B9 : 0xFF4FBF88);

            var fishLeft = water;
            var fishTop = Math.round(layout.centerY(fishPos) - FishingLayout.FISH_SIZE / 2.0F);
            // Inner push so the fish rotation, made about the fish's centre, doesn't carry over to
            // the progress column.
            graphics.method_51448().method_22903();
            try {
                graphics.method_51448().method_46416(fishLeft + FishingLayout.FISH_SIZE / 2.0F, fishTop + FishingLayout.FISH_SIZE / 2.0F, 0.0F);
                graphics.method_51448().method_22907(class_7833.field_40718.rotationDegrees(FishingLayout.FISH_ROTATION_DEGREES));
                drawPng(graphics, FISH_TEXTURE, -FishingLayout.FISH_SIZE / 2, -FishingLayout.FISH_SIZE / 2, FishingLayout.FISH_SIZE, FishingLayout.FISH_SIZE, FishingLayout.FISH_TEXTURE_SIZE, FishingLayout.FISH_TEXTURE_SIZE);
            } finally {
                graphics.method_51448().method_22909();
            }

            drawProgress(graphics, progressValue);

            // Queued draws are flushed before the finally changes GL state, so they render with
            // the state they were set up with.
            graphics.method_51452();
        } finally {
            graphics.method_51448().method_22909();
            RenderSystem.blendFuncSeparate(previousSourceColor, previousDestinationColor, previousSourceAlpha, previousDestinationAlpha);
            if (previousBlend) {
                RenderSystem.enableBlend();
            } else {
                RenderSystem.disableBlend();
            }
            RenderSystem.setShaderColor(previousColor[0], previousColor[1], previousColor[2], previousColor[3]);
        }
        // Text is drawn after the pose is popped, in plain screen coordinates.
        drawText(graphics, layout, progressValue);
    }

    // Screen-space text centred on the bar's visible centre: the difficulty label ending at labelBottom, the percentage,
    // and the hint and cancel lines under the bar.
    private void drawText(class_332 graphics, FishingLayout layout, float progress) {
        var centerX = Math.round(layout.textCenterX());
        graphics.method_27534(field_22793, class_2561.method_43471(difficulty.translationKey()), centerX, layout.labelBottom() - field_22793.field_2000, 0xFFFFFFFF);
        // The percentage is progress rounded to a whole number: 0.284 shows 28%.
        graphics.method_27534(field_22793, class_2561.method_43470(Math.round(progress * 100) + "%"), centerX, layout.percentY(), 0xFFFFC65A);
        graphics.method_27534(field_22793, class_2561.method_43471("syvalio.hint"), centerX, layout.hintY(), 0xFFE0E0E0);
        graphics.method_27534(field_22793, class_2561.method_43471("syvalio.cancel"), centerX, layout.cancelY(), 0xFFA0A0A0);
    }

    private static void drawProgress(class_332 graphics, float progress) {
        var x0 = FishingLayout.PROGRESS_LEFT;
        var x1 = FishingLayout.PROGRESS_RIGHT;
        var y0 = FishingLayout.WATER_TOP;
        var y1 = FishingLayout.WATER_BOTTOM;
        graphics.method_25294(x0 - 8, y0 - 8, x1 + 8, y1 + 8, 0xFF162D37);
        graphics.method_25294(x0 - 4, y0 - 4, x1 + 4, y1 + 4, 0xFF8FDDEF);
        graphics.method_25294(x0, y0, x1, y1, 0xFF173340);
        // The fill grows upward from the bottom: progress 0.5 gives 1818 - round(0.5 × 1600) =
        // 1018.
        var filled = y1 - Math.round(progress * (y1 - y0));
        // At 0 progress nothing is filled; the two side strips light the left edge and shade the
        // right edge of the fill.
        if (filled < y1) {
            graphics.method_25294(x0, filled, x1, y1, 0xFFFFC65A);
            graphics.method_25294(x0, filled, x0 + 8, y1, 0xFFFFE4A0);
            graphics.method_25294(x1 - 8, filled, x1, y1, 0xFFE89734);
        }
    }

    private static void drawPng(class_332 graphics, class_2960 texture, int x, int y, int width, int height, int textureWidth, int textureHeight) {
        // Each image draw flushes and resets colour and blend, so the texture draws untinted
        // whatever was set before.
        graphics.method_51452();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // The whole textureWidth×textureHeight image is drawn into width×height, so the fish's
        // 1254-pixel image shrinks to 186.
        graphics.method_25293(texture, x, y, width, height, 0.0F, 0.0F, textureWidth, textureHeight, textureWidth, textureHeight);
    }

    // Fraction of the 100 ms interpolation window elapsed since the last server state.
    private float blend() {
        // For example, 50 ms after a state this gives 0.5, and from 100 ms on it stays at 1.
        return Math.min(1.0F, (System.nanoTime() - lastUpdate) / 100_000_000.0F);
    }

    private static float lerp(float start, float end, float amount) {
        return start + (end - start) * amount;
    }
}
