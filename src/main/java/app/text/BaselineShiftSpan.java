/*
 * Draw and measure apply the same shift, so layout matches rendering. Ascent is negative, so
 * ascent -20 with scale 0.5 adds ceil(-10) = -10 and raises the text; the shift adds to any
 * existing one.
 */
package app.text;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

// Shifts the baseline by a fraction of the font ascent.
public class BaselineShiftSpan extends MetricAffectingSpan {
    private final float scale;

    public BaselineShiftSpan(float scale) {
        this.scale = scale;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        textPaint.baselineShift += (int) Math.ceil(textPaint.ascent() * this.scale);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        textPaint.baselineShift += (int) Math.ceil(textPaint.ascent() * this.scale);
    }
}
