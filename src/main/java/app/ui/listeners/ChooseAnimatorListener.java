/*
 * Marks the choose screen's animation as finished on ChooseActivity and then asks the activity to
 * continue.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.priraren.lotterysambad.ui.main.ChooseActivity;

public final class ChooseAnimatorListener extends AnimatorListenerAdapter {

    public final ChooseActivity activity;

    public ChooseAnimatorListener(ChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        // Both end overloads do the same work, so the outcome is the same whichever one the
        // platform invokes.
        final ChooseActivity activity = this.activity;
        // The flag is set before tryContinue, so that call already sees the animation as done.
        activity.animationFinished = true;
        activity.tryContinue();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        final ChooseActivity activity = this.activity;
        activity.animationFinished = true;
        activity.tryContinue();
    }
}
