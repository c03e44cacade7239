/*
 * Shows cricket matches as rows in a RecyclerView, one row per entry of the list given to the
 * constructor. Each created row gets a click listener that reports its position to the supplied
 * RVClickListener. Each bind fills the title, team names, scores, flag images and a coloured
 * status line from the match at that position. The list is kept by reference, so later changes by
 * the caller change what is shown.
 */
package com.zaldaza.cristrmus.current_match.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zaldaza.cristrmus.R;
import com.zaldaza.cristrmus.current_match.model.CurrentMatches;
import com.zaldaza.cristrmus.my_utils.Constant;
import com.zaldaza.cristrmus.my_utils.RVClickListener;

import java.util.ArrayList;

public class CurrentMatcheAdpter extends RecyclerView.Adapter<CurrentMatcheAdpter.MyViewHolder> {

    private Context mContext;
    private ArrayList<CurrentMatches> matches;
    private RVClickListener clickListener;

    public CurrentMatcheAdpter(Context mContext, ArrayList<CurrentMatches> matches, RVClickListener clickListener) {
        this.mContext = mContext;
        this.matches = matches;
        this.clickListener = clickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_current_matches, parent, false);

        final MyViewHolder holder = new MyViewHolder(itemView);

        // The listener is attached once per created holder but reads the holder's position only at
        // click time, so a reused row reports the match it currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(holder.getPosition());
            }
        });

        return holder;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        CurrentMatches match = matches.get(position);

        // Joins match number and series with a bullet, e.g. "2nd ODI" and "Asia Cup" give "2nd ODI
        // • Asia Cup".
        CharSequence title = TextUtils.concat(match.getMnum(),
                " " + "\u2022" + " " + match.getSrs());

        holder.tvTitle.setText(title);

        String batscore = match.getBatteamscore();
        String bowlscore = match.getBowlteamscore();




        // Scores arrive as batting and bowling team, but the row is laid out as team 1 and team 2.
        // If team 1 is batting (ids compared ignoring case), team 1 shows the batting score;
        // otherwise the two scores are swapped.
        if (match.isHasMiniScore()){
            if (match.getBatteamid().equalsIgnoreCase(match.getTeam1_id())){
                holder.tvTeam1Score.setText(batscore);
                holder.tvTeam2Scrore.setText(bowlscore);
            }
            else{
                holder.tvTeam1Score.setText(bowlscore);
                holder.tvTeam2Scrore.setText(batscore);
            }
        } else {
            // Cleared explicitly because holders are reused; otherwise a match without a mini
            // score would show the previous match's scores.
            holder.tvTeam1Score.setText("");
            holder.tvTeam2Scrore.setText("");
        }

        String team1name = match.getTeam1_sName();
        String team2name = match.getTeam2_sName();

        holder.tvTeam1.setText(team1name);
        holder.tvTeam2.setText(team2name);


        // The local team_flag drawable is the thumbnail shown until the remote flag loads. The
        // flag address is Constant.flag plus the team id plus ".png", e.g. id 2 gives
        // Constant.flag + "2.png".
        RequestBuilder thumbnailRequest = Glide.with(mContext).load(R.drawable.team_flag);

        Glide.with(mContext).load(Constant.flag+match.getTeam1_id()+".png")
                .thumbnail(thumbnailRequest)
                .into(holder.ivTeam1);

        Glide.with(mContext).load(Constant.flag+match.getTeam2_id()+".png")
                .thumbnail(thumbnailRequest)
                .into(holder.ivTeam2);


        String state = match.getMchState();
        // The starting blue is always overwritten below. "complete" in any case gives blue_700,
        // "stump" gives red_700, and every other state gives brown_500.
        int color = mContext.getResources().getColor(R.color.blue_700);

        if (state.equalsIgnoreCase("complete")){
            color = mContext.getResources().getColor(R.color.blue_700);
        }
        else if (state.equalsIgnoreCase("stump")){
            color = mContext.getResources().getColor(R.color.red_700);
        }  else  {
            color = mContext.getResources().getColor(R.color.brown_500);

        }
        holder.tvStatus.setTextColor(color);
        holder.tvStatus.setText(match.getStatus());

    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private ImageView ivTeam1;
        private ImageView ivTeam2;
        private TextView tvTeam1;
        private TextView tvTeam2;
        private TextView tvTeam1Score;
        private TextView tvTeam2Scrore;
        private TextView tvStatus;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            ivTeam1 = (ImageView) itemView.findViewById(R.id.iv_team1);
            ivTeam2 = (ImageView) itemView.findViewById(R.id.iv_team2);
            tvTeam1 = (TextView) itemView.findViewById(R.id.tv_team1);
            tvTeam2 = (TextView) itemView.findViewById(R.id.tv_team2);
            tvTeam1Score = (TextView) itemView.findViewById(R.id.tv_team1_score);
            tvTeam2Scrore = (TextView) itemView.findViewById(R.id.tv_team2_scrore);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);


        }

    }
}
