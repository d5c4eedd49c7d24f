// Stand-in for the ViewAnimator library's AnimationBuilder (obfuscated d.d.a.a.a), which isn't
// served here: one step of a ViewAnimator chain (d_2).
package d.d.a.a;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class a {
    private final d_2 animator;
    private final View[] views;
    private final List<PropertyValuesHolder> values = new ArrayList<>();
    private long duration = 3000;
    private TimeInterpolator interpolator;

    a(d_2 animator, View... views) {
        this.animator = animator;
        this.views = views;
    }

    /** dp: values here are scales and alphas, which have no unit. */
    public a n() {
        return this;
    }

    /** duration */
    public a e(long millis) {
        duration = millis;
        return this;
    }

    /** scale */
    public a k(float... scale) {
        values.add(PropertyValuesHolder.ofFloat(View.SCALE_X, scale));
        values.add(PropertyValuesHolder.ofFloat(View.SCALE_Y, scale));
        return this;
    }

    /** alpha */
    public a b(float... alpha) {
        values.add(PropertyValuesHolder.ofFloat(View.ALPHA, alpha));
        return this;
    }

    /** accelerate */
    public a a() {
        interpolator = new AccelerateInterpolator();
        return this;
    }

    /** decelerate */
    public a d() {
        interpolator = new DecelerateInterpolator();
        return this;
    }

    /** thenAnimate: the next step, played after this one. */
    public a m(View... views) {
        return animator.step(views);
    }

    /** The next step, played after this one. */
    public a o(View... views) {
        return animator.step(views);
    }

    /** start */
    public d_2 l() {
        return animator.start();
    }

    Animator createAnimator() {
        AnimatorSet set = new AnimatorSet();
        List<Animator> perView = new ArrayList<>();
        PropertyValuesHolder[] holders = values.toArray(new PropertyValuesHolder[0]);
        for (View view : views) {
            perView.add(ObjectAnimator.ofPropertyValuesHolder(view, holders));
        }
        set.playTogether(perView);
        set.setDuration(duration);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        return set;
    }
}
