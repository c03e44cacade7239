/*
 * Base row holder for the adapter: onBind records the bound position, then calls the subclass's
 * clear() to reset its views.
 */
package com.zaldaza.cristrmus.pagination;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder
        extends RecyclerView.ViewHolder
{

    private int mCurrentPosition;


    public BaseViewHolder(View itemView)
    {
        super(itemView);
    }

    public void onBind(int position)
    {
        mCurrentPosition = position;
        clear();
    }

    public int getCurrentPosition()
    {
        return mCurrentPosition;
    }


    protected abstract void clear();

}
