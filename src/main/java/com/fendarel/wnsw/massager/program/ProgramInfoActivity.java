/*
 * Shows a program's title and description taken from the launching Intent, under a header whose
 * back button finishes the screen. Two tabs are built with the second one selected; choosing the
 * first opens ProgramActivity and switches the selection back. onCreate finds the views in
 * initHeader and initView before initData writes the extras into them.
 */
package com.fendarel.wnsw.massager.program;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendarel.wnsw.R;

/**
 * 程序详情
 */
public class ProgramInfoActivity extends AppCompatActivity
{

    private TextView tvTitle;
    private TabLayout tabLayout;
    private ImageView ivBack;
    /**
     * Holds this activity for building the Intent inside the tab listener.
     */
    private Context mContext;

    private TextView mTvProgramTitle;
    private TextView mTvProgramDesc;

    /**
     * initData must come last because it writes into text views that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_info);
        mContext = this;
        initHeader();
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null)
        {
            // Keys must match the callers' spelling exactly; a missing extra yields null.
            String title = intent.getStringExtra("PROGROM_TITLE");
            String desc = intent.getStringExtra("PROGROM_DESC");
            mTvProgramTitle.setText(title);
            mTvProgramDesc.setText(desc);
        }
    }

    private void initHeader() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.iv_title_back);
        tvTitle.setText(getResources().getString(R.string.massager_program));
        ivBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    private void initView() {
        mTvProgramTitle = (TextView) findViewById(R.id.tv_program_title);
        mTvProgramDesc = (TextView) findViewById(R.id.tv_program_desc);

        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText(getResources().getString(R.string.massager_position));
        tab1.setTag(0);
        tabLayout.addTab(tab1);
        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText(getResources().getString(R.string.massager_program_base));
        tab2.setTag(1);
        // This tab is selected while it is added, before the listener is registered, so the
        // selection does not open ProgramActivity.
        tabLayout.addTab(tab2, true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tags 0 and 1 set above decide the branch.
                int tag = (int) tab.getTag();
                switch (tag) {
                    case 0:
                        // Opens ProgramActivity without finishing this one, and selects this
                        // screen's tab again so that tab 0 opens it again on the next tap.
                        startActivity(new Intent(mContext, ProgramActivity.class));
                        tabLayout.getTabAt(1).select();
                        break;
                    case 1:
                        // This screen already is tab 1, so nothing happens.
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
