/*
 * Holds one saved download segment as ThreadDao stores it; it has only getters, so progress is
 * saved through ThreadDao.updateThread rather than on the bean.
 */
package com.pridavel.app.versionupdatelibrary.entity;

/**
 * 下载线程信息：文件 url 的 start 到 end 一段，已下载 finished 字节
 */
public class ThreadBean {
    private int id;
    private String url;
    private int start;
    /**
     * Inclusive last byte offset, so the segment length is end - start + 1.
     */
    private int end;
    /**
     * Bytes already written, counted from start; a resume requests from start + finished.
     */
    private int finished;

    public ThreadBean(int id, String url, int start, int end, int finished) {
        this.id = id;
        this.url = url;
        this.start = start;
        this.end = end;
        this.finished = finished;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public int getFinished() {
        return finished;
    }
}
