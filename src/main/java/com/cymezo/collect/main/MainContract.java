/*
 * MainPresenter fills one of two layouts: the grid of all specs, or a single personal spec with
 * its title, size tip, photo and a guide cover shown once. showNetworkError reports any failed
 * list load.
 */
package com.cymezo.collect.main;

import android.text.Spanned;

import com.cymezo.collect.model.MainSpecModel;

import java.util.List;

/**
 * Home screen and its presenter.
 */
public interface MainContract {

    interface MainView {
        void showTitle(Spanned title);

        void showSpecDialog(MainSpecModel.ResultBean resultBean);

        void showPhoto(String picurl);

        void showItems(List<MainSpecModel.ResultBean> items);

        void showTip(String tip);

        void showNormalLayout();

        void showPersonalLayout();

        void navigateToLogin();

        void showCover();

        void hideCover();

        void showNetworkError();
    }
}
