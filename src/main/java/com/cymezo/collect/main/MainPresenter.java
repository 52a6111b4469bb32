/*
 * Both layouts load the same spec list through fetchSpecs. The grid shows the whole list, while
 * the personal layout picks one spec and keeps it in personalSpec. Clicks with a null spec fall
 * back to personalSpec, so they do nothing until that reply has come. The guide cover's state
 * lives in PrefUtil under COVER_SEEN, which onCoverExit sets and loadPersonalInfo reads.
 */
package com.cymezo.collect.main;

import android.content.Intent;
import android.text.TextUtils;

import androidx.core.text.HtmlCompat;

import com.cymezo.collect.R;
import com.cymezo.collect.net.ApiService;
import com.cymezo.collect.net.ServiceFactory;
import com.cymezo.collect.util.UserSession;
import com.cymezo.collect.camera.CameraActivity;
import com.cymezo.collect.login.LoginPresenter;
import com.cymezo.collect.model.MainSpecModel;

import java.util.List;

import app.util.PrefUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen logic: a signed-in account (type 1, personal) sees the one spec it collects; anyone
 * else sees the grid of all specs and a login button.
 */
public class MainPresenter {

    /**
     * Stored as a Boolean; it reads false until onCoverExit has run once.
     */
    private static final String COVER_SEEN = "legacy_main_cover_seen";

    private final MainActivity activity;
    private final UserSession session;
    private MainContract.MainView view;
    /**
     * The personal account's spec, known once loadPersonalInfo has its reply.
     */
    private MainSpecModel.ResultBean personalSpec;

    public MainPresenter(MainActivity activity) {
        this.activity = activity;
        session = new UserSession(activity);
    }

    public void attachView(MainContract.MainView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /**
     * Any signed-in session counts as type 1; there is no other value besides 0.
     */
    public int getUserType() {
        return session.isLoggedIn() ? 1 : 0;
    }

    /**
     * Creates a LoginPresenter with no view attached, only for its service-phone lookup and dial.
     */
    public void callPhone() {
        new LoginPresenter(activity).callPhone();
    }

    /**
     * null stands for the personal account's spec.
     */
    public void onSpecClick(MainSpecModel.ResultBean spec) {
        // If the personal spec has not loaded yet, or the list was empty, the click does nothing.
        if (spec == null) spec = personalSpec;
        if (spec == null) return;
        Intent intent = new Intent(activity, CameraActivity.class);
        // "spec" is the extra that CameraPresenter reads in its constructor.
        intent.putExtra("spec", spec);
        activity.startActivity(intent);
    }

    public void onSpecLongClick(MainSpecModel.ResultBean spec) {
        if (spec == null) spec = personalSpec;
        if (spec == null || view == null) return;
        view.showSpecDialog(spec);
    }

    public void onMyPhotoClick() {
        activity.startActivity(new Intent(activity, PhotoListActivity.class));
    }

    public void onLoginClick() {
        view.navigateToLogin();
    }

    public void onCoverExit() {
        PrefUtil.INSTANCE.put(COVER_SEEN, true);
    }

    /**
     * The list is shown as the server returns it, with no filtering or sorting.
     */
    public void loadSpecList() {
        view.showNormalLayout();
        fetchSpecs(new SpecsReady() {
            @Override
            public void onSpecs(List<MainSpecModel.ResultBean> specs) {
                view.showItems(specs);
            }
        });
    }

    public void loadPersonalInfo() {
        view.showPersonalLayout();
        // The guide cover shows until the user closes it once.
        if (PrefUtil.INSTANCE.getBoolean(COVER_SEEN)) {
            view.hideCover();
        } else {
            view.showCover();
        }
        fetchSpecs(new SpecsReady() {
            @Override
            public void onSpecs(List<MainSpecModel.ResultBean> specs) {
                // The account's own spec, else the first one.
                personalSpec = specs.isEmpty() ? null : specs.get(0);
                for (MainSpecModel.ResultBean spec : specs) {
                    // Ids are compared as strings. If two specs share the matching id, the later
                    // one wins.
                    if (String.valueOf(spec.getSpec_id()).equals(session.getSpecId())) personalSpec = spec;
                }
                if (personalSpec == null) return;
                // The spec name is bold, then two spaces, then the user name. Both are
                // HTML-escaped, so a "<" or "&" in either shows literally.
                view.showTitle(HtmlCompat.fromHtml("<b>" + TextUtils.htmlEncode(personalSpec.getSpec_name()) + "</b>  "
                        + TextUtils.htmlEncode(session.getUserName()), HtmlCompat.FROM_HTML_MODE_LEGACY));
                // Expects spec_rule_1 to hold at least two entries: the width comes from entry 0
                // and the height from entry 1.
                view.showTip(activity.getString(R.string.legacy_main_spec_px,
                        personalSpec.getSpec_rule_1().get(0).getWidth_px(),
                        personalSpec.getSpec_rule_1().get(1).getHeight_px()));
                view.showPhoto(personalSpec.getIcon1());
            }
        });
    }

    private interface SpecsReady {
        void onSpecs(List<MainSpecModel.ResultBean> specs);
    }

    /**
     * Used by both loads. The callback runs only on a body with code 200 and a non-null list. A
     * bad body or a transport failure shows the network error instead, and nothing happens at all
     * once the view is detached.
     */
    private void fetchSpecs(final SpecsReady ready) {
        ServiceFactory.getInstance().create(ApiService.class).getSpecList().enqueue(new Callback<MainSpecModel>() {
            @Override
            public void onResponse(Call<MainSpecModel> call, Response<MainSpecModel> response) {
                if (view == null) return;
                MainSpecModel model = response.body();
                if (model == null || model.getCode() != 200 || model.getResult() == null) {
                    view.showNetworkError();
                    return;
                }
                ready.onSpecs(model.getResult());
            }

            @Override
            public void onFailure(Call<MainSpecModel> call, Throwable t) {
                if (view != null) view.showNetworkError();
            }
        });
    }
}
