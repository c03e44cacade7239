/*
 * Binds a list of player ids to rows of a RecyclerView. For each position, the id is looked up in
 * the full player list, and that player's name, role, speciality and photo fill the row. The id
 * list sets both the row count and the row order, while the player list is only searched. Photos
 * load from a remote path built from the player id, with a bundled face image shown while the
 * photo loads.
 */
package com.zaldaza.cristrmus.current_match.squad;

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

import java.util.ArrayList;

public class SquadAdapter extends RecyclerView.Adapter<SquadAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<PlayerModel> playerInfo;
    /**
     * Player ids to display, in display order; its size is the item count.
     */
    private ArrayList<Integer> squad;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivThumb;
        private TextView tvName, tvSpeciality;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivThumb = (ImageView) itemView.findViewById(R.id.iv_thumb);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSpeciality = (TextView) itemView.findViewById(R.id.tv_speciality);
        }
    }

    /**
     * Keeps the given lists themselves rather than copies, so later changes by the caller show up
     * on the next bind.
     */
    public SquadAdapter(Context mContext, ArrayList<PlayerModel> playerInfo, ArrayList<Integer> squad) {
        this.mContext = mContext;
        this.playerInfo = playerInfo;
        this.squad = squad;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_squad, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Resolves the row's id against playerInfo; getPlayerInfo returns null when no player has
        // that id.
        PlayerModel model = getPlayerInfo(squad.get(position));
        String name = model.getName();
        // The role is appended after a single space only when present, so a player with no role
        // shows the bare name.
        if (model.getRole() != null) {
            name += " " + model.getRole();
        }
        holder.tvName.setText(name);
        holder.tvSpeciality.setText(model.getSpeciality());
        // Glide shows this local placeholder as a thumbnail until the full image arrives.
        RequestBuilder<Drawable> thumbnailRequest = Glide
                .with(mContext)
                .load(R.drawable.face_img);
        // The URL is Constant.player followed by the id and ".jpg", so id 7 loads Constant.player
        // + "7.jpg".
        Glide.with(mContext)
                .load(Constant.player + model.getId() + ".jpg")
                .thumbnail(thumbnailRequest)
                .into(holder.ivThumb);
    }

    /**
     * Linear scan that returns the first player whose id matches, or null when none does; it runs
     * again on every bind.
     */
    private PlayerModel getPlayerInfo(Integer id) {
        for (int i = 0; i < playerInfo.size(); i++) {
            if (id == playerInfo.get(i).getId()){
                return playerInfo.get(i);
            }
        }

        return null;
    }

    @Override
    public int getItemCount() {
        return squad.size();
    }
}
