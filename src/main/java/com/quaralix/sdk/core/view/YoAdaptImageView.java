/*
 * Shows an image at a fixed width-to-height ratio, 16:9 unless the img_wh_ratio attribute or
 * setRatio supplies a positive value. onMeasure sizes the view to that ratio. onDraw builds a
 * matrix that scales the drawable to cover the padded area and centres it, cropping the overflow.
 * The matrix is cached against the last drawable and content sizes, and resetMatrix clears that
 * cache whenever the ratio or the image changes.
 */
package com.quaralix.sdk.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.quaralix.sdk.multi.pack.R;

public class YoAdaptImageView extends AppCompatImageView {
    public float ratio = 16 / 9f;

    /**
     * Reused across draws and rebuilt only when onDraw sees a changed size; -1 in the last* fields
     * forces a rebuild.
     */
    public final Matrix imageMatrix = new Matrix();

    // 上一次修正时的 图片尺寸 + 布局尺寸
    public int lastIntrinsicWidth = -1;
    public int lastIntrinsicHeight = -1;
    public int lastViewWidth = -1;
    public int lastViewHeight = -1;

    public YoAdaptImageView(Context context) {
        this(context, null);
    }

    public YoAdaptImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YoAdaptImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Clears the cached matrix before relayout so the next draw recomputes the scale for the new
     * ratio.
     */
    public void setRatio(float ratio) {
        if(this.ratio != ratio) {
            this.ratio = ratio;
            resetMatrix();
            this.requestLayout();
            this.invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width,height;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //根据控件的宽高属性以及比率，得到自己的具体宽高
        if(widthMode == MeasureSpec.EXACTLY) {
            // With a fixed width, height is derived from it and clamped to any exact height, then
            // width is recomputed so both keep the ratio. Example: ratio 16/9 with exactly 360 by
            // 150 gives height 202, clamped to 150, then width 266.
            width = widthSize;
            height = (int)(width / ratio);
            if(heightMode == MeasureSpec.EXACTLY) {
                height = Math.min(height, heightSize);
            }
            width = (int)(height * ratio);
        } else if(heightMode == MeasureSpec.EXACTLY) {
            // With only the height fixed, width follows from it; an AT_MOST width bound is not
            // applied here.
            height = heightSize;
            width = (int)(height * ratio);
            if(widthMode == MeasureSpec.EXACTLY) {
                width = Math.min(width, widthSize);
            }
            height = (int)(width / ratio);
        } else {
            // 宽高均不固定时，按屏幕宽度计算
            width = getResources().getDisplayMetrics().widthPixels;
            height = (int)(width / ratio);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();
        // The content area excludes padding, and the matrix translation starts at the padding
        // offsets.
        final int viewWidth = getWidth() - paddingLeft - paddingRight;
        final int viewHeight = getHeight() - paddingTop - paddingBottom;
        final int intrinsicWidth = drawable.getIntrinsicWidth();
        final int intrinsicHeight = drawable.getIntrinsicHeight();
        // Drawables without an intrinsic size, such as colour drawables, take the default
        // ImageView drawing path.
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0) {
            super.onDraw(canvas);
            return;
        }
        if (intrinsicWidth != lastIntrinsicWidth || intrinsicHeight != lastIntrinsicHeight || viewWidth != lastViewWidth || viewHeight != lastViewHeight) {
            // 矩阵计算
            imageMatrix.reset();
            float scale, dx = paddingLeft, dy = paddingTop;
            // Example: ratio 16/9, content 320 by 180, image 400 by 200. The image aspect of 2.0
            // exceeds 1.78, so scale is 0.9, the scaled width is 360 and dx is -20, cropping 20 px
            // on each side.
            if ((float) intrinsicWidth / intrinsicHeight > ratio) {
                // 高度对齐
                scale = viewHeight / (float) intrinsicHeight;
                // 水平居中
                dx = dx + (viewWidth - intrinsicWidth * scale) / 2;
            } else {
                // 宽度对齐
                scale = viewWidth / (float) intrinsicWidth;
                // 垂直居中
                dy = dy + (viewHeight - intrinsicHeight * scale) / 2;
            }
            imageMatrix.setScale(scale, scale);
            imageMatrix.postTranslate(dx, dy);
            lastIntrinsicWidth = intrinsicWidth;
            lastIntrinsicHeight = intrinsicHeight;
            lastViewWidth = viewWidth;
            lastViewHeight = viewHeight;
        }
        // Applied on every draw; it takes effect because initAttributes set ScaleType.MATRIX.
        setImageMatrix(imageMatrix);
        super.onDraw(canvas);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        // Forces a rebuild even when the new image has the same size as the old one.
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    public final void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = null;
        try {
            if (context != null) {
                // Only a positive img_wh_ratio replaces the default. Failures while reading are
                // ignored, and the typed array is recycled in every case.
                typedArray = context
                        .obtainStyledAttributes(attributeSet, R.styleable.YoAdaptImageView);
                float value = typedArray.getFloat(R.styleable.YoAdaptImageView_img_wh_ratio, 0f);
                if (value > 0) {
                    ratio = value;
                }
            }
        } catch (Exception ignore) {
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
        // The MATRIX scale type is required for setImageMatrix in onDraw to position the image.
        setScaleType(ScaleType.MATRIX);
    }
    public final void resetMatrix() {
        imageMatrix.reset();
        lastIntrinsicWidth = -1;
        lastIntrinsicHeight = -1;
        lastViewWidth = -1;
        lastViewHeight = -1;
    }

}
