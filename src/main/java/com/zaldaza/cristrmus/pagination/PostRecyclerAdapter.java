/*
 * Feeds a list of CommentaryModel rows to a RecyclerView, with an optional loading footer at the
 * end. addLoading appends a placeholder model and sets isLoaderVisible, so getItemViewType reports
 * the last position as VIEW_TYPE_LOADING and a FooterHolder is inflated for it. removeLoading
 * clears the flag and drops the last entry. Other positions get a ViewHolder, which on bind reads
 * its model from the shared list and shows either a ball line with an event badge or one extra
 * text line.
 */
package com.zaldaza.cristrmus.pagination;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.zaldaza.cristrmus.R;

import java.util.List;

public class PostRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_NORMAL = 1;
    /**
     * True between addLoading and removeLoading; while set, the last list entry is the footer
     * placeholder, not real commentary.
     */
    private boolean isLoaderVisible = false;
    /**
     * Shared with the inner holders, which read their rows from it on each bind.
     */
    private List<CommentaryModel> mCommentaryModels;

    public PostRecyclerAdapter(List<CommentaryModel> mCommentaryModels) {
        this.mCommentaryModels = mCommentaryModels;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                return new ViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_commentoary, parent, false));
            case VIEW_TYPE_LOADING:
                return new FooterHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.onBind(position);
    }

    @Override
    public int getItemViewType(int position) {
        if (isLoaderVisible) {
            // Example: with 10 entries and the loader on, position 9 is the footer and positions 0
            // to 8 are normal rows.
            return position == mCommentaryModels.size() - 1 ? VIEW_TYPE_LOADING : VIEW_TYPE_NORMAL;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        return mCommentaryModels == null ? 0 : mCommentaryModels.size();
    }

    public void add(CommentaryModel response) {
        mCommentaryModels.add(response);
        // Notifies only the new last index, so existing rows are not rebound.
        notifyItemInserted(mCommentaryModels.size() - 1);
    }

    public void addAll(List<CommentaryModel> postItems) {
        for (CommentaryModel post : postItems) {
            add(post);
        }
    }

    private void remove(CommentaryModel postItems) {
        int position = mCommentaryModels.indexOf(postItems);
        if (position > -1) {
            mCommentaryModels.remove(position);
            notifyItemRemoved(position);
        }
    }


    public void addLoading() {
        isLoaderVisible = true;
        add(new CommentaryModel());
    }

    public void removeLoading() {
        isLoaderVisible = false;
        // Relies on the footer being the last entry, as addLoading appended it.
        int position = mCommentaryModels.size() - 1;
        CommentaryModel item = getItem(position);
        if (item != null) {
            mCommentaryModels.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Removes from the front until empty, notifying one removal per row; getItem(0) reads the
        // new head on each pass.
        while (getItemCount() > 0) {
            remove(getItem(0));
        }
    }

    CommentaryModel getItem(int position) {
        return mCommentaryModels.get(position);
    }


    public class ViewHolder
            extends BaseViewHolder {

        private TextView tvBallno;
        private ImageView tvEvent;
        private TextView tvComment;
        private TextView tvExtra;
        private LinearLayout linear_comm;

        ViewHolder(View v) {
            super(v);
            tvBallno = v.findViewById(R.id.tv_ballno);
            tvEvent = v.findViewById(R.id.tv_event);
            tvComment = v.findViewById(R.id.tv_comment);
            tvExtra = v.findViewById(R.id.tv_extra);
            linear_comm = v.findViewById(R.id.linear_comm);
        }

        @Override
        public void onBind(int position) {
            super.onBind(position);

            // Reads from the adapter's list at bind time, so the row shows whatever entry
            // currently sits at that index.
            final CommentaryModel commentaryModel = mCommentaryModels.get(position);

            String event = commentaryModel.getEvent();
            String ballNo = commentaryModel.getBallno();
            String commtxt = commentaryModel.getCommtxt();
            // A non-empty ball number shows the ball and comment layout; otherwise only tvExtra
            // with the comment text. Each branch sets both views' visibility because holders are
            // recycled.
            if (!TextUtils.isEmpty(ballNo) && !ballNo.equals("")) {


                tvExtra.setVisibility(View.GONE);
                linear_comm.setVisibility(View.VISIBLE);

                tvBallno.setText(commentaryModel.getBallno());
                tvComment.setText(commentaryModel.getCommtxt());

                if (!TextUtils.isEmpty(event) && !event.equals("")) {

                    TextDrawable drawable = null;

                    // Event strings map to a round letter badge, e.g. "six" becomes a magenta "6";
                    // an unmatched event leaves drawable null, so setImageDrawable clears the
                    // image while the view stays visible.
                    if (event.equals("four")) {

                        drawable = TextDrawable.builder().buildRound("4", Color.DKGRAY);

                    } else if (event.equals("six")) {

                        drawable = TextDrawable.builder().buildRound("6", Color.MAGENTA);

                    } else if (event.equals("wicket")) {

                        drawable = TextDrawable.builder().buildRound("W", Color.RED);

                    } else if (event.equals("fifty")) {

                        drawable = TextDrawable.builder().buildRound("F", Color.BLUE);

                    } else if (event.equals("century")) {

                        drawable = TextDrawable.builder().buildRound("C", Color.GREEN);
                    }

                    tvEvent.setImageDrawable(drawable);
                    tvEvent.setVisibility(View.VISIBLE);

                } else {

                    tvEvent.setVisibility(View.GONE);
                }

            } else {

                linear_comm.setVisibility(View.GONE);
                tvExtra.setVisibility(View.VISIBLE);

                tvExtra.setText(commentaryModel.getCommtxt());
            }
        }

        @Override
        protected void clear() {
        }
    }


    public class FooterHolder
            extends BaseViewHolder {

        private ProgressBar progressBar;

        /**
         * Footer row inflated from item_loading; it binds no data, and only the progress bar view
         * is looked up.
         */
        FooterHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }

        @Override
        protected void clear() {

        }
    }

}
