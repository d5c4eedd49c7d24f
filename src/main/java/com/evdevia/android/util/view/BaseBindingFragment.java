/*
 * Base fragment that inflates a data-binding layout and runs a fixed setup sequence for
 * subclasses. onCreateView inflates the layout from getLayoutId into binding and asks the subclass
 * to create its activity and fragment view models. It then calls initViews, initObservers and
 * loadData in that order and returns the binding root. onDestroyView unbinds the binding.
 */
package com.evdevia.android.util.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

public abstract class BaseBindingFragment<ActiviytVM extends androidx.lifecycle.ViewModel, FragmentVM extends androidx.lifecycle.ViewModel, DB extends ViewDataBinding> extends Fragment {

    /**
     * Assigned by inflateBinding and null until onCreateView runs, so subclasses can rely on it
     * from initViews onwards.
     */
    protected DB binding;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    public void inflateBinding(LayoutInflater inflater, ViewGroup container, int layoutId) {
        // attachToParent is false because the fragment manager attaches the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false);

        createActivityViewModel();
        createFragmentViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflateBinding(inflater, container, getLayoutId());
        initViews();
        initObservers();
        loadData();
        return binding.getRoot();
    }

    protected abstract int getLayoutId();

    protected abstract ActiviytVM createActivityViewModel();

    protected abstract FragmentVM createFragmentViewModel();

    protected void initViews() {
    }

    protected void initObservers() {
    }

    protected void loadData() {
    }
}
