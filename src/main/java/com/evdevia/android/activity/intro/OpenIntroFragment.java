/*
 * Last intro page. Its button shows the start label, and a press there makes IntroActivity leave
 * for the main tabs.
 */
package com.evdevia.android.activity.intro;

import android.widget.Button;

import androidx.core.content.res.ResourcesCompat;

import com.evdevia.android.R;

public class OpenIntroFragment extends IntroPageFragment {
    @Override
    protected void styleNextButton(Button button) {
        // Reverses the earlier pages' style: white background with evdeviaPurple1 text.
        button.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_white, null));
        button.setTextColor(ResourcesCompat.getColor(getResources(), R.color.evdeviaPurple1, null));
        button.setText(R.string.start);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_intro_open;
    }
}
