/*
 * Shows a cricket scorecard as one expandable panel per innings. Each bind rebuilds the batting
 * rows, extras, total, next-batsmen line, bowling rows and fall-of-wicket rows by inflating small
 * row layouts. Player ids are turned into first names through the players list held statically by
 * MatchSummeryActivity. Bound panels join an ExpansionLayoutCollection set to keep only one open.
 * The holder's bind expands the panel of the last innings and collapses the others, reading the
 * innings list through a static field.
 */
package com.zaldaza.cristrmus.current_match.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.florent37.expansionpanel.ExpansionLayout;
import com.github.florent37.expansionpanel.viewgroup.ExpansionLayoutCollection;
import com.zaldaza.cristrmus.R;
import com.zaldaza.cristrmus.current_match.MatchSummeryActivity;
import com.zaldaza.cristrmus.current_match.model.Innings;

import java.util.ArrayList;

public class ScoreAdapter extends RecyclerView.Adapter<ScoreAdapter.RecyclerHolder> {

    private Context mContext;
    /**
     * Static so the static RecyclerHolder can read its size in bind. Each constructor call
     * replaces it, so every instance and holder sees the list passed most recently.
     */
    private static ArrayList<Innings> innings = new ArrayList<>();
    /**
     * Collects the panels that get bound; openOnlyOne makes opening one panel close the others.
     */
    private final ExpansionLayoutCollection expansionsCollection = new ExpansionLayoutCollection();

    public ScoreAdapter(Context context, ArrayList<Innings> innings) {
        mContext = context;
        this.innings = innings;
        expansionsCollection.openOnlyOne(true);
        Log.i("EXXXXXX", "bind: " + ScoreAdapter.innings.size());
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RecyclerHolder.buildFor(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        // Registers this holder's panel with the collection so it follows the one-open rule.
        expansionsCollection.add(holder.getExpansionLayout());


        Innings i = innings.get(position);

        // Formats runs, wickets and overs, e.g. 245, 6 and 50 give "245-6(50)". The same string is
        // reused as the total further down.
        String score = i.getScore() + "-" + i.getWkts() + "(" + i.getOvr() + ")";
        holder.tvTeam.setText(i.getBat_team_name());
        holder.tvScore.setText(score);

        /**
         * Batsman Details
         */

        LinearLayout linearLayout;
        // Cleared first because holders are reused; otherwise rows from the previously bound
        // innings would stay in front of the new ones.
        holder.linear_batsman.removeAllViews();
        for (int j = 0; j < innings.get(position).getBatsmen().size(); j++) {

            Innings.Batsmen batsmen = innings.get(position).getBatsmen().get(j);

            linearLayout = (LinearLayout) View.inflate(mContext, R.layout.layout_batsman, null);
            TextView tvBatsman = (TextView) linearLayout.findViewById(R.id.tv_batsman);
            tvBatsman.setText(getPlayerName(batsmen.getId()));
            TextView tvRun = (TextView) linearLayout.findViewById(R.id.tv_run);
            tvRun.setText(batsmen.getR());
            TextView tvBall = (TextView) linearLayout.findViewById(R.id.tv_ball);
            tvBall.setText(batsmen.getB());
            TextView tv4 = (TextView) linearLayout.findViewById(R.id.tv_4);
            tv4.setText(batsmen.getFours());
            TextView tv6 = (TextView) linearLayout.findViewById(R.id.tv_6);
            tv6.setText(batsmen.getSixes());
            String desc = batsmen.getOut_desc();
            TextView tvDesc = (TextView) linearLayout.findViewById(R.id.tv_desc);
            tvDesc.setText(desc);

            // Only "not out" (exact case) or "batting" (any case) turns the text black. Rows are
            // freshly inflated, so any other description keeps the colour from layout_batsman.
            if (desc.equals("not out") || desc.equalsIgnoreCase("batting")) {
                tvDesc.setTextColor(Color.BLACK);
            }
            holder.linear_batsman.addView(linearLayout);

        }

        /**
         * Extras
         */

        Innings.Extras extras = innings.get(position).getExtras();
        String extra_run = extras.getT();
        holder.tvExtraRun.setText(extra_run + "");

        // With b=4, lb=1, wd=2, nb=0 and p=0 this gives "b 4, lb 1, w 2, nb 0, p 0"; the wide
        // count is labelled w.
        String extras_str = "b " + extras.getB() + ", lb " + extras.getLb() +
                ", w " + extras.getWd() + ", nb " + extras.getNb() + ", p " + extras.getP();

        holder.tvExtras.setText(extras_str + "");

        /**
         * Total
         */
        holder.tvTotal.setText(score);


        // Any exception here hides both the label and the names instead of failing the bind.
        // Examples are a null next-batsman value or an id that is not a number.
        try {

            String nb_label = i.getNext_batsman_label();
            holder.tvNbLable.setText(nb_label);
            // The ids arrive comma-separated; each is parsed and mapped to a name, then the
            // trailing ", " is cut. For example, "12,34" gives "<name of 12>, <name of 34>". An
            // empty string splits into one empty id, whose parse throws into the catch.
            String[] nbids = i.getNext_batsman().split(",");
            String nb = "";
            for (int i1 = 0; i1 < nbids.length; i1++) {
                nb += getPlayerName(Integer.valueOf(nbids[i1])) + ", ";
            }
            nb = nb.substring(0, nb.length() - 2);
            holder.tvNb.setText(nb);
            // Made visible again explicitly because a reused holder may have had them hidden by
            // the catch below.
            holder.tvNbLable.setVisibility(View.VISIBLE);
            holder.tvNb.setVisibility(View.VISIBLE);


        } catch (Exception e) {
            holder.tvNbLable.setVisibility(View.GONE);
            holder.tvNb.setVisibility(View.GONE);

        }


        /**
         * Bowlers details
         */

        holder.linear_bowler.removeAllViews();
        // Built the same way as the batsman rows, into a container cleared just above.
        for (int j = 0; j < innings.get(position).getBowlers().size(); j++) {
            Innings.Bowlers bowlers = innings.get(position).getBowlers().get(j);
            linearLayout = (LinearLayout) View.inflate(mContext, R.layout.layout_bowler, null);
            TextView tvBowler = (TextView) linearLayout.findViewById(R.id.tv_bowler);
            tvBowler.setText(getPlayerName(bowlers.getId()));

            TextView tv_b_over = (TextView) linearLayout.findViewById(R.id.tv_b_over);
            tv_b_over.setText(bowlers.getO());

            TextView tv_b_m = (TextView) linearLayout.findViewById(R.id.tv_b_m);
            tv_b_m.setText(bowlers.getM());

            TextView tv_b_r = (TextView) linearLayout.findViewById(R.id.tv_b_r);
            tv_b_r.setText(bowlers.getR());

            TextView tv_b_w = (TextView) linearLayout.findViewById(R.id.tv_b_w);
            tv_b_w.setText(bowlers.getW());

            holder.linear_bowler.addView(linearLayout);

        }

        /**
         * Fow
         */

        ArrayList<Innings.Fow> fow = innings.get(position).getFow();

        // A null list hides the whole section. An empty but non-null list shows the section with
        // no rows.
        if (fow == null) {
            holder.linear_fow.setVisibility(View.GONE);
            holder.linear_fow_container.setVisibility(View.GONE);
        } else {
            holder.linear_fow.setVisibility(View.VISIBLE);
            holder.linear_fow_container.setVisibility(View.VISIBLE);
            holder.linear_fow_container.removeAllViews();
            for (int k = 0; k < fow.size(); k++) {
                Innings.Fow f = fow.get(k);
                linearLayout = (LinearLayout) View.inflate(mContext, R.layout.layout_fow, null);
                TextView tvFwb = (TextView) linearLayout.findViewById(R.id.tv_fwb);
                tvFwb.setText(getPlayerName(f.getId()));
                TextView tvFwo = (TextView) linearLayout.findViewById(R.id.tv_fwo);
                tvFwo.setText(f.getOver());
                TextView tvFws = (TextView) linearLayout.findViewById(R.id.tv_fws);
                // Shows the score at the fall and the wicket number, e.g. 120 and 3 give "120 -
                // 3".
                tvFws.setText(f.getScore() + " - " + f.getWkt_nbr());
                holder.linear_fow_container.addView(linearLayout);
            }

        }

        // Sets the expanded or collapsed state after all panel contents are filled.
        holder.bind(position);
    }

    @Override
    public int getItemCount() {

        return innings.size();
    }


    /**
     * Being static, the holder can reach the adapter's innings only because that field is static
     * too.
     */
    public static final class RecyclerHolder extends RecyclerView.ViewHolder {

        private static final int LAYOUT = R.layout.expansion_panel_recycler_cell;



        /**
         * Innings header score
         */

        private TextView tvTeam;
        private TextView tvScore;

        /**
         * Expansion Panel
         */
        private AppCompatImageView headerIndicator;
        private ExpansionLayout expansionLayout;
        private LinearLayout container;

        /**
         * Batsman view
         */

        private LinearLayout linear_batsman;

        /**
         * Bowler view
         */

        private LinearLayout linear_bowler;

        /**
         * Extras
         */

        private TextView tvExtraRun;
        private TextView tvExtras;

        /**
         * Total
         */

        private TextView tvTotal;

        /**
         * Next Batsman
         */

        private TextView tvNbLable;

        private TextView tvNb;

        /**
         * FOW
         */

        private LinearLayout linear_fow_container;

        private LinearLayout linear_fow;


        /**
         * Inflates the cell without attaching it, leaving the RecyclerView to add it.
         */
        public static RecyclerHolder buildFor(final ViewGroup viewGroup) {
            return new RecyclerHolder(LayoutInflater.from(viewGroup.getContext()).inflate(LAYOUT, viewGroup, false));
        }




        public RecyclerHolder(View itemView) {
            super(itemView);
            this.tvTeam = (TextView) itemView.findViewById(R.id.tv_team);
            this.tvScore = (TextView) itemView.findViewById(R.id.tv_score);
            this.headerIndicator = (AppCompatImageView) itemView.findViewById(R.id.headerIndicator);
            this.expansionLayout = (ExpansionLayout) itemView.findViewById(R.id.expansionLayout);
            this.container = (LinearLayout) itemView.findViewById(R.id.container);
            this.linear_batsman = (LinearLayout) itemView.findViewById(R.id.linear_batsman);
            this.linear_bowler = (LinearLayout) itemView.findViewById(R.id.linear_bowler);
            this.tvExtraRun = (TextView) itemView.findViewById(R.id.tv_extra_run);
            this.tvExtras = (TextView) itemView.findViewById(R.id.tv_extras);
            this.tvTotal = (TextView) itemView.findViewById(R.id.tv_total);
            this.tvNbLable = (TextView) itemView.findViewById(R.id.tv_nb_lable);
            this.tvNb = (TextView) itemView.findViewById(R.id.tv_nb);
            this.linear_fow_container = (LinearLayout) itemView.findViewById(R.id.linear_fow_container);
            this.linear_fow = (LinearLayout) itemView.findViewById(R.id.linear_fow);
        }


        /**
         * Expands only the panel at the last index of the shared innings list and collapses every
         * other one. For example, with three innings only position 2 opens.
         */
        public void bind(int i) {

            Log.i("EXXXXXX", "bind: pos " + i);

            if (i == innings.size() - 1) {
                expansionLayout.expand(true);
            } else {
                expansionLayout.collapse(true);
            }

        }



        public ExpansionLayout getExpansionLayout() {
            return expansionLayout;
        }
    }

    /**
     * Scans MatchSummeryActivity.players in order and returns the first name of the first player
     * whose id matches. Returns null when none matches.
     */
    private String getPlayerName(Integer id) {

        String name = null;

        for (int k = 0; k < MatchSummeryActivity.players.size(); k++) {
            if (id == (MatchSummeryActivity.players.get(k).getId())) {
                name = MatchSummeryActivity.players.get(k).getF_name();
                return name;
            }
        }
        return null;
    }
}
