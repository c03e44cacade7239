/*
 * Fills a RecyclerView with team ranking rows, one per ModelTeamRank in the given list and in that
 * order. Rows come from rv_team_rank, and MyViewHolder finds their views once. Each bind writes
 * rank, name, a "Matches : " label, rating and points, then starts a Glide load of the team image.
 */
package com.zaldaza.cristrmus.ranking.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zaldaza.cristrmus.R;
import com.zaldaza.cristrmus.my_utils.Constant;
import com.zaldaza.cristrmus.ranking.model.ModelTeamRank;

import java.util.ArrayList;

public class TeamRankAdapter extends RecyclerView.Adapter<TeamRankAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied; getItemCount and every bind read this same list.
     */
    private ArrayList<ModelTeamRank> teamRank;

    public TeamRankAdapter(Context mContext, ArrayList<ModelTeamRank> teamRank){
        this.mContext = mContext;
        this.teamRank = teamRank;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvRank, tvTeam, tvMatch, tvRating, tvPoint;
        private ImageView ivThumb;

        public MyViewHolder(View view){
            super(view);

            tvRank = view.findViewById(R.id.tv_rank);
            ivThumb = view.findViewById(R.id.iv_thumb);
            // The team name and match count use the tv_name and tv_country ids, the same ids the
            // player row uses for name and country.
            tvTeam = view.findViewById(R.id.tv_name);
            tvMatch = view.findViewById(R.id.tv_country);
            tvRating = view.findViewById(R.id.tv_rating);
            tvPoint = view.findViewById(R.id.tv_point);
        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_team_rank, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ModelTeamRank matchModel = teamRank.get(position);

        holder.tvRank.setText(matchModel.getCurr_rank());
        holder.tvTeam.setText(matchModel.getName());
        // The label is added in code, so a match count of 42 shows as "Matches : 42".
        holder.tvMatch.setText("Matches : "+matchModel.getMatches());
        holder.tvRating.setText(matchModel.getCurrentRating());
        holder.tvPoint.setText(matchModel.getCurrentPoints());

        // team_flag is loaded as a thumbnail request and shown until the full image is ready. The
        // full path joins Constant.flag, the model id and ".jpg", so id 7 gives Constant.flag +
        // "7.jpg".
        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(R.drawable.team_flag);
        Glide.with(mContext)
                .load(Constant.flag+matchModel.getId()+".jpg")
                .thumbnail(requestBuilder)
                .into(holder.ivThumb);

    }

    @Override
    public int getItemCount() {
        return teamRank.size();
    }
}
