package com.project.itlab.pathshalaapp.YoutubePlayerConfig;

/**
 * Static final String literals are inlined into callers, so changing a value requires recompiling
 * them.
 */
public class Config {

    public Config() {
        super();
    }

    /*
     * The user needs to enter an API key for the YouTube Data API service.
     */
    public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";

    /*
    * The user needs to enter the source youtube video code.
     */
    public static final String YOUTUBE_VIDEO_CODE = "_oEA18Y8gM0";

}
