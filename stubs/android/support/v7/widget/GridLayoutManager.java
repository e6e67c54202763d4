// Stand-in for the support library's GridLayoutManager: the code gives no span count, so three
// items to a row.
package android.support.v7.widget;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    public GridLayoutManager() {
        super(3);
    }
}
