package com.evronia.cpu_z_advance.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Being abstract it cannot be instantiated. It loads the drawables that image requests show until
 * their image arrives.
 */
public abstract class PlaceholderHelper {
    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
