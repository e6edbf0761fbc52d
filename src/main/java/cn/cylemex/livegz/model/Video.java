package cn.cylemex.livegz.model;

/**
 * One entry of VideoModel.video_list; no member is read by the app.
 */
public class Video {
}
