package app.submit.presenter;

/**
 * Callbacks run from the network callbacks in SubmitPresenter, so they arrive after the submit
 * method has returned; only the blank-input error is shown at once, inside the submit call.
 */
public interface SubmitView {
    void onSuccess();

    void showError(String msg);
}
