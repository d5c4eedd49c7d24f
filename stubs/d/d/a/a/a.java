// Stand-in for the ViewAnimator library's AnimationBuilder (obfuscated d.d.a.a.a), which isn't
// served here: one step of a ViewAnimator chain (d_2).
package d.d.a.a;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public class a {
    private final d_2 animator;
    private final View[] views;
    private final List<Property<View, Float>> properties = new ArrayList<>();
    private final List<float[]> values = new ArrayList<>();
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
        property(View.SCALE_X, scale);
        property(View.SCALE_Y, scale);
        return this;
    }

    /** alpha */
    public a b(float... alpha) {
        property(View.ALPHA, alpha);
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

    private void property(Property<View, Float> property, float... steps) {
        properties.add(property);
        values.add(steps);
    }

    /**
     * Each step becomes one AnimatorSet that plays one ObjectAnimator per view together, all with
     * this step's duration and interpolator; the library's builder also offers start and stop
     * listeners, repeats and start delays, which nothing here handles.
     */
    Animator createAnimator() {
        AnimatorSet set = new AnimatorSet();
        List<Animator> perView = new ArrayList<>();
        for (View view : views) {
            PropertyValuesHolder[] holders = new PropertyValuesHolder[properties.size()];
            for (int i = 0; i < holders.length; i++) {
                holders[i] = PropertyValuesHolder.ofFloat(properties.get(i), values.get(i));
            }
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
