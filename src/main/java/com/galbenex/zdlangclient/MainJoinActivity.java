/*
 * Hosts the main screen: a bottom tab bar whose four tabs each swap a fragment into one container.
 * initView finds the tab host, then initData fills three parallel lists (icon, label, fragment
 * class) and builds one tab per index, so initView has to run before initData. Each tab gets a
 * custom indicator view and a click listener that selects its own index. The HTTP callbacks are
 * empty and the lifecycle overrides only call super.
 */
package com.galbenex.zdlangclient;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_common.view.FragmentTabHost;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_finance.ZdlFinanceFragment;
import com.galbenex.zdl_home.ZdlHomeFragment;
import com.galbenex.zdl_mine.ZdlMineFragment;
import com.galbenex.zdl_shop.ZdlShopFragment;

import java.util.ArrayList;

public class MainJoinActivity extends DBaseActivity {

    public FragmentTabHost mainTabHost;

    private View bottmView;

    private ImageView homeTab;

    /**
     * fragmentList, mTextviewList and mImageViewList are read by the same index, so entry i of
     * each describes tab i and the three must stay the same length.
     */
    private ArrayList<Class> fragmentList = new ArrayList<>();

    private ArrayList<String> mTextviewList = new ArrayList<>();

    private ArrayList<Integer> mImageViewList = new ArrayList<>();

    private View vMainBottomLine;

    @Override
    public int res() {
        return R.layout.activity_main;
    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initView() {
        setSwipeBackEnable(false);

        mainTabHost = findViewById(R.id.mainTabHost);
        vMainBottomLine = findViewById(R.id.vMainBottomLine);
        vMainBottomLine.setOnClickListener(this);
    }

    @Override
    public void initData() {
        initFragment();
    }

    @Override
    public void httpSuccess(String result, ResultBean bean) {
    }

    @Override
    public void httpError(String msg, ResultBean resultBean) {
    }

    @Override
    public void httpErrors(int code, String msg) {
    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // Tabs are appended in display order; adding a tab means adding one entry to each of the
        // three lists here. Nothing clears the lists, so this must run once per activity.
        mImageViewList.add(R.drawable.fragment_tab_home);
        mTextviewList.add("首页");
        fragmentList.add(ZdlHomeFragment.class);

        mImageViewList.add(R.drawable.fragment_tab_service);
        mTextviewList.add("商城");
        fragmentList.add(ZdlFinanceFragment.class);

        mImageViewList.add(R.drawable.fragment_tab_shop);
        mTextviewList.add("服务");
        fragmentList.add(ZdlShopFragment.class);

        mImageViewList.add(R.drawable.fragment_tab_mine);
        mTextviewList.add("我的");
        fragmentList.add(ZdlMineFragment.class);
        initTabHost();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initTabHost() {
        // Binds the host to this activity's fragment manager and to mainFramlayout, the container
        // each tab's fragment is placed in.
        mainTabHost.setup(this, getSupportFragmentManager(), R.id.mainFramlayout);
        mainTabHost.getTabWidget().setDividerDrawable(null);
        int count = fragmentList.size();

        for (int i = 0; i < count; i++) {
            // The label doubles as the tab's tag and is also sent under TAB_ITEM_NAME in the
            // bundle handed to addTab with the fragment class.
            TabHost.TabSpec tabSpec = mainTabHost.newTabSpec(mTextviewList.get(i));
            tabSpec.setIndicator(getTabItemView(i));
            Bundle bundle = new Bundle();
            bundle.putString("TAB_ITEM_NAME", mTextviewList.get(i));

            mainTabHost.addTab(tabSpec, fragmentList.get(i), bundle);
            // The loop index is copied to a final local so the anonymous listener can capture it.
            final int position = i;
            mainTabHost.getTabWidget().getChildTabViewAt(i).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Handles positions 0 to 3, matching the four tabs built above; a fifth tab
                    // would need its own case, or its clicks would fall to default and do nothing.
                    switch (position) {
                        case 0:
                            mainTabHost.setCurrentTab(0);
                            mainTabHost.getTabWidget().requestFocus(View.FOCUS_FORWARD);
                            break;
                        case 1:
                            mainTabHost.setCurrentTab(1);
                            mainTabHost.getTabWidget().requestFocus(View.FOCUS_FORWARD);
                            break;
                        case 2:
                            mainTabHost.setCurrentTab(2);
                            mainTabHost.getTabWidget().requestFocus(View.FOCUS_FORWARD);
                            break;
                        case 3:
                            mainTabHost.setCurrentTab(3);
                            mainTabHost.getTabWidget().requestFocus(View.FOCUS_FORWARD);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    private View getTabItemView(int position) {
        // Inflated with a null root, so the root element's layout parameters from the XML are
        // dropped; bottmView is overwritten on each call and ends up holding the last tab's view.
        bottmView = LayoutInflater.from(this).inflate(R.layout.app_main_tab_text, null);

        // Only the first tab's icon view is kept, in homeTab; the others are set and left.
        if (position == 0) {
            homeTab = bottmView.findViewById(R.id.ivNav);
            homeTab.setImageResource(mImageViewList.get(position));
        } else {
            ImageView imageView = bottmView.findViewById(R.id.ivNav);
            imageView.setImageResource(mImageViewList.get(position));
        }
        TextView textView = bottmView.findViewById(R.id.tvNav);
        textView.setText(mTextviewList.get(position));
        return bottmView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
