/*
 * Binds ModelSeries items to a RecyclerView, showing only each series name, and forwards row taps
 * to an RVClickListener. One click handler is attached per inflated row and reads the holder's
 * position when the row is tapped. SeriesFragment uses that position to pick the series from its
 * own list.
 */
package com.zaldaza.cristrmus.series_pointtable.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldaza.cristrmus.R;
import com.zaldaza.cristrmus.my_utils.RVClickListener;
import com.zaldaza.cristrmus.series_pointtable.model.ModelSeries;

import java.util.ArrayList;

public class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.MyViewHolder> {
    private Context mContext;
    private RVClickListener clickListener;
    /**
     * Kept by reference, so the item count and binding follow whatever this list holds.
     */
    private ArrayList<ModelSeries> seriesList;

    public SeriesAdapter(Context mContext, ArrayList<ModelSeries> seriesList, RVClickListener clickListener) {
        this.mContext = mContext;
        this.seriesList = seriesList;
        this.clickListener = clickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_series, parent, false);

        final MyViewHolder holder = new MyViewHolder(view);
        // Set once per created view. The position is read when the row is tapped, not when it is
        // bound, so recycled rows report their current index.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(holder.getPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ModelSeries series = seriesList.get(position);
        // Only the name is displayed; the id and url stay in the model for whoever handles the
        // click.
        holder.tvSeries.setText(series.getSeriesName());

    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSeries;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvSeries = itemView.findViewById(R.id.tv_series);
        }
    }
}
