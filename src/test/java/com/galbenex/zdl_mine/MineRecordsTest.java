/*
 * Robolectric tests for the 我的 screens that show orders, followed brands, shop assets and the
 * wallet. They check what each screen shows against the records in BACKEND and what it sends back.
 * Most tests sign in under their own mobile number, so the users in BACKEND do not mix between
 * tests. Each test opens screens by clicking and then catching the started intent with next, or
 * opens them directly with start, and waits on asynchronous loads with idleUntil. The helpers row
 * and rows read RecyclerView content, rebound binds an adapter by hand, and loadMoreOverAFailure
 * makes one paging request fail before the list pages again.
 */
package com.galbenex.zdl_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_common.view.xrecyclerview.XRecyclerView;
import com.galbenex.zdl_home.activity.KingOpenShopDetailActivity;
import com.galbenex.zdl_mine.activity.MineAssetActivity;
import com.galbenex.zdl_mine.activity.MineAssetIncomeActivity;
import com.galbenex.zdl_mine.activity.MineFollowActivity;
import com.galbenex.zdl_mine.activity.MineOrderActivity;
import com.galbenex.zdl_mine.activity.MineOrderDetailActivity;
import com.galbenex.zdl_mine.activity.MineWalletActivity;
import com.galbenex.zdl_mine.activity.MineWalletCostActivity;
import com.galbenex.zdl_mine.activity.MineWalletIncomeActivity;
import com.galbenex.zdl_mine.activity.MineWalletWithdrawalActivity;
import com.galbenex.zdl_mine.activity.MineWalletWithdrawalTodoActivity;
import com.galbenex.zdl_mine.adapter.ServiceDetailAdapter;
import com.galbenex.zdl_mine.adapter.ServiceProcessAdapter;
import com.galbenex.zdl_mine.bean.OrderBean;
import com.galbenex.zdl_mine.bean.OrderBrandCooperSubTypeStepBean;
import com.galbenex.zdlangclient.testing.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

/** Orders, follows, assets and the wallet, reached from the 我的 tab, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MineRecordsTest extends AppTestBase {

    /**
     * Returns the item view at an adapter position. findViewHolderForAdapterPosition gives null
     * for a position that has no laid-out holder, so such a row fails the test with its position
     * instead of throwing a NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        // fail throws an AssertionError, so h.itemView is never read while h is null.
        if (h == null) fail("row " + position + " is not shown");
        return h.itemView;
    }

    /**
     * Gives the item count of the RecyclerView with this id, or 0 while no adapter is attached
     * yet, so a poll like rows(...) > 0 can start before the screen has set its adapter.
     */
    private static int rows(Activity a, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(id)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Each of the five order shortcuts starts MineOrderActivity with currentFlag set to its index,
     * 0 to 4. The intent from index 2 (rl_service_ing) is then used to open the order screen,
     * whose third page must list only the 服务中 order, and that row opens the order's detail.
     */
    @Test
    public void orderTabListsItsStatusOnlyAndARowShowsItsDetail() {
        String m = "13900008011";
        ZdlMineFragment tab = MineTabTest.mineTab(m);
        int[] shortcuts = {R.id.tv_order_look_all, R.id.rl_service_pending, R.id.rl_service_ing, R.id.rl_service_finish, R.id.rl_service_cancel};
        Intent ing = null;
        for (int i = 0; i < shortcuts.length; i++) {
            tab.getView().findViewById(shortcuts[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads the intent
            // of its own click.
            Intent started = shadowOf(tab.getActivity()).getNextStartedActivity();
            assertEquals(MineOrderActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(i, started.getIntExtra("currentFlag", -1));
            if (i == 2) ing = started;
        }
        MineOrderActivity orders = start(MineOrderActivity.class, ing);
        ViewPager pager = orders.findViewById(R.id.vp_order);
        // currentFlag 2 in the intent selects pager page 2.
        assertEquals(2, pager.getCurrentItem());
        View page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        XRecyclerView list = page.findViewById(R.id.xrv_order);
        // The page's list fills asynchronously, so the count is read only after rows have arrived.
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("服务中", text(row(list, 0), R.id.tv_status));
        assertEquals("麦田面馆", text(row(list, 0), R.id.tv_brand_name));

        row(list, 0).performClick();
        MineOrderDetailActivity detail = next(orders, MineOrderDetailActivity.class);
        // The expected order number is that of the user's first order with status 5 in BACKEND,
        // which ties the single 服务中 row to that order.
        assertEquals("订单号：" + BACKEND.orders(m).stream().filter(o -> o.get("status").equals(5)).findFirst().get().get("order_no"),
                text(detail, R.id.tv_order_no));
        RecyclerView costs = detail.findViewById(R.id.rv_join_cost_list);
        // The cost list has three rows, and the first one shows the franchise fee.
        assertEquals("加盟费:34800", text(row(costs, 0), R.id.tv_cost));
        assertEquals(3, costs.getAdapter().getItemCount());
        RecyclerView services = detail.findViewById(R.id.rv_service_list);
        // Service rows are numbered from 1 and show the name, the amount and the payment ratio on
        // one line, with the commission label in a separate view.
        assertEquals("1.门店设计:30000　支付比例：30%", text(row(services, 0), R.id.tv_type_name));
        assertEquals("营业额按月抽成：5%", text(row(services, 0), R.id.tv_service_type));
        assertEquals("2.开业策划:8000　支付比例：50%", text(row(services, 1), R.id.tv_type_name));
        // Each service row holds its own nested step list: the first service has three steps and
        // the second has two.
        RecyclerView steps = row(services, 0).findViewById(R.id.rv_service_process);
        assertEquals(3, steps.getAdapter().getItemCount());
        assertEquals("量房", text(row(steps, 0), R.id.tvTipContent));
        // A finished step shows its time with the "已完成 · " prefix, while the third step's time
        // view is GONE.
        assertTrue(text(row(steps, 0), R.id.tvTipTime).startsWith("已完成 · "));
        assertEquals(View.GONE, row(steps, 2).findViewById(R.id.tvTipTime).getVisibility());
        RecyclerView laterSteps = row(services, 1).findViewById(R.id.rv_service_process);
        assertEquals(2, laterSteps.getAdapter().getItemCount());
        assertEquals("活动方案", text(row(laterSteps, 0), R.id.tvTipContent));
    }

    /** Binds row 0, then row 1 into the same holder, as a recycled row is. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View rebound(RecyclerView.Adapter adapter) {
        // Uses a bare FrameLayout as the parent and view type 0. Binding position 0 and then
        // position 1 into the same holder shows whether the second bind undoes the visibility
        // changes left by the first.
        RecyclerView.ViewHolder h = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(h, 0);
        adapter.bindViewHolder(h, 1);
        return h.itemView;
    }

    /**
     * Row 0 of each adapter is built to hide a view and row 1 to show it. In ServiceDetailAdapter,
     * row 0 has no step and no service_order while row 1 has both, empty. In
     * ServiceProcessAdapter, row 0 has an empty updatedAt while row 1 has a time. After rebinding,
     * the view must be VISIBLE again.
     */
    @Test
    public void aReboundRowShowsThePlanLabelAndTheStepTimeAgain() {
        Context c = RuntimeEnvironment.getApplication();
        ServiceDetailAdapter services = new ServiceDetailAdapter(c);
        services.setData(JSON.parseArray("[{\"sub_service_type\":{\"name\":\"门店设计\"}},"
                + "{\"sub_service_type\":{\"name\":\"开业策划\",\"step\":\"[]\"},\"service_order\":[]}]", OrderBean.BrandCooperateOrder.class));
        assertEquals(View.VISIBLE, rebound(services).findViewById(R.id.tv_service_plan).getVisibility());

        ServiceProcessAdapter steps = new ServiceProcessAdapter(c);
        steps.setDataList(JSON.parseArray("[{\"name\":\"施工图\",\"images\":\"\",\"updatedAt\":\"\"},"
                + "{\"name\":\"量房\",\"images\":\"\",\"updatedAt\":\"2026-01-05 10:00:00\"}]", OrderBrandCooperSubTypeStepBean.class));
        assertEquals(View.VISIBLE, rebound(steps).findViewById(R.id.tvTipTime).getVisibility());
    }

    /** Fails the next answer on path, then pulls more at the list's end until page 2 of the type goes through. */
    private static void loadMoreOverAFailure(XRecyclerView list, String path, String type) {
        // Scrolling to the last item puts the list at its end, so an idle scroll state asks for
        // the next page.
        BACKEND.failNext(path);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Each poll reports an idle scroll again, so if a request went out and failed, the next
        // poll tries once more. The condition holds only once the last request seen on the path
        // asked for page "2" of the given type.
        idleUntil(() -> {
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            Map<String, Object> p = BACKEND.lastParams(path);
            return "2".equals(p.get("page")) && type.equals(p.get("type"));
        });
    }

    /**
     * The follow list comes first, then each page of the order screen in turn. Every list must
     * page again after one failed load-more.
     */
    @Test
    public void aFailedLoadMoreStopsItsSpinnerSoTheNextOneGoesOut() {
        signIn("13900008015");
        Bundle follows = new Bundle();
        // The value 1 under the key "resoure" in the bundle matches the type "1" that the follow
        // requests are later expected to carry.
        follows.putInt("resoure", 1);
        MineFollowActivity follow = start(MineFollowActivity.class, new Intent().putExtra("bundle", follows));
        XRecyclerView followList = follow.findViewById(R.id.xrv_follow);
        idleUntil(() -> followList.getAdapter().getItemCount() > 0);
        loadMoreOverAFailure(followList, "/api/v1/user/follow_mark", "1");

        MineOrderActivity orders = start(MineOrderActivity.class, new Intent());
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) orders.findViewById(R.id.vp_order)).getAdapter();
        // Holds one list per pager page, taken from the fragment the adapter gives for that index.
        XRecyclerView[] lists = new XRecyclerView[pages.getCount()];
        for (int i = 0; i < lists.length; i++) {
            lists[i] = pages.getItem(i).getView().findViewById(R.id.xrv_order);
        }
        // Waits until every page has rows, so each list has a last item to scroll to.
        idleUntil(() -> Arrays.stream(lists).allMatch(l -> l.getAdapter().getItemCount() > 0));
        // types[i] is the type that page i must send: page 0 sends "0", page 1 sends "4", and so
        // on up to "7" for page 4.
        String[] types = {"0", "4", "5", "6", "7"};
        for (int i = 0; i < lists.length; i++) {
            loadMoreOverAFailure(lists[i], "/api/v1/order/list", types[i]);
        }
    }

    /**
     * Opens the follow list from the tab and checks its title and single row. It then pages once
     * without gaining rows, and checks that a row opens the brand detail with the brand's id.
     */
    @Test
    public void followListPagesAndARowOpensTheBrandDetail() {
        ZdlMineFragment tab = MineTabTest.mineTab("13900008012");
        tab.getView().findViewById(R.id.rl_tool_follow).performClick();
        MineFollowActivity follow = next(tab.getActivity(), MineFollowActivity.class);
        XRecyclerView list = follow.findViewById(R.id.xrv_follow);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("我的关注", text(follow, R.id.tv_base_center_2));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("青柠茶坊", text(row(list, 0), R.id.tv_follow_name));

        // With one row, the list's end is already on screen, so an idle scroll state alone asks
        // for page 2.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idleUntil(() -> "2".equals(BACKEND.lastParams("/api/v1/user/follow_mark").get("page")));
        assertEquals("1", BACKEND.lastParams("/api/v1/user/follow_mark").get("type"));
        // Page 2 brings no rows, so the count stays at one.
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, 0).performClick();
        Intent detail = shadowOf(follow).getNextStartedActivity();
        assertEquals(KingOpenShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id travels as an int inside the "bundle" extra.
        assertEquals(2, detail.getBundleExtra("bundle").getInt("id"));
    }

    /**
     * The income screen is opened with flag "1" as a string in the bundle. Its first shop row
     * leads to the asset screen, whose figures must match BACKEND.
     */
    @Test
    public void assetScreensShowTheBackendsFigures() {
        String m = "13900008013";
        signIn(m);
        Bundle flag = new Bundle();
        flag.putString("flag", "1");
        MineAssetIncomeActivity income = start(MineAssetIncomeActivity.class, new Intent().putExtra("bundle", flag));
        idleUntil(() -> rows(income, R.id.rv_join_list) > 0);
        assertEquals("￥12000", text(income, R.id.tv_total_asset));
        assertEquals(3, rows(income, R.id.rv_join_list));
        View shop = row(income.findViewById(R.id.rv_join_list), 0);
        assertEquals("麦田面馆（人民路店）-投资费用：220000", text(shop, R.id.tv_title));
        assertEquals("今日营业额：1500", text(shop, R.id.tv_sell_value));

        shop.performClick();
        Object shopId = BACKEND.orders(m).stream().filter(o -> o.get("status").equals(5)).findFirst().get().get("id");
        // The brandCooperId passed is the id of the user's first order with status 5.
        // peekNextStartedActivity leaves the intent in place for next to start.
        assertEquals(shopId, shadowOf(income).peekNextStartedActivity().getIntExtra("brandCooperId", 0));
        MineAssetActivity asset = next(income, MineAssetActivity.class);
        // Waits on the goods list, the cost list and the income figure so that none of them is
        // read before it has filled. The halfwidth ¥ here differs from the fullwidth ￥ on the
        // income screen.
        idleUntil(() -> rows(asset, R.id.rv_goods_list) > 0 && rows(asset, R.id.rv_cost_detail) > 0
                && text(asset, R.id.tv_today_income_value).startsWith("¥"));
        assertEquals("麦田面馆", text(asset, R.id.tv_name));
        assertEquals("投资费用：220000元", text(asset, R.id.tv_cost));
        assertEquals("¥300", text(asset, R.id.tv_today_income_value));
        assertEquals("1500元", text(asset, R.id.tv_today_income));
        assertEquals("牛肉拉面", text(row(asset.findViewById(R.id.rv_goods_list), 0), R.id.tv_good_name));
        assertEquals(2, rows(asset, R.id.rv_invent_list));
        assertEquals(37, rows(asset, R.id.rv_cost_detail));
        assertEquals(6, rows(asset, R.id.rv_withdrawal_list));
    }

    /**
     * Opens the wallet from the tab and checks where its three "all" links lead and which user the
     * withdrawal records ask for. It then withdraws 500, and afterwards asks for 11501, one more
     * than the 11500 left, which must change nothing.
     */
    @Test
    public void withdrawalOfTheEnteredAmountIsRecordedAndOnePastTheBalanceIsRefused() {
        String m = "13900008014";
        ZdlMineFragment tab = MineTabTest.mineTab(m);
        tab.getView().findViewById(R.id.tv_wallet).performClick();
        MineWalletActivity wallet = next(tab.getActivity(), MineWalletActivity.class);
        idleUntil(() -> rows(wallet, R.id.rv_withdrawal_list) > 0);
        assertEquals(1, rows(wallet, R.id.rv_withdrawal_list));
        int[] links = {R.id.tv_income_detail_all, R.id.tv_cost_detail_all, R.id.tv_withdrawal_detail_all};
        Class<?>[] targets = {MineWalletIncomeActivity.class, MineWalletCostActivity.class, MineWalletWithdrawalActivity.class};
        for (int i = 0; i < links.length; i++) {
            click(wallet, links[i]);
            assertEquals(targets[i].getName(), shadowOf(wallet).peekNextStartedActivity().getComponent().getClassName());
            // The first two intents are removed so the next peek sees the following link's intent;
            // the third stays for next to start the records screen.
            if (i < 2) shadowOf(wallet).getNextStartedActivity();
        }
        MineWalletWithdrawalActivity records = next(wallet, MineWalletWithdrawalActivity.class);
        idleUntil(() -> rows(records, R.id.rv_withdrawal_detail_list) > 0);
        String userId = String.valueOf(BACKEND.user(m).get("id"));
        assertEquals(userId, BACKEND.lastParams("/api/v1/cashDraws/cash_draws_list").get("user_id"));

        // The withdraw control sits on the wallet screen, not on the records screen.
        click(wallet, R.id.tv_withdrawal_todo);
        MineWalletWithdrawalTodoActivity todo = next(wallet, MineWalletWithdrawalTodoActivity.class);
        idleUntil(() -> text(todo, R.id.tv_bank_info).startsWith("提现至"));
        assertEquals("提现至中国工商银行   尾号0123", text(todo, R.id.tv_bank_info));
        ((EditText) todo.findViewById(R.id.et_withdrawal_values)).setText("500");
        click(todo, R.id.rl_submit_withdrawal);
        // Two means the one record shown earlier plus the new one.
        idleUntil(() -> BACKEND.withdrawals(m).size() == 2);
        // Index 0 holds the new record.
        Map<String, Object> w = BACKEND.withdrawals(m).get(0);
        assertEquals(500, w.get("money"));
        // Compares the user_id as text, so it passes whether it was sent as a number or as a
        // string.
        assertEquals(userId, String.valueOf(BACKEND.lastParams("/api/v1/cashDraws/apply_cash_draws").get("user_id")));
        // The card number ends in 0123, as the bank line shows, and the name and ID number come
        // from the same card.
        assertEquals("6222021234567890123", w.get("card_number"));
        assertEquals("王小明", w.get("real_name"));
        assertEquals("130402199001011234", w.get("id_number"));
        // 11500 is the balance left after taking out 500.
        assertEquals(11500, BACKEND.user(m).get("account_money"));

        ((EditText) todo.findViewById(R.id.et_withdrawal_values)).setText("11501");
        click(todo, R.id.rl_submit_withdrawal);
        // Waits until the refused request has actually been sent, with money as the string
        // "11501", before checking that no record was added and the balance is unchanged.
        idleUntil(() -> "11501".equals(BACKEND.lastParams("/api/v1/cashDraws/apply_cash_draws").get("money")));
        assertEquals(2, BACKEND.withdrawals(m).size());
        assertEquals(11500, BACKEND.user(m).get("account_money"));
    }

    /**
     * Both the wallet's cost list and the full cost screen must send the signed-in user's id to
     * pay_list, and the full screen shows both of the user's costs.
     */
    @Test
    public void costListsAskForTheUsersCostsAndTheFullListShowsThemAll() {
        String m = "13900008016";
        signIn(m);
        String userId = String.valueOf(BACKEND.user(m).get("id"));
        MineWalletActivity wallet = start(MineWalletActivity.class, new Intent());
        idleUntil(() -> rows(wallet, R.id.rv_invent_list) > 0);
        assertEquals(userId, BACKEND.lastParams("/api/v1/pay_log/pay_list").get("user_id"));

        MineWalletCostActivity costs = start(MineWalletCostActivity.class, new Intent());
        idleUntil(() -> rows(costs, R.id.rv_cost_detail_list) > 0);
        // lastParams holds the latest request, so this checks the cost screen's own call rather
        // than the wallet's earlier one.
        assertEquals(userId, BACKEND.lastParams("/api/v1/pay_log/pay_list").get("user_id"));
        assertEquals(2, rows(costs, R.id.rv_cost_detail_list));
    }

    /**
     * The withdrawal screen loads the card for the signed-in user, and saving a card from the edit
     * dialog sends that same user_id.
     */
    @Test
    public void cardIsReadAndSavedForTheSignedInUser() {
        String m = "13900008018";
        signIn(m);
        String userId = String.valueOf(BACKEND.user(m).get("id"));
        MineWalletWithdrawalTodoActivity todo = start(MineWalletWithdrawalTodoActivity.class, new Intent());
        idleUntil(() -> text(todo, R.id.tv_bank_info).startsWith("提现至中国工商银行"));
        assertEquals(userId, BACKEND.lastParams("/api/v1/bankcard/info").get("user_id"));

        click(todo, R.id.tv_fix_card);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_bankcrad_name)).setText("中国银行");
        ((EditText) dialog.findViewById(R.id.et_bankcrad_num)).setText("6217001234567890");
        ((EditText) dialog.findViewById(R.id.et_real_name)).setText("王小明");
        ((EditText) dialog.findViewById(R.id.et_id_card)).setText("130402199001011234");
        // The tv_dialog_cancel control is the one clicked to send the card, and the test then
        // waits for a bankcard/add request.
        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        // lastParams is null until a request on that path has been seen.
        idleUntil(() -> BACKEND.lastParams("/api/v1/bankcard/add") != null);
        assertEquals(userId, String.valueOf(BACKEND.lastParams("/api/v1/bankcard/add").get("user_id")));
    }

    /**
     * With the card lookup failed, a 500 withdrawal is still recorded, and it carries the card
     * number that BACKEND holds for the user.
     */
    @Test
    public void withdrawalGoesOutWhenTheCardDidNotLoad() {
        String m = "13900008017";
        signIn(m);
        BACKEND.failNext("/api/v1/bankcard/info");
        MineWalletWithdrawalTodoActivity todo = start(MineWalletWithdrawalTodoActivity.class, new Intent());
        ((EditText) todo.findViewById(R.id.et_withdrawal_values)).setText("500");
        click(todo, R.id.rl_submit_withdrawal);
        // Two means the user's existing record plus the new one.
        idleUntil(() -> BACKEND.withdrawals(m).size() == 2);
        assertEquals("6222021234567890123", BACKEND.withdrawals(m).get(0).get("card_number"));
    }
}
