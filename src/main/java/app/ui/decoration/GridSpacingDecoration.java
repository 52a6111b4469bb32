package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal spacing around the items of a list or grid of spanCount columns: spacingPx between
 * columns, between rows and at the edges.
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacingPx;
    private final int spanCount;

    public GridSpacingDecoration(int spacingPx, int spanCount) {
        this.spacingPx = spacingPx;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // spanCount must be at least 1, or the modulo and divisions below fail.
        int position = parent.getChildAdapterPosition(view);
        // Views being removed or not yet bound have no adapter position and get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // Example with spacing 12 and span 3: columns get left/right 12/4, 8/8, 4/12, so each
        // column gives up 16 and every gap between neighbours is 12.
        outRect.left = spacingPx - column * spacingPx / spanCount;
        outRect.right = (column + 1) * spacingPx / spanCount;
        // Only the first row gets top spacing; each row's bottom supplies the gap below it.
        outRect.top = position < spanCount ? spacingPx : 0;
        outRect.bottom = spacingPx;
    }
}
