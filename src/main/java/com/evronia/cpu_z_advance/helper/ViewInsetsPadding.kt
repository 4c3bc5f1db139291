package com.evronia.cpu_z_advance.helper

import H1.F0_2
import H1.d0_2
import android.view.View

/**
 * Replaces all four paddings with the inset values, so any padding declared in the layout is lost
 * once the callback runs.
 */
fun View.applyInsetsPadding() {
    d0_2.B0(this) { view, windowInsets ->
        val insets = windowInsets.f(
            F0_2.n_2.i() or
                    F0_2.n_2.c() or
                    F0_2.n_2.d()
        )
        // setPadding takes left, top, right, bottom, so the inset values map onto the sides in
        // that order.
        view.setPadding(
            insets.a,
            insets.b,
            insets.c,
            insets.d
        )
        windowInsets
    }
}

fun View.addInsetsToPadding() {
    // These are captured once, before the callback. Repeated callbacks then add insets to the
    // original values instead of piling up. For example, left 16 plus inset 24 stays 40 on every
    // call rather than growing to 64.
    val initialPaddingLeft = paddingLeft
    val initialPaddingTop = paddingTop
    val initialPaddingRight = paddingRight
    val initialPaddingBottom = paddingBottom
    d0_2.B0(this) { view, windowInsets ->
        val insets = windowInsets.f(
            F0_2.n_2.i() or
                    F0_2.n_2.c() or
                    F0_2.n_2.d()
        )
        // The top padding is left at the view's current value
        view.setPadding(
            initialPaddingLeft + insets.a,
            view.paddingTop,
            initialPaddingRight + insets.c,
            initialPaddingBottom + insets.d
        )
        windowInsets
    }
}

/**
 * The three other sides come from the insets; the bottom keeps whatever padding the view already
 * has.
 */
fun View.applyInsetsPaddingKeepBottom() {
    d0_2.B0(this) { view, windowInsets ->
        val insets = windowInsets.f(
            F0_2.n_2.i() or
                    F0_2.n_2.c() or
                    F0_2.n_2.d()
        )
        view.setPadding(
            insets.a,
            insets.b,
            insets.c,
            view.paddingBottom
        )
        windowInsets
    }
}

/**
 * The body is the same as applyInsetsPaddingKeepBottom: three sides from the insets and the bottom
 * kept.
 */
fun View.applyHorizontalInsetsPadding() {
    d0_2.B0(this) { view, windowInsets ->
        val insets = windowInsets.f(
            F0_2.n_2.i() or
                    F0_2.n_2.c() or
                    F0_2.n_2.d()
        )
        view.setPadding(
            insets.a,
            insets.b,
            insets.c,
            view.paddingBottom
        )
        windowInsets
    }
}
