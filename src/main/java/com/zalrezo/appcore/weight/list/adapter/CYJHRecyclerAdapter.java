/*
 * Base RecyclerView adapter that keeps its own list of items and leaves item views to subclasses.
 * Holder creation takes two steps: the subclass builds a View, then wraps it in a holder. Each
 * bind first attaches the click and long-click listeners that are set, then passes the whole list
 * to the subclass binder. Every IAdapterHelp method that changes the list ends with a full
 * notifyDataSetChanged, so item animations do not run.
 */
package com.zalrezo.appcore.weight.list.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalrezo.appcore.weight.inf.IAdapterHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView通用Adapter：子类提供item的View、ViewHolder和数据绑定，
 * 数据集合与item点击、长按事件由本类统一管理
 */
public abstract class CYJHRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapterHelp<T> {

    protected Context mContext;
    /**
     * The constructor and notifyDataSetChanged(List) copy into this list rather than keep the
     * caller's. getData returns this live list, so edits made through it need a notify call.
     */
    protected List<T> mData = new ArrayList<T>();

    /**
     * Read at bind time, so holders bound before a setter call get no listener until they are
     * bound again.
     */
    private IOnItemCilick mOnItemClick;
    private IOnItemLongCilick mOnItemLongClick;

    public CYJHRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public CYJHRecyclerAdapter(Context context, List<T> data) {
        this.mContext = context;
        if (data != null) {
            // The caller's list is copied; later changes to it do not reach the adapter.
            mData.addAll(data);
        }
    }

    /**
     * 创建item的View
     */
    public abstract View onCreateView(ViewGroup parent, int viewType);

    /**
     * 用onCreateView返回的View创建ViewHolder
     */
    public abstract RecyclerView.ViewHolder createViewHolder(View view, int viewType);

    /**
     * 绑定数据，datas为当前的数据集合
     */
    public abstract void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<T> datas);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = onCreateView(parent, viewType);
        return createViewHolder(view, viewType);
    }

    /**
     * 先设置item的点击、长按事件，再交给子类绑定（子类可以覆盖这些事件）
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // With no listener set nothing is attached, so a recycled view may keep a listener from an
        // earlier bind. The null check inside the listener covers that case.
        if (mOnItemClick != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind, because items may
                    // have moved since. NO_POSITION means the holder is being removed or a layout
                    // is pending.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && mOnItemClick != null) {
                        mOnItemClick.onItemClick(v, pos);
                    }
                }
            });
        }
        if (mOnItemLongClick != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && mOnItemLongClick != null) {
                        mOnItemLongClick.onItemLongClick(v, pos);
                        // Returning true consumes the long press so no click follows; false lets
                        // the event continue.
                        return true;
                    }
                    return false;
                }
            });
        }
        onMyBindViewHolder(holder, position, mData);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClick(IOnItemCilick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    public void setOnItemLongCilick(IOnItemLongCilick onItemLongClick) {
        this.mOnItemLongClick = onItemLongClick;
    }

    @Override
    public List<T> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        // Same value as getItemCount; both report the list size.
        return mData.size();
    }

    @Override
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * 用data替换当前的全部数据并刷新
     */
    @Override
    public void notifyDataSetChanged(List<T> data) {
        // Passing getData() itself skips the clear, which would otherwise empty the list being
        // copied from. Passing null leaves the list empty.
        if (data != mData) {
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void removeData(int position) {
        // Out-of-range positions are ignored with no refresh.
        if (position >= 0 && position < mData.size()) {
            mData.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public void prependDataNotifyDataSetChanged(T data) {
        mData.add(0, data);
        notifyDataSetChanged();
    }

    @Override
    public void addDataNotifyDataSetChanged(T data) {
        mData.add(data);
        notifyDataSetChanged();
    }

    @Override
    public void addDataNotifyDataSetChanged(int position, T data) {
        // List.add throws IndexOutOfBoundsException unless 0 <= position <= size.
        mData.add(position, data);
        notifyDataSetChanged();
    }

    @Override
    public void prependBatchDataNotifyDataSetChanged(List<T> data) {
        // A null list throws NullPointerException from addAll.
        mData.addAll(0, data);
        notifyDataSetChanged();
    }

    @Override
    public void addBatchDataNotifyDataSetChanged(List<T> data) {
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for positions outside the list.
        return mData.get(position);
    }

    /**
     * item点击事件
     */
    public interface IOnItemCilick {
        void onItemClick(View view, int position);
    }

    /**
     * item长按事件
     */
    public interface IOnItemLongCilick {
        void onItemLongClick(View view, int position);
    }
}
