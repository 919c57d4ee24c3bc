/*
 * Base screen for the library's activities. onCreate builds the content view from an
 * @InjectActivity layout and/or getContentViewId, styles optional header views found by fixed ids,
 * prepares shared alert and progress dialogs, registers a connectivity receiver and calls the
 * subclass's init last. Subclasses supply the layout, title, theme choice and init through
 * abstract methods. The receiver registered in onCreate is unregistered in onDestroy, so the two
 * calls stay paired. The dialog helpers check isFinishing before acting, and finish adds an exit
 * transition.
 */
package fenrolix.com.taxilibrary.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import fenrolix.com.taxilibrary.R;
import fenrolix.com.taxilibrary.broadcast.ConnectionChangeReceiver;
import fenrolix.com.taxilibrary.utils.SnackbarUtils;
import fenrolix.com.taxilibrary.utils.basic.FragmentUtil;
import fenrolix.com.taxilibrary.utils.basic.LogUtil;
import fenrolix.com.taxilibrary.utils.basic.MyUtil;
import fenrolix.com.taxilibrary.utils.inject.InjectActivity;
import fenrolix.com.taxilibrary.utils.inject.Injector;

import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set to this at the start of onCreate; the dialog helpers call isFinishing on it, so they
     * assume onCreate has run.
     */
    protected BaseActivity mContext;

    private ConnectionChangeReceiver mReceiver;

    public Menu mMenu;

    public static final String ACTION_HOME = "com.myself.news.ACTION_HOME";
    public static final String PREF_IS_SHORTCUT_INTALLED = "is_shortcut_intalled";

    /**
     * Fully qualified runtime class name, so each subclass logs under its own name.
     */
    public final String TAG = this.getClass().getName();

    protected ImageView backIv;
    protected TextView rightTv;
    protected ImageView rightIv;
    protected ProgressDialog mProgressDialog;
    protected AlertDialog mDialog;
    /**
     * Callers configure this builder before calling showAlertDialog, which swaps in a fresh
     * builder after each show so settings never carry over to the next dialog.
     */
    public AlertDialog.Builder mAlertDialog;
    public ActionBar mAb;


    RelativeLayout headRl;
    private TextView titleTv;

    public AlertDialog getDialog() {
        return mDialog;
    }

    public void setDialog(AlertDialog dialog) {
        mDialog = dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        FragmentUtil.initMode(FragmentUtil.Mode.SupportFragmentManager);
        //判断是否是平板
        if (!MyUtil.isPad(getApplication())) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        int ret;

        // An @InjectActivity annotation supplies the layout; a value of -1 means the layout name
        // is derived from the class name.
        InjectActivity ia = getClass().getAnnotation(InjectActivity.class);
        if (ia != null) {
            if ((ret = ia.value()) == -1) {
                // Example: MainActivity lowercases to mainactivity, the text before the last
                // "activity" is main, giving layout activity_main; a class named Splash maps to
                // splash unchanged. The fixed locale keeps the lowercasing independent of the
                // device locale.
                String activityName = getClass().getSimpleName()
                        .toLowerCase(Locale.CHINA);
                String layoutName;
                if (activityName.endsWith("activity")) {
                    layoutName = "activity_"
                            + activityName.substring(0,
                            activityName.lastIndexOf("activity"));
                } else {
                    layoutName = activityName;
                }
                // getIdentifier returns 0 when the package has no layout with that name.
                ret = getResources().getIdentifier(layoutName, "layout",
                        getPackageName());
            }
            setContentView(ret);
            // Injection and toolbar setup run right after the content view is set, because both
            // look up views inside it.
            Injector.get(this).inject();
            setToolbar();
        }

        // This runs even after the annotation path, so a positive id sets the content view again
        // and the header lookups below see that layout; zero or a negative id skips it.
        if ((ret = getContentViewId()) > 0) {
            try {
                setContentView(ret);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Header views are optional: each is null when the layout lacks that id, and every use
        // below checks for null.
        titleTv = (TextView) findViewById(R.id.tv_title);
        rightTv = (TextView) findViewById(R.id.tv_right);
        backIv = (ImageView) findViewById(R.id.iv_back);
        rightIv = (ImageView) findViewById(R.id.iv_right);
        headRl = (RelativeLayout) findViewById(R.id.rl_head_bg);


        if (titleTv != null) {
            // A title id of 0 leaves the layout's own title text.
            if (getTitleStringId() != 0) {
                titleTv.setText(getResources().getString(
                        getTitleStringId()));
            }
            // The light theme switches the title to dark grey and the back icon to its selector
            // drawable.
            if (lightTheme()) {
                titleTv.setTextColor(Color.parseColor("#FF333333"));
            }
        }
        if (backIv != null) {
            if (lightTheme()) {
                backIv.setImageResource(R.drawable.select_ico_back);
            }
            backIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    BaseActivity.this.finish();
                }
            });
        }


        // On the dark theme the right-hand text is forced white.
        if (rightTv != null && !lightTheme()) {
            rightTv.setTextColor(Color.WHITE);
        }

        if (headRl != null && lightTheme()) {
        }
        // ButterKnife binds after the content view has been set above, so its bindings point at
        // the layout actually shown.
        ButterKnife.bind(this);
        // The builder and an initial dialog exist before init runs, so subclasses can configure
        // mAlertDialog or call the dialog helpers from init.
        mAlertDialog = new AlertDialog.Builder(this);
        mDialog = mAlertDialog.create();
        mProgressDialog = new ProgressDialog(this);
        registerReceiver();//监测网络连接
        // init is the last step, after views, dialogs and the receiver are ready.
        init();
    }

    /**
     * GONE rather than INVISIBLE, so the hidden icon takes no space; nothing happens when the
     * layout has no back icon.
     */
    protected void visiableBackIcon(boolean visiable) {
        if (backIv != null) {
            if (visiable) {
                backIv.setVisibility(View.VISIBLE);
            } else {
                backIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 提供一个抽象给子类设置内容布局
     *
     * @return 布局R值
     */
    @LayoutRes
    protected abstract int getContentViewId();

    /**
     * 提供一个抽象给子类提供Title的值
     */
    @StringRes
    protected abstract int getTitleStringId();

    /**
     * 提供一个模版去掉用一些常用的初始化
     */
    protected abstract void init();

    /**
     * 提供给自己设置title的文本
     */
    protected void setTitleTv(@StringRes int title) {
        if (titleTv != null) {
            titleTv.setText(getResources().getString(title));
        }
    }

    /**
     * 提供一个抽象给子类决策该使用什么样的主题(白色或者黑色)
     *
     * @return 决策值
     */
    protected abstract boolean lightTheme();

    protected void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            mAb = getSupportActionBar();
            mAb.setHomeAsUpIndicator(R.mipmap.back_icon);
            mAb.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Uses mAb, which is set only when setToolbar found a toolbar.
     */
    protected void setBackable(boolean isBackable) {
        if (isBackable) {
            mAb.setHomeAsUpIndicator(R.mipmap.back_icon);
            mAb.setDisplayHomeAsUpEnabled(true);
        } else {
            mAb.setDisplayHomeAsUpEnabled(false);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
        // A dialog left open by a finishing screen closes with it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * 显示错误dialog
     */
    public void showAlertDialog() {
            // Closes any dialog already showing, then shows a new dialog built from the builder's
            // current settings; the field then holds the shown dialog so dismissAlertDialog can
            // close it.
            if (mContext.isFinishing()) {
                return;
            }
            if (mDialog != null) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                mDialog = mAlertDialog.show();
                LogUtil.e(TAG,"mqtt showAlertDialog  show ");
                // Fresh builder so the next showAlertDialog starts from blank settings.
                mAlertDialog = new AlertDialog.Builder(this);
            }
    }


    public void dismissAlertDialog() {
        if (mContext.isFinishing()) {
            return;
        }
        // mDialog is created in onCreate and only replaced by showAlertDialog or setDialog.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 隐藏输入法
     */
    public void hintKbOne(View view) {
        // The keyboard is hidden only when the given view holds focus; a null or unfocused view is
        // ignored.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (view != null) {
            if (view.isFocused()) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                LogUtil.d(TAG, "hintKbOne");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button first unwinds the support fragment back stack one entry per press;
                // only when the stack is empty does it finish the activity and return false.
                int count = getSupportFragmentManager().getBackStackEntryCount();
                if (count > 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finish();
                    result = false;
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so hiddenEditMenu and showEditMenu can toggle its items; it stays null until the
        // framework creates the options menu.
        mMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }


    @Override
    public void finish() {
        super.finish();

        // Applies the no_change and out_right animations as the enter and exit transitions of the
        // closing screen.
        overridePendingTransition(R.anim.no_change, R.anim.out_right);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }


    /**
     * Hides every item of the captured menu; nothing happens before the menu exists.
     */
    public void hiddenEditMenu() {
        if (mMenu != null) {
            for (int i = 0; i < mMenu.size(); i++) {
                mMenu.getItem(i).setVisible(false);
            }
        }
    }

    /**
     * Package-private counterpart that makes every captured menu item visible again.
     */
    void showEditMenu() {
        if (mMenu != null) {
            for (int i = 0; i < mMenu.size(); i++) {
                mMenu.getItem(i).setVisible(true);
            }
        }

    }

    /**
     * Shows the shared progress dialog with the loding string, but not while it is already showing
     * or the activity is finishing. Back can cancel it, a touch outside cannot, and an exception
     * from show is caught and logged.
     */
    public void showProgressDialog() {
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            if (mContext.isFinishing()) {
                return;
            }
            mProgressDialog.setMessage(getResources().getString(
                    R.string.loding));
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
            try {
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void showProgressDialog(String message) {
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            if (mContext.isFinishing()) {
                return;
            }
            // A null or empty message falls back to the default loading text.
            if (TextUtils.isEmpty(message)) {
                showProgressDialog();
            } else {
                mProgressDialog.setMessage(message);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setCancelable(true);
                try {
                    mProgressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // When finishing, the dialog is left for onDestroy to dismiss.
            if (mContext.isFinishing()) {
                return;
            }
            mProgressDialog.dismiss();
        }
    }

    /**
     * 监测网络连接
     */
    private void registerReceiver() {
        // Listens for system connectivity-change broadcasts for the lifetime of the activity.
        IntentFilter filter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        mReceiver = new ConnectionChangeReceiver();
        registerReceiver(mReceiver, filter);
    }

    private void unregisterReceiver() {
        unregisterReceiver(mReceiver);
    }

    /**
     * 显示提示框
     *
     * @param error 错误
     */
    public void showError(String error) {
        // Shows the message in a long snackbar anchored to the window's content view.
        SnackbarUtils.Long(getWindow().getDecorView().findViewById(android.R.id.content), error).show();
    }

}
