/*
 * Places the fishing bar on screen and maps game values into the bar texture's pixel space. fit
 * picks a scale and a top-left corner from the GUI size. The other constants are coordinates
 * inside the 684×2048 bar image, so drawing code scales the pose and then draws in texture pixels.
 * percentY, hintY and cancelY give screen rows under the bar for text.
 */
package com.syvalio.client;

public record FishingLayout(float x, float y, float scale) {
    public static final float UI_SCALE = 0.85F;
    public static final float FISH_ROTATION_DEGREES = 25.0F;
    public static final int BAR_WIDTH = 684;
    public static final int BAR_HEIGHT = 2048;
    public static final int FISH_TEXTURE_SIZE = 1254;
    public static final int FISH_SIZE = 186;
    public static final int WATER_LEFT = 244;
    public static final int WATER_RIGHT = 439;
    public static final int WATER_TOP = 218;
    public static final int WATER_BOTTOM = 1818;
    public static final int PROGRESS_LEFT = 583;
    public static final int PROGRESS_RIGHT = 631;
    private static final float VISIBLE_CENTER = 387.0F;
    public static final int TRACK_TOP = 311;
    public static final int TRACK_BOTTOM = 1725;
    public static final int TRACK_HEIGHT = TRACK_BOTTOM - TRACK_TOP;

    public static FishingLayout fit(int width, int height) {
        return fit(width, height, 190);
    }

    public static FishingLayout fit(int width, int height, int fishSize) {
        // Height is capped at 304 and leaves 56 pixels for text and margins; both sizes stay at
        // least 1, so a tiny window never yields a zero or negative scale.
        var usableHeight = Math.max(1, Math.min(304, height - 56));
        var usableWidth = Math.max(1, width - 16);
        var scale = Math.min(usableHeight / (float) BAR_HEIGHT, usableWidth / (float) BAR_WIDTH);
        scale *= UI_SCALE;

        var formHeight = BAR_HEIGHT * scale + 46 * UI_SCALE;
        var halfFish = fishSize * UI_SCALE / 2.0F;
        // The bar's visible centre sits at 18% of the width. It is pulled left if the part of the
        // bar right of that centre, or half a fish, would cross an 8-pixel right margin. It is
        // then pushed right to keep an 8-pixel left margin, and the left margin wins on narrow
        // screens.
        var right = Math.min(width * 0.18F, width - 8 - Math.max((BAR_WIDTH - VISIBLE_CENTER) * scale, halfFish));
        var lower = 8 + Math.max(VISIBLE_CENTER * scale, halfFish);
        var centerX = Math.max(lower, right);
        var formX = centerX - VISIBLE_CENTER * scale;
        return new FishingLayout(formX, (height - formHeight) / 2.0F + 10.0F * UI_SCALE, scale);
    }

    public float centerY(float value) {
        // Maps a 0..1 value to a texture Y on the track, with 1 at the top: 0.5 gives 311 + 0.5 ×
        // 1414 = 1018.
        return TRACK_TOP + (1.0F - value) * TRACK_HEIGHT;
    }

    public float textCenterX() {
        return x + VISIBLE_CENTER * scale;
    }

    public int labelBottom() {
        return Math.round(BAR_HEIGHT * scale / UI_SCALE);
    }

    public int percentY() {
        return Math.round(y + BAR_HEIGHT * scale - 3.0F * UI_SCALE);
    }

    public int hintY() {
        return Math.round(y + BAR_HEIGHT * scale + 10.0F * UI_SCALE);
    }

    public int cancelY() {
        return Math.round(y + BAR_HEIGHT * scale + 22.0F * UI_SCALE);
    }
}
