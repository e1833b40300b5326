package com.pridavel.app.versionupdatelibrary.db;

import com.pridavel.app.versionupdatelibrary.entity.ThreadBean;

import java.util.List;

/**
 * 数据访问接口
 *
 */
public interface ThreadDao {

    /**
     * 插入线程信息
     *
     * @param threadBean
     */
    public void insertThread(ThreadBean threadBean);

    /**
     * 删除
     *
     * @param url
     */
    public void deleteThread(String url);

    /**
     * 更新线程信息
     *
     * @param url
     * @param thread_id
     * @param finished
     */
    public void updateThread(String url, int thread_id, int finished);


    /**
     * 查询文件的线程信息
     *
     * @param url
     */
    public List<ThreadBean> getThreads(String url);


    /**
     * 判断线程是否存在
     *
     * @param url
     * @param thread_id
     * @return
     */
    public boolean isExists(String url, int thread_id);


}
