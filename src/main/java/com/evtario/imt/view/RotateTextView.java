package com.evtario.imt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.evtario.imt.R;
import com.evtario.imt.util.WatermarkConfig;

public class RotateTextView extends AppCompatTextView {
    private static final int DEFAULT_DEGREES = 0;
    // rotation in degrees applied when drawing
    private int mDegrees;
    private static float DEFAULT_MAX_TEXT_SIZE = 60;
    private static float DEFAULT_MIN_TEXT_SIZE = 50;
    private static final int ROTATE_DEGREES = 330;
    private float maxTextSize;
    private float minTextSize;
    // Paint used to measure text while fitting
    private Paint mTestPaint;

    private int viewStyle = 0;
    private int[] argb = {255,215,215,215};
    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.textViewStyle);
        initialise();
        // Must run before setTextColor, which reads the argb array this call replaces.
        initWatermark();
        setTextColor(Color.argb(argb[0],argb[1],argb[2],argb[3]));
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RotateTextView);
        // Attribute index 0 is read as a dimension in pixels and stored as degrees; only the
        // default differs by style, 0 for style 1 and 330 otherwise.
        if(1 == viewStyle) {
            mDegrees = ta.getDimensionPixelSize(
                    0, DEFAULT_DEGREES);
            setGravity(Gravity.CENTER);
        }else {
            mDegrees = ta.getDimensionPixelSize(
                    0, ROTATE_DEGREES);
            setGravity(Gravity.CENTER);
        }
        ta.recycle();
    }

    public RotateTextView(Context context) {
        super(context, null);
        initialise();
        initWatermark();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // always shows the configured watermark content
        super.setText(WatermarkConfig.getInstance().getWatermarkCustomContent(), type);
    }

    /**
     * initialise Test
     */
    private void initialise() {
        mTestPaint = new Paint();
        mTestPaint.set(this.getPaint());
        //max size defaults to the initially specified text size unless it is too small
        maxTextSize = this.getTextSize();
        // A starting size of 50 or less is raised to 60, so fitting always begins at or above the
        // minimum.
        if (maxTextSize <= DEFAULT_MIN_TEXT_SIZE){
            maxTextSize = DEFAULT_MAX_TEXT_SIZE;
        }
        minTextSize = DEFAULT_MIN_TEXT_SIZE;
    }
    private  void initWatermark(){
        viewStyle = WatermarkConfig.getInstance().getViewStyle();
        argb = WatermarkConfig.getInstance().getArgb();
    }

    /**
     * Re size the font so the specified text fits the width of the View.
     * Sizes are tried with the test paint, stepping down from the max text size
     * but never below the min text size.
     * @param text the test value.
     * @param viewWidth the width of the TextView.
     */
    private void refitText(String text, int viewWidth) {
        if (viewWidth <= 0)
            return;
        int targetWidth       = viewWidth - this.getPaddingLeft() - this.getPaddingRight();
        float hi              = maxTextSize;

        mTestPaint.setTextSize(hi);

        // High size is too big so we reduce step by step
        while(hi > minTextSize && mTestPaint.measureText(text) > targetWidth) {
            hi--;
            if (hi > minTextSize)
                mTestPaint.setTextSize(hi);
            else {
                // turn back on the min text size
                hi = minTextSize;
                break;
            }
        }
        // The chosen size is in pixels, so it matches the units measureText used above.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, hi);
    }

    /*
     * keeps the measured width and takes the height from the parent's spec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height passed here is the raw measure spec, not a size extracted from it, so the
        // mode bits go in with the value.
        setMeasuredDimension(getMeasuredWidth(), heightMeasureSpec);
    }


    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        // getWidth is 0 before layout, and refitText then returns without resizing.
        refitText(text.toString(), this.getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Refitting only on width changes, since the fit depends on width alone.
        if (w != oldw) {
            refitText(this.getText().toString(), w);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        // Rotation is about the view centre after the padding shift, so the text turns in place;
        // the default 330 tilts it 30 degrees counter-clockwise.
        canvas.rotate(mDegrees, getWidth() / 2.0F, getHeight() / 2.0F);
        super.onDraw(canvas);
        canvas.restore();
    }
}
