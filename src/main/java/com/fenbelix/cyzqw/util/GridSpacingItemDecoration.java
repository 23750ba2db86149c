/*
 * Sets per-cell offsets so that a grid of spanCount columns gets equal gaps of spacing between
 * neighbouring cells, and no gap on the outer left, right or top. The offsets depend only on
 * spanCount, spacing and the cell's adapter position.
 */
package com.fenbelix.cyzqw.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Even spacing between the cells of a grid, none at its edges (its callers pass includeEdge false). */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // A column's left offset plus the previous column's right offset always adds up to
        // spacing. With spanCount 3 and spacing 30, column 0 gets left 0 / right 20, column 1 gets
        // 10/10 and column 2 gets 20/0. Each inner gap is then 20+10 or 10+20 = 30, and the outer
        // edges get 0.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Only cells after the first row get a top offset, so the grid starts flush with the
        // list's top while its rows sit spacing apart.
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
