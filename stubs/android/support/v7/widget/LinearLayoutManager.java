// Stand-in for the support library's LinearLayoutManager: one item to a row.
package android.support.v7.widget;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager() {
        super(1);
    }
}
