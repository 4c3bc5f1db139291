/*
 * Reserves a gap after every RecyclerView item and paints the theme divider into it. The vertical
 * orientation places a line of the drawable's intrinsic height below each item, and any other
 * value places a line of its intrinsic width to the right. getItemOffsets and onDraw branch on the
 * same orientation field, so the reserved space and the drawing stay matched. The drawable is read
 * from the theme in each constructor and used without null checks, so the theme must define
 * listDivider.
 */
package com.evronia.cpu_z_advance.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the theme's list divider between RecyclerView items.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable divider;
    private int orientation;

    public DividerItemDecoration(Context context) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        // The TypedArray goes back to the pool once the drawable has been taken from it, and the
        // drawable stays in use afterwards.
        styledAttributes.recycle();
        // With the horizontal orientation, space is reserved and vertical lines are drawn to the
        // right of each item.
        setOrientation(RecyclerView.HORIZONTAL);
    }

    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
        setOrientation(orientation);
    }

    private void drawVertical(Canvas c, RecyclerView parent) {
        // Draws one vertical line per attached child, spanning the parent's height inside its
        // padding and starting at the child's right edge plus its right margin.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            divider.setBounds(left, top, divider.getIntrinsicWidth() + left, bottom);
            divider.draw(c);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // Draws one horizontal line per attached child, spanning the parent's width inside its
        // padding and starting at the child's bottom edge plus its bottom margin.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, divider.getIntrinsicHeight() + top);
            divider.draw(c);
        }
    }

    private void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The vertical orientation reserves the divider's height below each item. Any other value
        // reserves its width to the right.
        if (this.orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Items stacked in a vertical list are separated by horizontal lines, so each orientation
        // uses the helper for the other direction.
        if (this.orientation == RecyclerView.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }
}
