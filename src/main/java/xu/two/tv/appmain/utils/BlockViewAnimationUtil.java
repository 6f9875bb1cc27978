/*
 * One shared, stateless instance builds property animators on a tile's scaleX and scaleY. Callers
 * decide whether to start them at once, and the scale-up can report its end.
 */
package xu.two.tv.appmain.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/** Scales a block tile up when it gains focus and back when it loses it. */
public class BlockViewAnimationUtil {
    private static final BlockViewAnimationUtil INSTANCE = new BlockViewAnimationUtil();

    public static BlockViewAnimationUtil getInstance() {
        return INSTANCE;
    }

    /**
     * @param start whether the animator starts at once
     * @param listener told when the animation ends
     */
    public Animator getScaleUpBlockViewAnimator(boolean start, View view, AnimatorListenerAdapter listener) {
        // 1.1 makes a 100 px tile 110 px wide, grown about the view's pivot, its centre by
        // default.
        return getScaleAnimator(start, view, 1.1f, listener);
    }

    public Animator getShrinkBlockViewAnimator(boolean start, View view) {
        // An empty listener keeps addListener from getting null; 1 returns the tile to its natural
        // size.
        return getScaleAnimator(start, view, 1f, new AnimatorListenerAdapter() {});
    }

    private Animator getScaleAnimator(boolean start, View view, float scale, AnimatorListenerAdapter listener) {
        // With one value per property, each scale animates from the view's current value.
        Animator animator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat(View.SCALE_X, scale),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, scale)).setDuration(200L);
        animator.addListener(listener);
        if (start) {
            animator.start();
        }
        return animator;
    }
}
