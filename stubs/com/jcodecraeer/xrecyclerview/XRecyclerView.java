// Plain stand-in for XRecyclerView (not the real library): a plain RecyclerView that calls
// LoadingListener.onLoadMore once when scrolled to its end; no header/footer views, no pull-refresh.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView with load-more at its end. */
public class XRecyclerView extends RecyclerView {

    private boolean loadingMoreEnabled = true;
    private boolean loading;
    private LoadingListener loadingListener;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy == 0 comes from layout passes, not from the user scrolling.
                if (dy > 0) {
                    checkLoadMore();
                }
            }
        });
    }

    private void checkLoadMore() {
        if (!loadingMoreEnabled || loading || loadingListener == null) {
            return;
        }
        Adapter<?> adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0 || canScrollVertically(1)) {
            return;
        }
        loading = true;
        loadingListener.onLoadMore();
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    /** Accepted for the call shape; this stand-in has no pull-to-refresh. */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    /** Refresh and load-more requests. */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }
}
