package app.text;

import androidx.compose.ui.text.android.TextLayout_androidKt;

import android.graphics.Paint;
import android.text.Layout;

public abstract class TextLayoutUtils {
    // Offset for an ellipsized left-to-right line whose left edge lies before zero.
    public static final float getEllipsisLeftOffset(Layout layout, int line, Paint paint) {
        float lineLeft = layout.getLineLeft(line);
        // Only ellipsized left-to-right lines pushed past the left edge get an offset, otherwise 0.
        if (TextLayout_androidKt.isLineEllipsized(layout, line) && layout.getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT && lineLeft < 0.0f) {
            // Visible width: from the line's left edge to where the ellipsis starts, plus the
            // ellipsis character itself.
            float primaryHorizontal = (layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + layout.getLineStart(line)) - lineLeft) + paint.measureText("\u2026");
            // Centered lines share the spare width on both sides. E.g. lineLeft -10, width 100,
            // visible 80: centered 20, otherwise 30.
            return layout.getParagraphAlignment(line) == Layout.Alignment.ALIGN_CENTER ? Math.abs(lineLeft) + ((layout.getWidth() - primaryHorizontal) / 2.0f) : Math.abs(lineLeft) + (layout.getWidth() - primaryHorizontal);
        }
        return 0.0f;
    }

    /**
     * Mask bit 2 means no paint was given, so the layout's own paint is used.
     */
    public static float getEllipsisLeftOffsetOrDefaultPaint$default(Layout layout, int line, Paint paint, int mask, Object obj) {
        if ((mask & 2) != 0) {
            paint = layout.getPaint();
        }
        return getEllipsisLeftOffset(layout, line, paint);
    }

    // Offset for an ellipsized right-to-left line that extends past the layout width.
    public static final float getEllipsisRightOffset(Layout layout, int line, Paint paint) {
        // Applies only to right-to-left lines whose right edge passes the layout width.
        if (TextLayout_androidKt.isLineEllipsized(layout, line) && layout.getParagraphDirection(line) == Layout.DIR_RIGHT_TO_LEFT && layout.getWidth() < layout.getLineRight(line)) {
            float primaryHorizontal = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + layout.getLineStart(line));
            float measureText = paint.measureText("\u2026") + (layout.getLineRight(line) - primaryHorizontal);
            // E.g. width 100, right edge 120, measured 90: centered gives -25, otherwise -30.
            return layout.getParagraphAlignment(line) == Layout.Alignment.ALIGN_CENTER ? (layout.getWidth() - layout.getLineRight(line)) - ((layout.getWidth() - measureText) / 2.0f) : (layout.getWidth() - layout.getLineRight(line)) - (layout.getWidth() - measureText);
        }
        return 0.0f;
    }

    public static float getEllipsisRightOffsetOrDefaultPaint$default(Layout layout, int line, Paint paint, int mask, Object obj) {
        if ((mask & 2) != 0) {
            paint = layout.getPaint();
        }
        return getEllipsisRightOffset(layout, line, paint);
    }
}
