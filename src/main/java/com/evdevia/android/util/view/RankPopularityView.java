/*
 * Draws a popularity meter of eight bars inside an inflated layout. applyRankPopularity maps a
 * count to one of nine levels, and the matching applyRankColorsLevel method then colors every bar.
 * At level n the first n bars take the graded colors from view1 upward and the rest take the
 * default color. Only six graded colors are used, so the extra bars at levels 7 and 8 repeat
 * view6. Each level method writes all eight bars, so a later call fully replaces an earlier one
 * whether the value went up or down.
 */
package com.evdevia.android.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdevia.android.R;
import com.evdevia.android.util.ViewColorUtils;

public class RankPopularityView extends LinearLayout {

    /**
     * The Context given to the constructor. It is used for inflation and to resolve every bar
     * color through ContextCompat.getColor on each call.
     */
    private Context context;
    /**
     * The bars from first to eighth; the level methods light them in this order, so the
     * low-numbered bars light first.
     */
    @BindView(R.id.rank_view01) View rankView01;
    @BindView(R.id.rank_view02) View rankView02;
    @BindView(R.id.rank_view03) View rankView03;
    @BindView(R.id.rank_view04) View rankView04;
    @BindView(R.id.rank_view05) View rankView05;
    @BindView(R.id.rank_view06) View rankView06;
    @BindView(R.id.rank_view07) View rankView07;
    @BindView(R.id.rank_view08) View rankView08;

    /**
     * Inflating in the constructor means the bars are ready as soon as the view is created from
     * XML, before any call to applyRankPopularity.
     */
    public RankPopularityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Must run before any level method, because the bar fields stay null until ButterKnife binds
     * them to the inflated layout.
     */
    private void initView() {
        // With attachToRoot set to true, the layout's views become children of this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.episode_popularity_item, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Level 0 sets all eight bars to the default color, so no bar stands out; only a popularity of
     * exactly 0 reaches it.
     */
    private void applyRankColorsLevel0() {
        ViewColorUtils.setBackgroundFill(rankView01, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView02, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView03, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView04, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView05, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView06, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView07, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView08, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
    }

    /**
     * Level 1 gives bar 1 the view1 color and resets bars 2 to 8 to default, so an earlier higher
     * level leaves no colored bars behind.
     */
    private void applyRankColorsLevel1() {
        ViewColorUtils.setBackgroundFill(rankView01, ContextCompat.getColor(context, R.color.color_rank_popularity_view1));
        ViewColorUtils.setBackgroundFill(rankView02, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView03, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView04, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView05, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView06, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView07, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView08, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
    }

    /**
     * Level 2 gives bars 1 and 2 the view1 and view2 colors; bars 3 to 8 are default. Only a
     * popularity of exactly 2 reaches it.
     */
    private void applyRankColorsLevel2() {
        ViewColorUtils.setBackgroundFill(rankView01, ContextCompat.getColor(context, R.color.color_rank_popularity_view1));
        ViewColorUtils.setBackgroundFill(rankView02, ContextCompat.getColor(context, R.color.color_rank_popularity_view2));
        ViewColorUtils.setBackgroundFill(rankView03, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView04, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView05, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView06, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView07, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView08, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
    }

    /**
     * Level 3 gives bars 1 to 3 the view1 to view3 colors; bars 4 to 8 are default. Only a
     * popularity of exactly 3 reaches it.
     */
    private void applyRankColorsLevel3() {
        ViewColorUtils.setBackgroundFill(rankView01, ContextCompat.getColor(context, R.color.color_rank_popularity_view1));
        ViewColorUtils.setBackgroundFill(rankView02, ContextCompat.getColor(context, R.color.color_rank_popularity_view2));
        ViewColorUtils.setBackgroundFill(rankView03, ContextCompat.getColor(context, R.color.color_rank_popularity_view3));
        ViewColorUtils.setBackgroundFill(rankView04, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView05, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView06, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView07, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView08, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
    }

    /**
     * Level 4 gives bars 1 to 4 graded colors and leaves bars 5 to 8 default; it covers popularity
     * 4 to 9.
     */
    private void applyRankColorsLevel4() {
        ViewColorUtils.setBackgroundFill(rankView01, ContextCompat.getColor(context, R.color.color_rank_popularity_view1));
        ViewColorUtils.setBackgroundFill(rankView02, ContextCompat.getColor(context, R.color.color_rank_popularity_view2));
        ViewColorUtils.setBackgroundFill(rankView03, ContextCompat.getColor(context, R.color.color_rank_popularity_view3));
        ViewColorUtils.setBackgroundFill(rankView04, ContextCompat.getColor(context, R.color.color_rank_popularity_view4));
        ViewColorUtils.setBackgroundFill(rankView05, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView06, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView07, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView08, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
    }

    /**
     * Level 5 gives bars 1 to 5 graded colors and leaves bars 6 to 8 default; it covers popularity
     * 10 to 49.
     */
    private void applyRankColorsLevel5() {
        ViewColorUtils.setBackgroundFill(rankView01, ContextCompat.getColor(context, R.color.color_rank_popularity_view1));
        ViewColorUtils.setBackgroundFill(rankView02, ContextCompat.getColor(context, R.color.color_rank_popularity_view2));
        ViewColorUtils.setBackgroundFill(rankView03, ContextCompat.getColor(context, R.color.color_rank_popularity_view3));
        ViewColorUtils.setBackgroundFill(rankView04, ContextCompat.getColor(context, R.color.color_rank_popularity_view4));
        ViewColorUtils.setBackgroundFill(rankView05, ContextCompat.getColor(context, R.color.color_rank_popularity_view5));
        ViewColorUtils.setBackgroundFill(rankView06, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView07, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView08, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
    }

    /**
     * Level 6 gives bars 1 to 6 all six graded colors and leaves bars 7 and 8 default; it covers
     * popularity 50 to 149.
     */
    private void applyRankColorsLevel6() {
        ViewColorUtils.setBackgroundFill(rankView01, ContextCompat.getColor(context, R.color.color_rank_popularity_view1));
        ViewColorUtils.setBackgroundFill(rankView02, ContextCompat.getColor(context, R.color.color_rank_popularity_view2));
        ViewColorUtils.setBackgroundFill(rankView03, ContextCompat.getColor(context, R.color.color_rank_popularity_view3));
        ViewColorUtils.setBackgroundFill(rankView04, ContextCompat.getColor(context, R.color.color_rank_popularity_view4));
        ViewColorUtils.setBackgroundFill(rankView05, ContextCompat.getColor(context, R.color.color_rank_popularity_view5));
        ViewColorUtils.setBackgroundFill(rankView06, ContextCompat.getColor(context, R.color.color_rank_popularity_view6));
        ViewColorUtils.setBackgroundFill(rankView07, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
        ViewColorUtils.setBackgroundFill(rankView08, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
    }

    /**
     * Level 7 colors bar 7 with view6 again, because there is no seventh graded color; bar 8 stays
     * default. It covers popularity 150 to 299.
     */
    private void applyRankColorsLevel7() {
        ViewColorUtils.setBackgroundFill(rankView01, ContextCompat.getColor(context, R.color.color_rank_popularity_view1));
        ViewColorUtils.setBackgroundFill(rankView02, ContextCompat.getColor(context, R.color.color_rank_popularity_view2));
        ViewColorUtils.setBackgroundFill(rankView03, ContextCompat.getColor(context, R.color.color_rank_popularity_view3));
        ViewColorUtils.setBackgroundFill(rankView04, ContextCompat.getColor(context, R.color.color_rank_popularity_view4));
        ViewColorUtils.setBackgroundFill(rankView05, ContextCompat.getColor(context, R.color.color_rank_popularity_view5));
        ViewColorUtils.setBackgroundFill(rankView06, ContextCompat.getColor(context, R.color.color_rank_popularity_view6));
        ViewColorUtils.setBackgroundFill(rankView07, ContextCompat.getColor(context, R.color.color_rank_popularity_view6));
        ViewColorUtils.setBackgroundFill(rankView08, ContextCompat.getColor(context, R.color.color_rank_popularity_default));
    }

    /**
     * Level 8 colors bars 7 and 8 with view6 as well, so the last three bars look the same. This
     * is the fallback level for every value the earlier checks miss.
     */
    private void applyRankColorsLevel8() {
        ViewColorUtils.setBackgroundFill(rankView01, ContextCompat.getColor(context, R.color.color_rank_popularity_view1));
        ViewColorUtils.setBackgroundFill(rankView02, ContextCompat.getColor(context, R.color.color_rank_popularity_view2));
        ViewColorUtils.setBackgroundFill(rankView03, ContextCompat.getColor(context, R.color.color_rank_popularity_view3));
        ViewColorUtils.setBackgroundFill(rankView04, ContextCompat.getColor(context, R.color.color_rank_popularity_view4));
        ViewColorUtils.setBackgroundFill(rankView05, ContextCompat.getColor(context, R.color.color_rank_popularity_view5));
        ViewColorUtils.setBackgroundFill(rankView06, ContextCompat.getColor(context, R.color.color_rank_popularity_view6));
        ViewColorUtils.setBackgroundFill(rankView07, ContextCompat.getColor(context, R.color.color_rank_popularity_view6));
        ViewColorUtils.setBackgroundFill(rankView08, ContextCompat.getColor(context, R.color.color_rank_popularity_view6));
    }


    /**
     * Small counts get one level each, and after that the bands grow wider. For 37, the first four
     * checks fail, 37 is not below 10, and it falls between 10 and 49, so five bars are lit.
     */
    public void applyRankPopularity(int popularity) {
        if (popularity == 0) {
            applyRankColorsLevel0();
        } else if (popularity == 1) {
            applyRankColorsLevel1();
        } else if (popularity == 2) {
            applyRankColorsLevel2();
        } else if (popularity == 3) {
            applyRankColorsLevel3();
        } else if (popularity >= 4 && popularity < 10) {
            applyRankColorsLevel4();
        } else if (popularity >= 10 && popularity < 50) {
            applyRankColorsLevel5();
        } else if (popularity >= 50 && popularity < 150) {
            applyRankColorsLevel6();
        } else if (popularity >= 150 && popularity < 300) {
            applyRankColorsLevel7();
        } else {
            applyRankColorsLevel8();
        }
    }
}
