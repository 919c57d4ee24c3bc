/*
 * Shows one health article passed in through the intent, lets the user share it, and adds it to or
 * removes it from the collected-news cache. onCreate reads the bean once and fills the title,
 * keyword, image and body views from it. It also wires the back, share and collect controls, and
 * the collect click handler later reads the checkbox fields assigned there. Collecting needs a
 * logged-in user; otherwise the country selection screen opens. A private helper can write a PNG
 * capture of the window to external storage.
 */
package com.fendarel.wnsw.discovery.healthinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fendarel.wnsw.R;
import com.fendarel.wnsw.usercenter.register.SelectCountryActivity;
import com.fendarel.wnsw.util.ShareUtils;

import fenrolix.com.taxilibrary.Cache;
import fenrolix.com.taxilibrary.DeviceInfo;
import fenrolix.com.taxilibrary.bean.HealthInfoListBean;
import fenrolix.com.taxilibrary.utils.basic.MyUtil;

import java.io.File;
import java.io.FileOutputStream;

public class HealthDetailActivity extends AppCompatActivity {
    HealthInfoListBean healthInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_detail);
        // Every view filled below reads this bean, so the launching intent must carry it under
        // this exact key, as the health list adapter does.
        healthInfoBean = getIntent().getParcelableExtra("HealthInfoListBean");
        TextView source = (TextView) findViewById(R.id.tv_healthinfo_item_source);

        findViewById(R.id.iv_me_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_health_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.toShare(HealthDetailActivity.this);
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(healthInfoBean.getTitle());
        ((TextView) findViewById(R.id.tv_health_detail_title)).setText(healthInfoBean.getTitle());
        ((TextView) findViewById(R.id.tv_healthinfo_item_time)).setText(healthInfoBean.getKeywords());

        cb_collect = (CheckBox) findViewById(R.id.cb_collect);
        cb_collect_root = (LinearLayout) findViewById(R.id.cb_collect_root);
        // 图片
        ImageView imageView = (ImageView) findViewById(R.id.iv_health_detail_view);
        // The image is sized by hand: 15dp margins on each side, a width equal to the screen width
        // minus those 30dp, and a height at a 16:9 ratio. For example, if DeviceInfo.width is 1080
        // and dp2px(30) gives 90, the width is 990 and the height is (int)(990 * 0.5625) = 556.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(MyUtil.dp2px(getApplicationContext(), 15), MyUtil.dp2px(getApplicationContext(),15), MyUtil.dp2px(getApplicationContext(),15), MyUtil.dp2px(getApplicationContext(),15));
        layoutParams.width = DeviceInfo.width - MyUtil.dp2px(getApplicationContext(), 30);
        layoutParams.height = (int)(layoutParams.width * (9d / 16d));
        imageView.setLayoutParams(layoutParams);
        Glide.with(getApplicationContext()).load(healthInfoBean.getImg()).placeholder(R.drawable.def_img_l).into(imageView);

        // 文章内容
        ((TextView) findViewById(R.id.tv_health_detail)).setText(healthInfoBean.getDescription() + "\n\n" + healthInfoBean.getMessage());
        // The checkbox starts from the cache, not from the bean, so it shows whether this article
        // was already collected before the screen opened.
        cb_collect.setChecked(Cache.INSTANCE.newsCollected(healthInfoBean));
        cb_collect_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login the checkbox is left as it is and the country selection screen
                // opens instead.
                if (DeviceInfo.isLogin) {
                    // isCollect is the state before the click: unchecked means add and checked
                    // means remove, and the box is flipped only after the cache call.
                    boolean isCollect = cb_collect.isChecked();
                    if (!isCollect) {
                        // The create time is stamped on the bean just before it is added, so each
                        // new collection records when it was made.
                        healthInfoBean.setCreateTime(System.currentTimeMillis());
                        Cache.INSTANCE.addNewsCollect(healthInfoBean);
                    } else {
                        Cache.INSTANCE.deleteNewsCollect(healthInfoBean);
                    }
                    cb_collect.setChecked(!isCollect);
                } else {
                    startActivity(new Intent(HealthDetailActivity.this, SelectCountryActivity.class));
                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 截屏
     *
     * @return 返回的截屏图片的文件
     */
    private File screenshot() {
        // 1. 获取屏幕
        View dView = getWindow().getDecorView();
        // Enabling and building the drawing cache first is what lets getDrawingCache return a
        // bitmap of the whole decor view. That bitmap can still be null, and then the method
        // returns null.
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        // 2. 获取屏幕截图
        Bitmap bmp = dView.getDrawingCache();
        if (bmp != null) {
            try {
                String sdCardPath = Environment.getExternalStorageDirectory().getPath();
                // The file is placed at the root of external storage and named by the current time
                // in milliseconds.
                String path = sdCardPath + File.separator + System.currentTimeMillis() + ".png";
                File file = new File(path);
                FileOutputStream os = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.flush();
                os.close();
                return file;
            } catch (Exception e) {
                // Any failure to open, write or close the file returns null instead of throwing,
                // so a caller must check for null.
                return null;
            }
        }
        return null;
    }

    /**
     * Assigned in onCreate and read later by the collect click handler.
     */
    CheckBox cb_collect;
    private LinearLayout cb_collect_root;


}
