/*
 * Base class for the app's activities. onCreate sets the layout from getLayoutId, then runs
 * initToolbar, registers with ActivityHelper and finally calls initView, so subclasses can use
 * their views inside initView. onDestroy reverses this by closing any loading popup and
 * unregistering. The class also wraps XPopup loading dialogs, MessageDialog prompts,
 * EasyPermissions requests and MobclickAgent session tracking. Subclasses get these by calling one
 * method or simply by inheriting the lifecycle overrides.
 */
package com.cymezo.collect.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.util.ActivityHelper
import app.util.LogUtil
import app.util.PrefUtil
import com.gyf.immersionbar.ImmersionBar
import com.cymezo.collect.R
import com.cymezo.collect.ui.dialog.MessageDialog
import com.lxj.xpopup.core.BasePopupView
import com.umeng.analytics.MobclickAgent
import com.lxj.xpopup.XPopup
import pub.devrel.easypermissions.EasyPermissions

/**
 * 描述:Activity基类
 */
abstract class BaseActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {
    /**
     * The runtime subclass name, used as the log tag in onCreate and onDestroy.
     */
    val simpleName: String = javaClass.simpleName

    companion object

    /** 权限请求 */
    val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogUtil.d(simpleName, "-------onCreate--------")
        // The layout must be set before initToolbar looks up R.id.toolbar and before initView
        // touches any views.
        setContentView(getLayoutId())
        initToolbar()
        ActivityHelper.addActivity(this)
        initView()
    }

    /**
     * 初始化控件
     */
    abstract fun initView()

    /**
     * 布局id
     */
    abstract fun getLayoutId(): Int

    /** 进度条显示 */
    private var popupView: BasePopupView? = null
    /** 设置Toolbar */
    var toolbar: Toolbar? = null

    /**
     * Declared open so an activity with a different toolbar setup can override it.
     */
    open fun initToolbar() {
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // The up arrow is shown while the title and home icon are hidden. A tap on it arrives in
        // onOptionsItemSelected as android.R.id.home.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        // Makes the status bar transparent, fits the toolbar below it and uses dark status-bar
        // icons.
        ImmersionBar.with(this).transparentBar().titleBar(toolbar).statusBarDarkFont(true).init()//沉浸式
    }

    /**
     * 显示进度条
     *
     * @param msg 进度条显示的文字
     */
    @JvmOverloads
    open fun showProgressDialog(msg: String = "请稍候...") {
        // A dialog already held is dismissed first, so calling this twice leaves one on screen.
        popupView?.dismiss()
        // The shown popup is kept so that dismissProgressDialog and onDestroy can close it later.
        popupView = XPopup.Builder(this).asLoading(msg).apply { show() }
    }

    /**
     * 隐藏进度条
     */
    open fun dismissProgressDialog() {
        popupView?.dismiss()
        // Cleared so that a later dismiss has no stale popup to close.
        popupView = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing the popup here keeps it from outliving the activity.
        dismissProgressDialog()
        ActivityHelper.removeActivity(this)
        LogUtil.d(simpleName, "-------onDestroy--------")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow behaves the same as the back key.
        if (item.itemId == android.R.id.home)
            onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * 退出登录的对话框
     */
    fun showLogoutDialog() {
        // The right button clears all stored preferences, opens LoginActivity and finishes this
        // activity. The left button only logs an analytics event.
        showMessage("退出登录", "是否确定退出登录？",
                onClickLeftButton = { MobclickAgent.onEvent(this, "exit_cancel") },
                onClickRightButton = {
                    PrefUtil.clear()
                    MobclickAgent.onEvent(this, "exit_confirm")
                    startActivity(Intent(this, LoginActivity::class.java))
                    finish()
                })
    }

    /**
     * 封装消息对话框
     *
     * @param title                消息标题
     * @param msg                  消息内容
     * @param leftButtonText       取消按钮文字
     * @param rightButtonText      确认按钮文字
     * @param onClickLeftButton    点击取消按钮回调
     * @param onClickRightButton   点击确认按钮回调
     */
    fun showMessage(title: String? = "提示",
                    msg: String = "",
                    isSingleButton: Boolean = false,
                    leftButtonText: String = "取消",
                    rightButtonText: String = "确认",
                    singleButtonText: String = "确认",
                    onClickLeftButton: () -> Unit = {},
                    onClickRightButton: () -> Unit = {},
                    onClickSingleButton: () -> Unit = {},
                    cancelable: Boolean = true) {
        // When isSingleButton is true, only singleButtonText and onClickSingleButton are used.
        // Otherwise the left and right pairs are used, and the single-button arguments are
        // ignored.
        MessageDialog(this).apply {
            setTitle(title)
            setMessage(msg)
            setCancelable(cancelable)
            if (isSingleButton) {
                setSingleButton(singleButtonText, onClickSingleButton)
            } else {
                setLeftButton(leftButtonText, onClickLeftButton)
                setRightButton(rightButtonText, onClickRightButton)
            }
            show()
        }
    }

    /**
     * 请求应用权限
     */
    open fun requestAppPermissions() {
        // 4041 is the request code passed back to onPermissionsGranted and onPermissionsDenied.
        EasyPermissions.requestPermissions(this, getString(R.string.msg_request_permission), 4041, *permissions)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions sorts the results and calls the two callbacks below on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Empty here; a subclass overrides it to act on granted permissions.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause so MobclickAgent can time each screen visit.
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }
}
