/*
 * Base for the library's framework fragments. onCreateView inflates the layout from
 * getContentViewId, styles optional header views found by fixed ids, binds ButterKnife, creates
 * the fragment's own progress and alert dialogs, then hands the root view to initView.
 * onDestroyView releases those bindings. The dialog helpers check that the host activity exists
 * and is neither finishing nor destroyed before showing or dismissing, and showError anchors a
 * snackbar to the top of the view hierarchy.
 */
package fenrolix.com.taxilibrary.activitys;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import fenrolix.com.taxilibrary.R;
import fenrolix.com.taxilibrary.utils.SnackbarUtils;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    protected final String TAG = this.getClass().getSimpleName();
    protected View mRootView;
    private Unbinder unbinder;

    protected ImageView backIv;
    protected TextView rightTv;
    protected ImageView rightIv;
    /**
     * Host activity captured in onCreateView; it stays null until then, which the progress helpers
     * check.
     */
    protected Activity mContext;
    protected ProgressDialog mProgressDialog;
    protected AlertDialog mDialog;
    protected AlertDialog.Builder mAlertDialog;

    private RelativeLayout headRl;
    /**
     * 标题文本TV
     */
    private TextView titleTv;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout parameters and the
        // framework attaches the returned view itself.
        mRootView = inflater.inflate(getContentViewId(), container, false);

        titleTv = (TextView) mRootView.findViewById(R.id.tv_title);
        rightTv = (TextView) mRootView.findViewById(R.id.tv_right);
        backIv = (ImageView) mRootView.findViewById(R.id.iv_back);
        rightIv = (ImageView) mRootView.findViewById(R.id.iv_right);
        headRl = (RelativeLayout) mRootView.findViewById(R.id.rl_head_bg);

        if (titleTv != null) {
            if (getTitleStringId() != 0) {
                titleTv.setText(getResources().getString(
                        getTitleStringId()));
            }
            if (lightTheme()) {
                titleTv.setTextColor(Color.parseColor("#FF333333"));
            }
        }
        if (backIv != null) {
            if (lightTheme()) {
                backIv.setImageResource(R.drawable.select_ico_back);
            }
            // The back icon finishes the whole host activity, not just this fragment, and does
            // nothing once the fragment is detached.
            backIv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }


        if (rightTv != null && !lightTheme()) {
            rightTv.setTextColor(Color.WHITE);
        }

        // Unlike the activity base, the light theme here also paints the header background white.
        if (headRl != null && lightTheme()) {
            headRl.setBackgroundColor(Color.WHITE);
        }
        // The Unbinder is kept so onDestroyView can release these bindings.
        unbinder = ButterKnife.bind(this, mRootView);
        mContext = getActivity();
        mProgressDialog = new ProgressDialog(getActivity());
        mAlertDialog = new AlertDialog.Builder(getActivity());
        mDialog = mAlertDialog.create();
        // initView runs last, so subclasses see bindings, mContext and the dialogs already set.
        initView(mRootView);
        return mRootView;
    }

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
     * 提供一个抽象给子类决策该使用什么样的主题(白色或者黑色)
     *
     * @return 决策值
     */
    protected abstract boolean lightTheme();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings made in onCreateView so the fields no longer reference
        // the destroyed view.
        unbinder.unbind();

    }

    /**
     * 初始化view
     *
     * @param rootView 根布局view
     */
    protected abstract void initView(View rootView);


    /**
     * Alias for showProgressDialog with the default loading text.
     */
    public void showProgress(){
        showProgressDialog();
    }
    public void dismissProgress(){
        dismissProgressDialog();
    }

    /**

     * 显示普通的dialog
     *
     */

    public void showProgressDialog() {
        // If the loding string cannot be read, loadingStr stays empty and the call below shows
        // nothing.
        String loadingStr = "";
        try {
            loadingStr = getResources().getString(
                    R.string.loding);

        } catch (Exception e) {
            e.printStackTrace();
        }
        showProgressDialog(loadingStr);
    }

    public void showTipDialog(String msg) {
        // Builds a separate one-button dialog on each call, independent of mDialog; pressing OK
        // dismisses it and then calls onTipDismiss.
        AlertDialog dialog = new AlertDialog
                .Builder(getActivity())
                .setMessage(msg)
                .setPositiveButton(getResources().
                                getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                onTipDismiss();
                            }
                        }
                )
                .create();
        dialog.show();
    }

    /**
     * Empty hook that subclasses override to react after the tip dialog's OK button.
     */
    public void onTipDismiss() {
    }

    public void showProgressDialog(String title) {
        //如果标题为空不显示
        if (TextUtils.isEmpty(title))
            return;
        // Nothing is shown while the dialog is already visible or the host is missing, finishing
        // or destroyed; back cancels the dialog, outside touches do not.
        if (mProgressDialog != null
                && !mProgressDialog.isShowing()) {
            if (null == mContext
                    || mContext.isFinishing()
                    || mContext.isDestroyed()) {
                return;
            }
            mProgressDialog.setMessage(title);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
            try {
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismissProgressDialog() {
        // Only a showing dialog is dismissed, and only while the host activity is present and
        // alive.
        if (mProgressDialog != null
                && mProgressDialog.isShowing()) {
            if (null == mContext
                    || mContext.isFinishing()
                    || mContext.isDestroyed()) {
                return;
            }
            mProgressDialog.dismiss();
        }
    }

    /**
     * 显示错误dialog
     */
    public void showAlertDialog() {
        // Same pattern as the activity base: close any showing dialog, show the builder's current
        // settings, then start a fresh builder.
        if (getActivity() == null
                || getActivity().isDestroyed()
                || mContext.isFinishing())
            return;
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = mAlertDialog.show();
            mAlertDialog = new AlertDialog.Builder(getActivity());
        }
    }


    public void dismissAlertDialog() {
        if (getActivity() == null
                || getActivity().isDestroyed()
                || mContext.isFinishing())
            return;
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * 显示提示框
     *
     * @param error 错误
     */
    public void showError(String error) {
        // getRootView returns the top view of the hierarchy the fragment's view is attached to, so
        // the snackbar is not confined to the fragment's own layout.
        SnackbarUtils.Long(mRootView.getRootView(), error).show();
    }
}
