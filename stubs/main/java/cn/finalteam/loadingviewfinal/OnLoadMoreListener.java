// Stand-in for LoadingViewFinal's cn.finalteam.loadingviewfinal.OnLoadMoreListener: asked for the next page.
package cn.finalteam.loadingviewfinal;

public interface OnLoadMoreListener {
    void loadMore();
}
