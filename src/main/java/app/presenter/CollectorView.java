/*
 * Callbacks a CollectorPresenter uses to deliver a loaded task or an error message.
 */
package app.presenter;

import com.cymezo.collect.net.model.CollectionTask;

public interface CollectorView {

    void showCollection(CollectionTask task);

    void showError(String msg);

}
