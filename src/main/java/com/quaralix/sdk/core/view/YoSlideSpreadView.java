/*
 * Looping animation of four arrows that spread outward from the view's centre, one each to the
 * left, right, top and bottom, each trailing a line that fades toward the centre. A ValueAnimator
 * drives progress from 0 to 1 over each cycle and invalidates the view on every frame. onDraw
 * turns progress into distances using the centre and radius that onSizeChanged stores. The
 * animation starts on attach to a window and is cancelled on detach.
 */
package com.quaralix.sdk.core.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class YoSlideSpreadView extends View {

  public Paint strokePaint;  // 画线
  public Paint fillPaint;    // 填充箭头
  public Path path;
  public ValueAnimator animator;
  public float progress = 0f;

  public int centerX, centerY;

  // 可配置参数
  public int color = Color.WHITE;
  public long duration = 1500;   // 动画周期 ms
  public int radius;
  /**
   * Field initialisers run after the View superclass constructor, so getResources is available
   * here; at density 2.0, 16 dp gives 32 px.
   */
  public int arrowLength = dpToPx(16); // 箭头长度
  public int arrowAngle = 30;   // 箭头夹角
  public int strokeWidth = dpToPx(8); // 线宽

  public YoSlideSpreadView(Context context) {
    super(context);
    initPaints();
  }

  public YoSlideSpreadView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }

  /**
   * The stroke width and animator duration are read from the fields only here, so changing
   * strokeWidth or duration afterwards does not reach the paint or the animator.
   */
  public final void initPaints() {
    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(strokeWidth);
    strokePaint.setColor(color);

    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setColor(color);

    path = new Path();

    animator = ValueAnimator.ofFloat(0f, 1f);
    animator.setDuration(duration);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.addUpdateListener(animation -> {
      progress = (float) animation.getAnimatedValue();
      invalidate();
    });
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    centerX = w / 2;
    centerY = h / 2;
    radius = Math.min(w, h) / 2;   // 保证在画布内
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Frames in the first tenth of each cycle draw nothing, leaving a short blank pause before the
    // arrows restart at the centre.
    if (progress < 0.1f) {
      return;
    }
    // keep is the distance from the centre to the arrow tip, and remain is where the line meets
    // the arrow base. With radius 200, progress 0.5 and a 32 px arrow, keep is 100 and remain is
    // 68.
    float keep = radius * progress;
    float remain = Math.max(0f, keep - arrowLength);   // 线留下的终点到中心距离

    // ---------- 左右 ----------
    float leftEndX = centerX - remain;   // 线与箭头 合并点
    float rightEndX = centerX + remain;
    float leftTipX = centerX - keep;     // 箭头尖
    float rightTipX = centerX + keep;

    // 线 (渐变到 ≤remain)
    drawFadingLine(canvas, leftEndX, centerY, rightEndX, centerY, remain);

    // 左箭头
    int leftArrowAlpha = alphaFor(leftEndX, centerY, remain);
    // alphaFor is measured at the base point, which sits exactly remain from the centre, so the
    // arrow is fully opaque whenever remain is positive and fully transparent when remain is zero.
    path.reset();
    fillPaint.setColor(leftArrowAlpha);
    path.moveTo(leftTipX, centerY);
    // Half the base width is arrowLength times tan(arrowAngle); with 32 px and 30 degrees that is
    // about 18.5 px on each side of the axis.
    path.lineTo(leftEndX, centerY + (float) arrowLength * (float) Math.tan(Math.toRadians(arrowAngle)));
    path.lineTo(leftEndX, centerY - (float) arrowLength * (float) Math.tan(Math.toRadians(arrowAngle)));
    path.close();
    canvas.drawPath(path, fillPaint);

    // 右箭头
    int rightArrowAlpha = alphaFor(rightEndX, centerY, remain);
    path.reset();
    fillPaint.setColor(rightArrowAlpha);
    path.moveTo(rightTipX, centerY);
    path.lineTo(rightEndX, centerY + (float) arrowLength * (float) Math.tan(Math.toRadians(arrowAngle)));
    path.lineTo(rightEndX, centerY - (float) arrowLength * (float) Math.tan(Math.toRadians(arrowAngle)));
    path.close();
    canvas.drawPath(path, fillPaint);

    // ---------- 上下 ----------
    float topEndY = centerY - remain;
    float bottomEndY = centerY + remain;
    float topTipY = centerY - keep;
    float bottomTipY = centerY + keep;

    // 线
    drawFadingLine(canvas, centerX, topEndY, centerX, bottomEndY, remain);

    // 上箭头
    int topArrowAlpha = alphaFor(centerX, topEndY, remain);
    path.reset();
    fillPaint.setColor(topArrowAlpha);
    path.moveTo(centerX, topTipY);
    path.lineTo(centerX + (float) arrowLength * (float) Math.tan(Math.toRadians(arrowAngle)), topEndY);
    path.lineTo(centerX - (float) arrowLength * (float) Math.tan(Math.toRadians(arrowAngle)), topEndY);
    path.close();
    canvas.drawPath(path, fillPaint);

    // 下箭头
    int bottomArrowAlpha = alphaFor(centerX, bottomEndY, remain);
    path.reset();
    fillPaint.setColor(bottomArrowAlpha);
    path.moveTo(centerX, bottomTipY);
    path.lineTo(centerX + (float) arrowLength * (float) Math.tan(Math.toRadians(arrowAngle)), bottomEndY);
    path.lineTo(centerX - (float) arrowLength * (float) Math.tan(Math.toRadians(arrowAngle)), bottomEndY);
    path.close();
    canvas.drawPath(path, fillPaint);
  }

  // 由于只在 remain 范围内渐变，所以出界距离 d 统一用 remain
  public final void drawFadingLine(Canvas canvas, float startX, float startY, float endX, float endY, float d) {
    // Draws the line in segments of about 5 px, each coloured by its midpoint's distance from the
    // centre divided by d, so the line is faint at the centre and opaque at its ends; the early
    // return avoids dividing by a zero d.
    if (d <= 0) {
      return;
    }
    float dx = endX - startX;
    float dy = endY - startY;
    float dist = (float) Math.hypot(dx, dy);
    float step = 5;
    // For a line from -68 to +68 the length is 136, giving 28 segments of about 4.9 px; the +1
    // guarantees at least one segment.
    int steps = (int) (dist / step) + 1;

    for (int i = 0; i < steps; i++) {
      float t0 = i / (float) steps;
      float t1 = (i + 1) / (float) steps;
      float x0 = startX + dx * t0;
      float y0 = startY + dy * t0;
      float x1 = startX + dx * t1;
      float y1 = startY + dy * t1;
      float mx = (x0 + x1) / 2f;
      float my = (y0 + y1) / 2f;
      float within = (float) Math.hypot(mx - centerX, my - centerY);
      float ratio = Math.min(1f, within / d);
      // Alpha is clamped to 30..255, so even the centre segment stays faintly visible; the shifted
      // alpha replaces the top byte of color.
      int alpha = Math.max(30, Math.min(255, (int) (255 * ratio)));
      int col = (alpha << 24) | (color & 0x00FFFFFF);
      strokePaint.setColor(col);
      canvas.drawLine(x0, y0, x1, y1, strokePaint);
    }
  }

  public final int alphaFor(float x, float y, float d) {
    if (d <= 0) {
      return 0;
    }
    float dist = (float) Math.hypot(x - centerX, y - centerY);
    float ratio = Math.min(1f, dist / d);
    int a = Math.max(30, Math.min(255, (int) (255 * ratio)));
    return (a << 24) | (color & 0x00FFFFFF);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    startAnimation();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stopAnimation();
  }

  public void startAnimation() {
    if (animator != null && !animator.isRunning()) {
      animator.start();
    }
  }

  public void stopAnimation() {
    if (animator != null && animator.isRunning()) {
      animator.cancel();
    }
  }

  public final int dpToPx(int dp) {
    return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
  }
}
