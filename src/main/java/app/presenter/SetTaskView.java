/*
 * Callbacks SetTaskPresenter uses to report a rejected or failed submission, or a successful one.
 */
package app.presenter;

public interface SetTaskView {

    void showError(String msg);

    void onSubmitSuccess();
}
