/*
 * Read-only response for the daily task screen; the outer class holds the video and code image
 * shared by all tasks, and each ReturnListBean describes one task.
 */
package com.fendarel.wnsw.bean;

import java.util.List;

/**
 * 每日红包任务：任务列表、任务视频与公众号二维码
 */
public class TaskBean {
    private List<ReturnListBean> returnList;
    /**
     * One video for the whole task set, not one per task.
     */
    private String videoUrl;
    private String codeImage;

    public List<ReturnListBean> getReturnList() {
        return returnList;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCodeImage() {
        return codeImage;
    }

    /**
     * 一项任务：每日可做count次，已做taskCount次，已领liqucount次红包
     */
    public static class ReturnListBean {
        /**
         * Identifies the task; image, describe and title are its display fields.
         */
        private int id;
        private String image;
        private int taskCount;
        private int count;
        private String describe;
        private String title;
        private int liqucount;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getTaskCount() {
            return taskCount;
        }

        public int getCount() {
            return count;
        }

        public String getDescribe() {
            return describe;
        }

        public String getTitle() {
            return title;
        }

        public int getLiqucount() {
            return liqucount;
        }
    }
}
