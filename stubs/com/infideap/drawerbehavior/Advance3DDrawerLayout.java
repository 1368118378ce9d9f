// Stand-in for Advance3DDrawerLayout (com.infideap:drawer-behavior): while a drawer opens, the content view moves aside, scales, lifts, rounds its corners and turns.
package com.infideap.drawerbehavior;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * On each drawer slide, every setting whose gravity resolves to the drawer's side is applied to
 * the last child that has no gravity, scaled by the slide offset. For example, at offset 0.5 with
 * scale 0.8, that child shrinks to 1 - 0.2 × 0.5 = 0.9 and shifts by half the drawer's width.
 */
public class Advance3DDrawerLayout extends DrawerLayout {
    /** Per gravity: scale, elevation, radius, rotation. */
    private final Map<Integer, float[]> settings = new HashMap<>();

    public Advance3DDrawerLayout(Context context) {
        this(context, null);
    }

    public Advance3DDrawerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Advance3DDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                slide(drawerView, slideOffset);
            }
        });
    }

    public void setViewScale(int gravity, float scale) {
        setting(gravity)[0] = scale;
    }

    public void setViewElevation(int gravity, float elevation) {
        setting(gravity)[1] = elevation;
    }

    public void setRadius(int gravity, float radius) {
        setting(gravity)[2] = radius;
    }

    public void setViewRotation(int gravity, float degrees) {
        setting(gravity)[3] = degrees;
    }

    private float[] setting(int gravity) {
        float[] setting = settings.get(gravity);
        if (setting == null) settings.put(gravity, setting = new float[]{1, 0, 0, 0});
        return setting;
    }

    private int side(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private void slide(View drawerView, float offset) {
        int side = side(((LayoutParams) drawerView.getLayoutParams()).gravity);
        View content = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (((LayoutParams) getChildAt(i).getLayoutParams()).gravity == Gravity.NO_GRAVITY) content = getChildAt(i);
        }
        for (Map.Entry<Integer, float[]> entry : settings.entrySet()) {
            if (content == null || side(entry.getKey()) != side) continue;
            float[] setting = entry.getValue();
            float scale = 1 - (1 - setting[0]) * offset;
            float radius = setting[2] * offset;
            content.setTranslationX((side == Gravity.LEFT ? 1 : -1) * drawerView.getWidth() * offset);
            content.setScaleX(scale);
            content.setScaleY(scale);
            content.setElevation(setting[1] * offset);
            content.setRotationY((side == Gravity.LEFT ? -1 : 1) * setting[3] * offset);
            content.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            content.setClipToOutline(true);
        }
    }
}
