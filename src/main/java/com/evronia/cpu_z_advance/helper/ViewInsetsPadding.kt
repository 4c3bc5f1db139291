/*
 * Listeners set here turn the combined system bar, display cutout and IME insets into view
 * padding. Each function installs a new listener with ViewCompat.setOnApplyWindowInsetsListener,
 * which replaces any listener already on the view, so only the last of these calls on a view takes
 * effect. The variants differ only in which edges take the inset and which keep padding the view
 * already has. Every listener returns the insets unchanged, so they keep being dispatched to child
 * views.
 */
package com.evronia.cpu_z_advance.helper

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.view.View

/**
 * All four edges are overwritten with inset values, so any padding from the layout is replaced the
 * first time insets arrive.
 */
fun View.applyInsetsPadding() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or
                    WindowInsetsCompat.Type.displayCutout() or
                    WindowInsetsCompat.Type.ime()
        )
        view.setPadding(
            insets.left,
            insets.top,
            insets.right,
            insets.bottom
        )
        windowInsets
    }
}

/**
 * Padding is captured once, at call time, so each inset dispatch adds to the original values
 * instead of piling up. For example, a left padding of 16 with a left inset of 24 gives 40 on
 * every dispatch, not 40 and then 64.
 */
fun View.addInsetsToPadding() {
    val initialPaddingLeft = paddingLeft
    val initialPaddingTop = paddingTop
    val initialPaddingRight = paddingRight
    val initialPaddingBottom = paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or
                    WindowInsetsCompat.Type.displayCutout() or
                    WindowInsetsCompat.Type.ime()
        )
        // The top padding is left at the view's current value
        view.setPadding(
            initialPaddingLeft + insets.left,
            view.paddingTop,
            initialPaddingRight + insets.right,
            initialPaddingBottom + insets.bottom
        )
        windowInsets
    }
}

/**
 * Bottom padding is left at whatever the view has when the insets arrive, so the bottom inset,
 * including the keyboard, never reaches the padding.
 */
fun View.applyInsetsPaddingKeepBottom() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or
                    WindowInsetsCompat.Type.displayCutout() or
                    WindowInsetsCompat.Type.ime()
        )
        view.setPadding(
            insets.left,
            insets.top,
            insets.right,
            view.paddingBottom
        )
        windowInsets
    }
}

/**
 * Left, top and right are set from the insets and bottom is kept, the same result as
 * applyInsetsPaddingKeepBottom.
 */
fun View.applyHorizontalInsetsPadding() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        val insets = windowInsets.getInsets(
            WindowInsetsCompat.Type.systemBars() or
                    WindowInsetsCompat.Type.displayCutout() or
                    WindowInsetsCompat.Type.ime()
        )
        view.setPadding(
            insets.left,
            insets.top,
            insets.right,
            view.paddingBottom
        )
        windowInsets
    }
}
