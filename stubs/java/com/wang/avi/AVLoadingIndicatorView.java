// Stands in for com.wang.avi.AVLoadingIndicatorView (a loading-animation view library), which no
// registry reachable here serves. A plain view that draws one solid circle in its indicator
// colour, without animation.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public AVLoadingIndicatorView(Context context) {
    this(context, null);
  }

  public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    paint.setStyle(Paint.Style.FILL);
    paint.setColor(0xFF9E9E9E);
  }

  /** Accepts any indicator name: every indicator is drawn as the same circle. */
  public void setIndicator(String indicatorName) {
    invalidate();
  }

  public void setIndicatorColor(int color) {
    paint.setColor(color);
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int w = getWidth() - getPaddingLeft() - getPaddingRight();
    int h = getHeight() - getPaddingTop() - getPaddingBottom();
    if (w <= 0 || h <= 0) {
      return;
    }
    float radius = Math.min(w, h) / 2f;
    canvas.drawCircle(getPaddingLeft() + w / 2f, getPaddingTop() + h / 2f, radius, paint);
  }
}
