/*
 * Collects user feedback: a text box capped at 150 weighted units, where each CJK ideograph counts
 * twice, and a four-column strip of photos picked from the gallery. init runs initView, intEvent
 * and initData in that order, because the later two use the views that initView looks up. Gallery
 * picks start at the add-photo tile and go through a lazily built TakePhoto helper. That helper
 * also receives onCreate, onSaveInstanceState and onActivityResult, and each picked image is
 * decoded into list and handed to the adapter. submit posts the text through HttpService. Leaving
 * with text typed, by back key or back icon, goes through a confirmation dialog.
 */
package com.fendarel.wnsw.usercenter.my.suggest;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.SDKInitializer;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.fendarel.wnsw.R;

import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.activitys.BaseActivity;
import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.AppErrorEnums;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.utils.RegexValidateUtils;
import fenrolix.com.taxilibrary.utils.basic.LogUtil;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;
import fenrolix.com.taxilibrary.utils.common.CommonString;
import fenrolix.com.taxilibrary.view.RecyclerItemClickListener;
import fenrolix.com.taxilibrary.view.SelectPhotoAdapter;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuggestActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    private static final String TAG = "NetworkActivity";

    private EditText et_suggest_info_edit;
    private TextView tv_sugest_length;
    private RecyclerView selectPhoto;
    private SelectPhotoAdapter mAdapter;
    /**
     * Bitmaps decoded from picked images, in pick order; the whole list is passed to the adapter
     * after each pick, so the strip shows everything picked so far.
     */
    private ArrayList<Bitmap> list = new ArrayList<>();

    private LinearLayout backLayout;
    private View footView;
    /**
     * Column count of the photo grid: four thumbnails per row, and a fifth starts a new row.
     */
    private static final int MAX_VIEWS_IN_ROW = 4;
    /**
     * Read from the "ORDER_HELP" extra, falling back to 7 when the extra is absent.
     */
    private int category;
    private String orderid;
    private boolean isTravelHelpSuggest = false;

    TakePhoto takePhoto;
    /**
     * Holds the call that TakePhoto was making while a permission request is pending, so
     * onRequestPermissionsResult can hand it back to PermissionManager.
     */
    private InvokeParam invokeParam;
    /**
     * Built on the first showWarnAlertDialog call and reused for later ones.
     */
    AlertDialog alertDialog;


    @Override
    public int getContentViewId() {
        // Initializes the map SDK with the application context; initData later inflates the
        // add-photo tile with BMapManager.getContext().
        SDKInitializer.initialize(mContext.getApplicationContext());
        return R.layout.activity_suggest;
    }

    @Override
    protected int getTitleStringId() {
        return R.string.suggest_commit;
    }

    @Override
    protected boolean lightTheme() {
        return false;
    }

    @Override
    protected void init() {
        // Order matters: intEvent attaches to selectPhoto, and initData sets the hint and adds the
        // tile next to selectPhoto, so both need initView to have run first.
        initView();
        intEvent();
        initData();
    }

    private void intEvent() {
        // Creating mAdapter here ties it to the click listener and to the photo strip. Both click
        // callbacks do nothing for now.
        selectPhoto.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }, mAdapter = new SelectPhotoAdapter(this)));
        selectPhoto.setAdapter(mAdapter);
    }

    /**
     * A grid manager with MAX_VIEWS_IN_ROW spans makes the strip wrap into rows of four.
     */
    private void setupPhoneRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(this, MAX_VIEWS_IN_ROW));
    }

    private void initView() {
        et_suggest_info_edit = (EditText) findViewById(R.id.et_suggest_info_edit);
        tv_sugest_length = (TextView) findViewById(R.id.tv_sugest_length);
        selectPhoto = (RecyclerView) findViewById(R.id.rv_suggest_select_photo);
        setupPhoneRecyclerView(selectPhoto);
        // Caps input at 150 weighted units, for example 150 Latin letters or 75 ideographs.
        et_suggest_info_edit.setFilters(new InputFilter[]{new NameLengthFilter(150)});

        // Same exit rule as the back key in onKeyDown: leave at once when the box is empty,
        // otherwise ask first.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_suggest_info_edit.getText().toString())) {
                    finish();
                } else {
                    showWarnAlertDialog();
                }
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            category = intent.getIntExtra("ORDER_HELP", 7);
            orderid = intent.getStringExtra("ORDERID");
            // A non-empty ORDERID marks feedback about an order; only then is isTravelHelpSuggest
            // set and the hint replaced.
            if (!TextUtils.isEmpty(orderid)) {
                isTravelHelpSuggest = true;
                et_suggest_info_edit.setHint("请详细描述您遇到的情况");
            }
        }

        // The add-photo tile after the photo strip opens the gallery.
        footView = View.inflate(BMapManager.getContext(), R.layout.item_suggest_add_photo, null);
        ((ViewGroup) selectPhoto.getParent()).addView(footView);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image comes back through onActivityResult to TakePhoto, which then
                // calls takeSuccess, takeFail or takeCancel.
                getTakePhoto().onPickFromGallery();
            }
        });
    }

    /**
     * Checks the trimmed text: an empty or emoji-containing message shows a Snackbar and stops.
     * Otherwise it shows a progress dialog, which every callback below dismisses.
     */
    public void submit(View v) {
        String suggest = et_suggest_info_edit.getText().toString().trim();
        if (TextUtils.isEmpty(suggest)) {
            Snackbar.make(et_suggest_info_edit, getResources().getString(R.string.feedback_empty), Snackbar.LENGTH_SHORT).show();
            return;
        }
        if (RegexValidateUtils.containsEmoji(suggest)) {
            Snackbar.make(et_suggest_info_edit, getResources().getString(R.string.feedback_emoj), Snackbar.LENGTH_SHORT).show();
            return;
        }


        showProgressDialog();
        // Sends the text as typed, not the trimmed copy used for the checks.
        HttpService.getInstance().suggest(et_suggest_info_edit.getText().toString(), new NetworkCallback() {
            @Override
            public void onResponse(Object response, ResponseCommonParamsBean commonParams) {
                dismissProgressDialog();
                et_suggest_info_edit.setText("");
                ToastUtils.showLong(getResources().getString(R.string.feedback_success));
                finish();
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                dismissProgressDialog();
                // An invalid token marks the device as logged out and opens the login screen
                // through an implicit intent with action "care.com.loginselect". This activity
                // stays open behind it.
                if (commonParams.getCode() == AppErrorEnums.APP_TOKEN_INVALID.getCode()) {
                    DeviceInfo.getInstance().setIsLogin(false);
                    Intent intent = new Intent();
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setAction("care.com.loginselect");
                    mContext.startActivity(intent);
                } else {
                    ToastUtils.showLong(commonParams.getErrorStr());
                    LogUtil.e(TAG, "suggest error : " + commonParams);
                }
            }

            @Override
            public void onErrorNetwork(String errorValue) {
                LogUtil.e(TAG, "suggest error : " + errorValue);
                dismissProgressDialog();
                ToastUtils.showLong(CommonString.ERROR_NETWORK);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Forwarded to TakePhoto first so a gallery pick is turned into a takeSuccess call.
        getTakePhoto().onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The TakePhoto helper is created and restores its own state from the bundle before the
        // base onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // TakePhoto writes its state into the same bundle, and onCreate reads it back after
        // recreation.
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    private TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created once and wrapped by TakePhotoInvocationHandler bound to this activity, which
            // is also the InvokeListener whose invoke checks the permission for each method call.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        //图片的压缩路径
        LogUtil.d(TAG, "takeSuccess    " + result.getImage().getCompressPath());
        //图片的原始路径
        LogUtil.d(TAG, "takeSuccess    " + result.getImage().getOriginalPath());
        LogUtil.d(TAG, "takeSuccess    " + result.getImage().getFromType());
        // Decodes the compressed copy rather than the original file, then refills the adapter with
        // the grown list.
        list.add(BitmapFactory.decodeFile(result.getImage().getCompressPath()));
        mAdapter.fillList(list);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT means a permission request is in progress; the call is kept so it can be resumed
        // once the user answers.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the stored invokeParam back so PermissionManager can continue or drop the call
        // that was waiting on this permission.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling never finishes the
        // activity while the dialog is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (TextUtils.isEmpty(et_suggest_info_edit.getText().toString())) {
                finish();
            } else {
                showWarnAlertDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 回退确认提示框
     */
    public void showWarnAlertDialog() {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(mContext)
                    .setTitle(getResources().getString(R.string.tips_title))
                    .setMessage(getResources().getString(R.string.tips_feedback_exit))
                    .setNegativeButton(getResources().getString(R.string.cancel), null)
                    .setPositiveButton(getResources().getString(R.string.tips_sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismissAlertDialog();
                            finish();
                        }
                    }).create();
        }
        alertDialog.show();
    }

    private class NameLengthFilter implements InputFilter {
        int MAX_EN;
        /**
         * Matches one character in the range U+4E00 to U+9FA5 of the CJK Unified Ideographs block.
         */
        String regEx = "[\\u4e00-\\u9fa5]";

        /**
         * @param mAX_EN 最大输入长度，中文字符计为两个
         */
        public NameLengthFilter(int mAX_EN) {
            MAX_EN = mAX_EN;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Each count is the string length plus one per CJK ideograph, so every ideograph
            // weighs two units. For example, "ab你好" counts 4 + 2 = 6. The range being replaced
            // (dstart to dend) is left out of dest, so a deletion lowers the count.
            String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
            int destCount = kept.length() + getChineseCount(kept);
            int sourceCount = source.toString().length() + getChineseCount(source.toString());
            // Shows the weighted total the edit would reach, and it updates on each edit.
            tv_sugest_length.setText(String.valueOf(destCount + sourceCount));
            if (destCount + sourceCount > MAX_EN) {
                tv_sugest_length.setText(String.valueOf(MAX_EN));
                // c equals MAX_EN minus destCount, the weight still free for the source. Example:
                // with 148 units kept and source "你好" (weight 4), the total is 152; the counter
                // shows 150 and c = 4 - 2 = 2. The first ideograph costs 2, leaving 0 so it is
                // kept; the second drives c to -2, so keep = 1 and only "你" is inserted.
                int c = sourceCount - (destCount + sourceCount - MAX_EN);

                // c is a weight, so the cut keeps as many chars as that weight holds. A value of
                // zero or less means nothing fits, and the input is dropped.
                int keep = 0;
                // Each character costs one unit, plus one if it is an ideograph; c is reduced
                // before the test, so the loop stops on the first character that no longer fits.
                while (keep < source.length() && (c -= getChineseCount(source.subSequence(keep, keep + 1).toString()) + 1) >= 0) {
                    keep++;
                }
                // 从source的index 0 开始截取
                source = source.subSequence(0, keep);
            }
            return source;
        }

        /**
         * 获取字符串中中文字符的数目
         */
        private int getChineseCount(String sequence) {
            // The pattern has no groups, so groupCount() is 0 and the inner loop adds exactly one
            // per match. "ab你好" gives 2.
            int count = 0;
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(sequence);
            while (m.find()) {
                for (int i = 0; i <= m.groupCount(); i++) {
                    count = count + 1;
                }
            }
            return count;
        }
    }

}
