// Stand-in for the support library's GridLayoutManager (not served here): items in spanCount columns.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // Unchecked here, whereas the library throws for a span count below 1; here 0 fails later
        // with a division by zero in fill.
        this.spanCount = spanCount;
    }
}
