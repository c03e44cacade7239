/*
 * Shows two swipeable tabs, one fragment per team. The tabs are titled with the short names from
 * the static MatchSummeryActivity.match, which must already hold a match before this screen opens.
 * The "match" intent extra picks which tab is shown first.
 */
package com.zaldaza.cristrmus.current_match.squad;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldaza.cristrmus.R;
import com.zaldaza.cristrmus.current_match.MatchSummeryActivity;

import java.util.ArrayList;
import java.util.List;

public class SquadActivity extends AppCompatActivity {

    private Context mContext;
    private ImageView ivBack;
    private TextView tvTitle;
    private TabLayout tabs;
    private ViewPager viewpager;
    private int match;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_squad);
        mContext = this;
        initView();
        initData();
        initAction();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tabs = (TabLayout) findViewById(R.id.tabs);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        // 0 opens the first team's tab and 1 the second; a missing extra also gives 0.
        match = extras.getInt("match", 0);

        tvTitle.setText("Squads");
        // The adapter is attached before setupWithViewPager so the tab layout can take its titles
        // from getPageTitle.
        setupViewPager(viewpager);
        tabs.setupWithViewPager(viewpager);
    }

    private void initAction() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Behaves the same as the system back key.
                onBackPressed();
            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new Team1Fragment(), MatchSummeryActivity.match.getTeam1_sName());
        adapter.addFragment(new Team2Fragment(), MatchSummeryActivity.match.getTeam2_sName());
        viewPager.setAdapter(adapter);
        // setCurrentItem runs after both pages are added; with match = 1 the pager opens on
        // Team2Fragment.
        viewPager.setCurrentItem(match);
    }

    /**
     * Keeps two parallel lists indexed by position. addFragment appends to both together, so entry
     * i of each belongs to the same page, and getCount comes from the fragment list alone.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
