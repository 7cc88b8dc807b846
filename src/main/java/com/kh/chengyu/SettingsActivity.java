/*
 * Shows the settings screen: links to the privacy and user-agreement pages, the device id from
 * HttpManager, a switch between the csj and gdt ad platforms, and server-side counts fetched in
 * initData. updateAdType is the single place that sets the selected tab, stores ad_type through
 * MmKvManager and passes the platform number to AdManager, so the stored choice and AdManager stay
 * in step. On success, both requests in initData fill their text views on the UI thread; on
 * failure, the views keep their layout text.
 */
package com.kh.chengyu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kh.chengyu.http.HttpCallBack;
import com.kh.chengyu.http.HttpManager;
import com.kh.chengyu.http.ResponseBean;
import com.kh.chengyu.manager.AdManager;
import com.kh.chengyu.utils.MmKvManager;

/** 设置页面 */
public class SettingsActivity extends AppCompatActivity {
    private RelativeLayout rlPrivate, rlUser, rlVersion;
    private TextView tvDeviceId, tvCsj, tvGdt;
    private TextView tvVersion, tvTodayShowCount, tvAllShowCount, tvTodayIncome, tvAllIncome;
    private TextView deviceAdCount, deviceDayCount, deviceIpCount, deviceTimeCount, ipDeviceCount;
    private long lastTime = System.currentTimeMillis();
    private int testCount = 0;
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        rlPrivate = findViewById(R.id.rlPrivate);
        rlUser = findViewById(R.id.rlUser);
        rlVersion = findViewById(R.id.rlVersion);
        tvDeviceId = findViewById(R.id.tvDeviceId);
        tvVersion = findViewById(R.id.tvVersion);
        tvCsj = findViewById(R.id.tvCsj);
        tvGdt = findViewById(R.id.tvGdt);
        tvTodayShowCount = findViewById(R.id.tvTodayShowCount);
        tvAllShowCount = findViewById(R.id.tvAllShowCount);
        tvTodayIncome = findViewById(R.id.tvTodayIncome);
        tvAllIncome = findViewById(R.id.tvAllIncome);
        ipDeviceCount = findViewById(R.id.ipDeviceCount);
        deviceIpCount = findViewById(R.id.deviceIpCount);
        deviceAdCount = findViewById(R.id.deviceAdCount);
        deviceDayCount = findViewById(R.id.deviceDayCount);
        deviceTimeCount = findViewById(R.id.deviceTimeCount);
        // Restores the saved choice when the screen opens; updateAdType treats a missing value as
        // csj and writes it back.
        String adType = MmKvManager.getInstance().getStringData("ad_type");
        updateAdType(adType);
        // The version label is a fixed string and is not read from the package.
        tvVersion.setText("v2.0");
        rlPrivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开隐私页面
                startActivity(new Intent(SettingsActivity.this, PrivacyActivity.class));
            }
        });
        rlUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开用户协议页面
                startActivity(new Intent(SettingsActivity.this, ProtocolActivity.class));
            }
        });
        String androidId = HttpManager.getInstance().getAndroidId();
        tvDeviceId.setText(androidId);
        tvCsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换广告平台
                updateAdType("csj");
                // The switch takes effect at once through updateAdType and is stored, so it is
                // also selected the next time this screen opens.
                Toast.makeText(SettingsActivity.this, "切换成功", Toast.LENGTH_LONG).show();
            }
        });
        tvGdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换广告平台
                updateAdType("gdt");
                Toast.makeText(SettingsActivity.this, "切换成功", Toast.LENGTH_LONG).show();
            }
        });
        initData();
    }

    private void updateAdType(String adType) {
        // Any value other than null or csj selects gdt. For example, a missing key gives csj and
        // platform 1, while gdt gives platform 2.
        if (adType == null || adType.equals("csj")) {
            //切换广告平台
            tvCsj.setSelected(true);
            tvGdt.setSelected(false);
            MmKvManager.getInstance().setString("ad_type", "csj");
            AdManager.getInstance().setAdPlatform(1);
        } else {
            tvCsj.setSelected(false);
            tvGdt.setSelected(true);
            MmKvManager.getInstance().setString("ad_type", "gdt");
            AdManager.getInstance().setAdPlatform(2);
        }
    }

    private void initData() {
        // The two requests run independently, and each success callback posts its work to the UI
        // thread.
        HttpManager.getInstance().getConfigInfo(new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean.DataBean dataBean, String msg) {
                runOnUiThread(() -> {
                    // Each count is shown with its unit appended; for example, a device-day count
                    // of 3 shows as 3天.
                    ipDeviceCount.setText(dataBean.getIpDeviceCount() + "个");
                    deviceIpCount.setText(dataBean.getDeviceIpCount() + "个");
                    deviceAdCount.setText(dataBean.getDeviceAdCount() + "条");
                    deviceDayCount.setText(dataBean.getDeviceDayCount() + "天");
                    deviceTimeCount.setText(dataBean.getDeviceTimeCount() + "秒");
                });
            }

            @Override
            public void failed(int code, String msg) {
            }
        });
        HttpManager.getInstance().getAmountByDevice(new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean.DataBean dataBean, String msg) {
                runOnUiThread(() -> {
                    tvTodayShowCount.setText(dataBean.getTodayCount() + "条");
                    // Income is parsed with Float.valueOf and formatted to two decimals, so 1.234
                    // shows as 1.23元; a non-numeric string makes Float.valueOf throw.
                    tvTodayIncome.setText(String.format("%.2f", Float.valueOf(dataBean.getTodayIncome())) + "元");
                    tvAllShowCount.setText(dataBean.getAllCount() + "条");
                    tvAllIncome.setText(String.format("%.2f", Float.valueOf(dataBean.getAllIncome())) + "元");
                });
            }

            @Override
            public void failed(int code, String msg) {
            }
        });

    }

}
