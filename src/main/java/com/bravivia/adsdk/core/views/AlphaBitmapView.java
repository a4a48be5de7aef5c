/*
 * Custom view that crossfades two bitmaps. onDraw clears the canvas, draws topBitmap fully opaque,
 * then draws bottomBitmap over it with an alpha derived from position. setup must run before the
 * first draw, because paint and both bitmaps are null until then. Both bitmaps are drawn from a
 * source rect sized to the first bitmap and stretched to a destination rect that follows the
 * measured view size.
 */
package com.bravivia.adsdk.core.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

@SuppressWarnings("WeakerAccess")
public class AlphaBitmapView extends View {

    Bitmap topBitmap;
    Bitmap bottomBitmap;
    private Paint paint;
    /**
     * 0 shows only topBitmap, and 1 or more shows bottomBitmap fully opaque over it.
     */
    float position;
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();

    public AlphaBitmapView(Context context) {
        super(context);
    }

    public AlphaBitmapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaBitmapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AlphaBitmapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public float getPosition() {
        return position;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Clears to transparent so that the previous frame does not show through transparent areas
        // of the bitmaps.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        paint.setAlpha(255);
        canvas.drawBitmap(topBitmap, srcRect, dstRect, paint);

        // The product is truncated and then clamped to 0..255. For example, 0.5 gives 127, 1.2
        // gives 306 and then 255, and -0.3 gives -76 and then 0.
        int alpha = (int)(position * 255);
        alpha = alpha < 0 ? 0 : alpha;
        alpha = alpha > 255 ? 255 : alpha;

        paint.setAlpha(alpha);
        canvas.drawBitmap(bottomBitmap, srcRect, dstRect, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps dstRect equal to the measured size so the bitmaps fill the whole view.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        dstRect.right = getMeasuredWidth();
        dstRect.bottom = getMeasuredHeight();
    }

    public AlphaBitmapView setPosition(float position) {
        this.position = position;
        // Schedules a redraw so the new alpha takes effect.
        invalidate();
        return this;
    }

    public void setup(Bitmap bmp1, Bitmap bmp2) {

        topBitmap = bmp1;
        bottomBitmap = bmp2;
        paint = new Paint();
        paint.setAntiAlias(true);

        // Sized to bmp1 only, and the same rect is also applied to bmp2.
        srcRect = new Rect(0, 0, bmp1.getWidth(), bmp1.getHeight());
        // Reapplies the current position to trigger a first draw with the new bitmaps.
        setPosition(position);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
}
