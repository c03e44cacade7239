/*
 * Binds a list of ModelGallery items to rv_gallery rows, showing a name, a date and a Glide-loaded
 * thumbnail. It passes the tapped row's position to the RVClickListener supplied by the caller.
 * The list is held by reference, so its owner's changes appear only after the adapter is notified.
 */
package com.zaldaza.cristrmus.gallery.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldaza.cristrmus.R;
import com.zaldaza.cristrmus.gallery.model.ModelGallery;
import com.zaldaza.cristrmus.my_utils.RVClickListener;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {
    private Context mContext;
    private RVClickListener clickListener;
    private ArrayList<ModelGallery> galleryList;

    public GalleryAdapter(Context mContext, ArrayList<ModelGallery> galleryList, RVClickListener clickListener) {
        this.mContext = mContext;
        this.galleryList = galleryList;
        this.clickListener = clickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_gallery, parent, false);

        final MyViewHolder holder = new MyViewHolder(view);
        // The listener is set once, when the holder is made, and reads the holder's position at
        // tap time, so a recycled row reports the item it currently shows.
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
        ModelGallery gallery = galleryList.get(position);
        holder.tvName.setText(gallery.getName());
        holder.tvDate.setText(gallery.getDt());
        // The image address is getImg() and getThumbnail() joined with no separator added, so any
        // separator must already be in one of the two strings.
        Glide.with(mContext)
                .load(gallery.getImg() + gallery.getThumbnail())
                .into(holder.ivThumb);
    }

    @Override
    public int getItemCount() {
        return galleryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivThumb;
        private TextView tvName;
        private TextView tvDate;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }
}
