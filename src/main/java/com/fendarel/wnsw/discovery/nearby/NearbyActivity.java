/*
 * Shows nearby places of one category (hospital or store, picked by the intent's NearbyFlag) both
 * as markers on a Baidu map and as a list in a sliding drawer. Startup runs init, then initView,
 * which wires views and sizes the map once the layout is done, then a permission check that gates
 * initMap, which starts location updates and map listeners. Searches start from a location fix,
 * from a location-change event, or from a map pan of at least 1000 m; onGetPoiResult then refills
 * the shared list and rebuilds the markers together with the marker-to-place map. Tapping a marker
 * switches the drawer from the list to a single-place panel, and back returns to the list. State
 * shared across calls includes MyApplication.myLocation, the static nearbyType and
 * lastMapCenterLocation, and the collection cache.
 */
package com.fendarel.wnsw.discovery.nearby;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.baidu.mapapi.utils.DistanceUtil;
import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.util.JumpThirdAppUtil;
import com.fendarel.wnsw.util.MyLogUtil;
import com.fendarel.wnsw.util.StatusBarCompat;

import fenrolix.com.taxilibrary.Cache;
import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.activitys.BaseActivity;
import fenrolix.com.taxilibrary.bean.MyLocation;
import fenrolix.com.taxilibrary.observer.Notify;
import fenrolix.com.taxilibrary.observer.impl.EventObserver;
import fenrolix.com.taxilibrary.observer.impl.EventSubject;
import fenrolix.com.taxilibrary.utils.basic.BaiduMapUtils;
import fenrolix.com.taxilibrary.utils.basic.LogUtil;
import fenrolix.com.taxilibrary.utils.basic.MyUtil;
import fenrolix.com.taxilibrary.utils.basic.ParcelableUtil;
import fenrolix.com.taxilibrary.utils.basic.PreferencesUtils;
import fenrolix.com.taxilibrary.utils.basic.ToastUtils;
import fenrolix.com.taxilibrary.view.BaseAdapter;
import fenrolix.com.taxilibrary.view.BaseHolder;
import fenrolix.com.taxilibrary.view.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 附近医院、门店的地图与列表
 */

public class NearbyActivity extends BaseActivity implements BaiduMap.OnMapStatusChangeListener, OnGetPoiSearchResultListener {
    private static final String TAG = "NearbyActivity";
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private RelativeLayout mapRootRl;
    /**
     * Full map height used while the drawer is closed; set once by the global layout listener in
     * initView.
     */
    private int mapHeight;
    /**
     * Map heights while the drawer is open, showing the list or the single-place panel; both stay
     * 0 until the first layout pass, and the drawer listeners check this before resizing.
     */
    private int zoomMapListHeight, zoomMapItemHeight;
    private RecyclerView mRecyclerView;
    private NearbyAdapter mRecyclerViewAdapter;
    private TextView navTv, distanceTv, nameTv, addressTv;
    private ImageView locIv;
    //搜索相关
    private static final int pullDataDistance = 1000;
    private PoiSearch mPoiSearch;
    private LocationClient locationClient;
    private EventObserver locationObserver;
    /**
     * Every displayed distance is straight-line metres times this factor, e.g. 2000 m straight
     * line shows as 3.0 km.
     */
    public static final float distanceCoefficient = 1.5f;//距离修正系数
    /**
     * Zoom level applied by both moveToCenterlocation overloads.
     */
    private static final float mapZoom = 20;
    /**
     * Static, so it outlives this activity instance; it anchors the 1000 m re-search threshold and
     * is the navigation start point when no device location exists.
     */
    private static MyLocation lastMapCenterLocation;
    /**
     * Static so the static NearbyAdapter can read it; init overwrites it from the intent, and it
     * defaults to hospitals.
     */
    private static NearbyEnum nearbyType = NearbyEnum.HOSP;
    /**
     * This same list instance is given to the adapter, so onGetPoiResult clears and refills it in
     * place rather than replacing it, letting notifyDataSetChanged show the new rows.
     */
    private List<PoiInfo> poiInfoList = new ArrayList<>();
    private SlidingDrawer mSlidingDrawer;
    /**
     * Makes the drawer auto-open only for the first result set; a manual open also sets it.
     */
    private boolean hasShowDrawer = false;
    /**
     * Maps each marker on the map to its place; it is cleared and rebuilt with every result set
     * because mBaiduMap.clear removes the old markers.
     */
    private HashMap<Marker, PoiInfo> poiInfoMaps = new HashMap<>();
    private CheckBox itemCollect;
    private FrameLayout itemCollectRoot;

    /**
     * Z-index counter that only grows, so the most recently selected marker draws above all the
     * others.
     */
    private int mapIndex = 0;

    /**
     * Initializes the map SDK with the application context at the point the layout holding the
     * MapView is requested.
     */
    @Override
    public int getContentViewId() {
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
        return R.layout.activity_nearby;
    }

    /**
     * On API 23 and above the map is set up at once only when all three permissions are already
     * granted; otherwise a request with code 300 is sent, and onRequestPermissionsResult finishes
     * the setup. Below API 23 initMap runs directly.
     */
    protected void judgePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

            if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, permissions[2]) == PackageManager.PERMISSION_GRANTED) {
                initMap();
            } else {
                ActivityCompat.requestPermissions(this, permissions, 300);
            }
        } else {
            initMap();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first grant result is checked, which for request 300 is fine location, so
        // initMap runs whenever that one was granted.
        if (requestCode == 300 || requestCode == 400) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show("同意");
                initMap();
            } else {
                ToastUtils.show("拒绝");
            }
        }
    }

    @Override
    protected int getTitleStringId() {
        return R.string.nearby_hosp;
    }

    @Override
    protected boolean lightTheme() {
        return true;
    }

    /**
     * NearbyFlag defaults to 1 and is converted by NearbyEnum.valueOf. initView must run before
     * judgePermission, because initMap can call into views that initView looks up.
     */
    @Override
    protected void init() {
        StatusBarCompat.compat(mContext, Color.BLACK);
        if (getIntent() != null) {
            int type = getIntent().getIntExtra("NearbyFlag", 1);
            nearbyType = NearbyEnum.valueOf(type);
        }

        initView();
        judgePermission();
    }

    public void initView() {
        //获取地图控件引用
        mMapView = (MapView) findViewById(R.id.bmapView);
        itemCollect=(CheckBox) findViewById(R.id.cb_nearby_item_collect);
        itemCollectRoot=(FrameLayout)findViewById(R.id.cb_nearby_item_collect_root);
        // Toggles whether the place shown in the single-place panel (itemPoiInfo, set by a marker
        // tap) is collected. The target state is the inverse of the checkbox, the hospital or
        // store collection is chosen by nearbyType, and the checkbox is updated last.
        itemCollectRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean check=!itemCollect.isChecked();
                if(check==true){
                    if(nearbyType==NearbyEnum.HOSP){
                        Cache.INSTANCE.addHospitalCollect(NearbyActivity.this.itemPoiInfo);
                    }else {
                        Cache.INSTANCE.addStoreCollect(NearbyActivity.this.itemPoiInfo);
                    }
                }else {
                    if(nearbyType==NearbyEnum.HOSP){
                        Cache.INSTANCE.deleteHospitalCollect(NearbyActivity.this.itemPoiInfo);
                    }else {
                        Cache.INSTANCE.deleteStoreCollect(NearbyActivity.this.itemPoiInfo);
                    }
                }
                itemCollect.setChecked(check);
            }
        });
        mapRootRl = (RelativeLayout) findViewById(R.id.rl_nearby_maproot);
        locIv = (ImageView) findViewById(R.id.img_home_loc);

        locIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToCenterlocation();
            }
        });
        // In single-place mode the back icon returns to the list instead of closing the screen,
        // matching onBackPressed.
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemRl.getVisibility()==View.VISIBLE){
                    showList();
                }else {
                    finish();
                }
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview_nearby_content);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerViewAdapter = new NearbyAdapter(mContext, poiInfoList);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        // A row tap does not open the single-place panel; it scans every marker entry and raises
        // the z-index of each marker whose place equals the tapped row.
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mContext, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PoiInfo poiInfo = poiInfoList.get(position);
                for (Map.Entry<Marker, PoiInfo> entry : poiInfoMaps.entrySet()) {
                    if (poiInfo.equals(entry.getValue())) {
                        mapIndex = mapIndex + 1;
                        entry.getKey().setZIndex(mapIndex);
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }, mRecyclerViewAdapter));
        nameTv = (TextView) findViewById(R.id.tv_nearby_item_name);
        addressTv = (TextView) findViewById(R.id.tv_nearby_item_address);
        distanceTv = (TextView) findViewById(R.id.tv_nearby_item_distance);
        navTv = (TextView) findViewById(R.id.tv_nearby_item_nav);
        itemRl = (RelativeLayout) findViewById(R.id.rl_item_nearby);
        ((TextView) findViewById(R.id.tv_title)).setText(nearbyType == NearbyEnum.HOSP ? getResources().getString(R.string.nearby_hosp) : getResources().getString(R.string.nearby_store));
        //计算地图fleshLay高度，并根据抽屉位置重新设置地图高度
        ViewTreeObserver vto = mapRootRl.getViewTreeObserver();
        // Removes itself so it runs only once. Example at density 2 with a 1000 px root: mapHeight
        // = 1000 - 44 = 956, list height = 956 - 600 = 356, item height = 956 - 160 = 796.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mapRootRl.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mapHeight = mapRootRl.getHeight()
                        - MyUtil.dp2px(mContext, 22);
                zoomMapListHeight = mapHeight - MyUtil.dp2px(mContext, 300);
                zoomMapItemHeight=mapHeight-MyUtil.dp2px(mContext,80);

                ViewGroup.LayoutParams params = mapRootRl.getLayoutParams();
                params.height = mapHeight;
                mapRootRl.setLayoutParams(params);
            }
        });
        //抽屉状态监听
        mSlidingDrawer = (SlidingDrawer) findViewById(R.id.sd_nearby_list);
        // Shrinks the map so it stays visible above the open drawer, using the item height when
        // the single-place panel is showing and the list height otherwise. It is skipped while
        // zoomMapListHeight is not positive (before layout, or when the screen is too short).
        mSlidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                if (zoomMapListHeight > 0) {
                    ViewGroup.LayoutParams params = mapRootRl.getLayoutParams();
                    if(itemRl.getVisibility()==View.VISIBLE){
                        params.height = zoomMapItemHeight;
                    }else {
                        params.height = zoomMapListHeight;
                    }
                    mapRootRl.setLayoutParams(params);
                }
                hasShowDrawer = true;
            }
        });
        // Restores the full map height when the drawer closes, under the same positive-height
        // guard as the open listener.
        mSlidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                if (zoomMapListHeight > 0) {
                    ViewGroup.LayoutParams params = mapRootRl.getLayoutParams();
                    params.height = mapHeight;
                    mapRootRl.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Runs only once permission is settled. It starts the location client before anything else; if
     * a location is already known it centers and searches at once; later LBS_BAIDU_LOCATION_CHANGE
     * events repeat that centering and search through the registered observer.
     */
    private void initMap() {

        MyLogUtil.e("初始化地图");
        mBaiduMap = mMapView.getMap();
        // 普通地图 ,mBaiduMap是地图控制器对象
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, false, null));

        UiSettings uiSettings = mBaiduMap.getUiSettings();
        // 不允许地图旋转
        uiSettings.setRotateGesturesEnabled(false);
        // 不允许俯视地图
        uiSettings.setOverlookingGesturesEnabled(false);
        // 显示指南针
        uiSettings.setCompassEnabled(true);
        mMapView.showZoomControls(true);//设置是否显示缩放控制器
        mBaiduMap.setOnMapStatusChangeListener(this);

        initLocationOption();
        //将当前中心设置为当前位置
        if(MyApplication.myLocation!=null) {
            moveToCenterlocation();
            searchNearby(MyApplication.myLocation);
        }
        EventSubject.getInstance().registerObserver(locationObserver = new EventObserver() {
            @Override
            public void onChange(String eventType, byte[] data) {
                moveToCenterlocation();
                searchNearby(MyApplication.myLocation);
            }
        }, "LBS_BAIDU_LOCATION_CHANGE");
        // Sets itemPoiInfo before showMapInfoWindow, because showItem reads it to set the
        // collection checkbox and the panel's collect toggle acts on it. Markers missing from
        // poiInfoMaps are ignored.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                itemPoiInfo = poiInfoMaps.get(marker);
                if (itemPoiInfo != null) {

                    mapIndex = mapIndex + 1;
                    marker.setZIndex(mapIndex);
                    showMapInfoWindow(itemPoiInfo);
                }
                return false;
            }
        });

    }

    /**
     * Configures the location client for a single high-accuracy fix in gcj02 coordinates, with
     * address, description and nearby-POI data plus auto-notify on movement. It then registers
     * MyLocationListener and starts the client; every fix lands in onReceiveLocation.
     */
    private void initLocationOption() {
        //定位服务的客户端。宿主程序在客户端声明此类，并调用，目前只支持在主线程中启动
        locationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类实例并配置定位参数
        LocationClientOption locationOption = new LocationClientOption();
        MyLocationListener myLocationListener = new MyLocationListener();
        //注册监听函数
        locationClient.registerLocationListener(myLocationListener);
        //可选，默认高精度，设置定位模式，高精度，低功耗，仅设备

        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
        locationOption.setCoorType("gcj02");
        //可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
        locationOption.setScanSpan(0);


        //可选，设置是否需要地址信息，默认不需要
        locationOption.setIsNeedAddress(true);
        //可选，设置是否需要位置描述信息
        locationOption.setIsNeedLocationDescribe(true);
        //可选，设置是否需要设备方向
        locationOption.setNeedDeviceDirect(false);
        //可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        locationOption.setLocationNotify(false);
        //可选，默认true，定位SDK内部是一个service，并放到了独立进程。
        //设置是否在stop的时候杀死这个进程，默认（建议）不杀死，即setIgnoreKillProcess(true)
        locationOption.setIgnoreKillProcess(true);
        locationOption.setIsNeedLocationDescribe(true);//可选，是否需要位置描述信息，默认为不需要，即参数为false
        locationOption.setIsNeedLocationPoiList(true);//可选，是否需要POI结果，默认为不需要，即参数为false
        locationOption.SetIgnoreCacheException(true);//可选，默认false，设置是否收集CRASH信息，默认收集
        locationOption.setIsNeedAltitude(false);//可选，默认false，设置定位时是否需要海拔信息，默认不需要，除基础定位版本都可用
        //设置打开自动回调位置模式，该开关打开后，期间只要定位SDK检测到位置变化就会主动回调给开发者，该模式下开发者无需再关心定位间隔是多少，定位SDK本身发现位置变化就会及时回调给开发者
        locationOption.setOpenAutoNotifyMode();
        locationOption.setOpenAutoNotifyMode(3000, 1, LocationClientOption.LOC_SENSITIVITY_HIGHT);//设置打开自动回调位置模式，该开关打开后，期间只要定位SDK检测到位置变化就会主动回调给开发者
        locationClient.setLocOption(locationOption);
        locationClient.start();
    }

    /**
     * 配置APP的定位
     *
     * @return 返回LocationClientOption实体类
     */
    private LocationClientOption getDefaultLocationOption() {
        // Unlike initLocationOption, this asks for bd09ll coordinates and sets neither auto-notify
        // nor POI-list options.
        LocationClientOption option = new LocationClientOption();  //声明LocationClientOption类
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //打开高精度定位模式
        option.setCoorType(BaiduMapUtils.COOR_BD09LL); //设置返回定位结果的坐标系为bd09ll
        option.setScanSpan(0);  //设置扫描频率
        option.setIgnoreKillProcess(true); //设置stop时不杀死定位进程
        option.setIsNeedAddress(true);  //设置可以返回定位结果的地址信息
        return option;
    }

    /**
     * The info window currently on the map; each marker tap replaces it.
     */
    private InfoWindow mInfoWindow;

    /**
     * Renders the place name into a bold label shown above the marker, switches the drawer to the
     * single-place panel, fills the name, address and distance fields, and binds the navigate
     * button to this place.
     */
    protected void showMapInfoWindow(final PoiInfo poiInfo) {
        final LatLng ll = poiInfo.location;
        TextView tv = new TextView(mContext);
        ViewGroup.LayoutParams lparams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(lparams);
        tv.setBackgroundResource(R.drawable.near_ico_inf);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setMaxLines(3);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(getResources().getColor(android.R.color.black));
        tv.getPaint().setFakeBoldText(true);
        tv.setText(TextUtils.isEmpty(poiInfo.name) ? "" : poiInfo.name);
        // fromView turns the styled TextView into a bitmap; the -30 y offset lifts the label above
        // the marker point.
        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(tv), ll, -30, null);
        mBaiduMap.showInfoWindow(mInfoWindow);
        showItem();

        nameTv.setText(poiInfo.name);
        addressTv.setText(TextUtils.isEmpty(poiInfo.address) ? "" : poiInfo.address);
        if (MyApplication.myLocation == null) {
            distanceTv.setText("未知");
        } else {
            double distance = DistanceUtil.getDistance(poiInfo.location, new LatLng(MyApplication.myLocation.getLat(), MyApplication.myLocation.getLon())) * distanceCoefficient;
            // A negative distance becomes 0.1 m, which still displays as 0.0.
            distance = distance < 0 ? 0.1 : distance;
            // Converts metres to kilometres truncated to one decimal, e.g. 850 m becomes 1275
            // after the factor, 1275 / 100 truncates to 12, and 12 / 10.0 shows "1.2".
            distanceTv.setText((int) ((distance / 100)) / 10.0 + "");
        }
        navTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyLocation targetLocation = null;
                // The target keeps the place name as its building label; with no place location
                // the target stays null. The start point is the device location when known,
                // otherwise the last map anchor.
                if (poiInfo != null && poiInfo.location != null) {
                    targetLocation = new MyLocation.Builder(poiInfo.location.longitude, poiInfo.location.latitude, 2).building(poiInfo.name).build();
                }
                if(MyApplication.myLocation!=null){
                    JumpThirdAppUtil.checkNavMapdialog(mContext,MyApplication.myLocation, targetLocation);
                }else {
                    JumpThirdAppUtil.checkNavMapdialog(mContext, NearbyActivity.lastMapCenterLocation, targetLocation);
                }
            }
        });

    }

    /**
     * Panel for the single selected place; its visibility decides list versus single-place mode
     * for back handling and drawer resizing.
     */
    private RelativeLayout itemRl;

    /**
     * List mode: the drawer is 322 dp tall, is opened if closed, and the map takes the list
     * height.
     */
    private void showList() {
        mRecyclerView.setVisibility(View.VISIBLE);
        itemRl.setVisibility(View.GONE);
        ViewGroup.LayoutParams params = mSlidingDrawer.getLayoutParams();
        params.height = MyUtil.dp2px(mContext, 322);
        mSlidingDrawer.setLayoutParams(params);
        if (!mSlidingDrawer.isOpened()) {
            mSlidingDrawer.animateOpen();
        }
        ViewGroup.LayoutParams mapParams = mapRootRl.getLayoutParams();
        mapParams.height = zoomMapListHeight;
        mapRootRl.setLayoutParams(mapParams);
    }

    /**
     * Single-place mode: the drawer is 102 dp tall and the map takes the item height. The checkbox
     * is read from the collection cache for itemPoiInfo, so callers must set itemPoiInfo first.
     */
    private void showItem() {
        mRecyclerView.setVisibility(View.GONE);
        itemRl.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = mSlidingDrawer.getLayoutParams();
        params.height = MyUtil.dp2px(mContext, 102);
        mSlidingDrawer.setLayoutParams(params);
        itemCollect.setChecked(nearbyType==NearbyEnum.HOSP?Cache.INSTANCE.hospitalIsCollected(itemPoiInfo):Cache.INSTANCE.storeCollected(itemPoiInfo));

        if (!mSlidingDrawer.isOpened()) {
            mSlidingDrawer.animateOpen();
        }
        ViewGroup.LayoutParams mapParams = mapRootRl.getLayoutParams();
        mapParams.height = zoomMapItemHeight;
        mapRootRl.setLayoutParams(mapParams);
    }

    /**
     * Null locations are ignored, so callers may pass MyApplication.myLocation before the first
     * fix arrives.
     */
    private void searchNearby(MyLocation myLocation) {
        if (myLocation !=null) {
            // 初始化搜索模块，注册事件监听；上一次的检索不再回调
            if (mPoiSearch != null) {
                mPoiSearch.destroy();
            }
            mPoiSearch = PoiSearch.newInstance();
            mPoiSearch.setOnGetPoiSearchResultListener(this);
            // Searches within 3000 m of the given point for the type's keyword. Only the first
            // page of up to 30 results is requested, nearest first. Each call replaces the
            // PoiSearch instance, with this activity as listener.
            PoiNearbySearchOption option = new PoiNearbySearchOption()
                    .location(new LatLng(myLocation.getLat(), myLocation.getLon()))//检索中心点坐标
                    .radius(3000)//检索半径，单位米
                    .pageCapacity(30)
                    .pageNum(0)
                    .keyword(nearbyType.getName())//检索关键字
                    .sortType(PoiSortType.distance_from_near_to_far);//排序方式
            // Results come back asynchronously through onGetPoiResult on this activity.
            mPoiSearch.searchNearby(option);
        }
    }

    /**
     * Does nothing until both a device location and the map exist, which covers location callbacks
     * that arrive before initMap.
     */
    private void moveToCenterlocation() {
        if (MyApplication.myLocation != null&&mBaiduMap != null) {

            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(MyApplication.myLocation.getLat(),MyApplication.myLocation.getLon()), mapZoom);
            mBaiduMap.animateMapStatus(msu);
        }
    }
    /**
     * Same as the no-argument version but centers on the given location after calling its
     * baiduLocation().
     */
    private void moveToCenterlocation(MyLocation loc) {
        if (loc != null&&mBaiduMap != null) {
            loc.baiduLocation();
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(loc.getLat(),loc.getLon()), mapZoom);
            mBaiduMap.animateMapStatus(msu);
        }
    }

    /**
     * Unregisters the location observer, stops the location client, and destroys the search so no
     * result arrives after teardown, then releases the map view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventSubject.getInstance().removeObserver(locationObserver);
        if (locationClient != null) {
            locationClient.stop();
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        mMapView.onDestroy();
        mMapView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs these lifecycle calls forwarded to pause and resume its rendering.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    /**
     * The first finished move sets the anchor to the device location and searches there. After
     * that, a search runs only when the new center is at least 1000 m from the anchor, and the
     * anchor then moves to that center. Because ignored pans leave the anchor in place, pans of
     * 600 m and then 500 m in the same direction trigger a search on the second one.
     */
    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        if (mapStatus == null) {
            return;
        }
        LatLng latLngNew = mapStatus.target;


        if (lastMapCenterLocation != null) {
            if (DistanceUtil.getDistance(latLngNew, new LatLng(lastMapCenterLocation.getLat(), lastMapCenterLocation.getLon())) < pullDataDistance) {
                return;
            }
            lastMapCenterLocation = new MyLocation.Builder(latLngNew.longitude,latLngNew.latitude,2).build();
        } else {
            lastMapCenterLocation = MyApplication.myLocation;
        }
        searchNearby(lastMapCenterLocation);

    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // Overlays are cleared only while the activity is alive; when a result has no places, the
        // map stays cleared but the list keeps its previous rows.
        if (mBaiduMap != null && !isDestroyed() && !isFinishing()) {
            mBaiduMap.clear();
        }
        if (poiResult != null) {
            List<PoiInfo> poiInfoList = poiResult.getAllPoi();
            // Removes places with repeated addresses from the result's own list before it is
            // copied.
            filterRepeatAddress(poiInfoList);
            if (poiInfoList != null && poiInfoList.size() != 0) {
                if (this.poiInfoList != null) {
                    this.poiInfoList.clear();
                    this.poiInfoList.addAll(poiInfoList);
                } else {
                    this.poiInfoList = poiInfoList;
                }

                showList();
                mRecyclerViewAdapter.notifyDataSetChanged();
                // Only the first non-empty result set opens the drawer automatically.
                if (!hasShowDrawer) {
                    mSlidingDrawer.animateOpen();
                    hasShowDrawer = true;
                }
                poiInfoMaps.clear();
                // Each marker uses the category icon centered on the place, with a wrapped name as
                // its title, and is recorded in poiInfoMaps for tap lookup.
                for (PoiInfo poiInfo : poiInfoList) {
                    String expectStr = getShifterString(poiInfo.name);
                    //构建Marker图标
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(nearbyType.getResourceId());
                    //构建MarkerOption，用于在地图上添加Marker
                    MarkerOptions option = new MarkerOptions()
                            .position(poiInfo.location)
                            .icon(bitmap)
                            .draggable(false);
                    option.anchor(0.5f, 0.5f);
                    //在地图上添加Marker，并显示
                    Marker marker = (Marker) (mBaiduMap.addOverlay(option));
                    marker.setTitle(expectStr);
                    poiInfoMaps.put(marker, poiInfo);
                }
            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * 去掉地址重复的地点，保留先出现的
     */
    private void filterRepeatAddress(List<PoiInfo> poiInfoList) {
        if (poiInfoList == null) {
            return;
        }
        // Addresses seen so far; a null address is never counted as a repeat, so A, B, A, null,
        // null becomes A, B, null, null.
        Set<String> addresses = new HashSet<>();
        Iterator<PoiInfo> iterator = poiInfoList.iterator();
        while (iterator.hasNext()) {
            String address = iterator.next().address;
            if (address != null && !addresses.add(address)) {
                iterator.remove();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In single-place mode back returns to the list instead of leaving.
        if(itemRl.getVisibility()==View.VISIBLE){
            showList();

        }else {
            super.onBackPressed();
        }
    }

    /**
     * Place currently shown in the single-place panel; null until a marker is tapped.
     */
    private PoiInfo itemPoiInfo;
    /**
     * Handles each fix: builds a MyLocation, fills DeviceInfo province and city only when they are
     * empty, publishes the first fix app-wide, recenters, searches, saves the fix as JSON, and
     * logs diagnostics.
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            MyLogUtil.e("定位回调    onReceiveLocation");

            // Receive Location
            if (location != null) {
                String Province = location.getProvince();// String | 省
                String city = location.getCity();

                // 声明实位置对象
                MyLocation.Builder myLocationBuilder = new MyLocation.Builder(location.getLongitude(), location.getLatitude(), 2);

                // 填充实位置对象成员
                myLocationBuilder.citycode(location.getCityCode());
                myLocationBuilder.province(Province);
                myLocationBuilder.city(city);
                myLocationBuilder.district(location.getDistrict());
                myLocationBuilder.street(location.getStreet());
                myLocationBuilder.streetNumber(location.getStreetNumber());
                myLocationBuilder.road(location.getAddress().address);
                // 填充地标名
                myLocationBuilder.building(location.getBuildingName());

                MyLocation myLocation = myLocationBuilder.build();

                // The MyLocation is already built, so only DeviceInfo and the log see blanked
                // values; if either city or province is missing, both are blanked so DeviceInfo
                // never gets only one of them.
                if (TextUtils.isEmpty(city) || TextUtils.isEmpty(Province)) {
                    Province = "";
                    city = "";
                }
                if (TextUtils.isEmpty(DeviceInfo.province)) DeviceInfo.province = Province;
                if (TextUtils.isEmpty(DeviceInfo.city)) DeviceInfo.city = city;

                // Only the first fix becomes MyApplication.myLocation and fires
                // LBS_BAIDU_LOCATION_CHANGE; later fixes leave the global value untouched.
                if (MyApplication.myLocation == null) {
                    MyApplication.myLocation = myLocation;
                    Notify.getInstance().notifyChange("LBS_BAIDU_LOCATION_CHANGE", ParcelableUtil.marshall(myLocation));
                }
                moveToCenterlocation();
                    // After a 500 ms pause on a new thread, searches again around the global
                    // location.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                                searchNearby(MyApplication.myLocation);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                // Searches around this fix. Each searchNearby call replaces the previous
                // PoiSearch, so whichever call runs last supplies the results.
                searchNearby(myLocation);

                // Persists the fix under the MYLOCATION key as JSON.
                PreferencesUtils.putString("MYLOCATION", JSON.toJSONString(myLocation));// 存储到缓存

                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nerror code : ");
                sb.append(location.getLocType());
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(location.getLongitude());
                sb.append("\npr : ");
                sb.append(Province);
                sb.append("\ncity : ");
                sb.append(city);
                sb.append("\nradius : ");
                sb.append(location.getRadius());
                // Adds fields that depend on the fix type; other types get no describe line.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());
                    sb.append("\ndirection : ");
                    sb.append(location.getDirection());
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                    //运营商信息
                    sb.append("\noperationers : ");
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
                sb.append("\nlocationdescribe : ");
                sb.append(location.getLocationDescribe());
                List<Poi> list = location.getPoiList();
                if (list != null) {
                    sb.append("\npoilist size = : ");
                    sb.append(list.size());
                    for (Poi p : list) {
                        sb.append("\npoi= : ");
                        sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                    }
                }
                LogUtil.e("NearbyActivity", sb.toString());
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            // Only logs the hotspot message.
            MyLogUtil.e("定位回调    " + s);
        }
    }

    /**
     * Builds marker titles: the name is cut to 15 characters and split into lines of 5. "ABCDEFG"
     * becomes "ABCDE\r\nFG", an 18-character name keeps its first 15 characters in three lines,
     * and names of 5 or fewer stay unchanged. A null or empty name yields "".
     */
    private String getShifterString(@NonNull String name) {
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        String expectStr = name;
        if (name.length() > 15) {
            name = name.substring(0, 15);
        }
        if (name.length() > 5 && name.length() <= 10) {
            expectStr = name.substring(0, 5) + "\r\n" + name.substring(5, name.length());
        } else if (name.length() > 10) {
            expectStr = name.substring(0, 5) + "\r\n" + name.substring(5, 10) + "\r\n" + name.substring(10, name.length());
        } else {
            expectStr = name;
        }
        return expectStr;
    }

    /**
     * Static adapter that holds the activity's list instance and reads the static nearbyType and
     * lastMapCenterLocation, so it needs no reference to the activity.
     */
    private static class NearbyAdapter extends BaseAdapter<PoiInfo, NearbyAdapter.ViewHolder> {

        private Context mContext;
        private List<PoiInfo> mPoiInfo;
        private boolean baiduInstall, gaodeInstall;//百度、高德地图是否安装

        /**
         * A null list is replaced with a new empty list for this adapter's own reads.
         */
        public NearbyAdapter(Context context, List list) {
            super(context, list);
            this.mContext = context;
            if (list == null) {
                mPoiInfo = new ArrayList();
            } else {
                mPoiInfo = list;
            }

        }

        @Override
        public int getItemCount() {

            return (mPoiInfo == null) ? 0 : mPoiInfo.size();
        }

        public PoiInfo getValueAt(int position) {
            return (mPoiInfo == null) ? null : mPoiInfo.get(position);
        }

        /**
         * Holds the view references of one item_nearby_poi row so binding does not look them up
         * again.
         */
        public class ViewHolder extends BaseHolder {
            public final View mView;
            public final TextView nameTv;
            public final CheckBox collect;
            public final TextView addressTv,distanceTv, navTv;
            public final FrameLayout collectRoot;


            public ViewHolder(View view) {
                super(view);
                mView = view;
                nameTv = (TextView) view.findViewById(R.id.tv_nearby_poi_item_name);
                collect=(CheckBox)view.findViewById(R.id.cb_nearby_poi_item_collect);
                addressTv = (TextView) view.findViewById(R.id.tv_nearby_poi_item_address);
                distanceTv = (TextView) view.findViewById(R.id.tv_nearby_poi_item_distance);
                navTv = (TextView) view.findViewById(R.id.tv_nearby_poi_item_nav);
                collectRoot=(FrameLayout)view.findViewById(R.id.cb_nearby_poi_item_collect_root);
            }
        }

        @Override
        public int getCustomViewType(int position) {
            // Every row uses the same layout.
            return 0;
        }

        @Override
        public ViewHolder createCustomViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_nearby_poi, parent, false);
            return new ViewHolder(view);

        }

        @Override
        public void bindCustomViewHolder(final ViewHolder holder, int position) {
            final PoiInfo bean = getValueAt(position);
            holder.nameTv.setText(bean.name);
            holder.collect.setChecked(nearbyType==NearbyEnum.HOSP?Cache.INSTANCE.hospitalIsCollected(bean):Cache.INSTANCE.storeCollected(bean));
            holder.collectRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean check=!holder.collect.isChecked();
                    if(check==true){
                        if(nearbyType==NearbyEnum.HOSP){
                            Cache.INSTANCE.addHospitalCollect(bean);
                        }else {
                            Cache.INSTANCE.addStoreCollect(bean);
                        }
                    }else {
                        if(nearbyType==NearbyEnum.HOSP){
                            Cache.INSTANCE.deleteHospitalCollect(bean);
                        }else {
                            Cache.INSTANCE.deleteStoreCollect(bean);
                        }
                    }
                    holder.collect.setChecked(check);
                }
            });
            holder.addressTv.setText(TextUtils.isEmpty(bean.address)?"":bean.address);
            if (MyApplication.myLocation == null) {
                holder.distanceTv.setText("未知");
            } else {
                // Same formula as the panel: straight-line metres times 1.5, shown in kilometres
                // truncated to one decimal.
                double distance = DistanceUtil.getDistance(bean.location, new LatLng(MyApplication.myLocation.getLat(), MyApplication.myLocation.getLon())) * distanceCoefficient;
                distance = distance < 0 ? 0.1 : distance;
                holder.distanceTv.setText( (int) ((distance / 100)) / 10.0 + "");
            }
            holder.navTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyLocation targetLocation = null;
                    if (bean != null && bean.location != null) {
                        targetLocation = new MyLocation.Builder(bean.location.longitude, bean.location.latitude, 2).building(bean.name).build();
                    }
                    if(MyApplication.myLocation!=null){
                        JumpThirdAppUtil.checkNavMapdialog(mContext,MyApplication.myLocation, targetLocation);
                    }else {
                        JumpThirdAppUtil.checkNavMapdialog(mContext, NearbyActivity.lastMapCenterLocation, targetLocation);
                    }
                }
            });
        }

    }

}
