/*
 * Abstract binding base for a layout with a single image view. It passes the component, root and
 * field count to ViewDataBinding and keeps no view field.
 */
package com.evdevia.android.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ImageOnlyBinding extends ViewDataBinding {
    protected ImageOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
