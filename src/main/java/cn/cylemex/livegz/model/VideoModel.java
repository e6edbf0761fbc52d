/*
 * Video record with id, owner, duration, status and three Video slots grouped in VideoListBean.
 */
package cn.cylemex.livegz.model;

public class VideoModel {

    public int status;
    public double video_duration;
    public String video_id;
    public String user_id;
    public VideoListBean video_list;


    public static class VideoListBean {

        public Video video_1;
        public Video video_2;
        public Video video_3;


    }
}
