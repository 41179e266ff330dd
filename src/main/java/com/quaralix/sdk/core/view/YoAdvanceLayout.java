/*
 * Frame that forces its own size to a width-to-height ratio and stacks one content view under two
 * overlay frames. When ratio is positive it governs measurement. Otherwise maxRatio, if positive,
 * is applied in exactly the same way, and with neither set the frame measures like a plain
 * FrameLayout. addAdvanceView replaces all children, and the getters rely on the content view
 * staying at index 0.
 */
package com.quaralix.sdk.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaralix.sdk.base.utils.ViewUtil;
import com.quaralix.sdk.multi.pack.R;

public class YoAdvanceLayout extends FrameLayout {
    /**
     * Set from the wh_ratio and wh_ratio_max attributes or the setters; 0 disables each one.
     */
    public float ratio = 0.0f;
    public float maxRatio = 0.0f;

    public FrameLayout topContainer;
    public FrameLayout interactionContainer;

    public YoAdvanceLayout(@NonNull Context context) {
        this(context, null);
    }

    public YoAdvanceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YoAdvanceLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken as the available size. With an exact height, the width is capped at
        // height times ratio and the height recomputed; otherwise height follows from width.
        // Example: ratio 2 with 400 wide and exactly 300 high gives width min(600, 400) = 400 and
        // height 200, both passed on as EXACTLY specs.
        if(ratio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                width = Math.min((int)(height * ratio), width);
                height = (int)(width / ratio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else {
                int height = (int)(width / ratio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        } else if(maxRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                width = Math.min((int)(height * maxRatio), width);
                height = (int)(width / maxRatio);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else {
                int height = (int)(width / maxRatio);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Order matters: the content view goes first so it sits at index 0 and underneath. The
     * interaction frame comes next, then the top frame with id yo_top_container, which is drawn
     * above both.
     */
    public void addAdvanceView(View advanceView) {
        this.removeAllViews();
        ViewUtil.addToFrameLayout(this, advanceView);

        interactionContainer = new FrameLayout(this.getContext());
        ViewUtil.addToFrameLayout(this, interactionContainer);

        topContainer = new FrameLayout(this.getContext());
        topContainer.setId(R.id.yo_top_container);
        ViewUtil.addToFrameLayout(this, topContainer);
    }

    public View getAdvanceView() {
        if(this.getChildCount() > 0) {
            return this.getChildAt(0);
        }
        return null;
    }

    /**
     * For a YoVideoView, the video view supplies its own clickable child. Any other content view
     * is returned as is, or null when the frame is empty.
     */
    public View getClickableView() {
        View view = getAdvanceView();
        if(view != null && view instanceof YoVideoView) {
            return ((YoVideoView)view).getClickableView();
        }
        return view;
    }

    public void setRatio(float ratio) {
        if(this.ratio != ratio) {
            this.ratio = ratio;
            this.requestLayout();
            this.invalidate();
        }
    }

    public void setMaxRatio(float maxRatio) {
        if(this.maxRatio != maxRatio) {
            this.maxRatio = maxRatio;
            this.requestLayout();
            this.invalidate();
        }
    }

    /**
     * Null until addAdvanceView runs.
     */
    public FrameLayout getInteractionContainer() {
        return interactionContainer;
    }

    public final void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = null;
        try {
            // Only positive values override. Any Throwable while reading is swallowed, and the
            // array is recycled in every case.
            typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.YoAdvanceLayout);
            if(typedArray != null) {
                float value = typedArray.getFloat(R.styleable.YoAdvanceLayout_wh_ratio, 0.0f);
                if(value > 0) {
                    this.ratio = value;
                }
                value = typedArray.getFloat(R.styleable.YoAdvanceLayout_wh_ratio_max, 0.0f);
                if(value > 0) {
                    this.maxRatio = value;
                }
            }
        } catch (Throwable ignore) {
        } finally {
            if(typedArray != null) {
                typedArray.recycle();
            }
        }
    }
}
