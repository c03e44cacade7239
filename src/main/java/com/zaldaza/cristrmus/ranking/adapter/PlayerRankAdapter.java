/*
 * Fills a RecyclerView with player ranking rows, one per ModelPlayerRank in the given list and in
 * that order. Each row is inflated from rv_player_rank and its views are found once in
 * MyViewHolder. Each bind copies rank, name, country and rating into the row and starts a Glide
 * load of the player's picture.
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
import com.zaldaza.cristrmus.ranking.model.ModelPlayerRank;

import java.util.ArrayList;

public class PlayerRankAdapter extends RecyclerView.Adapter<PlayerRankAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied, so the row count and every bind read the caller's list as it
     * is at that moment.
     */
    private ArrayList<ModelPlayerRank> playerRank;

    public PlayerRankAdapter(Context mContext, ArrayList<ModelPlayerRank> playerRank){
        this.mContext = mContext;
        this.playerRank = playerRank;
    }

    /**
     * Looks up the row's views once per inflated row, so a rebind only sets values and does no
     * view searching.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvRank, tvName, tvCountry, tvRating;
        private ImageView ivThumb;

        public MyViewHolder(View view){
            super(view);

            tvRank = view.findViewById(R.id.tv_rank);
            ivThumb = view.findViewById(R.id.iv_thumb);
            tvName = view.findViewById(R.id.tv_name);
            tvCountry = view.findViewById(R.id.tv_country);
            tvRating = view.findViewById(R.id.tv_rating);
        }

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to itself; the parent only
        // supplies the layout params from the XML.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_player_rank, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ModelPlayerRank matchModel = playerRank.get(position);

        holder.tvRank.setText(matchModel.getCurr_rank());
        holder.tvName.setText(matchModel.getName());
        holder.tvCountry.setText(matchModel.getCountry());
        holder.tvRating.setText(matchModel.getCurrentRating());

        // face_img is loaded as a thumbnail request and shown until the full image is ready. The
        // full path joins Constant.player, the model id and ".jpg", so id 253 gives
        // Constant.player + "253.jpg".
        RequestBuilder<Drawable> requestBuilder = Glide.with(mContext).load(R.drawable.face_img);
        Glide.with(mContext)
                .load(Constant.player+matchModel.getId()+".jpg")
                .thumbnail(requestBuilder)
                .into(holder.ivThumb);

    }

    @Override
    public int getItemCount() {
        return playerRank.size();
    }
}
