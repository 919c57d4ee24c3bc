/*
 * Lets the user pick a country from a bottom popup list. On Next, it stores the name in
 * DeviceInfo, sets the DeviceInfo type and opens one of two login screens. initPopup builds the
 * popup, fills countries through initCountries and binds MyAdapter. Item clicks update
 * selectCountry, the label and selectId, which the Next handler then reads. Tag 0 leads to
 * LoginActivity with type 0; any other tag leads to OtherLoginActivity with type 1.
 */
package com.fendarel.wnsw.usercenter.register;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendarel.wnsw.MyApplication;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.usercenter.LoginActivity;
import com.fendarel.wnsw.usercenter.login.OtherLoginActivity;
import com.fendarel.wnsw.util.ActivityManager;

import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.activitys.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectCountryActivity extends BaseActivity {


    private PopupWindow popupWindow;
    private ListView listView;
    private TextView tvSelect;
    /**
     * Tag of the chosen entry; the default of 0 pairs with the default China name, so pressing
     * Next without choosing takes the LoginActivity path.
     */
    private int selectId = 0;
    private String selectCountry;
    /**
     * Positions in this list must match ListView rows, because item clicks index it directly.
     */
    private List<Country> countries = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_country;
    }

    @Override
    protected int getTitleStringId() {
        return R.string.login;
    }

    @Override
    protected boolean lightTheme() {
        return false;
    }

    @Override
    protected void init() {
        ActivityManager.getInstance().addActivity(this);
        selectCountry = mContext.getResources().getString(R.string.china);
        // The popup's item listener uses tvSelect, which is only assigned on the next line; this
        // works because no click can arrive before init returns.
        initPopup();
        tvSelect = (TextView) findViewById(R.id.tv_select);
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown at the bottom edge, anchored on the layout's main view, at the full width
                // set in initPopup.
                popupWindow.showAtLocation(mContext.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceInfo.getInstance().setCountry(selectCountry);
                // Tags 1 and 2 both reach the else branch: Vietnam (1) and Europe (2) both open
                // OtherLoginActivity with type 1.
                if (selectId == 0) {

                    DeviceInfo.setType(0);
                    startLogin(mContext);
                } else {

                    DeviceInfo.setType(1);
                    startActivity(new Intent(mContext, OtherLoginActivity.class));
                }
            }
        });
    }

    private void startLogin(BaseActivity mContext) {
        startActivity(new Intent(mContext, LoginActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }

    private void initPopup() {
        //放置布局的view
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_select_country, null);
        //创建PopupWindow对象
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The cancel label only dismisses the popup; the current selection is kept.
        listView = (ListView) view.findViewById(R.id.listview);
        view.findViewById(R.id.tv_cancel).setOnClickListener(selectListener);
        initCountries();
        listView.setAdapter(new MyAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes countries directly, because the adapter's getItem returns
                // null.
                selectCountry = countries.get(position).getName();
                tvSelect.setText(selectCountry);
                selectId = countries.get(position).getTag();
                popupWindow.dismiss();
            }
        });
    }

    private void initCountries() {
        // Language values 1 and 2 put China first, and any other value puts American first; the
        // tags are the same in both orders, and only the positions change.
        if (MyApplication.language == 1 || MyApplication.language == 2) {
            countries.add(new Country(getResources().getString(R.string.china), 0));
            countries.add(new Country(getResources().getString(R.string.american), 2));
            countries.add(new Country(getResources().getString(R.string.europe), 2));
            countries.add(new Country(getResources().getString(R.string.indonesia), 2));
            countries.add(new Country(getResources().getString(R.string.malaysia), 2));
            // Vietnam is the only entry tagged 1; in the Next handler that tag behaves like 2.
            countries.add(new Country(getResources().getString(R.string.vietnam), 1));
            countries.add(new Country(getResources().getString(R.string.other), 2));
        } else {
            countries.add(new Country(getResources().getString(R.string.american), 2));
            countries.add(new Country(getResources().getString(R.string.china), 0));
            countries.add(new Country(getResources().getString(R.string.europe), 2));
            countries.add(new Country(getResources().getString(R.string.indonesia), 2));
            countries.add(new Country(getResources().getString(R.string.malaysia), 2));
            countries.add(new Country(getResources().getString(R.string.vietnam), 1));
            countries.add(new Country(getResources().getString(R.string.other), 2));
        }
    }

    View.OnClickListener selectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
        }
    };

    /**
     * Pairs a display name with a routing tag; the entries built here use tags 0, 1 and 2.
     */
    class Country {
        private String name;
        private int tag;

        public Country(String name, int tag) {
            this.name = name;
            this.tag = tag;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }
    }

    /**
     * getCount follows countries, while getItem returns null and getItemId returns 0 for every
     * row. getView inflates a new row on each call without reusing the passed view, then sets the
     * country name.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return countries.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.lv_item_country, viewGroup, false);
            TextView tv = (TextView) v.findViewById(R.id.tv_country);
            tv.setText(countries.get(position).getName());
            return v;
        }
    }
}
