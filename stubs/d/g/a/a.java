// Stand-in for the StickyHeader library's StickyAdapter (obfuscated d.g.a.a), which isn't served
// here: an adapter that can also build and bind the header shown above its current section.
package d.g.a;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class a<SVH extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** getHeaderPositionForItem: the adapter position of the header of this item's section. */
    public abstract int b(int itemPosition);

    /** onBindHeaderViewHolder */
    public abstract void c(SVH holder, int headerPosition);

    /** onCreateHeaderViewHolder */
    public abstract SVH d(ViewGroup parent);
}
