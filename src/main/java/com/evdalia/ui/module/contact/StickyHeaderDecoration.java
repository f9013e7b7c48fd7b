/*
 * getItemOffsets reserves a header's height above each row that starts a group, and onDrawOver
 * paints the headers into that space after the rows, plus a pinned header for the first visible
 * row. Header views are created and bound once per id, cached in headers, and re-measured to the
 * list width on each use.
 */
package com.evdalia.ui.module.contact;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws each group's header above the first row of the group, and the header of the
 * top row's group sticky at the top of the list.
 */
public class StickyHeaderDecoration<VH extends RecyclerView.ViewHolder> extends RecyclerView.ItemDecoration {

    private final StickyHeaderAdapter<VH> adapter;
    /**
     * One bound holder per header id, never cleared, so an id keeps its first binding.
     */
    private final Map<Long, VH> headers = new HashMap<>();

    public StickyHeaderDecoration(StickyHeaderAdapter<VH> adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            outRect.top = getHeader(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // The first visible child is always drawn for, wherever it falls in its group; other
            // children are drawn for only at a group start, and rows without a header are skipped.
            if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) < 0
                    || (i > 0 && !startsGroup(position))) {
                continue;
            }
            View header = getHeader(parent, position);
            // The header sits just above its row but never above the list top; for example, a row
            // at top 20 with header height 48 gives max(0, -28) = 0.
            int top = Math.max(0, child.getTop() - header.getHeight());
            if (i == 0) {
                // the next group's header pushes the sticky one up
                for (int j = 1; j < parent.getChildCount(); j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && startsGroup(nextPosition)) {
                        // The sticky header ends where the next group's header begins; with height
                        // 48, a next row at 150 gives min(0, 54) = 0, and at 80 it gives -16,
                        // sliding the header up.
                        top = Math.min(top, next.getTop() - 2 * header.getHeight());
                        break;
                    }
                }
            }
            c.save();
            c.translate(child.getLeft(), top);
            header.draw(c);
            c.restore();
        }
    }

    private boolean startsGroup(int position) {
        long id = adapter.getHeaderId(position);
        // Position 0 with a non-negative id always starts a group.
        return id >= 0 && (position == 0 || adapter.getHeaderId(position - 1) != id);
    }

    private View getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        VH holder = headers.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            headers.put(id, holder);
        }
        View header = holder.itemView;
        // Measures at exactly the list width with unrestricted height, then lays out at the
        // origin, so getHeight and draw work on a view with no parent.
        header.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }
}
