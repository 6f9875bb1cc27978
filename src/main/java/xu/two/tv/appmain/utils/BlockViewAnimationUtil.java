package xu.two.tv.appmain.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Scales a block tile up when it gains focus and back when it loses it.
 */
public class BlockViewAnimationUtil {
    private static final float SCALE_UP = 1.1f;
    private static final long DURATION = 200L;
    private static final BlockViewAnimationUtil INSTANCE = new BlockViewAnimationUtil();

    private BlockViewAnimationUtil() {}

    public static BlockViewAnimationUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Scales the view up; the listener is told when the animation ends.
     * @param start whether the animator starts at once
     */
    public Animator getScaleUpBlockViewAnimator(boolean start, View view, AnimatorListenerAdapter listener) {
        Animator animator = getScaleAnimator(view, SCALE_UP);
        animator.addListener(listener);
        if (start) {
            animator.start();
        }
        return animator;
    }

    /**
     * Scales the view back to its own size.
     * @param start whether the animator starts at once
     */
    public Animator getShrinkBlockViewAnimator(boolean start, View view) {
        Animator animator = getScaleAnimator(view, 1f);
        if (start) {
            animator.start();
        }
        return animator;
    }

    private Animator getScaleAnimator(View view, float scale) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, scale),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, scale)).setDuration(DURATION);
    }
}
