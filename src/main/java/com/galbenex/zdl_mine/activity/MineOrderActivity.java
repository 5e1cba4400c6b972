/*
 * Hosts five order-status pages in a ViewPager under a TitleView tab bar. The int extra
 * "currentFlag" (default 0) picks both the starting tab and the starting page. initData must run
 * three steps in order: the titles and tab bar, then the fragments, then the adapter, because the
 * adapter reads both lists. The activity makes no requests of its own, and its network callbacks
 * are empty.
 */
package com.galbenex.zdl_mine.activity;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.view.TitleView;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.frgment.MineOrderFragment;
import com.galbenex.zdl_mine.frgment.MineOrderServiceAllFragment;
import com.galbenex.zdl_mine.frgment.MineOrderServiceCancleFragment;
import com.galbenex.zdl_mine.frgment.MineOrderServiceFinishFragment;
import com.galbenex.zdl_mine.frgment.MineOrderServiceIngFragment;
import com.galbenex.zdl_mine.frgment.MineOrderServicePenddingFragment;

import java.util.ArrayList;

/**
 * 我的服务订单
 */
public class MineOrderActivity extends DBaseActivity implements View.OnClickListener {


    private TitleView tb_order;
    private ViewPager vp_order;
    private ArrayList<String> titileList;
    private ArrayList<Fragment> fragmentArrayList;
    private FragmentPagerAdapter fragmentPagerAdapter;
    private MineOrderFragment orderFragment;
    private MineOrderServiceAllFragment orderServiceAllFragment;
    private MineOrderServicePenddingFragment orderServicePenddingFragment;
    private MineOrderServiceIngFragment orderServiceIngFragment;
    private MineOrderServiceFinishFragment orderServiceFinishFragment;
    private MineOrderServiceCancleFragment orderServiceCancleFragment;
    private int currentFlag = 0;


    @Override
    public void initTitle() {

        getDTitle().createTitle(R.mipmap.ic_back, "我的订单", "")
                .setBgColor(R.color.cffffff)
                .setSpaceLineIsVisbale(View.GONE)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });


    }

    @Override
    public int res() {
        return R.layout.activity_mine_order;
    }

    @Override
    public void initView() {

        // This is read in initView because initData uses it for both the tab bar and the pager. It
        // should be an index into the five titles, 0 to 4.
        currentFlag = getIntent().getIntExtra("currentFlag", 0);
        DLog.i(this.getClass(), "======currentFlag=========" + currentFlag);
        tb_order = findViewById(R.id.tb_order);
        vp_order = findViewById(R.id.vp_order);

    }

    @Override
    public void initData() {

        initTablayout();
        initFragments();
        initFragmentAdapter();

    }

    private void initTablayout() {

        // The order of the titles must match the order of fragments in initFragments, since tab i
        // and page i describe the same status.
        titileList = new ArrayList<>();
        titileList.add("全部");
        titileList.add("待服务");
        titileList.add("服务中");
        titileList.add("已完成");
        titileList.add("已取消");
        // setDefaultIndex(currentFlag) marks the same position that initFragmentAdapter later
        // selects in the pager.
        tb_order.setData(titileList)
                .setBold(true)
                .setDefaultIndex(currentFlag)
                .setTextColor(R.color.text_color_333333_666666_selector)
                .setTextSize(15, 15)
                .setPointer(20, 2, Color.parseColor("#FF4400"))
                .create()
                .bindViewPager(vp_order);

    }

    public void initFragments() {


        fragmentArrayList = new ArrayList<>();
        orderServiceAllFragment = new MineOrderServiceAllFragment();
        orderServicePenddingFragment = new MineOrderServicePenddingFragment();
        orderServiceIngFragment = new MineOrderServiceIngFragment();
        orderServiceFinishFragment = new MineOrderServiceFinishFragment();
        orderServiceCancleFragment = new MineOrderServiceCancleFragment();

        // The order in which fragments are added fixes each one's page index: 0 is all orders, and
        // 4 is the cancelled list.
        fragmentArrayList.add(orderServiceAllFragment);
        fragmentArrayList.add(orderServicePenddingFragment);
        fragmentArrayList.add(orderServiceIngFragment);
        fragmentArrayList.add(orderServiceFinishFragment);
        fragmentArrayList.add(orderServiceCancleFragment);

    }

    private void initFragmentAdapter() {
        // getItem hands back the prebuilt instances; FragmentPagerAdapter calls it only when no
        // fragment is attached yet for that position.
        fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragmentArrayList.get(i);
            }

            @Override
            public int getCount() {
                // The page count comes from the fragment list while the titles come from
                // titileList, so the two lists must stay the same length.
                return fragmentArrayList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titileList.get(position);
            }
        };
        vp_order.setAdapter(fragmentPagerAdapter);
        // With five pages, a limit of 5 keeps every created page alive, so switching tabs never
        // destroys one.
        vp_order.setOffscreenPageLimit(5);
        // The pager is moved only after it has an adapter; for example, a currentFlag of 2 opens
        // the third page, the in-service list.
        vp_order.setCurrentItem(currentFlag);
    }

    @Override
    public void httpSuccess(String tag, ResultBean bean) {


    }

    @Override
    public void httpError(String tag, ResultBean bean) {

    }

    @Override
    public void httpErrors(int error, String msg) {

    }


    public class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentArrayList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentArrayList.size();
        }
    }
}
