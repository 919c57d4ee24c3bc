/*
 * Lets the user build, edit or view a custom massage program as an ordered list of timed steps,
 * each a category and a minute count, and either save it to the server or start it on the
 * massager. initView reads the mode and program from the launching Intent, builds the name dialog
 * and minute picker, and wires the category, save and start buttons. initData then copies the
 * program's steps into the shared infos list that the RecyclerView adapter shows. Each add or
 * delete of a step renumbers the steps from 1 and refreshes the adapter. Saving goes through the
 * name dialog to saveProgram or updateProgram, while starting posts a sticky event carrying the
 * program and opens MassagerActivity.
 */
package com.fendarel.wnsw.massager.diy;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.qqtheme.framework.picker.OptionPicker;

import com.google.gson.Gson;
import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.massager.MassagerActivity;
import com.fendarel.wnsw.massager.base.MsgBaseActivity;
import com.fendarel.wnsw.massager.model.DIYProgramBean;
import com.fendarel.wnsw.util.ActivityManager;
import com.fendarel.wnsw.util.MyLogUtil;
import com.fendarel.wnsw.util.eventbus.EventBusEvent;
import com.fendarel.wnsw.util.eventbus.EventBusUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import fenrolix.com.taxilibrary.bean.ResponseCommonParamsBean;
import fenrolix.com.taxilibrary.network.biz.NetworkCallback;
import fenrolix.com.taxilibrary.network.http.HttpService;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class EditProgramActivity extends MsgBaseActivity {
    /**
     * Intent extra key for the mode, one of the TYPE_ constants below; a missing extra gives -1,
     * which takes the same read-only path as show mode.
     */
    public static final String TYPE = "TYPE";
    public static final int    TYPE_ADD  = 1;
    public static final int    TYPE_EDIT = 2;
    public static final int    TYPE_SHOW = 3;
    /**
     * Hot mode looks like show mode in initView, but diyUseAdd always records a use for it.
     */
    public static final int TYPE_HOT = 4;
    private int showType;
    /**
     * Body-part position from the POSITION extra; in add mode it becomes the new program's buwei
     * as a string.
     */
    private int                category  = -1;
    private int index;
    private int min;
    private LinearLayout       mLlMsgTypeZhenjiu;
    private LinearLayout       mLlMsgTypeAnya;
    private LinearLayout       mLlMsgTypeRounie;
    private LinearLayout       mLlMsgTypeChui;
    private LinearLayout       mLlStart;
    private RecyclerView       mRecyclerview;
    CommonAdapter<DIYProgramBean.Info> adapter;
    /**
     * Program being built or edited: new in add mode, otherwise deserialized from the DIY_BEAN
     * extra. Its steps are replaced by infos only in the name dialog and in the edit-mode start
     * path.
     */
    private DIYProgramBean bean;
    private AlertDialog editDialog;
    private EditText editText;
    private OptionPicker picker;

    /**
     * Picker labels for 1 to 20 minutes, matching the 20-minute cap on a program.
     */
    private ArrayList<String> mins=new ArrayList<>();
    /**
     * Whether each row shows its delete icon; set true in add and edit modes and false otherwise.
     */
    boolean isShowDel=false;
    /**
     * Read by saveProgram's success handler to choose between starting the massager and just
     * closing pages.
     */
    private int clickType=0;//0:暂存，1：开始
    /**
     * The adapter is built on this list object, so it is changed in place and never reassigned.
     */
    private List<DIYProgramBean.Info> infos=new ArrayList<>();
    /**
     * Category of the next step to add, set by onClickListener just before the picker opens; -1
     * until a category is tapped.
     */
    private int type=-1;

    /**
     * Needs initView to have run first, because bean and adapter are assigned there. Loaded steps
     * are renumbered 1, 2, 3 in list order.
     */
    @Override
    protected void initData() {

        if (bean.getInfos()!=null){
            infos.addAll(bean.getInfos());
            for (int i = 0; i < infos.size(); i++) {
                infos.get(i).setNumber(i+1);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        mTvRight.setText(getResources().getString(R.string.save));
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks this as a plain save, so a successful saveProgram only closes pages.
                clickType = 0;
                // Total minutes must be between 1 and 20: steps of 5 and 10 give 15 and pass,
                // while an empty list gives 0 and stops here.
                if (getAllTime()<1 || getAllTime()>20){
                    ToastUtils.show(getResources().getString(R.string.tip_time_err));
                    return;
                }

                // Prefills the dialog with the current name so an edit keeps it unless the user
                // changes it.
                if (showType==TYPE_EDIT){
                    editText.setText(bean.getName());
                }
                if (infos.size()==0){
                    ToastUtils.show(getResources().getString(R.string.tip_diy_err));
                }else {
                    editDialog.show();
                }

            }
        });
        initPicker();
        Intent intent=getIntent();
        // -1 when the extra is missing.
        category = intent.getIntExtra("POSITION", -1);
        showType =intent.getIntExtra(TYPE, -1);
        if (showType==TYPE_ADD){
            bean=new DIYProgramBean();
            isShowDel=true;
            bean.setBuwei(category+"");
            mTvRight.setVisibility(View.VISIBLE);
            deal(intent);
        }else {
            // Edit, show and hot modes all load the existing program from the DIY_BEAN extra.
            bean= (DIYProgramBean) intent.getSerializableExtra("DIY_BEAN");

            if (showType==TYPE_EDIT){
                isShowDel=true;
                mTvRight.setVisibility(View.VISIBLE);

            }else {
                // Read-only modes hide the category pattern row, the delete icons and the save
                // button.
                findViewById(R.id.ll_pattern).setVisibility(View.GONE);
                isShowDel=false;
                mTvRight.setVisibility(View.GONE);

            }
            // Replaces the default title from setTitle with the program's name.
            tvTitle.setText(bean.getName());
        }

        mLlMsgTypeZhenjiu = (LinearLayout) findViewById(R.id.ll_msg_type_zhenjiu);
        mLlMsgTypeAnya = (LinearLayout) findViewById(R.id.ll_msg_type_anya);
        mLlMsgTypeRounie = (LinearLayout) findViewById(R.id.ll_msg_type_rounie);
        mLlMsgTypeChui = (LinearLayout) findViewById(R.id.ll_msg_type_chui);
        mLlStart = (LinearLayout) findViewById(R.id.ll_start);
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row shows the category label, minutes and 1-based number; the delete listener
        // removes the row at the position bound here, then renumbers the rest.
        adapter = new CommonAdapter<DIYProgramBean.Info>(mContext, R.layout.rv_info, infos) {
            @Override
            protected void convert(ViewHolder holder, DIYProgramBean.Info info, final int position) {
                holder.setText(R.id.tv_category,getCate(info.getCategory()));
                holder.setText(R.id.tv_time, info.getMin()+" mins");
                holder.setText(R.id.tv_index,info.getNumber()+"");
                View ivDel=holder.getView(R.id.iv_del);
                ivDel.setVisibility(isShowDel?View.VISIBLE:View.GONE);
                ivDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        infos.remove(position);
                        for (int i = 0; i < infos.size(); i++) {
                            infos.get(i).setNumber(i+1);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        mRecyclerview.setAdapter(adapter);

        mLlMsgTypeZhenjiu.setOnClickListener(onClickListener);
        mLlMsgTypeAnya.setOnClickListener(onClickListener);
        mLlMsgTypeRounie.setOnClickListener(onClickListener);
        mLlMsgTypeChui.setOnClickListener(onClickListener);
        mLlStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickType=1;
                if (getAllTime()<1 || getAllTime()>20){
                    ToastUtils.show(getResources().getString(R.string.tip_time_err));
                    return;
                }
                // An unnamed program goes through the name dialog first; after a successful save,
                // saveProgram sees clickType 1 and does the start itself.
                if (TextUtils.isEmpty(bean.getName())){
                    editDialog.show();
                    return;
                }
                // Edit mode pushes the current steps to the server first; updateProgram finishes
                // this page on success, while the start below goes ahead without waiting.
                if (showType==TYPE_EDIT){
                    bean.setInfos(infos);
                    updateProgram();
                }
                diyUseAdd();
                // Sticky event, so a subscriber that registers later still gets the program;
                // saveProgram's start path uses the same code.
                EventBusEvent event = new EventBusEvent<DIYProgramBean>(65560);
                event.setData(bean);
                EventBusUtil.sendStickyEvent(event);
                List<Activity> activitys= ActivityManager.getInstance().getActivitys();
                // If no program was selected before, every tracked activity is finished before the
                // massager page opens; the flag is then set so later starts leave the stack alone.
                if (!MyApplication.isSelected()) {
                    for (int i = 0; i < activitys.size(); i++) {
                        activitys.get(i).finish();
                    }
                }
                MyApplication.setIsSelected(true);
                startActivity(new Intent(mContext,MassagerActivity.class));
            }
        });

    }
    private void deal(Intent intent){
        bean.setPasteimg(intent.getStringExtra("pasteimg"));
        bean.setSymptoms(intent.getStringExtra("symptoms"));
    }
    /**
     * Records a use on the server only for programs with status 1 or opened in hot mode, and only
     * while the massager is not running; all responses are ignored.
     */
    private void diyUseAdd(){
        if ((bean.getStatus()==1)|| showType==TYPE_HOT){

            if (!MyApplication.isMassagaRun()) {//仪器没有被启动
                HttpService.getInstance().diyUseAdd(bean.getId(), new NetworkCallback() {
                    @Override
                    public void onResponse(Object object, ResponseCommonParamsBean commonParams) {

                    }

                    @Override
                    public void onErrorResponse(ResponseCommonParamsBean commonParams) {

                    }

                    @Override
                    public void onErrorNetwork(String error) {

                    }
                });
            }
        }
    }
    /**
     * Sums step minutes, truncating each to int: steps of 3, 5 and 7 give 15.
     */
    private int getAllTime(){
        int min=0;
        for (int i = 0; i < infos.size(); i++) {
            min= (int) (min+infos.get(i).getMin());
        }
        return min;
    }
    /**
     * Maps a step category to its label; 2 takes the type_4 string and 3 the type_3 string. Any
     * other value, such as -1, gives an empty label.
     */
    private String getCate(int cate){
        String type="";
        switch (cate){
            case 0:
                type=getResources().getString(R.string.text_diy_type_1);
                break;
            case 1:
                type=getResources().getString(R.string.text_diy_type_2);
                break;
            case 2:
                type=getResources().getString(R.string.text_diy_type_4);
                break;
            case 3:
                type=getResources().getString(R.string.text_diy_type_3);
                break;
        }
        return type;
    }

    /**
     * Builds the name dialog and the minute picker once and keeps them in fields, so the save,
     * start and category handlers can show them later.
     */
    private void initPicker(){
        editText=new EditText(mContext);
        editDialog=new AlertDialog.Builder(mContext)
                .setTitle(getResources().getString(R.string.text_edit_name))
                .setView(editText)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Names are trimmed and must be 1 to 6 characters; on a rejected name only
                        // the toast shows and nothing is saved.
                        String name=editText.getText().toString().trim();

                        if (TextUtils.isEmpty(name)){
                            ToastUtils.show(getResources().getString(R.string.text_edit_name_empty));
                        }else {
                            if (name.length()>6){
                                ToastUtils.show(getResources().getString(R.string.text_edit_name_tolong));
                            }else {
                                bean.setName(name);
                                // getInfosJson reads the bean's steps, so they must be set here
                                // before either request.
                                bean.setInfos(infos);
                                // In show or hot mode the dialog only sets the name and steps
                                // locally.
                                if (showType==TYPE_EDIT){//编辑模式
                                    updateProgram();
                                }else if (showType==TYPE_ADD){//新建

                                    saveProgram();
                                }
                            }
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel),null)
                .create();
        // Labels 1 to 20 minutes sit at indices 0 to 19.
        for (int i = 1; i < 21; i++) {
            mins.add(i+getResources().getString(R.string.minute));
        }
        picker=new OptionPicker((Activity) mContext,mins);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {

            }

            // onOptionPicked does nothing; steps are added only from onItemClick.
            @Override
            public void onItemClick(int pos, String item) {
                // pos is used directly as the minute count, and 0 and 21 are ignored. With 15
                // minutes already set, pos 5 adds a 5-minute step for 20 in total, while pos 6
                // would reach 21 and is rejected with a toast.
                if (pos==0 || pos==21){
                    return;
                }
                picker.dismiss();
                if (getAllTime()+pos>20){
                    ToastUtils.show(getResources().getString(R.string.text_edit_time_tolong));
                }else {


                    // The new step takes the category tapped last and goes to the end, then all
                    // steps are renumbered.
                    DIYProgramBean.Info info=new DIYProgramBean.Info();
                    info.setMin(pos);
                    info.setCategory(type);
                    infos.add(info);
                    for (int i = 0; i < infos.size(); i++) {
                        infos.get(i).setNumber(i+1);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Opens the wheel on index 4, the 5-minute label.
        picker.setSelectedIndex(4);
        picker.setSubmitText("");
        picker.setCancelVisible(false);
        picker.setTitleText(getResources().getString(R.string.select_time));
    }
    /**
     * Each category layout sets type to its step category before opening the picker: anya gives 0,
     * chui 1, zhenjiu 2 and rounie 3.
     */
    View.OnClickListener onClickListener =new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.ll_msg_type_zhenjiu:
                    type=2;
                    break;
                case R.id.ll_msg_type_anya:
                    type=0;
                    break;
                case R.id.ll_msg_type_rounie:
                    type=3;
                    break;
                case R.id.ll_msg_type_chui:
                    type=1;
                    break;
            }
            picker.show();
        }
    };

    @Override
    protected String setTitle() {
        // Default title; modes other than add replace it with the program name in initView.
        return getResources().getString(R.string.add);
    }

    @Override
    protected void onRightClick() {

    }

    @Override
    protected String setRightTitle() {
        // The right button's text and click handling are set up directly in initView.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_program;
    }

    /**
     * 保存DIY程序
     */
    private void saveProgram(){
        // Creates the program under the bean's buwei, sending the steps as JSON.
        HttpService.getInstance().saveDiyProgram(bean.getBuwei(), bean.getName(), getInfosJson(), new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                ToastUtils.show(getResources().getString(R.string.save_success));
                // Success handling applies only to add mode.
                if (showType==TYPE_ADD) {//新建
                    List<Activity> activitys= ActivityManager.getInstance().getActivitys();
                    if (clickType==1) {//点击启动按钮
                        Gson gson = new Gson();
                        // The response object's string form is parsed as a DIYProgramBean only to
                        // take the new id for the program being started.
                        DIYProgramBean diyBean=gson.fromJson(object.toString(), DIYProgramBean.class);
                        EventBusEvent event = new EventBusEvent<DIYProgramBean>(65560);
                        bean.setId(diyBean.getId());
                        event.setData(bean);
                        EventBusUtil.sendStickyEvent(event);
                        if (!MyApplication.isSelected()) {
                            for (int i = 0; i < activitys.size(); i++) {
                                activitys.get(i).finish();
                            }
                        }
                        MyApplication.setIsSelected(true);
                        startActivity(new Intent(mContext,MassagerActivity.class));
                    }else {
                        // 关闭最上面的两个页面
                        int size=activitys.size();
                        // Finishes the two most recently tracked activities: with 4 tracked it
                        // finishes indices 3 and 2.
                        for (int i = size-1; i > size-3; i--) {
                            activitys.get(i).finish();
                        }
                    }

                }
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                // Logs the server code with its message and shows the message to the user.
                MyLogUtil.e(commonParams.getCode()+"    "+commonParams.getErrorStr());
                ToastUtils.show(commonParams.getErrorStr());
            }

            @Override
            public void onErrorNetwork(String error) {
                ToastUtils.show(R.string.text_err_net);
            }
        });
    }

    /**
     * 编辑DIY程序
     */
    private void updateProgram(){
        // Updates the program by the bean's id; on success this page closes.
        HttpService.getInstance().editDiyProgram(bean.getId(), bean.getName(), getInfosJson(), new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                ToastUtils.show(getResources().getString(R.string.edit_success));
                finish();
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                ToastUtils.show(commonParams.getErrorStr());
            }

            @Override
            public void onErrorNetwork(String error) {
                ToastUtils.show(R.string.text_err_net);
            }
        });
    }
    /**
     * Serializes the bean's steps rather than infos, so each caller sets them on the bean first.
     */
    private String getInfosJson(){
        Gson gson=new Gson();
        return gson.toJson(bean.getInfos());
    }
}
