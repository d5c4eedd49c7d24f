/*
 * Abstract base for a layout with a main title and three numbered items, the third of which has a
 * class image. It passes the component, root and field count to ViewDataBinding and keeps no view
 * fields or variables.
 */
package com.evdevia.android.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class ThreeItemsBinding extends ViewDataBinding {
    protected ThreeItemsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivItem3Class
        , android.widget.TextView tvItem1Id
        , android.widget.TextView tvItem1Title
        , android.widget.TextView tvItem2Id
        , android.widget.TextView tvItem2Title
        , android.widget.TextView tvItem3Id
        , android.widget.TextView tvItem3Title
        , android.widget.TextView tvMainTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
