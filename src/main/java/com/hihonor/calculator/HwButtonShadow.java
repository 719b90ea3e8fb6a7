/*
 * Paints a raised button look around the HwButton's own drawing, but only while the button is not
 * pressed. draw() first lays two stacked shadows and a solid rounded fill behind everything else,
 * then lets the base class draw. onDraw() adds a rounded border stroked with a top-to-bottom
 * gradient before the base content is drawn. All shapes share the same corner radius and the
 * view's full width and height.
 */
package com.hihonor.calculator;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

public class HwButtonShadow extends HwButton {

    private Paint shadowPaint = new Paint();
    private Paint borderPaint = new Paint();
    private Paint fillPaint = new Paint();
    private float shadowRadius;
    private float shadowOffsetY2;
    private float shadowOffsetY1;
    private int gradientEndColor;
    private int gradientStartColor;
    private int shadowColor2;
    private int shadowColor1;
    private int fillColor;
    private int strokeWidth;
    private int cornerRadius;


    @Override
    public void draw(Canvas canvas) {
        // When pressed, all custom painting is skipped, so only HwButton's own drawing shows.
        if (!isPressed()) {
            float bitmapwidth = getWidth();
            float bitmapheight = getHeight();
            // 画第一颜色
            this.shadowPaint.setColor(Color.TRANSPARENT);
            // The paint colour is transparent, so this rectangle shows only its shadow, shifted
            // down by shadowOffsetY1; the next pass reuses the paint with the second offset and
            // colour to stack a second shadow.
            this.shadowPaint.setShadowLayer(shadowRadius, 0.0f, shadowOffsetY1, shadowColor1);
            this.shadowPaint.setAntiAlias(true);
            canvas.drawRoundRect(0.0f, 0.0f, bitmapwidth, bitmapheight, cornerRadius, cornerRadius, this.shadowPaint);
            // 画第二个颜色
            this.shadowPaint.setShadowLayer(shadowRadius, 0.0f, shadowOffsetY2, shadowColor2);
            canvas.drawRoundRect(0.0f, 0.0f, bitmapwidth, bitmapheight, cornerRadius, cornerRadius, this.shadowPaint);
            // 画内容
            this.fillPaint.setColor(fillColor);
            // The opaque fill covers the shadows inside the shape, leaving them visible only
            // around its edges.
            canvas.drawRoundRect(0.0f, 0.0f, bitmapwidth, bitmapheight, cornerRadius, cornerRadius, this.fillPaint);
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isPressed()) {
            float bitmapwidth = getWidth();
            float bitmapheight = getHeight();
            AppLog.info("HwButtonShadow", "onDraw bitmapwidth:" + bitmapwidth + ",    bitmapheight:" + bitmapheight);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(strokeWidth);
            // The gradient runs down the vertical centre line, from the start colour at the top to
            // the end colour at the bottom.
            LinearGradient linearGradient = new LinearGradient(bitmapwidth / 2.0f, 0, bitmapwidth / 2.0f, bitmapheight,
                    gradientStartColor,
                    gradientEndColor,
                    Shader.TileMode.CLAMP);
            borderPaint.setShader(linearGradient);
            // The rectangle is inset by half the stroke width so the centred stroke stays inside
            // the view; integer division means a stroke of 3 gives an inset of 1.
            canvas.drawRoundRect((strokeWidth / 2),
                    (strokeWidth / 2),
                    (bitmapwidth - (strokeWidth / 2)),
                    (bitmapheight - (strokeWidth / 2)), cornerRadius, cornerRadius, this.borderPaint);
        }
        super.onDraw(canvas);
    }

    protected HwButtonShadow() {
        super(null);
    }
}
