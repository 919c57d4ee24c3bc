/*
 * Drives a massager pad over Bluetooth: binding to MyBleService starts a scan, the receiver
 * connects to the first device found, and once services are discovered onReady reads the battery
 * and starts whatever program is waiting. Positions and custom programs arrive as sticky EventBus
 * events and become hex frames in pendingFrames. startIfReady hands them to the shared
 * MassagerUseThread session as one comma string once there is both a connection and a program, in
 * either order. The session posts time, end and frame events back through onEvent, and the
 * MyApplication flags record whether a session runs.
 */
package com.fendarel.wnsw.massager;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ble.api.DataUtil;
import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.bean.PositionBean;
import com.fendarel.wnsw.massager.base.MsgBaseActivity;
import com.fendarel.wnsw.massager.command.Command;
import com.fendarel.wnsw.massager.model.DIYProgramBean;
import com.fendarel.wnsw.massager.model.ProgramBean;
import com.fendarel.wnsw.service.MyBleService;
import com.fendarel.wnsw.usercenter.register.SelectCountryActivity;
import com.fendarel.wnsw.util.BleUUIDS;
import com.fendarel.wnsw.util.LeProxy;
import com.fendarel.wnsw.util.eventbus.EventBusEvent;
import com.fendarel.wnsw.util.eventbus.EventType;
import com.fendarel.wnsw.util.thread.MassagerUseThread;
import com.fendarel.wnsw.view.CountDownTextView;
import com.fendarel.wnsw.view.RedBagPopupWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.utils.basic.PreferencesUtils;

/**
 * 按摩控制：连接按摩贴（MyBleService），运行选中的部位或自定义方案20分钟，调节强度、加热、暂停、
 * 继续、停止，并显示设备上报的状态（电极片脱落/贴好、电量）；右上角为每日任务，按摩时间走完时完成按摩任务
 */
public class MassagerActivity extends MsgBaseActivity {

    /**
     * Highest strength setLevel accepts; the lowest is 0.
     */
    private static final int MAX_LEVEL = 48;
    /**
     * Request code sent with the Bluetooth permission prompt in initData.
     */
    private static final int REQUEST_BLE = 100;

    private TextView tvState;
    private TextView tvProgram;
    private TextView tvPower;
    private TextView tvLevel;
    private CountDownTextView countDown;
    private Button btnPause;
    private Button btnHeat;
    private View btnScan;

    private MyBleService bleService;
    /**
     * Address of the device being connected; null means none has been chosen yet, which lets the
     * next scan result be taken.
     */
    private String address;
    /**
     * Set in onReady and cleared on CONNECT_FAIL; startIfReady waits until it is set.
     */
    private boolean connected;
    /** 选中、还未发给设备的方案帧 */
    private List<String> pendingFrames;
    /**
     * Current strength shown in tvLevel, kept between 0 and MAX_LEVEL by setLevel.
     */
    private int level;
    /**
     * Heat state as last sent; each heat press flips it before sending.
     */
    private boolean heating;
    /** 用户按了停止：这次结束不算完成按摩任务 */
    private boolean stopped;
    /**
     * Created only when logged in; while it is null, the right title opens SelectCountryActivity
     * instead.
     */
    private RedBagPopupWindow taskPopup;

    /**
     * Once bound, it hands the service to LeProxy so send can write through it. It then goes
     * straight to onReady if the pad is already connected, or starts a scan.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            bleService = ((MyBleService.LocalBinder) binder).getService();
            LeProxy.getInstance().setService(bleService);
            if (bleService.isConnect()) {
                onReady();
            } else {
                bleService.startLeScan();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing both references makes connectDevice bind again rather than scan on a
            // service that is gone.
            bleService = null;
            LeProxy.getInstance().setService(null);
        }
    };

    /**
     * Follows the scan and connect steps that MyBleService reports over local broadcasts; each
     * extra is keyed by its own action name.
     */
    private final BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "START_SCAN":
                    btnScan.setVisibility(View.GONE);
                    tvState.setText(R.string.massager_scanning);
                    break;
                case "DEVICE_SCAN":
                    BluetoothDevice device = intent.getParcelableExtra("DEVICE_SCAN");
                    // A scan can report several devices; only the first one seen while address is
                    // null is taken, and the scan stops before connecting.
                    if (address == null) {
                        address = device.getAddress();
                        bleService.stopScan();
                        bleService.connect(address);
                        tvState.setText(R.string.massager_connecting);
                    }
                    break;
                case "SCAN_FAIL":
                    tvState.setText(R.string.massager_not_found);
                    btnScan.setVisibility(View.VISIBLE);
                    break;
                case "GATT_SERVICE_DISCOVERED":
                    onReady();
                    break;
                case "CONNECT_FAIL":
                    // Clearing address lets a rescan pick a device again; the failure text from
                    // the extra is added after the status.
                    connected = false;
                    address = null;
                    tvState.setText(getString(R.string.massager_disconnected) + intent.getStringExtra(action));
                    btnScan.setVisibility(View.VISIBLE);
                    break;
                case "NOTIFY":
                    onDeviceData(intent.getStringExtra(action));
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_massager;
    }

    @Override
    protected String setTitle() {
        return getString(R.string.massager_title);
    }

    @Override
    protected String setRightTitle() {
        return getString(R.string.daily_task);
    }

    /**
     * 每日任务（登录后可领红包）
     */
    @Override
    protected void onRightClick() {
        // Without a popup (not logged in) it opens SelectCountryActivity; otherwise it reloads the
        // task data and then shows the popup centred on the window, using tvState as the anchor.
        if (taskPopup == null) {
            startActivity(new Intent(this, SelectCountryActivity.class));
        } else {
            taskPopup.initData();
            taskPopup.showAtLocation(tvState, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Binds the views, fills the countdown with MassagerUseThread.TIME times 1000 so it shows a
     * full session before any start, and routes all six buttons through one listener.
     */
    @Override
    protected void initView() {
        tvState = (TextView) findViewById(R.id.tv_massager_state);
        tvProgram = (TextView) findViewById(R.id.tv_massager_program);
        tvPower = (TextView) findViewById(R.id.tv_massager_power);
        tvLevel = (TextView) findViewById(R.id.tv_massager_level);
        countDown = (CountDownTextView) findViewById(R.id.cdt_massager_time);
        btnPause = (Button) findViewById(R.id.btn_massager_pause);
        btnHeat = (Button) findViewById(R.id.btn_massager_heat);
        btnScan = findViewById(R.id.btn_massager_scan);
        countDown.setValue(MassagerUseThread.TIME * 1000);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_massager_level_up:
                        setLevel(level + 1);
                        break;
                    case R.id.btn_massager_level_down:
                        setLevel(level - 1);
                        break;
                    case R.id.btn_massager_heat:
                        // The flag flips before sending, so the first press sends OPEN_WARM; the
                        // button then names the opposite action.
                        heating = !heating;
                        send(heating ? Command.OPEN_WARM : Command.CLOSE_WARM);
                        btnHeat.setText(heating ? R.string.massager_heat_off : R.string.massager_heat_on);
                        break;
                    case R.id.btn_massager_pause:
                        pauseOrResume();
                        break;
                    case R.id.btn_massager_stop:
                        // Stop acts only during a session: it tells the pad to stop and ends the
                        // shared session thread, with stopped set first so the end is not
                        // credited.
                        if (MyApplication.isMassagaRun()) {
                            stopped = true;
                            send(Command.STOP);
                            MassagerUseThread.getInstance(null, LeProxy.getInstance()).stopSelf();
                        }
                        break;
                    case R.id.btn_massager_scan:
                        connectDevice();
                        break;
                }
            }
        };
        for (int id : new int[]{R.id.btn_massager_level_up, R.id.btn_massager_level_down, R.id.btn_massager_heat,
                R.id.btn_massager_pause, R.id.btn_massager_stop, R.id.btn_massager_scan}) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    /**
     * Sets up the task popup when logged in and registers the Bluetooth receiver and EventBus. It
     * connects at once only if every Bluetooth permission is already granted; otherwise it
     * requests them all, and connecting continues in onRequestPermissionsResult.
     */
    @Override
    protected void initData() {
        if (DeviceInfo.isLogin) {
            taskPopup = new RedBagPopupWindow(this);
            taskPopup.registerReceiver(this);
            taskPopup.initData();
        }
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"START_SCAN", "DEVICE_SCAN", "SCAN_FAIL", "GATT_SERVICE_DISCOVERED", "CONNECT_FAIL", "NOTIFY"}) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(bleReceiver, filter);
        // Registering delivers any sticky position or program event posted before this screen
        // opened, so a choice can arrive before the device connects.
        EventBus.getDefault().register(this);
        // Android 12 and later need the scan and connect permissions; earlier versions need fine
        // location to scan for BLE devices.
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_BLE);
                return;
            }
        }
        connectDevice();
    }

    /**
     * Any denied permission stops here with a message; when all are granted it connects.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                tvState.setText(R.string.massager_no_permission);
                return;
            }
        }
        connectDevice();
    }

    /**
     * 启动并绑定蓝牙服务；已绑定时重新搜索
     */
    private void connectDevice() {
        // If the service is already bound, this only scans again. Otherwise the service is started
        // as well as bound, so it keeps running after this screen unbinds.
        if (bleService != null) {
            bleService.startLeScan();
        } else {
            Intent intent = new Intent(this, MyBleService.class);
            startService(intent);
            bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Reached from a fresh GATT discovery or from binding to a service that is already connected;
     * asks the pad for its battery level, then starts any program chosen earlier.
     */
    private void onReady() {
        connected = true;
        btnScan.setVisibility(View.GONE);
        tvState.setText(R.string.massager_connected);
        send(Command.CHECK_POWER);
        startIfReady();
    }

    /**
     * 选中的部位、自定义方案和会话的计时、数据都由EventBus送来
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventBusEvent event) {
        // Code 0 carries a chosen position as either a PositionBean or a BuweiBean. PositionBean
        // and DIY program events are removed once read, so a later registration does not replay
        // them. Time updates are ignored unless a session is running.
        Object data = event.getData();
        if (event.getCode() == 0 && data instanceof PositionBean) {
            EventBus.getDefault().removeStickyEvent(event);
            PositionBean position = (PositionBean) data;
            choosePosition(position.getId(), position.getName());
        } else if (event.getCode() == 0 && data instanceof ProgramBean.DataBean.BuweiBean) {
            ProgramBean.DataBean.BuweiBean position = (ProgramBean.DataBean.BuweiBean) data;
            // nameFlag is held as a string, so it is parsed into the int position id that Command
            // takes.
            choosePosition(Integer.parseInt(position.getNameFlag()), position.getName());
        } else if (event.getCode() == EventType.TYPE_MASSAGE_PROGRAM && data instanceof DIYProgramBean) {
            EventBus.getDefault().removeStickyEvent(event);
            DIYProgramBean program = (DIYProgramBean) data;
            tvProgram.setText(program.getName());
            pendingFrames = Command.getDiyComm(program.getInfos());
            startIfReady();
        } else if (event.getCode() == EventType.TYPE_MASSAGER_TIME && MyApplication.isMassagaRun()) {
            countDown.setValue((Long) data);
        } else if (event.getCode() == EventType.TYPE_MASSAGER_END) {
            onSessionEnd();
        } else if (event.getCode() == EventType.TYPE_MASSAGER_SEND_DATAS) {
            send((String) data);
        }
    }

    /**
     * Builds the frames for a position: first the command for its id, then the local frames
     * Command.getLocalComm gives for it. They start now if connected, or wait in pendingFrames.
     */
    private void choosePosition(int id, String name) {
        tvProgram.setText(name);
        List<String> frames = new ArrayList<>();
        frames.add(Command.getCommand(id));
        frames.addAll(Command.getLocalComm(this, id));
        pendingFrames = frames;
        startIfReady();
    }

    /**
     * 已连接且选了方案时开始（会话进行中则换成新方案）
     */
    private void startIfReady() {
        // Either order works: a program chosen before connecting waits here, and onReady calls
        // this again once connected.
        if (!connected || pendingFrames == null) {
            return;
        }
        // Flattens all frames into one comma list of unsigned decimal bytes. For example, frame
        // bytes 0xA5 and 0x0F give 165,15, where & 0xff keeps 0xA5 from printing as the signed
        // -91.
        StringBuilder csv = new StringBuilder();
        for (String frame : pendingFrames) {
            for (byte b : DataUtil.hexToByteArray(frame)) {
                csv.append(csv.length() == 0 ? "" : ",").append(b & 0xff);
            }
        }
        // Cleared before starting, so a later onReady does not start the same program twice.
        pendingFrames = null;
        String data = csv.toString();
        // A running session takes the new program and keeps its clock; otherwise a new one starts.
        MassagerUseThread session = MassagerUseThread.getInstance(data, LeProxy.getInstance());
        session.setAddress(address);
        session.setData(data);
        session.startSelf(session.isAlive());
        MyApplication.setMassagaRun(true);
        MyApplication.setIsSelected(true);
        // Restores the strength saved by setLevel, or 0 if none was saved, for the display.
        level = PreferencesUtils.getInt("MASSAGER_LAST_LEVEL", 0);
        tvLevel.setText(String.valueOf(level));
        btnPause.setText(R.string.massager_pause);
        tvState.setText(R.string.massager_running);
    }

    /**
     * Credits the massage task only when the session ran out rather than being stopped, then
     * resets the stop flag. It drops every sticky EventBusEvent so no old choice replays, and
     * clears the app-wide flags so the massage tile no longer jumps to this screen.
     */
    private void onSessionEnd() {
        if (taskPopup != null && !stopped) {
            taskPopup.onMassageComplete();
        }
        stopped = false;
        EventBus.getDefault().removeStickyEvent(EventBusEvent.class);
        MyApplication.setMassagaRun(false);
        MyApplication.setIsSelected(false);
        countDown.setValue(0);
        tvState.setText(R.string.massager_end);
    }

    /**
     * Does nothing without a running session. The session's pause state decides the direction, and
     * both the session thread and the pad are switched so the clock and the pad stay in step.
     */
    private void pauseOrResume() {
        if (!MyApplication.isMassagaRun()) {
            return;
        }
        MassagerUseThread session = MassagerUseThread.getInstance(null, LeProxy.getInstance());
        if (session.isPause()) {
            session.onResume();
            send(Command.RESUME);
            btnPause.setText(R.string.massager_pause);
            tvState.setText(R.string.massager_running);
        } else {
            session.onPause();
            send(Command.PAUSE);
            btnPause.setText(R.string.massager_resume);
            tvState.setText(R.string.massager_paused);
        }
    }

    private void setLevel(int newLevel) {
        // Presses outside 0..MAX_LEVEL, or with no session running, are ignored, so 48 plus one
        // stays 48.
        if (!MyApplication.isMassagaRun() || newLevel < 0 || newLevel > MAX_LEVEL) {
            return;
        }
        level = newLevel;
        send(Command.getWavePowerCommand(level));
        // Saved so the next session started through startIfReady shows the same strength.
        PreferencesUtils.putInt("MASSAGER_LAST_LEVEL", level);
        tvLevel.setText(String.valueOf(level));
    }

    /**
     * 设备上报的数据（带空格的大写十六进制）
     */
    private void onDeviceData(String hex) {
        // Spaces are stripped before matching; the checks run in order, and the first prefix that
        // matches decides.
        String frame = hex.replace(" ", "");
        if (frame.startsWith(Command.DROP) || frame.startsWith(Command.DROP2)) {
            tvState.setText(R.string.massager_pad_dropped);
        } else if (frame.startsWith(Command.AFFIX) || frame.startsWith(Command.AFFIX2)) {
            tvState.setText(R.string.massager_pad_attached);
        } else if (frame.startsWith(Command.LOW_POWER)) {
            tvPower.setText(R.string.massager_low_power);
        } else if (frame.startsWith(Command.POWER.replace(" ", "")) && frame.length() >= 12) {
            tvPower.setText(getString(R.string.massager_power, Integer.parseInt(frame.substring(10, 12), 16)));
        } else if (frame.startsWith(Command.ERROR)) {
            tvState.setText(R.string.massager_error);
        }
    }

    /**
     * Converts the hex frame to bytes and writes it to the first characteristic of the pad's
     * primary service at the current address.
     */
    private void send(String frame) {
        LeProxy.getInstance().send(address, BleUUIDS.SM_PRIMARY_SERVICE, BleUUIDS.SM_CHARACTERS[0],
                DataUtil.hexToByteArray(frame), false);
    }

    /**
     * Undoes each registration made in initData; the service is unbound only if it was bound, and
     * LeProxy drops its reference.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bleReceiver);
        if (taskPopup != null) {
            taskPopup.unRegisterRecericver(this);
        }
        if (bleService != null) {
            unbindService(connection);
            LeProxy.getInstance().setService(null);
        }
    }
}
