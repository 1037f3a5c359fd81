package com.ralvivel.ladyatl;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the video at the "link" extra that the video grid and the slider hand on.
 */
public class PlayVideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        VideoView videoView = findViewById(R.id.video_view);
        // A missing "link" extra gives Uri.parse a null string, which throws; both callers always
        // set it.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("link")));
        // Starting before the video is prepared is allowed; VideoView begins playback once
        // preparation ends.
        videoView.start();
    }
}
