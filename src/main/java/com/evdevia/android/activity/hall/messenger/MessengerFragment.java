/*
 * Messenger tab of the hall: inflates its layout, binds views through ButterKnife and releases
 * that binding when the view is destroyed, while refresh and account changes do nothing.
 */
package com.evdevia.android.activity.hall.messenger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evdevia.android.R;
import com.evdevia.android.activity.hall.BaseHallFragment;

public class MessengerFragment extends BaseHallFragment {

    private Unbinder unbinder;

    @BindView(R.id.remove_me)
    TextView removeMe;
    @Override
    public BaseHallFragment configure() {
        return new MessengerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_messenger, container, false);
        unbinder = ButterKnife.bind(contentView);
        return contentView;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Relies on onCreateView having set unbinder earlier in the lifecycle.
        unbinder.unbind();
    }

    @Override
    public void onAccountChanged() {

    }
}
