/*
 * Binds the eight rank views of a RankPopularityView by id, rank_view_01 through rank_view_08,
 * into the matching target fields through the ButterKnife Finder. unbind nulls all eight fields
 * and releases the target, and any further unbind throws.
 */
package com.evdevia.android.util.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.evdevia.android.R;

public class RankPopularityViewBinder<T extends RankPopularityView> implements Unbinder {
  protected T target;

  public RankPopularityViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView returns a plain View with no cast, unlike the typed lookups in the other
    // binders. A missing id makes the lookup fail, and the quoted text names the field.
    target.rankView01 = finder.findRequiredView(source, R.id.rank_view_01, "field 'rankView01'");
    target.rankView02 = finder.findRequiredView(source, R.id.rank_view_02, "field 'rankView02'");
    target.rankView03 = finder.findRequiredView(source, R.id.rank_view_03, "field 'rankView03'");
    target.rankView04 = finder.findRequiredView(source, R.id.rank_view_04, "field 'rankView04'");
    target.rankView05 = finder.findRequiredView(source, R.id.rank_view_05, "field 'rankView05'");
    target.rankView06 = finder.findRequiredView(source, R.id.rank_view_06, "field 'rankView06'");
    target.rankView07 = finder.findRequiredView(source, R.id.rank_view_07, "field 'rankView07'");
    target.rankView08 = finder.findRequiredView(source, R.id.rank_view_08, "field 'rankView08'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rankView01 = null;
    target.rankView02 = null;
    target.rankView03 = null;
    target.rankView04 = null;
    target.rankView05 = null;
    target.rankView06 = null;
    target.rankView07 = null;
    target.rankView08 = null;

    this.target = null;
  }
}
