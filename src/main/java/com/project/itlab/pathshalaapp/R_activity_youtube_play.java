package com.project.itlab.pathshalaapp;

/**
 * Plays a class's YouTube video, given as the extra "url". YouTube's own player library is not
 * available, so the video page is loaded in the same WebView player as the other videos.
 */
public class R_activity_youtube_play extends R_activity_video_player_webview {
}
