/*
 * Callbacks TaskInfoPresenter uses to deliver the loaded task info or an error message.
 */
package app.presenter;

import com.cymezo.collect.net.model.CollectionTask;

/**
 * 任务信息接口
 */
public interface TaskInfoView {

    void showTaskInfo(CollectionTask.TaskInfoBean task_info);

    void showError(String msg);

}
