/*
 * Abstract base for a list layout with a main title and six numbered items, four of which have a
 * class image view. The constructor takes all seventeen views in a fixed order. It passes only the
 * component, root and field count to ViewDataBinding and keeps no view fields.
 */
package com.evdevia.android.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class ListItemsBinding extends ViewDataBinding {
    protected ListItemsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivItem2Class
        , android.widget.ImageView ivItem3Class
        , android.widget.ImageView ivItem4Class
        , android.widget.ImageView ivItem6Class
        , android.widget.TextView tvItem1Id
        , android.widget.TextView tvItem1Title
        , android.widget.TextView tvItem2Id
        , android.widget.TextView tvItem2Title
        , android.widget.TextView tvItem3Id
        , android.widget.TextView tvItem3Title
        , android.widget.TextView tvItem4Id
        , android.widget.TextView tvItem4Title
        , android.widget.TextView tvItem5Id
        , android.widget.TextView tvItem5Title
        , android.widget.TextView tvItem6Id
        , android.widget.TextView tvItem6Title
        , android.widget.TextView tvMainTitle
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
