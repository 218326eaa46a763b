package com.galnovex.cysatec.base.esn.jobs;

import com.path.android.jobqueue.AsyncAddCallback;
import com.galnovex.cysatec.base.esn.draft.DraftInfo;

/**
 * 异步添加任务回调----任务添加到jobqueue后,向草稿表中更新jobId
 */
public class AsyncAddJobCallback implements AsyncAddCallback{
    /**
     * Links the queued job back to its draft row once the job queue has assigned an id.
     */
    private long draftId;

    public AsyncAddJobCallback(long draftId) {
        this.draftId = draftId;
    }


    /**
     * Called after the job is stored in the queue, so the draft row gets the jobId only after that
     * point.
     */
    @Override
    public void onAdded(long jobId) {
        // 更新草稿的jobId
        DraftInfo.updateDraftJobId(draftId, jobId);
    }

}
