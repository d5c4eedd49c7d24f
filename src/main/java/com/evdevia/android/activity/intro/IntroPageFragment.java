/*
 * Base for intro pages. It inflates the page's layout and restyles the activity's shared next
 * button for that page, wiring the button to advance the IntroActivity. Subclasses supply only the
 * layout id and the button style.
 */
package com.evdevia.android.activity.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.evdevia.android.R;
import com.evdevia.android.gesture.PressFeedbackListener;

public abstract class IntroPageFragment extends Fragment {

    private Button nextButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The next button belongs to the hosting activity and is restyled by each page.
        nextButton = getActivity().findViewById(R.id.intro_next_btn);
        // Each page's onCreateView installs fresh touch and click listeners on the shared button,
        // replacing those of the previous page.
        nextButton.setOnTouchListener(new PressFeedbackListener());
        styleNextButton(nextButton);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((IntroActivity) (getActivity())).showNextPage();
            }
        });
        return view;
    }

    /**
     * Called during onCreateView with the shared button. Implementations set its background, text
     * color and text.
     */
    protected abstract void styleNextButton(Button button);

    protected abstract int getLayoutId();
}
