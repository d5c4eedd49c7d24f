/*
 * Wraps a data binding as a BaseQuickAdapter view holder, using the binding's root as the item
 * view and keeping the binding for getBinding.
 */
package com.evdevia.android.util.view;

import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DataBindingViewHolder<T extends ViewDataBinding> extends BaseViewHolder {

    T binding;

    public DataBindingViewHolder(T binding) {
        super(binding.getRoot());
        // width fills the parent, height wraps the content
        binding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        this.binding = binding;
    }

    public T getBinding() {
        return binding;
    }


    /**
     * Attaches the adapter through the base class and returns this, so the call can be chained
     * after construction.
     */
    public BaseViewHolder bindAdapter(BaseQuickAdapter adapter) {
        super.setAdapter(adapter);
        return this;
    }
}
