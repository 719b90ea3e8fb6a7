/*
 * Paints a rounded card behind an image while the view is not pressed. draw adds two soft shadow
 * layers and a solid fill, then onDraw adds a stroke with a vertical gradient, and the superclass
 * draws the image itself on top. Both passes use the same corner radius and are skipped while the
 * view is pressed.
 */
package com.hihonor.calculator;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
* 添加阴影效果
*/
public class HwShadowImageView extends HwImageView {
    private float shadowRadius;

    private float shadowOffsetY;

    private float secondShadowOffsetY;

    private int shadowColor;

    private int secondShadowColor;

    private int strokeWidth;

    private int fillColor;

    private int gradientStartColor;

    private int gradientEndColor;

    private int cornerRadius;

    private Paint shadowPaint = new Paint();

    private Paint fillPaint = new Paint();

    private Paint strokePaint = new Paint();

    protected HwShadowImageView() {
        super(null);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isPressed()) {
            float width = getWidth();
            float height = getHeight();
            // 第一层阴影
            shadowPaint.setColor(Color.TRANSPARENT);
            // The paint colour is transparent so only the shadow layer shows. Both layers use one
            // blur radius and differ only in vertical offset and colour.
            shadowPaint.setShadowLayer(shadowRadius, 0, shadowOffsetY, shadowColor);
            shadowPaint.setAntiAlias(true);
            canvas.drawRoundRect(0, 0, width, height, cornerRadius, cornerRadius, shadowPaint);
            // 第二层阴影
            shadowPaint.setShadowLayer(shadowRadius, 0, secondShadowOffsetY, secondShadowColor);
            canvas.drawRoundRect(0, 0, width, height, cornerRadius, cornerRadius, shadowPaint);
            // 填充背景色
            fillPaint.setColor(fillColor);
            // Drawn after both shadows so the fill covers the shape and only the shadow outside
            // its edge stays visible.
            canvas.drawRoundRect(0, 0, width, height, cornerRadius, cornerRadius, fillPaint);
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isPressed()) {
            float width = getWidth();
            float height = getHeight();
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            // 创建渐变色，并应用到描边画笔上
            Shader shader = new LinearGradient(width / 2, 0, width / 2, height, gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
            strokePaint.setShader(shader);

            // The rectangle is inset by half the stroke width so the centred stroke stays inside
            // the view. Because of integer division, a stroke width of 3 insets it by 1.
            canvas.drawRoundRect(strokeWidth / 2, strokeWidth / 2,
                                 width - strokeWidth / 2, height - strokeWidth / 2,
                                 cornerRadius, cornerRadius, strokePaint);
        }
        super.onDraw(canvas);
    }
}
