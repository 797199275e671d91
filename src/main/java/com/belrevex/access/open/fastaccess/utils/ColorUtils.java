package com.belrevex.access.open.fastaccess.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 按钮颜色
 */
public class ColorUtils {
    private static final int BLUE_DEFAULT = Color.parseColor("#1992CF");
    private static final int BLUE_PRESSED = Color.parseColor("#0F6E9E");
    private static final float CORNER_RADIUS = 12f;

    /**
     * Rounded blue button background that darkens while pressed.
     */
    public static Drawable getBtnDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first matching state, so the pressed state must come before
        // the empty catch-all or it would never show.
        drawable.addState(new int[]{android.R.attr.state_pressed}, getShape(BLUE_PRESSED));
        drawable.addState(new int[]{}, getShape(BLUE_DEFAULT));
        return drawable;
    }

    private static GradientDrawable getShape(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        // The radius is in raw pixels, not dp.
        shape.setCornerRadius(CORNER_RADIUS);
        return shape;
    }
}
