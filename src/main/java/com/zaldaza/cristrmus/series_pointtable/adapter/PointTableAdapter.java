/*
 * Binds a list of point-table rows, one team per row, to a RecyclerView and reports row taps
 * through RVClickListener. onCreateViewHolder inflates the row layout and attaches one click
 * handler per holder. onBindViewHolder copies seven values from the ModelPoinTable at that
 * position into the holder's cached TextViews. The list given to the constructor is kept by
 * reference, and its size drives getItemCount.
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
import com.zaldaza.cristrmus.series_pointtable.model.ModelPoinTable;

import java.util.ArrayList;

public class PointTableAdapter extends RecyclerView.Adapter<PointTableAdapter.MyViewHolder> {

    private Context mContext;
    private RVClickListener clickListener;
    /**
     * Held by reference, not copied: getItemCount and onBindViewHolder read it directly, so a
     * caller that changes it must notify the adapter.
     */
    private ArrayList<ModelPoinTable> pointTable;

    public PointTableAdapter(Context mContext, ArrayList<ModelPoinTable> pointTable, RVClickListener clickListener) {
        this.mContext = mContext;
        this.pointTable = pointTable;
        this.clickListener = clickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_point_table, parent, false);
        // Declared final so the click handler can read it. The handler is set once per created
        // view and asks the holder for its position at click time, so a recycled view reports the
        // row it currently shows.
        final MyViewHolder holder = new MyViewHolder(view);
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
        // Each TextView gets its matching field: team, played, won, lost, no result, points and
        // run rate.
        ModelPoinTable model = pointTable.get(position);
        holder.tvTeam.setText(model.getTeamName());
        holder.tvPlayed.setText(model.getPlayed());
        holder.tvWon.setText(model.getWon());
        holder.tvLost.setText(model.getLost());
        holder.tvNr.setText(model.getNoresults());
        holder.tvPoint.setText(model.getPointsscored());
        holder.tvRunrate.setText(model.getRunrate());
    }

    @Override
    public int getItemCount() {
        return pointTable.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTeam;
        private TextView tvPlayed;
        private TextView tvWon;
        private TextView tvLost;
        private TextView tvNr;
        private TextView tvPoint;
        private TextView tvRunrate;

        /**
         * Looks up the seven TextViews once, when the holder is created, so binding does no view
         * searches.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tvTeam = itemView.findViewById(R.id.tv_team);
            tvPlayed = itemView.findViewById(R.id.tv_played);
            tvWon = itemView.findViewById(R.id.tv_won);
            tvLost = itemView.findViewById(R.id.tv_lost);
            tvNr = itemView.findViewById(R.id.tv_nr);
            tvPoint = itemView.findViewById(R.id.tv_point);
            tvRunrate = itemView.findViewById(R.id.tv_runrate);
        }
    }
}
