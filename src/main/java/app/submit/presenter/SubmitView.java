package app.submit.presenter;

/**
 * Callbacks run from the network callbacks in SubmitPresenter, so they arrive after the submit
 * method has returned.
 */
public interface SubmitView {
    void onSuccess();

    void showError(String msg);
}
