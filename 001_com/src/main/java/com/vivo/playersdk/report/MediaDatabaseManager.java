/*
 * Gives callers one shared entry point to the media database helper and runs add, delete and
 * remove as WorkerThreadHandler tasks, so the database work leaves the calling thread. Each task
 * reads databaseHelper when it runs and does nothing while it is null. getPlayingInfos and
 * clearPlayingInfos run at once on the caller's thread and touch only the helper's in-memory list.
 */
package com.vivo.playersdk.report;

import com.vivo.mediabase.WorkerThreadHandler;

import java.util.List;

public class MediaDatabaseManager
{
    private static MediaDatabaseManager instance = null;

    /**
     * While this is null, queued writes are dropped without error and getPlayingInfos returns
     * null.
     */
    private MediaDatabaseHelper databaseHelper = null;

    public void removePlayingInfo(final MediaPlayingInfo mediaPlayingInfo) {
        WorkerThreadHandler.submitRunnableTask(new Runnable() {
            @Override
            public void run() {
                if(databaseHelper != null){
                    databaseHelper.removePlayingInfo(mediaPlayingInfo);
                }
            }
        });
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from building two instances.
     */
    public static MediaDatabaseManager getInstance() {
        if(instance == null){
            synchronized (MediaDatabaseManager.class){
                if(instance == null){
                    instance = new MediaDatabaseManager();
                }
            }
        }
        return instance;
    }

    public List<MediaPlayingInfo> getPlayingInfos() {
        if(databaseHelper != null){
            return databaseHelper.getPlayingInfos();
        }
        return null;
    }

    /*
    对外
     */
    public void addPlayingInfo(final MediaPlayingInfo mediaPlayingInfo) {
        WorkerThreadHandler.submitRunnableTask(new Runnable() {
            @Override
            public void run() {
                if(databaseHelper != null){
                    databaseHelper.addPlayingInfo(mediaPlayingInfo);
                }
            }
        });
    }

    /*
    对外
     */
    public void deletePlayingInfo(final long firstplaytime) {
        WorkerThreadHandler.submitRunnableTask(new Runnable() {
            @Override
            public void run() {
                if(databaseHelper != null){
                    databaseHelper.deletePlayingInfo(firstplaytime);
                }
            }
        });
    }

    public void clearPlayingInfos() {
        if(databaseHelper != null){
            databaseHelper.clearPlayingInfos();
        }
    }
}
