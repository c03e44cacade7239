/*
 * Shows a list of channel items in a RecyclerView, with each title and a thumbnail loaded through
 * Glide, and routes each tap by the item's URL. A URL containing ".php" opens WebviewActivity, one
 * starting with a Google Play address goes to an ACTION_VIEW intent, and any other opens
 * ExoplayerActivity. The web view and player paths both then call MainActivity.ShowIntertestial
 * with the same context. The adapter keeps the list it was given, so counts and binding follow
 * that list.
 */
package com.zaldaza.cristrmus;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaldaza.cristrmus.activity.ExoplayerActivity;
import com.zaldaza.cristrmus.activity.WebviewActivity;

import java.util.ArrayList;

public class ChannelListAdapter extends RecyclerView.Adapter<ChannelListAdapter.MyViewHolder> {
    Context mContext;
    ArrayList<CHaneelItem> coutrtList;





    public ChannelListAdapter( Context mContext , ArrayList<CHaneelItem> coutrtList) {
        this.mContext = mContext;
        this.coutrtList = coutrtList;
    }


    @NonNull
    @Override
    public ChannelListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channellist, parent, false);

        return new ChannelListAdapter.MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.countryname.setText(coutrtList.get(position).getChannel_title());

        Glide.with(mContext).load(coutrtList.get(position).getChannel_thumbnail()).into(holder.channelLogo);

        // The listener reads the item at the position captured when this holder was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (coutrtList.get(position).getChannel_url().contains(".php")) {
                    Intent i = new Intent(mContext, WebviewActivity.class);
                    i.putExtra("url", coutrtList.get(position).getChannel_url());

                    mContext.startActivity(i);
                    MainActivity.ShowIntertestial(mContext);
                } else if (coutrtList.get(position).getChannel_url().startsWith("https://play.google.com")){
                    // If no app handles the intent, the exception is swallowed and the tap does
                    // nothing; this path shows no interstitial.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(coutrtList.get(position).getChannel_url()));
                        mContext.startActivity(intent);
                    } catch (ActivityNotFoundException anfe) {

                    }
                } else {
                    // Fallback for every other URL, passing both the URL and the title.
                    Intent intent = new Intent(mContext, ExoplayerActivity.class);
                    intent.putExtra("url", coutrtList.get(position).getChannel_url());
                    intent.putExtra("title", coutrtList.get(position).getChannel_title());
                    mContext.startActivity(intent);
                    MainActivity.ShowIntertestial(mContext);


                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return coutrtList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView countryname;
        ImageView channelLogo;

        public MyViewHolder(@NonNull View view) {
            super(view);
            // These IDs must exist in the channellist layout inflated above.
            countryname = (TextView) view.findViewById(R.id.countryTextView);
            channelLogo = (ImageView) view.findViewById(R.id.channelLogo);
        }
    }
}
