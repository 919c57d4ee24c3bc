/*
 * Base for fragments that build their root view while attaching, create shared progress and alert
 * dialogs when the view is requested, and run a one-time init hook after the view exists. onAttach
 * fills view from a layout id or from getRootView. onCreateView creates the dialogs against the
 * host activity and returns that view. onViewCreated wires a back control found in the activity to
 * finish it, then calls init once. The show and dismiss helpers check the activity state first, so
 * dialogs are not touched on a finishing or destroyed activity.
 */
package com.fendarel.wnsw.home;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.fendarel.wnsw.R;

public abstract class AbsFragment extends Fragment {
    /**
     * 根视图
     */
    public View view;
    /**
     * 是否初始化过，初始化过的不再进行初始化
     */
    protected boolean isInited;
    protected Activity mContext;
    protected ProgressDialog mProgressDialog;
    protected AlertDialog.Builder mAlertDialog;
    protected AlertDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public ViewGroup getView() {
        return (ViewGroup) super.getView();
    }

    /**
     * 获取当前Fragment的视图资源id
     */
    protected int getViewId() {
        // Zero means no layout id, and onAttach then falls back to getRootView, so a subclass
        // overrides one of the two.
        return 0;
    }

    /**
     * 获取当前Fragment的根视图
     */
    protected View getRootView(Context mContext) {
        return null;
    }

    /**
     * 初始化控件和事件的方法
     */
    protected abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialogs are created here, so showProgressDialog and showAlertDialog do nothing
        // before onCreateView runs; subclasses overriding it must call super first.
        mContext = getActivity();
        mProgressDialog = new ProgressDialog(getActivity());
        mAlertDialog = new AlertDialog.Builder(getActivity());
        mDialog = mAlertDialog.create();
        // Returns the view built in onAttach, which is null if neither getViewId nor getRootView
        // is overridden.
        return view;
    }


    @Override
    public void onAttach(Activity activity) {
        // 只有在没有进行过初始化的时候才进行初始化
        if (view == null) {
            if (getViewId() == 0) {
                view = getRootView(activity);
            } else {
                view = View.inflate(activity, getViewId(), null);
            }
        }
        super.onAttach(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guarded so the back listener and init run only on the first view creation of this
        // instance, even if the view is destroyed and recreated.
        if (!isInited) {
            isInited = true;
            // Searches the whole activity layout, not just this fragment's view; when no such
            // control exists, nothing is wired.
            View iv = mContext.findViewById(R.id.iv_title_back);
            if(iv!=null){
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.finish();
                    }
                });
            }
            // 初始化的方法
            init();
        }
    }

    protected void showProgressDialog() {
        if (mProgressDialog != null && !mProgressDialog.isShowing() && mContext != null && !mContext.isFinishing()
                && !mContext.isDestroyed()) {
            mProgressDialog.setMessage(getResources().getString(R.string.loding));
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(true);
            try {
                // show can still throw when the window is gone, so the exception is logged instead
                // of crashing the screen.
                mProgressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    protected void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing() && mContext != null && !mContext.isFinishing()
                && !mContext.isDestroyed()) {
            mProgressDialog.dismiss();
        }
    }

    public void showAlertDialog() {
        if (getActivity() != null && !getActivity().isDestroyed() && !mContext.isFinishing() && mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // show builds and displays a dialog from the builder's current settings, so callers
            // configure mAlertDialog before calling this.
            mDialog = mAlertDialog.show();
            // 不设置该参数，每次调用显示对话框时，需要重新设置参数
            mAlertDialog = new AlertDialog.Builder(getActivity());
        }
    }

    public void dismissAlertDialog() {
        if (getActivity() != null && !getActivity().isDestroyed() && !mContext.isFinishing() && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


}
