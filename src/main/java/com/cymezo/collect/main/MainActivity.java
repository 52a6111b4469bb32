/*
 * Main screen with two layouts, chosen by user type in onStart: type 1 gets a personal layout with
 * title, tip, photo, phone tip and a spec container; any other type gets a two-column grid of
 * specs plus a login button. MainPresenter drives the screen through the MainView callbacks
 * (layout switch, items, title, tip, photo, spec dialog, cover, login navigation) after onStart
 * asks it to load personal info or the spec list. The presenter is attached in initPresenter and
 * detached in onDestroy. Because onStart runs every time the screen becomes visible, the
 * listeners, the adapter and the loading request are redone on each return.
 */
package com.cymezo.collect.main;

import android.content.Intent;
import android.graphics.RectF;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cymezo.collect.R;
import com.cymezo.collect.base.BaseActivity;
import com.cymezo.collect.login.LoginActivity;
import com.cymezo.collect.model.MainSpecModel;
import app.util.LogUtil;

import java.util.List;

public class MainActivity extends BaseActivity implements MainContract.MainView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_main_normal)
    RelativeLayout ll_main_normal;
    @BindView(R.id.ll_main_personal)
    RelativeLayout ll_main_personal;
    @BindView(R.id.gv_card_types)
    RecyclerView mItemGrid;
    @BindView(R.id.btn_person_login)
    Button loginButton;
    @BindView(R.id.iv_personal_img)
    ImageView iv_personal_img;
    @BindView(R.id.tv_personal_title)
    TextView tv_personal_title;
    @BindView(R.id.tv_personal_tip)
    TextView tv_personal_tip;
    @BindView(R.id.tv_personal_phone_tip)
    TextView tv_personal_phone_tip;
    @BindView(R.id.ll_main_personal_container)
    LinearLayout ll_main_personal_container;
    @BindView(R.id.rl_cover)
    RelativeLayout rl_cover;
    @BindView(R.id.bt_myphoto)
    Button mBtPhoto;


    /**
     * Created only in onStart's non-personal branch, and replaced each time that branch runs;
     * showItems writes into it.
     */
    SpecAdapter adapter;
    /**
     * Holds the most recently shown dialog so closeDialog can dismiss it.
     */
    SpecDialog specDialog;

    private MainPresenter presenter;

    /**
     * Gives the view's bounds in screen coordinates to compare with raw touch points; a view at
     * (100, 200) sized 50x20 gives RectF(100, 200, 150, 220).
     */
    public RectF getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    @Override
    public void showTitle(Spanned title) {
        tv_personal_title.setText(title);
    }

    @Override
    public void showSpecDialog(MainSpecModel.ResultBean resultBean) {
        // Each call builds a new dialog and overwrites the field, so closeDialog reaches only the
        // latest one.
        specDialog = SpecDialog.newInstance(resultBean);
        specDialog.show(getSupportFragmentManager(), "spec");
    }

    @Override
    public void showPhoto(String picurl) {
        // The picture URL goes to Glide unchecked; an empty or bad URL clears the image (no
        // placeholder or error image is set).
        Glide.with(MainActivity.this).load(picurl).centerCrop().into(iv_personal_img);
    }

    @Override
    public void showItems(List<MainSpecModel.ResultBean> items) {
        // A null list is ignored and the grid keeps its previous items.
        if (items != null) {
            adapter.setItems(items);
        }
    }

    @Override
    public void showTip(String tip) {
        tv_personal_tip.setText(tip);
    }

    /**
     * Public with a single View parameter, a signature that a layout onClick attribute can target.
     */
    public void callPhone(View v) {
        presenter.callPhone();
    }

    public void closeDialog(View view) {
        if (specDialog != null) {
            // Nothing happens when no dialog has been shown yet.
            specDialog.dismiss();
        }
    }

    @Override
    protected void setupWindow() {

        super.setupWindow();

        //去掉标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
        presenter = new MainPresenter(this);
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        // The toolbar must be installed first so getSupportActionBar returns the bar it backs.
        setSupportActionBar(toolbar);
        // getSupportActionBar() is read up to three times; the calls are skipped when it returns null.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void showNormalLayout() {
        // Exactly one of the two root layouts is visible after either switch.
        ll_main_normal.setVisibility(View.VISIBLE);
        ll_main_personal.setVisibility(View.GONE);
    }

    @Override
    public void showPersonalLayout() {
        ll_main_personal.setVisibility(View.VISIBLE);
        ll_main_normal.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // User type 1 selects the personal branch; any other value, whatever it is, takes the
        // normal branch.
        if (presenter.getUserType() == 1) {
            tv_personal_phone_tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.callPhone();
                }
            });
            ll_main_personal_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null spec tells the presenter the click came from the personal container
                    // and not from a grid item.
                    presenter.onSpecClick(null);
                }
            });
            ll_main_personal_container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    presenter.onSpecLongClick(null);
                    // Returning false leaves the long press unconsumed, so the platform still
                    // delivers the normal click when the finger lifts, and onSpecClick(null)
                    // follows onSpecLongClick(null).
                    return false;
                }
            });

            presenter.loadPersonalInfo();

            mBtPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onMyPhotoClick();
                }
            });
        } else {
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onLoginClick();
                }
            });
            // A fresh layout manager and adapter are set on each onStart, dropping the items of
            // the previous adapter until loadSpecList answers.
            mItemGrid.setLayoutManager(new GridLayoutManager(this, 2));
            adapter = new SpecAdapter(this);
            mItemGrid.setAdapter(adapter);
            adapter.setOnItemClickListener(new SpecAdapter.SpecAdapterOnItemClickListener() {
                @Override
                public void onItemClick(MainSpecModel.ResultBean specModel) {
                    presenter.onSpecClick(specModel);
                }
            });

            adapter.setOnItemLongClickListener(new SpecAdapter.SpecAdapterOnItemLongClickListener() {
                @Override
                public void onItemLongClick(MainSpecModel.ResultBean specModel) {
                    presenter.onSpecLongClick(specModel);
                }
            });

            presenter.loadSpecList();
        }
    }

    @Override
    public void navigateToLogin() {
        // Opened on top of this screen with no flags, so Back from login returns here.
        startActivity(new Intent(MainActivity.this, LoginActivity.class));
    }

    @Override
    public void showCover() {
        rl_cover.setVisibility(View.VISIBLE);
        // Returning true consumes every touch on the cover, so views underneath receive none while
        // it is visible.
        rl_cover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TextView exitText = v.findViewById(R.id.tv_cover_exit);
                // Raw coordinates are screen-based, matching getViewRect; a press at (120, 210)
                // hits an exit text at RectF(100, 200, 150, 220).
                if (getViewRect(exitText).contains(event.getRawX(), event.getRawY())) {
                    // Only the press itself counts, so the move and release events of the same
                    // gesture do not call onCoverExit again.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        presenter.onCoverExit();
                        rl_cover.setVisibility(View.GONE);
                    }
                }
                return true;
            }
        });
    }

    @Override
    public void hideCover() {
        rl_cover.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        // Network failures are only logged; nothing is shown to the user.
        LogUtil.INSTANCE.print("访问服务器失败");
    }
}
