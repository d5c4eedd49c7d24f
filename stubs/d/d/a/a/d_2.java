// Stand-in for the ViewAnimator library's ViewAnimator (obfuscated d.d.a.a.d), which isn't served
// here. It plays its steps one after the other with the platform's ObjectAnimator.
package d.d.a.a;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    private final List<a> steps = new ArrayList<>();

    /** animate(View...): the first step of a new chain. */
    public static a h(View... views) {
        return new d_2().step(views);
    }

    a step(View... views) {
        a step = new a(this, views);
        steps.add(step);
        return step;
    }

    /** start */
    d_2 start() {
        List<Animator> animators = new ArrayList<>();
        for (a step : steps) {
            animators.add(step.createAnimator());
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animators);
        animatorSet.start();
        return this;
    }
}
