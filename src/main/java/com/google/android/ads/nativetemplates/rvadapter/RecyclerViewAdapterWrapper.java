package com.google.android.ads.nativetemplates.rvadapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.f_2;
import androidx.recyclerview.widget.n_2;

import adapters.InterstitialLoadCallback;

import recycler.AdapterChangeObserver;

/**
 * Passes every adapter call straight to the wrapped adapter, so counts, ids, view types and
 * holders all come from it.
 */
public class RecyclerViewAdapterWrapper extends f_2 {

    private final f_2 wrapped;

    public RecyclerViewAdapterWrapper(f_2 wrapped) {
        this.wrapped = wrapped;
        // Hooks this wrapper to the wrapped adapter's change notifications once, at construction;
        // it is never unregistered here.
        wrapped.registerAdapterDataObserver(
                new  InterstitialLoadCallback(this));
    }
    public f_2 getWrappedAdapter() {
        return wrapped;
    }
    public void doTheNeedful(){}
    @Override
    public int getItemCount() {
        return wrapped.getItemCount();
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        wrapped.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull n_2 holder, int position) {
        wrapped.onBindViewHolder(holder, position);
    }

    @NonNull
    @Override
    public n_2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Holders are created by the wrapped adapter, so binding and recycling callbacks receive
        // its own holder type.
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        wrapped.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull n_2 holder) {
        return wrapped.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull n_2 holder) {
        wrapped.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull n_2 holder) {
        wrapped.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull n_2 holder) {
        wrapped.onViewRecycled(holder);
    }

    @Override
    public void registerAdapterDataObserver(@NonNull AdapterChangeObserver observer) {
        wrapped.registerAdapterDataObserver(observer);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        wrapped.setHasStableIds(hasStableIds);
    }

    @Override
    public void unregisterAdapterDataObserver(@NonNull AdapterChangeObserver observer) {
        wrapped.unregisterAdapterDataObserver(observer);
    }
}
