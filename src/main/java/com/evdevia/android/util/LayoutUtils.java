/*
 * Converts density-independent sizes to pixels and reads the display width, for example to split a
 * row evenly among items. It also wraps a view's visibility check in an RxJava Observable.
 */
package com.evdevia.android.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class LayoutUtils {

    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // + 0.5, which gives 28 px.
        return (int) (dp * scale + 0.5f);
    }

    public static io.reactivex.Observable<View> observeVisibility(View view) {
        // Emits the view once per subscription, on the main thread, only when it is GONE or
        // VISIBLE. INVISIBLE emits nothing, and the stream never completes.
        return io.reactivex.Observable.<View>create(e -> {
                    if (view.getVisibility() == View.GONE || view.getVisibility() == View.VISIBLE) {
                        e.onNext(view);
                    }
                })
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * The context must be an Activity, or the cast throws, and itemsPerWidth of 0 throws
     * ArithmeticException. Padding is subtracted once from the full width: 1080 px minus 16 dp at
     * density 3 (48 px), split over 3 items, gives 344 px each.
     */
    public static int calculateItemWidth(Context context, int itemsPerWidth, int paddingInDp) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return (displayMetrics.widthPixels - LayoutUtils.dpToPx(context, paddingInDp)) / itemsPerWidth;
    }
}
