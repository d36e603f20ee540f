/*
 * Drawn from fields that the setters store before they invalidate. Unlike the library's view, it
 * reads none of its XML attributes, so colors, widths or values set in a layout have no effect.
 */
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the CircleProgressView library view (at.grabner:circleprogress), which no registry here
 * serves. A plain View with the members LoginActivity calls: it draws the value as an arc and as
 * "value + unit" text; spin() draws a full ring until stopSpinning() or the next value. No animation.
 */
public class CircleProgressView extends View {

    private float mMaxValue = 100;
    private float mValue;
    private boolean mSpinning;
    private String mUnit = "";
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSpinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mAutoTextSize;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(10);
        mSpinPaint.setStyle(Paint.Style.STROKE);
        mSpinPaint.setStrokeWidth(10);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mUnitPaint.setTextAlign(Paint.Align.LEFT);
    }

    public void setMaxValue(float maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        mSpinning = false;
        mValue = value;
        invalidate();
    }

    public void setValueAnimated(float value) {
        setValue(value);
    }

    public void spin() {
        mSpinning = true;
        invalidate();
    }

    public void stopSpinning() {
        mSpinning = false;
        invalidate();
    }

    public void setUnit(String unit) {
        mUnit = unit == null ? "" : unit;
        invalidate();
    }

    public void setBarColor(int... colors) {
        // Only the first color is used, with the rest ignored, while the library builds a gradient
        // from several bar colors.
        if (colors.length > 0) {
            mBarPaint.setColor(colors[0]);
        }
        invalidate();
    }

    public void setSpinBarColor(int color) {
        mSpinPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    public void setUnitColor(int color) {
        mUnitPaint.setColor(color);
        invalidate();
    }

    public void setTextSize(int textSize) {
        mTextPaint.setTextSize(textSize);
        invalidate();
    }

    public void setUnitSize(int unitSize) {
        mUnitPaint.setTextSize(unitSize);
        invalidate();
    }

    public void setAutoTextSize(boolean autoTextSize) {
        mAutoTextSize = autoTextSize;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight()) - 20;
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2, top = (getHeight() - size) / 2;
        RectF oval = new RectF(left, top, left + size, top + size);
        if (mSpinning) {
            canvas.drawArc(oval, -90, 360, false, mSpinPaint);
            return;
        }
        float sweep = mMaxValue > 0 ? 360 * Math.min(mValue, mMaxValue) / mMaxValue : 0;
        canvas.drawArc(oval, -90, sweep, false, mBarPaint);
        if (mAutoTextSize) {
            mTextPaint.setTextSize(size / 4);
            mUnitPaint.setTextSize(size / 8);
        }
        String text = String.valueOf(Math.round(mValue));
        float y = oval.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(text, oval.centerX(), y, mTextPaint);
        canvas.drawText(mUnit, oval.centerX() + mTextPaint.measureText(text) / 2, y, mUnitPaint);
    }
}
