/*
 * Lets the user see the bound bank card, type a withdrawal amount and submit it, or enter new card
 * details in a dialog. initData starts a GET for the card. httpSuccess handles every reply,
 * branches on the request URL, stores the parsed card in bankCardInfoBean and shows its bank name
 * and last four digits. The withdrawal POST sends that stored card with the typed amount, and the
 * dialog's save button posts the typed card fields. Each request made from the shown callers
 * passes true to show a progress indicator first, and httpSuccess hides it when a reply arrives.
 */
package com.galbenex.zdl_mine.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.view.dialog.DDialog;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdl_mine.bean.BankCardInfoBean;

import java.util.HashMap;

public class MineWalletWithdrawalTodoActivity extends DBaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_bank_info;
    private TextView tv_withdrawal_allow;
    private TextView tv_withdrawal_todo_all;
    private TextView tv_fix_card;
    private EditText et_withdrawal_values;
    private RelativeLayout rl_submit_withdrawal;

    //修改银行卡视图
    private View fixBankCardView;
    /**
     * Set on every card reply, even one without a bank name or number, so a later withdrawal sends
     * whatever fields that reply held.
     */
    private BankCardInfoBean bankCardInfoBean;


    @Override
    public int res() {
        return R.layout.activity_mine_wallet_withdrawal_todo;
    }


    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        // Each clickable view gets this activity as its listener, so all taps arrive in onClick,
        // which tells them apart by view id.
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_bank_info = findViewById(R.id.tv_bank_info);
        tv_withdrawal_allow = findViewById(R.id.tv_withdrawal_allow);
        tv_withdrawal_todo_all = findViewById(R.id.tv_withdrawal_todo_all);
        tv_withdrawal_todo_all.setOnClickListener(this);
        tv_fix_card = findViewById(R.id.tv_fix_card);
        tv_fix_card.setOnClickListener(this);
        et_withdrawal_values = findViewById(R.id.et_withdrawal_values);
        rl_submit_withdrawal = findViewById(R.id.rl_submit_withdrawal);
        rl_submit_withdrawal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_withdrawal_todo_all) {
            // Copies the shown allowed amount into the input as plain text, so the submitted money
            // is whatever that label displays, with no parsing.
            et_withdrawal_values.setText(tv_withdrawal_allow.getText().toString());
        } else if (v.getId() == R.id.tv_fix_card) {
            fixBankCard();
        } else if (v.getId() == R.id.rl_submit_withdrawal) {
            //提现申请
            postContrlWithdraw(true);
        }
    }

    /**
     * Bound by fixBankCard to the views of the dialog it last inflated; all four stay null until
     * that dialog has been opened once.
     */
    private EditText et_real_name, et_id_card, et_bankcrad_name, et_bankcrad_num;

    /**
     * Inflates a new dialog view on every tap, so the edit-text fields always point at the newest
     * dialog and earlier input is dropped. Save posts the typed values through addBankCard and
     * then dismisses; cancel only dismisses.
     */
    private void fixBankCard() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        fixBankCardView = layoutInflater.inflate(R.layout.view_fix_bankcard_dialog, null);
        et_real_name = fixBankCardView.findViewById(R.id.et_real_name);
        et_id_card = fixBankCardView.findViewById(R.id.et_id_card);
        et_bankcrad_name = fixBankCardView.findViewById(R.id.et_bankcrad_name);
        et_bankcrad_num = fixBankCardView.findViewById(R.id.et_bankcrad_num);
        new DDialog(this)
                .setCenter(fixBankCardView)
                .setLeftBtn("保存", R.color.cff4400)
                .setRightBtn("取消", R.color.cff4400)
                .setOnLeftClickListener(new DDialog.OnLeftClickListener() {
                    @Override
                    public void onClick(DDialog dialog) {
                        //添加银行卡
                        addBankCard(true);
                        dialog.dismiss();
                    }
                }).setOnRightClickListener(new DDialog.OnRightClickListener() {
            @Override
            public void onClick(DDialog dialog) {
                dialog.dismiss();
            }
        }).create();
    }

    /**
     * Loads the card as soon as data init runs, so both the label and the card sent with a
     * withdrawal come from this one request.
     */
    @Override
    public void initData() {
        //获取银行卡信息
        getBankCardInfo(true);
    }

    @Override
    public void httpError(String url, ResultBean resultBean) {

    }

    @Override
    public void httpSuccess(String url, ResultBean resultBean) {
        dismissProgress();
        if (url.equals(UrlConstant.ZDL_MINE_GET_BANKCARD)) {
            //获取银行卡信息
            DLog.i(getClass(), "========获取银行卡信息===" + resultBean.getData());
            // Expects data to be a JSON object matching BankCardInfoBean. Empty data or a card
            // without bank_name or card_number (no bound card) leaves the label as it is.
            bankCardInfoBean = JSON.parseObject(resultBean.getData(), BankCardInfoBean.class);
            if (bankCardInfoBean == null || bankCardInfoBean.getBank_name() == null || bankCardInfoBean.getCard_number() == null) {
                return;
            }
            String bank_name = bankCardInfoBean.getBank_name();
            String card_number = bankCardInfoBean.getCard_number();

            // Shows the last four characters of the number, e.g. a number ending in 1234 gives
            // 提现至<bank>   尾号1234.
            tv_bank_info.setText("提现至" + bank_name + "   尾号" + card_number.substring(card_number.length() - 4, card_number.length()));
        }
        // The add-card and withdrawal replies are only logged here.
        if (url.equals(UrlConstant.ZDL_MINE_ADD_BANKCARD)) {
            //添加银行卡信息
            DLog.i(getClass(), "========添加银行卡===" + resultBean.getData());
        }
        if (url.equals(UrlConstant.ZDL_MINE_WITHDRAW_CONTROL)) {
            //银行卡提现控制
            DLog.i(getClass(), "========银行卡提现===" + resultBean.getData());
        }
    }

    @Override
    public void httpErrors(int code, String errorMsg) {

    }


    //银行卡提现控制
    private void postContrlWithdraw(boolean isShowProgress) {
        if (isShowProgress) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", LoginInfo.getLoginUserid());
        // The entered amount goes to the card that getBankCardInfo loaded. Without a loaded card
        // the card fields are left out.
        map.put("money", et_withdrawal_values.getText().toString());
        if (bankCardInfoBean != null) {
            map.put("bank_name", bankCardInfoBean.getBank_name());
            map.put("card_number", bankCardInfoBean.getCard_number());
            map.put("real_name", bankCardInfoBean.getReal_name());
            map.put("id_number", bankCardInfoBean.getId_number());
        }
        map.put("type", 3);
        map.put("remarks", "这里是备注");
        // Tagged with the simple class name; the reply comes back to httpSuccess under this URL.
        DHttpUtils.getInstance().post(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_MINE_WITHDRAW_CONTROL)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }

    //添加银行卡信息
    private void addBankCard(boolean isShowProgress) {
        if (isShowProgress) {
            showProgress();
        }
        // Reads the dialog fields, so this must only run after fixBankCard has bound them; empty
        // fields are sent as empty strings without checks.
        String bankcrad_name = et_bankcrad_name.getText().toString();
        String bankcrad_num = et_bankcrad_num.getText().toString();
        String real_name = et_real_name.getText().toString();
        String id_card = et_id_card.getText().toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", LoginInfo.getLoginUserid());
        map.put("bank_name", bankcrad_name);
        map.put("card_number", bankcrad_num);
        map.put("real_name", real_name);
        map.put("id_number", id_card);
        map.put("type", 3);
        DHttpUtils.getInstance().post(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_MINE_ADD_BANKCARD)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }

    //修改银行卡信息
    private void fixBankCard(boolean isShowProgress) {
        if (isShowProgress) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("user_id", LoginInfo.getLoginUserid());
        map.put("bank_name", "工商银行");
        map.put("card_number", "6222200099999393123");
        map.put("real_name", "未来");
        map.put("id_number", "1304321900000002");
        map.put("type", 3);
        DHttpUtils.getInstance().post(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_MINE_FIX_BANKCARD)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }

    //获取银行卡信息
    private void getBankCardInfo(boolean isShowProgress) {
        if (isShowProgress) {
            showProgress();
        }
        HashMap<String, Object> map = new HashMap<>();
        // Only user_id is sent; the reply fills bankCardInfoBean in httpSuccess.
        map.put("user_id", LoginInfo.getLoginUserid());
        DHttpUtils.getInstance().get(this, new ReqBean()
                .setUrl(UrlConstant.ZDL_MINE_GET_BANKCARD)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }
}
