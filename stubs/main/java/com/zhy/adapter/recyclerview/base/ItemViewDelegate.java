// Stand-in for base-rvadapter's ItemViewDelegate: one row type (its layout, which items it takes, how it binds).
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
