/*
 * First intro page, shown by the initial showNextPage. It supplies the original layout and styles
 * the shared button like the on-demand page.
 */
package com.evdevia.android.activity.intro;

import android.widget.Button;

import androidx.core.content.res.ResourcesCompat;

import com.evdevia.android.R;

public class OriginalIntroFragment extends IntroPageFragment {

    @Override
    protected void styleNextButton(Button button) {
        // Same background, color and label as OnDemandIntroFragment, so the button looks unchanged
        // between these two pages.
        button.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_purple_white_border, null));
        button.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
        button.setText(R.string.next);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_intro_original;
    }
}
