/*
 * Binds ModelGalleryDetail items to rv_gallery_detail rows as a caption plus a large image. Taps
 * are reported by position to the supplied RVClickListener, the same way GalleryAdapter reports
 * them.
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
import com.zaldaza.cristrmus.gallery.model.ModelGalleryDetail;
import com.zaldaza.cristrmus.my_utils.RVClickListener;

import java.util.ArrayList;

public class GalleryDetailAdapter extends RecyclerView.Adapter<GalleryDetailAdapter.MyViewHolder> {
    private Context mContext;
    private RVClickListener clickListener;
    private ArrayList<ModelGalleryDetail> galleryDetails;

    public GalleryDetailAdapter(Context mContext, ArrayList<ModelGalleryDetail> galleryDetails, RVClickListener clickListener) {
        this.mContext = mContext;
        this.galleryDetails = galleryDetails;
        this.clickListener = clickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_gallery_detail, parent, false);

        final MyViewHolder holder = new MyViewHolder(view);
        // Registered once per holder; the position is looked up at tap time rather than captured
        // at bind time, so it stays correct after rows are recycled.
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
        ModelGalleryDetail detail = galleryDetails.get(position);
        holder.tvCaption.setText(detail.getCap());
        // The address is getBase() followed directly by getUrlXLarge(). Glide replaces whatever
        // image a recycled holder showed before.
        Glide.with(mContext)
                .load(detail.getBase() + detail.getUrlXLarge())
                .into(holder.ivThumb);
    }

    @Override
    public int getItemCount() {
        // The count follows the held list's size on every call.
        return galleryDetails.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivThumb;
        private TextView tvCaption;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.iv_thumb);
            tvCaption = itemView.findViewById(R.id.tv_caption);
        }
    }
}
