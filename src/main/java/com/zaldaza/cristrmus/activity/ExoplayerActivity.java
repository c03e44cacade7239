/*
 * Plays one video from the "url" intent extra in a VideoView and puts the "title" extra in a text
 * view. Playback starts as soon as the activity is created, and this code attaches no playback
 * controls.
 */
package com.zaldaza.cristrmus.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.VideoView;

import com.zaldaza.cristrmus.R;

public class ExoplayerActivity extends AppCompatActivity {

    private VideoView videoView;
    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exoplayer);
        initView();
        initData();
    }

    private void initView() {
        videoView = (VideoView) findViewById(R.id.video_view);
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    private void initData() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(title);
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }
}
