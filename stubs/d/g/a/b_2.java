// Stand-in for the StickyHeader library's StickyHeaderItemDecorator (obfuscated d.g.a.b), which
// isn't served here: draws the header of the first visible row's section over the top of the list,
// pushed up by the next section's header as it arrives.
package d.g.a;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws one cached header view over the top of the list: each pass finds the section of the first
 * visible row, rebinds and remeasures the header only when that section changes or the header has
 * no width yet, then shifts it up while the next section's header is inside its height.
 */
public class b_2<SVH extends RecyclerView.ViewHolder> extends RecyclerView.ItemDecoration {
    private final a<SVH, ?> adapter;
    private SVH header;
    private int boundPosition = RecyclerView.NO_POSITION;

    public b_2(a<SVH, ?> adapter) {
        this.adapter = adapter;
    }

    /** attachToRecyclerView */
    public void e(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(this);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0 || adapter.getItemCount() == 0) {
            return;
        }
        int topPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (topPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int headerPosition = adapter.b(topPosition);
        if (headerPosition < 0) {
            return;
        }
        if (header == null) {
            header = adapter.d(parent);
        }
        View view = header.itemView;
        if (headerPosition != boundPosition || view.getWidth() == 0) {
            adapter.c(header, headerPosition);
            boundPosition = headerPosition;
            measure(parent, view);
        }

        // the next section's header pushes this one up
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position != headerPosition && adapter.b(position) == position) {
                if (child.getTop() > 0 && child.getTop() < view.getHeight()) {
                    offset = child.getTop() - view.getHeight();
                }
                break;
            }
        }

        canvas.save();
        canvas.translate(parent.getPaddingLeft(), parent.getPaddingTop() + offset);
        view.draw(canvas);
        canvas.restore();
    }

    private static void measure(RecyclerView parent, View view) {
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int heightSpec = params != null && params.height > 0
                ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
