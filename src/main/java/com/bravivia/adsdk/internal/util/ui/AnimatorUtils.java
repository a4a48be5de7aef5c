/*
 * Static helpers behind LogoWrapper's animations and bitmaps. They inflate animator resources
 * against Veo's context, group animators into sets, and build float animators that drive a view's
 * translation or an AlphaBitmapView's position. Other helpers decode or create bitmaps, cut a
 * corner mask into a bitmap, and adjust layout params and pivots. None of the animator helpers
 * start what they return; callers start the outer set.
 */
package com.bravivia.adsdk.internal.util.ui;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.annotation.AnimatorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.bravivia.adsdk.core.R;
import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.core.model.Position;
import com.bravivia.adsdk.core.views.AlphaBitmapView;

public class AnimatorUtils {

    /**
     * Inflates a new Animator on each call, so two targets never share one instance.
     */
    public static Animator loadAnimator(@AnimatorRes int animatorResId, View target) {
        Animator result = AnimatorInflater.loadAnimator(Veo.context(), animatorResId);
        result.setTarget(target);
        return result;
    }

    /**
     * Android also calls onAnimationEnd after cancel, so the action runs on cancel too unless
     * listeners are removed first, as LogoWrapper.cancelAnimators does. Returns the same animator
     * for chaining.
     */
    public static Animator addEndAction(Animator animator, @NonNull final Runnable action){
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(
                    Animator animation) {
                super.onAnimationEnd(animation);
                action.run();
            }
        });

        return animator;

    }

    /**
     * Wraps the animators in a new, unstarted AnimatorSet; playSequentially below does the same
     * for one-after-another order.
     */
    public static AnimatorSet playTogether(Animator... animators) {
        AnimatorSet result = new AnimatorSet();
        result.playTogether(animators);
        return result;
    }

    public static AnimatorSet playSequentially(Animator... animators) {
        AnimatorSet result = new AnimatorSet();
        result.playSequentially(animators);
        return result;
    }

    /**
     * Int bounds become floats; each eased value over duration ms is written to the target's
     * translationX by TranslationUpdateListener.
     */
    public static ValueAnimator createFloatAnimator(int from, int to, View target, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setTarget(target);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(TranslationUpdateListener.create(target));

        return animator;
    }


    /**
     * Same timing as createFloatAnimator, but each value goes to AlphaBitmapView.setPosition;
     * LogoWrapper runs it 0 to 1 and 1 to 0.
     */
    public static ValueAnimator createAlphaAnimator(int from, int to, AlphaBitmapView target, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setTarget(target);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(PositionUpdateListener.create(target));

        return animator;
    }

    public static Bitmap loadBitmap(@DrawableRes int drawableResId) {
        return BitmapFactory.decodeResource(Veo.context().getResources(), drawableResId);
    }

    /**
     * Opaque white ARGB_8888 bitmap; both lengths must be positive, as Bitmap.createBitmap rejects
     * zero or negative sizes.
     */
    public static Bitmap createBlankBitmap(int lengthX, int lengthY) {
        Bitmap result = Bitmap.createBitmap(lengthX, lengthY, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        canvas.drawColor(Color.WHITE);

        return result;
    }

    /**
     * For LEFT or RIGHT, returns a new bitmap whose corner square is shaped by the side's mask and
     * which is opaque everywhere else; NONE returns the input untouched.
     */
    static Bitmap maskBitmap(Position position, Bitmap bitmap) {
        if (position != Position.NONE) {
            Bitmap mask = loadBitmap(position == Position.LEFT ? R.drawable.veo_corner_l_mask : R.drawable.veo_corner_r_mask);

            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // The mask fills a height-sized square at one end: for a 300 by 100 bitmap, LEFT gives
            // dx 200 and a square from 200 to 300, RIGHT gives 0 to 100.
            int dx = position == Position.RIGHT ? 0 : bitmap.getWidth() - bitmap.getHeight();

            Rect src = new Rect(0, 0, mask.getWidth(), mask.getHeight());
            Rect dst = new Rect(dx, 0, bitmap.getHeight() + dx, bitmap.getHeight());

            Paint paint = new Paint();
            paint.setAntiAlias(true);

            Canvas canvas = new Canvas(result);

            canvas.drawColor(Color.WHITE);

            // The white layer is opaque, so DST_ATOP leaves its alpha equal to the mask's alpha
            // inside the square and fully opaque outside it.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
            canvas.drawBitmap(mask, src, dst, paint);

            // The mask is recycled here and the input below, so callers must use only the returned
            // bitmap.
            mask.recycle();

            // SRC_IN keeps the source pixels scaled by the alpha built above, so the image takes
            // the mask's shape.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, paint);
            bitmap.recycle();

            bitmap = result;
        }

        return bitmap;
    }

    /**
     * Throws ClassCastException unless the view holds RelativeLayout params; the live params
     * object is returned, so edits apply to the view.
     */
    public static RelativeLayout.LayoutParams getRelativeParams(View view){
        return (RelativeLayout.LayoutParams)view.getLayoutParams();
    }

    /**
     * Width is truncated: ratio 2.5 at height 101 gives 252. Only the params fields are changed
     * here.
     */
    public static void setSizeByRatio(View target, float ratio, int height){
        ViewGroup.LayoutParams params = target.getLayoutParams();
        params.height = height;
        params.width = (int)(height*ratio);
    }

    public static void setPivot(View target, int x, int y){
        target.setPivotX(x);
        target.setPivotY(y);
    }
}
