/*
 * Page transformer for a ViewPager that shrinks, shifts and fades side pages so the centred page
 * stands out as a card. Each transformPage call scales the page by its horizontal distance from
 * the pager's middle. It sets alpha from the position that ViewPager passes in. The pager is taken
 * from the first page's parent and kept.
 */
package com.evdevia.android.util.view;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CardPageTransformer implements ViewPager.PageTransformer {
  private float minAlpha = 0.5f;
  private int offsetPx;
  private ViewPager pager;

  public CardPageTransformer(Context context) {
    // 180dp is converted to pixels once here; it sets how far scaled pages are pulled toward the
    // centre.
    this.offsetPx = dpToPx(context, 180);
  }

  private int dpToPx(Context context, float dp) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // 加 0.5f 是為了更精確
    return (int) (dp * scale + 0.5f);
  }

  /**
   * Alpha falls linearly from 1 at position 0 to minAlpha at ±1; e.g. position -0.5 gives 0.5 +
   * 0.5 * 0.5 = 0.75, and anything beyond ±1 stays at minAlpha.
   */
  private void applyAlpha(View view, float position) {
    if (position < -1 || position > 1) {
      view.setAlpha(minAlpha);
    } else if (position < 0) {
      float alpha = minAlpha + (position + 1) * (1- minAlpha);
      view.setAlpha(alpha);
    } else {
      float alpha = minAlpha + (1 - position) * (1- minAlpha);
      view.setAlpha(alpha);
    }
  }

  private void applyScale(View view) {
    // The scroll offset is subtracted so the centre is measured where the page currently appears
    // on screen.
    float centerX = view.getLeft() - pager.getScrollX() + view.getMeasuredWidth() / 2;
    float pagerMid = pager.getMeasuredWidth() / 2;

    // Signed distance from the middle as a fraction of pager width, times 0.38; a page centred one
    // full width right of middle gets 0.38, so scale 0.62 and translation -0.38 * offsetPx toward
    // the middle.
    float scale = 0.38f * (centerX - pagerMid) / pager.getMeasuredWidth();

    float viewScale = 1 - Math.abs(scale);
    // A zero or negative scale is skipped, so such a page keeps whatever transform it had last.
    if (viewScale > 0) {
      view.setScaleX(viewScale);
      view.setScaleY(viewScale);
      view.setTranslationX(-offsetPx * scale);
    }
  }

  @Override
  public void transformPage(View page, float position) {
    if (pager == null) {
      pager = (ViewPager) page.getParent();}
    applyScale(page);
    applyAlpha(page, position);
  }
  }
