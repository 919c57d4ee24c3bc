/*
 * Shows a body part from the "POSITION" extra in two tabs, its position details and its mode of
 * use. Each tab is a fragment in one container, switched by hiding one fragment and showing or
 * adding the other. The screen registers itself with ActivityManager when created and removes
 * itself when destroyed; the start button relies on that list to close this screen and the one
 * below it. Tapping start also posts the part as an event.
 */
package com.fendarel.wnsw.massager.useinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendarel.wnsw.R;
import com.fendarel.wnsw.massager.model.ProgramBean;
import com.fendarel.wnsw.util.ActivityManager;
import com.fendarel.wnsw.util.eventbus.EventBusEvent;
import com.fendarel.wnsw.util.eventbus.EventBusUtil;

import java.util.List;

public class MassagerUseActivity extends AppCompatActivity {

    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * Default title used when no part is passed in; both fragments are then created with a null
     * part.
     */
    private String name = "部位";
    private TabLayout tabLayout;
    private PositionInfoFragment posFragment;
    private UseInfoFragment useInfoFragment;
    private FragmentManager fragmentManager;
    private ProgramBean.DataBean.BuweiBean bean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_massager_use);
        // Registration here puts this screen into the list that the start button later reads.
        ActivityManager.getInstance().addActivity(this);
        Intent intent = getIntent();
        if (intent != null) {
            bean = (ProgramBean.DataBean.BuweiBean) intent.getSerializableExtra("POSITION");
            name = bean == null ? name : bean.getName();
        }
        initHeader();
        initView();
        initData();
    }

    private void initHeader() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.iv_title_back);
        tvTitle.setText(name);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {

    }


    private void initView() {
        fragmentManager = getSupportFragmentManager();
        // A recreated screen takes back the fragments the manager restored instead of adding
        // new ones, and shows the position fragment, as the first tab is selected again.
        posFragment = (PositionInfoFragment) fragmentManager.findFragmentByTag("pos");
        useInfoFragment = (UseInfoFragment) fragmentManager.findFragmentByTag("use");
        // On a fresh start only the position fragment is added. The usage fragment is just
        // created, and it is added the first time its tab is chosen.
        if (useInfoFragment == null) {
            useInfoFragment = UseInfoFragment.newInstance(bean);
        } else {
            fragmentManager.beginTransaction().hide(useInfoFragment).show(posFragment).commit();
        }
        if (posFragment == null) {
            posFragment = PositionInfoFragment.newInstance(bean);
            fragmentManager.beginTransaction().add(R.id.content, posFragment, "pos").commit();
        }
        findViewById(R.id.ll_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusEvent<ProgramBean.DataBean.BuweiBean> event = new EventBusEvent<>();
                event.setData(bean);
                EventBusUtil.sendEvent(event);
                // Close this screen and the one that opened it
                List<Activity> activitys = ActivityManager.getInstance().getActivitys();
                int size = activitys.size();
                // Needs at least two registered activities, otherwise the second lookup throws
                // IndexOutOfBoundsException. The event is posted before either screen closes.
                activitys.get(size - 1).finish();
                activitys.get(size - 2).finish();
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(name);
        tab.setTag(0);
        tabLayout.addTab(tab);
        TabLayout.Tab tabe = tabLayout.newTab();
        tabe.setText(getResources().getString(R.string.massager_use_mode));
        tabe.setTag(1);
        tabLayout.addTab(tabe);
        // Added after both tabs, so selecting the first tab on insertion does not run it; the
        // position fragment is already shown by then.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tag 0 is the position tab and tag 1 the usage tab, as set when the tabs were
                // built.
                int tag = (int) tab.getTag();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                switch (tag) {
                    case 0:
                        fragmentTransaction.hide(useInfoFragment);
                        // isAdded decides between show and add, so a fragment already in place is
                        // only shown again. A new one is added under the tag that initView looks
                        // up after recreation.
                        if (posFragment.isAdded()) {
                            fragmentTransaction.show(posFragment);
                        } else {
                            fragmentTransaction.add(R.id.content, posFragment, "pos");
                        }
                        break;
                    case 1:
                        fragmentTransaction.hide(posFragment);
                        if (useInfoFragment.isAdded()) {
                            fragmentTransaction.show(useInfoFragment);
                        } else {
                            fragmentTransaction.add(R.id.content, useInfoFragment, "use");
                        }
                        break;
                }
                fragmentTransaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing here keeps destroyed screens out of the list that other screens walk to close
        // the stack.
        ActivityManager.getInstance().removeActivity(this);
    }
}
