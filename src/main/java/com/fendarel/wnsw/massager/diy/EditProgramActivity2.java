/*
 * Screen for building, viewing and launching a custom massage program, which is a list of wave
 * segments that each have a wave type and a duration in minutes. Tapping one of seven wave rows
 * records a wave type and opens a duration picker, and each pick appends a segment to infos, which
 * the RecyclerView shows. The save button and the start button both check the total time, then ask
 * for a name in a dialog. The dialog creates the program on the server (add mode) or updates it
 * (edit mode). Starting a program posts the bean as a sticky event and opens MassagerActivity.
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

/**
 * 自定义编程.
 */
public class EditProgramActivity2 extends MsgBaseActivity {

    /**
     * Modes read from the TYPE intent extra. Add and edit allow changes and deletion; show and hot
     * hide the pattern area and the save button.
     */
    public static final int TYPE_ADD  = 1;
    public static final int TYPE_EDIT = 2;
    public static final int TYPE_SHOW = 3;
    public static final int TYPE_HOT  = 4;
    public static final String TYPE = "TYPE";

    /**
     * Program being edited. It is built fresh in add mode, or read from the DIY_BEAN extra
     * otherwise. Its infos are only replaced with the local list on save or start.
     */
    private DIYProgramBean bean;
    /**
     * Body area from the POSITION extra, -1 when absent. It is stored on a new bean as a string,
     * so a missing extra gives "-1".
     */
    private int category = -1;
    private int min;
    /**
     * Picker labels for 0.5 to 20 minutes in half-minute steps, 40 entries, filled by initPicker.
     */
    private ArrayList<String> mins = new ArrayList<>();
    private AlertDialog editDialog;
    private OptionPicker picker;
    private int index;
    private EditText editText;
    /**
     * One of the TYPE_ constants, or -1 when the extra is missing.
     */
    private int showType;
    CommonAdapter<DIYProgramBean.Info> adapter;
    /**
     * Whether each row shows its delete icon. It is read in convert, so it must be set before the
     * adapter binds rows.
     */
    boolean isShowDel = false;
    /**
     * 0 when the save button started the flow, 1 when the start button did. saveProgram reads it
     * on success to decide between launching the massager and closing screens.
     */
    private int clickType = 0;
    /**
     * Working list of segments backing the adapter. Every add or delete renumbers it so that
     * number is always its 1-based position.
     */
    private List<DIYProgramBean.Info> infos=new ArrayList<>();
    private LinearLayout mLlMsgTypeFangxing;
    private LinearLayout mLlMsgTypeTixing;
    private LinearLayout mLlMsgTypeJuchi1;
    private LinearLayout mLlMsgTypeJuchi2;
    private LinearLayout mLlMsgTypeJianbo;
    private LinearLayout mLlMsgTypeShanxing;
    private LinearLayout mLlMsgTypeZhengxian;
    private LinearLayout mLlStart;
    private RecyclerView mRecyclerview;
    /**
     * Wave type chosen by the last tapped wave row, 0 to 6, matching the indices getCate maps. It
     * stays -1 until a row is tapped.
     */
    private int type=-1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_program2;
    }

    /**
     * Needs bean and adapter to exist already, and initView creates both. Copies the bean's
     * segments into the local list and numbers them 1, 2, 3 before the first draw.
     */
    @Override
    protected void initData() {
        if(bean.getInfos()!=null){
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
            public void onClick(View v) {
                clickType = 0;
                // Total must lie in 0.5 to 20 minutes. An empty list sums to 0 and is rejected
                // here with the time error.
                if(getAllTime()<0.5||getAllTime()>20){
                    ToastUtils.show(getResources().getString(R.string.tip_time_err));
                }else{
                    // Prefills the name dialog with the current name so that an edit keeps it
                    // unless changed.
                    if(showType==TYPE_EDIT)
                       editText.setText(bean.getName());
                    if(infos.size()==0) {
                        ToastUtils.show(getResources().getString(R.string.tip_diy_err));
                    }else{
                        editDialog.show();
                    }
                }
            }

        });

        initPicker();
        Intent intent = getIntent();
        category = intent.getIntExtra("POSITION", -1);
        showType = intent.getIntExtra(TYPE, -1);
        // Add mode starts from an empty bean tagged with the body area. The other modes display
        // the passed bean and use its name as the title.
        if(showType==TYPE_ADD) {
            bean=new DIYProgramBean();
            isShowDel=true;
            bean.setBuwei(category+"");
            mTvRight.setVisibility(View.VISIBLE);
        }
        else {
            bean = (DIYProgramBean) intent.getSerializableExtra("DIY_BEAN");
            if (showType==TYPE_EDIT ) {
                isShowDel = true;
                mTvRight.setVisibility(View.VISIBLE);
            } else {
                // Read-only modes hide the wave selection area, so no segments can be added.
                findViewById(R.id.ll_pattern).setVisibility(View.GONE);
                isShowDel = false;
                mTvRight.setVisibility(View.GONE);
            }
            tvTitle.setText(bean.getName());
        }

            initWave();
            mLlStart = (LinearLayout) findViewById(R.id.ll_start);
            mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
            mRecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
            // Binds each segment's wave name, minutes and 1-based number. The delete icon removes
            // the row at the bound position.
            adapter = new CommonAdapter<DIYProgramBean.Info>(mContext, R.layout.rv_info, infos) {
                @Override
                protected void convert(ViewHolder holder, DIYProgramBean.Info info, final int position) {
                    holder.setText(R.id.tv_category, getCate(info.getCategory()));
                    holder.setText(R.id.tv_time, info.getMin()+" mins");
                    holder.setText(R.id.tv_index, "" + info.getNumber());
                    View ivDel = holder.getView(R.id.iv_del);
                    ivDel.setVisibility(isShowDel ? View.VISIBLE : View.GONE);
                    ivDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //do delete
                            infos.remove(position);
                            // Renumbers after the removal, and notifyDataSetChanged rebinds every
                            // row so that each delete listener gets its new position.
                            for (int i = 0; i < infos.size(); i++) {
                                infos.get(i).setNumber(i+1);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    });


                }
            };

        mRecyclerview.setAdapter(adapter);
        // Start button. Same time check as save, but it first forces naming: an unnamed program
        // opens the dialog with clickType 1, so a successful add then launches from saveProgram.
        mLlStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickType=1;
                if(getAllTime()<0.5||getAllTime()>20){
                    ToastUtils.show(getResources().getString(R.string.tip_time_err));
                }else{
                    if (TextUtils.isEmpty(bean.getName())) {
                        editDialog.show();
                    } else {
                        //发送
                        if(showType==TYPE_EDIT) {
                            // The local list is pushed into the bean before updateProgram, because
                            // getInfosJson serializes bean.getInfos(). Unlike the dialog path,
                            // execution then carries on to launch.
                            bean.setInfos(infos);
                            updateProgram();
                        }
                                // Launch sequence: count a use where it applies, hand the bean
                                // over as a sticky event with code 65560, and then open
                                // MassagerActivity.
                                diyUseAdd();
                                EventBusEvent event = new EventBusEvent<>(65560);
                                event.setData(bean);
                                EventBusUtil.sendStickyEvent(event);
                                //跳转
                                List<Activity> activitys = ActivityManager.getInstance().getActivitys();

                                // When the application flag is not yet set, every activity tracked
                                // by ActivityManager is finished before the massager opens. The
                                // flag is then set, so later launches skip this.
                                if (!MyApplication.isSelected()) {
                                    for (int i = 0; i < activitys.size(); i++) {
                                        activitys.get(i).finish();
                                    }
                                }
                                MyApplication.setIsSelected(true);
                                startActivity(new Intent(mContext, MassagerActivity.class));
                    }
                }

            }
        });
    }

    /**
     * Connects all seven wave rows to one shared listener. The listener tells the rows apart by
     * view id.
     */
    private void initWave() {
        mLlMsgTypeFangxing = (LinearLayout) findViewById(R.id.ll_msg_type_fangxing);
        mLlMsgTypeTixing = (LinearLayout) findViewById(R.id.ll_msg_type_tixing);
        mLlMsgTypeJuchi1 = (LinearLayout) findViewById(R.id.ll_msg_type_juchi1);
        mLlMsgTypeJuchi2 = (LinearLayout) findViewById(R.id.ll_msg_type_juchi2);
        mLlMsgTypeJianbo = (LinearLayout) findViewById(R.id.ll_msg_type_jianbo);
        mLlMsgTypeShanxing = (LinearLayout) findViewById(R.id.ll_msg_type_shanxing);
        mLlMsgTypeZhengxian = (LinearLayout) findViewById(R.id.ll_msg_type_zhengxian);
        mLlMsgTypeFangxing.setOnClickListener(onClickListener);
        mLlMsgTypeTixing.setOnClickListener(onClickListener);
        mLlMsgTypeJuchi1.setOnClickListener(onClickListener);
        mLlMsgTypeJuchi2.setOnClickListener(onClickListener);
        mLlMsgTypeJianbo.setOnClickListener(onClickListener);
        mLlMsgTypeShanxing.setOnClickListener(onClickListener);
        mLlMsgTypeZhengxian.setOnClickListener(onClickListener);
    }
    /**
     * Each of the seven wave rows sets type to its index, from 0 for fangxing to 6 for zhengxian,
     * and then shows the duration picker. So type always holds 0 to 6 whenever a segment is added.
     */
    View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.ll_msg_type_fangxing:
                    type=0;
                    break;
                case R.id.ll_msg_type_tixing:
                    type=1;
                    break;
                case R.id.ll_msg_type_juchi1:
                    type=2;
                    break;
                case R.id.ll_msg_type_juchi2:
                    type=3;
                    break;
                case R.id.ll_msg_type_jianbo:
                    type=4;
                    break;
                case R.id.ll_msg_type_shanxing:
                    type=5;
                    break;
                case R.id.ll_msg_type_zhengxian:
                    type=6;
                    break;
            }
            picker.show();
        }
    };

    private void diyUseAdd() {
        // Reports a use to the server only for a selected program (status 1) or a hot program, and
        // only while no massage is running. Every response is ignored.
        if ((bean.getStatus() == 1 || showType == TYPE_HOT) && !MyApplication.isMassagaRun()) {//自定义选中使用次数累加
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

    /**
     * Sums segment minutes as a float. For example, segments of 2.5 and 3 give 5.5.
     */
    private float getAllTime(){
       float min=0;
        for (int i = 0; i <infos.size() ; i++) {
            min+=infos.get(i).getMin();
        }
        return min;
    }
    /**
     * Maps a wave index to its display name. Any value outside 0 to 6 gives an empty string.
     */
    private String getCate(int category) {
        String type = "";
        switch (category){
            case 0:
                type=getResources().getString(R.string.text_wave_fangbo);
                break;
            case 1:
                type=getResources().getString(R.string.text_wave_tixing);
                break;
            case 2:
                type=getResources().getString(R.string.text_wave_juchi1);
                break;
            case 3:
                type=getResources().getString(R.string.text_wave_juchi2);
                break;
            case 4:
                type=getResources().getString(R.string.text_wave_jianbo);
                break;
            case 5:
                type=getResources().getString(R.string.text_wave_shanxing);
                break;
            case 6:
                type=getResources().getString(R.string.text_wave_zhengxian);
                break;
        }
        return type;
    }

    @Override
    protected String setTitle() {
        return getResources().getString(R.string.add);
    }

    @Override
    protected String setRightTitle() {
        return null;
    }

    @Override
    protected void onRightClick() {

    }
    /**
     * Builds the name dialog and the duration picker once, before the mode is read, so both exist
     * before any button can be tapped.
     */
    private void initPicker() {
        editText = new EditText(mContext);

        editDialog = new AlertDialog.Builder(mContext)
                .setTitle(getResources().getString(R.string.text_edit_name))
                .setView(editText)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = editText.getText().toString().trim();

                        // The name is trimmed and must be 1 to 6 characters. A standard
                        // AlertDialog button still closes the dialog on a rejection, so the user
                        // has to tap save again.
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.show(getResources().getString(R.string.text_edit_name_empty));
                        } else if (name.length() > 6) {
                            ToastUtils.show(getResources().getString(R.string.text_edit_name_tolong));
                        } else {
                            bean.setName(name);
                            bean.setInfos(infos);
                            // Show and hot modes match neither branch, so naming then only changes
                            // the local bean.
                            if(showType==TYPE_EDIT){
                                updateProgram();
                            }else if(showType==TYPE_ADD){
                                saveProgram();
                            }
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .create();


        // Each pass adds the half-step label and then the whole one. For i=1 that gives "0.5" and
        // "1" followed by the minute string, up to "20", so there are 40 items.
        for (int i = 1; i < 21; i++) {
            mins.add(i - 0.5 + getResources().getString(R.string.minute));
            mins.add(i + getResources().getString(R.string.minute));
        }
        picker = new OptionPicker((Activity) mContext, mins);
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {

            }

            @Override
            public void onItemClick(int pos, String item) {
                // Strips the last two characters, taken as the minute suffix, and parses the
                // number. The label "2.5" plus a two-character suffix gives 2.5.
                float time = Float.parseFloat(item.substring(0, item.length() - 2));
                if (time!=0&&time!=21) {
                    picker.dismiss();
                    // A segment is refused if it would push the total above 20. For example, 18.5
                    // already present plus 2 gives 20.5, so nothing is added.
                    if(getAllTime()+time>20){
                       ToastUtils.show(getResources().getString(R.string.text_edit_time_tolong));
                    }else{
                        // A tap adds a segment at once, with no confirm step, using the current
                        // wave type. The list is then renumbered and redrawn.
                        DIYProgramBean.Info info=new DIYProgramBean.Info();
                        info.setMin(time);
                        info.setCategory(type);
                        infos.add(info);
                        for (int i = 0; i <infos.size() ; i++) {
                            infos.get(i).setNumber(i+1);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        });
        // Index 4 preselects the fifth label, 2.5 minutes. The empty submit text and hidden cancel
        // button leave item taps as the only way to choose.
        picker.setSelectedIndex(4);
        picker.setSubmitText("");
        picker.setCancelVisible(false);
        picker.setTitleText(getResources().getString(R.string.select_time));


    }

    /**
     * Sends the bean id, name and serialized segments. On success it shows a message and closes
     * this screen; on failure it shows the server or network error.
     */
    private void updateProgram() {
        HttpService.getInstance().editDiyProgram(bean.getId(), bean.getName(), getInfosJson(),new NetworkCallback() {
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
     * Creates the program under the bean's body area. The id the server assigns is only read back
     * when this came from the start button.
     */
    private void saveProgram() {
        HttpService.getInstance().saveDiyProgram(bean.getBuwei(), bean.getName(), getInfosJson(),new NetworkCallback() {
            @Override
            public void onResponse(Object object, ResponseCommonParamsBean commonParams) {
                ToastUtils.show(getResources().getString(R.string.save_success));
                if(showType==TYPE_ADD){
                    List<Activity> activitys = ActivityManager.getInstance().getActivitys();
                    // On the start path, the response object's toString is parsed as a
                    // DIYProgramBean to take the new id, which the launch event then carries.
                    if(clickType==1){
                        Gson gson = new Gson();
                        DIYProgramBean diyBean = gson.fromJson(object.toString(), DIYProgramBean.class);
                        EventBusEvent event = new EventBusEvent<>(65560);
                        bean.setId(diyBean.getId());
                        event.setData(bean);
                        EventBusUtil.sendStickyEvent(event);
                        //跳转
                        if(!MyApplication.isSelected()){
                            for (int i = 0; i < activitys.size(); i++) {
                                activitys.get(i).finish();
                            }
                        }
                        MyApplication.setIsSelected(true);
                        startActivity(new Intent(mContext, MassagerActivity.class));
                    }else{
                        // On the save path, the two most recently tracked activities are finished.
                        // With 5 tracked, the loop runs for i=4 and i=3.
                        int size = activitys.size();
                        for (int i = size-1; i > size-3; i--) {
                            activitys.get(i).finish();
                        }
                    }

                }
            }

            @Override
            public void onErrorResponse(ResponseCommonParamsBean commonParams) {
                MyLogUtil.e(commonParams.getCode()+"    " +commonParams.getErrorStr());
                ToastUtils.show(commonParams.getErrorStr());
            }

            @Override
            public void onErrorNetwork(String error) {
                ToastUtils.show(R.string.text_err_net);
            }
        });
    }

    /**
     * Serializes whatever list the bean holds, so callers set the bean's infos first.
     */
    private String getInfosJson() {
        Gson gson=new Gson();
        return gson.toJson(bean.getInfos());
    }
}
