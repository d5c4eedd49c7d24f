/*
 * Shows a vertical list of category names, one row per name, each with an icon, a title, a
 * read-more control and a nested horizontal list of that category's programs. The programs come
 * from categoryTagMap, which should be filled before rows bind. Each bind builds a new
 * DiscoveryCategorySingleProgramAdapter for the row's nested RecyclerView. Read-more logs an event
 * and opens CategoryActivity with the tapped name and all the names.
 */
package com.evdevia.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.GlideRequestFactory;
import com.evdevia.android.R;
import com.evdevia.android.activity.category.CategoryActivity;
import com.evdevia.android.model.db.entity.CategoryEntity;
import com.evdevia.android.model.response.discovery.Discovery;
import com.evdevia.android.util.JsonBuilder;
import com.evdevia.android.util.tracking.events.PageEvent.DiscoveryEvent;
import com.evdevia.android.util.tracking.events.PageEvent.ParamKey;
import com.evdevia.android.util.view.DebouncedClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import analytics.tracking.core.AnalyticsTrackerProvider;

public class DiscoveryCategoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    /**
     * Keyed by category name and starts empty; setCategoryTagMap replaces it without notifying, so
     * new data shows only when rows are bound again.
     */
    private Map<String, List<Discovery.CategoryBean.SingleTagBean>> categoryTagMap = new HashMap<>();

    public DiscoveryCategoryAdapter(int layoutResId, List<String> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final String item) {

        TextView categoryTitle = helper.getView(R.id.category_title);

        RecyclerView categoryRecyclerView = helper.getView(R.id.category_recyclerview);
        ConstraintLayout categoryRedMore = helper.getView(R.id.category_read_more);
        ImageView categoryImg = helper.getView(R.id.category_img);
        View categoryDivider = helper.getView(R.id.category_divider);

        // Looks up the stored category by the row's name to get its icon URL.
        final CategoryEntity category = CategoryEntity.queryCategoryByName(item);
        GlideRequestFactory.getGlideRequests(context)
                .load(category.getIconImgUrl())
                .into(categoryImg);

        // The last category has no divider below it
        if (helper.getLayoutPosition() == mData.size() - 1) {
            categoryDivider.setVisibility(View.GONE);
        } else {
            categoryDivider.setVisibility(View.VISIBLE);
        }

        categoryTitle.setText(item);

        categoryRedMore.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                JsonBuilder jsonBuilder = JsonBuilder.create();
                jsonBuilder.putString(ParamKey.CATEGORY.getKey(), item);
                JSONObject jsonObject = jsonBuilder.toJson();
                AnalyticsTrackerProvider.getInstance().logEvent(DiscoveryEvent.DiscoveryCategoryEvent.MORE.getKey(), jsonObject);

                Intent intent = new Intent(context, CategoryActivity.class);
                intent.putExtra("tab_name", item);
                // Copying into a String[] makes putExtra pick its String[] overload, so the
                // receiver can read a string array; a plain toArray() result is Object[]. For
                // example, names A, B and C become a String[3] in list order.
                intent.putExtra("tab_data_list",
                        Arrays.copyOf(mData.toArray(), mData.size(), String[].class));
                context.startActivity(intent);
            }
        });

        List<Discovery.CategoryBean.SingleTagBean> programs = getCategoryTagMap().get(item);
        // A name with no entry in the map gets an empty list, so its nested row shows no programs.
        if (programs == null) {
            programs = new ArrayList<>();
        }
        DiscoveryCategorySingleProgramAdapter discoveryCategorySingleProgramAdapter =
                new DiscoveryCategorySingleProgramAdapter(R.layout.category_home_single_program_item, programs, context);
        // The name is set before setup so the nested cards already have it when they bind.
        discoveryCategorySingleProgramAdapter.setCategoryName(item);
        discoveryCategorySingleProgramAdapter.setupRecyclerView(categoryRecyclerView);
    }

    public void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        // Sets itself as the adapter last, after the layout manager and scrolling flags are in
        // place.
        recyclerView.setAdapter(this);
    }

    public Map<String, List<Discovery.CategoryBean.SingleTagBean>> getCategoryTagMap() {
        return categoryTagMap;
    }

    /**
     * Must not be null, because convert calls get on the stored map.
     */
    public void setCategoryTagMap(Map<String, List<Discovery.CategoryBean.SingleTagBean>> categoryTagMap) {
        this.categoryTagMap = categoryTagMap;
    }
}
