/*
 * Shows the signed-in user's profile settings, fills each row from LoginInfo, and routes row taps
 * to pickers, sub-screens or confirmation dialogs. Nickname and phone changes happen in other
 * activities started for result, and onActivityResult rereads LoginInfo to refresh those rows.
 * Gender changes and new avatars both reach the server through postChangeUserInfo. An avatar first
 * comes back from PictureSelector under request code 188, then goes through uploadOk, which posts
 * the file with OkHttp and queues the profile update with the returned URL. finishOnChange links
 * that update to httpSuccess, which closes the screen on a 200 answer; onDestroy cancels pending
 * DHttpUtils calls and releases the image helper.
 */
package com.galbenex.zdl_mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_base.dbase.DToast;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.bean.ImagePhoto;
import com.galbenex.cp_common.bean.ImageUploadBean;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.utils.DataCleanUtil;
import com.galbenex.cp_common.utils.Utils;
import com.galbenex.cp_common.view.EditUserPortraitDialog;
import com.galbenex.cp_common.view.MyPickerView;
import com.galbenex.cp_common.view.dialog.CustomDialog;
import com.galbenex.cp_common.view.imageview.CircleImageView;
import com.galbenex.cp_img.helper.AcodeImgLibHelper;
import com.galbenex.cp_img.helper.AcodeImgLibListener;
import com.galbenex.cp_img.helper.IAcoderImgLibHelper;
import com.galbenex.cp_img.utils.SingleImagePhotosUtils;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.pickerview.OptionsPickerView;
import com.galbenex.zdl_mine.R;
import com.telmerio.popupwindowcompat.lib.PopupWindowCompat;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Implements AcodeImgLibListener so the helper built in initView can report picked photos through
 * getImagePhotos.
 */
public class MineSettingActivity extends DBaseActivity implements View.OnClickListener , AcodeImgLibListener {


    private RelativeLayout rl_header;
    private CircleImageView civ_hear;
    private RelativeLayout rl_nike;
    private RelativeLayout rl_gender;
    private RelativeLayout rl_bind_phone;
    private RelativeLayout rl_private;
    private RelativeLayout rl_clear_cache;
    private RelativeLayout rl_exit_login;
    private RelativeLayout rl_log_off;
    private TextView tv_nike;
    private TextView tv_gender;
    private TextView tv_bind_phone;
    private TextView tv_cache_value;
    private TextView tv_account;
    private View v_top;
    /**
     * Rebuilt by initSelectAvatorDialog on every header tap, so show() is only called right after
     * that method.
     */
    private EditUserPortraitDialog mPortraitDialog;

    private boolean isShowBig=false;
    /**
     * Created in initView, fed every permission result, and released in onDestroy.
     */
    private IAcoderImgLibHelper acoderImgLibHelper;
    /**
     * checkPermission asks for both when either is missing. Index 1 (camera) is tested again
     * before opening the camera.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Set when the avatar upload queues the profile update, so the screen closes once the server
     * has taken it rather than cancelling it in onDestroy.
     */
    private boolean finishOnChange;

    @Override
    public void initTitle() {
        getDTitle().createTitle(R.mipmap.ic_back, "个人中心", "")
                .setBgColor(R.color.cffffff)
                .setSpaceLineIsVisbale(View.GONE)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        // Back in the title reports RESULT_OK, the same result the avatar upload
                        // sets.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    @Override
    public int res() {
        return R.layout.activity_mine_setting;
    }


    @Override
    public void initView() {
        // Runs first so the storage and camera prompt appears when the screen opens, before the
        // camera option needs both grants.
        checkPermission();
        acoderImgLibHelper = new AcodeImgLibHelper(this,this,5);

        v_top=findViewById(R.id.v_top);
        //头像
        rl_header=findViewById(R.id.rl_header);
        civ_hear=findViewById(R.id.civ_hear);

        // runOnUiThread runs the Runnable at once when already on the UI thread, otherwise it
        // posts it there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageManger.getInstance().displayImageRound1(LoginInfo.getLoginUserAvatar(), civ_hear, R.mipmap.ic_default_img,1);
            }
        });

        rl_header.setOnClickListener(this);
        //昵称
        rl_nike=findViewById(R.id.rl_nike);
        rl_nike.setOnClickListener(this);
        tv_nike=findViewById(R.id.tv_nike);
        tv_nike.setText(LoginInfo.getLoginUserNick());
        //性别
        rl_gender=findViewById(R.id.rl_gender);
        rl_gender.setOnClickListener(this);
        tv_gender=findViewById(R.id.tv_gender);
        // Sex codes 0, 1 and 2 map to the three labels. Any other value leaves the label with its
        // layout text.
        if(LoginInfo.getLoginUserSex()==0){
            tv_gender.setText("保密");
        }else if(LoginInfo.getLoginUserSex()==1){
            tv_gender.setText("男");
        }else if(LoginInfo.getLoginUserSex()==2){
            tv_gender.setText("女");
        }
        //绑定手机
        rl_bind_phone=findViewById(R.id.rl_bind_phone);
        rl_bind_phone.setOnClickListener(this);
        tv_bind_phone=findViewById(R.id.tv_bind_phone);
        // The masked number is followed by a full-width space and the label that offers a change.
        tv_bind_phone.setText(Utils.hintPhone(LoginInfo.getLoginUserMobile())+"　"+"更换");
        //login account
        tv_account=findViewById(R.id.tv_account);
        tv_account.setText(Utils.hintPhone(LoginInfo.getLoginUserMobile()));
        //隐私设置
        rl_private=findViewById(R.id.rl_private);
        rl_private.setOnClickListener(this);
        //清空缓存
        rl_clear_cache=findViewById(R.id.rl_clear_cache);
        rl_clear_cache.setOnClickListener(this);
        tv_cache_value=findViewById(R.id.tv_cache_value);
        //计算缓存大小
        try {
            // Cache size is computed once here. If it throws, the label keeps its layout text.
            tv_cache_value.setText(DataCleanUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //退出登录
        rl_exit_login =findViewById(R.id.rl_exit_login);
        rl_exit_login.setOnClickListener(this);
        //注销
        rl_log_off =findViewById(R.id.rl_log_off);
        rl_log_off.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Taps are dispatched by view id after the base class handles them. An unmatched id does
        // nothing more.
        if(v.getId()==R.id.rl_header){
            // The labels are passed in as the left (album) and centre (camera) choices.
            initSelectAvatorDialog("从相册选择","拍照");
            mPortraitDialog.show();

        }else if(v.getId()==R.id.rl_nike){
            startActivityForResult(new Intent(MineSettingActivity.this,MineChangeNickActivity.class),1002);

        }else if(v.getId()==R.id.rl_gender){
            ArrayList<String> sexList = new ArrayList<>();

            // List order must match the sex codes: index 0, 1 and 2 are stored directly as the sex
            // value.
            Collections.addAll(sexList, "保密","男", "女");
            MyPickerView.initOptionsPickerView(MineSettingActivity.this, "性别", sexList, tv_gender.getText().toString(), new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    String gender = sexList.get(options1);
                    tv_gender.setText(gender);
                    // For example, picking the second entry gives options1 = 1, which is stored as
                    // sex 1 and sent with an empty avatar. The label and stored value change at
                    // once, whatever the server answers.
                    LoginInfo.setLoginUserSex(options1);
                    postChangeUserInfo(options1,"");
                }
            });
        }else if(v.getId()==R.id.rl_bind_phone){
            startActivityForResult(new Intent(MineSettingActivity.this,MineVerifyOldPhoneActivity.class),1001);
        }else if(v.getId()==R.id.rl_clear_cache){
            clearCache();
        }else if(v.getId()==R.id.rl_private) {
            startActivity(new Intent(MineSettingActivity.this, MinePrivateActivity.class));
        }else if(v.getId()==R.id.rl_log_off){
            showExitPopupwindow();
        }else if(v.getId()==R.id.rl_exit_login){
            exitLogin();
        }
    }

    @Override
    public void httpSuccess(String tag, ResultBean data) {
        // Only the profile-update tag is handled. A code other than 200 produces no toast and does
        // not close the screen.
        if(tag.equals(UrlConstant.ZDLCLIENT_USERINFO_CHANGE)){
            if(data.getCode()==200){
                showToast("修改成功");
                // finishOnChange is set only in uploadOk, so a gender change leaves the screen
                // open.
                if (finishOnChange) finish();
            }
        }
    }

    @Override
    public void httpError(String tag, ResultBean data) {

    }

    @Override
    public void httpErrors(int result, String ex) {

    }



    /**
     * Every call sends id, sex and avatar together. The gender path passes the chosen code with an
     * empty avatar. The upload path passes the stored sex with the new URL, so the gender is
     * resent unchanged.
     */
    public void postChangeUserInfo(int sex, String avator) {

        HashMap<String, Object> map = new HashMap<>();
        map.put("id", LoginInfo.getLoginUserid());
        map.put("sex", sex);
        map.put("avatar", avator);
        DHttpUtils.getInstance().post(this, new ReqBean()
                .setUrl(UrlConstant.ZDLCLIENT_USERINFO_CHANGE)
                .setMap(map)
                .setTag(getClass().getSimpleName()));
    }

    /**
     * Uses request code 100 and prompts only when at least one of the two permissions is missing.
     * The answer arrives in onRequestPermissionsResult, which hands it to the image helper.
     */
    private void checkPermission() {
        int storageState = ContextCompat.checkSelfPermission(this, permissions[0]);
        int cameraState = ContextCompat.checkSelfPermission(this, permissions[1]);
        if (storageState != PackageManager.PERMISSION_GRANTED || cameraState != PackageManager.PERMISSION_GRANTED) {
            //如果没有授予该权限，就去提示用户请求
            ActivityCompat.requestPermissions(this, permissions, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every result is forwarded, including request 100 from checkPermission.
        acoderImgLibHelper.onRequestPermissionsResult(requestCode,permissions,grantResults);

    }


    private void initSelectAvatorDialog(String left, String center) {
        // Sets maxSize on the shared singleton before the dialog opens, so the picker is limited
        // to one image.
        SingleImagePhotosUtils.getIntance().maxSize = 1;
         mPortraitDialog = new EditUserPortraitDialog(MineSettingActivity.this, left, center, new EditUserPortraitDialog.TakePhotoDialogListener() {
            @Override
            public void onAlbumOrGallerySelect(View v) {
                setImageConfiguration();
                mPortraitDialog.dismiss();
            }

            @SuppressLint("CheckResult")
            @Override
            public void onCameraTake(View v) {

                // Rechecks both grants at tap time, because the user may have refused the prompt
                // from checkPermission.
                int storageState = ContextCompat.checkSelfPermission(MineSettingActivity.this, permissions[0]);
                int cameraState = ContextCompat.checkSelfPermission(MineSettingActivity.this, permissions[1]);

                // 仅在存储和相机权限都已授予时打开相机
                if (storageState == PackageManager.PERMISSION_GRANTED && cameraState == PackageManager.PERMISSION_GRANTED) {
                    // The camera result uses request code 188, like the gallery, so
                    // onActivityResult handles both the same way. If either permission is missing,
                    // nothing happens and the dialog stays open.
                    PictureSelector.create(MineSettingActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .enableCrop(true)
                            .compress(true)
                            .cropCompressQuality(10)
                            .freeStyleCropEnabled(true)
                            .forResult(188);
                    mPortraitDialog.dismiss();
                }
            }

            @Override
            public void onCancel(View v) {
                mPortraitDialog.dismiss();
            }
        });
    }


    public void setImageConfiguration() {
        // Opens the gallery for one square-cropped, compressed image. The result comes back under
        // request code 188, shared with the camera path.
        PictureSelector.create(MineSettingActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(2)// 选择模式
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(true)// 是否裁剪
                .withAspectRatio(1, 1)// 裁剪比例
                .compress(true)// 是否压缩 true or false
                .cropCompressQuality(10)// 裁剪压缩质量
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .isGif(true)// 是否显示gif图片
                .freeStyleCropEnabled(true)//裁剪框是否可拖拽
                .openClickSound(false)// 是否开启点击声音 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Codes 1001 and 1002 only redraw rows from LoginInfo, which the sub-screens are expected
        // to have updated.
        if(requestCode==1001 && resultCode==RESULT_OK){
            tv_bind_phone.setText(Utils.hintPhone(LoginInfo.getLoginUserMobile())+"　"+"更换");
        }else if(requestCode==1002 && resultCode==RESULT_OK){
            tv_nike.setText(LoginInfo.getLoginUserNick());
        }else if (resultCode == RESULT_OK && (requestCode == 188)) {

            DLog.i(getClass(), "====11======"+data.getData());

            //图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            // Only the first entry is read, matching maxSelectNum(1) and the camera's single shot.
            DLog.i(getClass(), "======22===="+selectList.get(0).getCompressPath());

            // Shows the cropped file locally right away, before any upload finishes.
            ImageManger.getInstance().displayImage(selectList.get(0).getCutPath(), civ_hear, R.mipmap.ic_zdl_logo);

            // The compressed file, not the cropped one, is what gets uploaded.
            uploadOk(new File(selectList.get(0).getCompressPath()));


        }

    }

    /**
     * Builds a new OkHttpClient per call and sends a multipart form with a "key" field of "img"
     * and the file under "image". enqueue runs the callbacks on an OkHttp background thread, which
     * is why every UI change below goes through runOnUiThread.
     */
    private void uploadOk(File file) {

        // 1 创建okhttp对象
        OkHttpClient okHttpClient=new OkHttpClient.Builder().build();
        // 2 创建RequestBody用来封装参数
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", "img")
                .addFormDataPart("image", file.getName(), body)
                .build();


        // The header value is "Bearer: " followed by the stored login token.
        Request request=new Request.Builder().url(UrlConstant.ZDL_IMG_UPLOAD).header("Authorization","Bearer: "+LoginInfo.getLoginToken()). post(multipartBody).build();
        // 3 发送请求并将服务器端返回的数据打印出来
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                DLog.i(getClass(), "============shibai==============");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // onFailure runs off the UI thread, so the toast is posted to it.
                        new DToast(MineSettingActivity.this, "上传失败").show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                DLog.i(getClass(), "==========================" + response.toString());
                DLog.i(getClass(), "==========================" + response.code());
                DLog.i(getClass(), "==========================" + response.message());
                try {
                    // string() consumes the body, so it is read once and reused below.
                    String json = response.body().string();

                    // A non-200 reply shows nothing and sends no profile update. A parse failure
                    // or an empty res_list throws and is caught and printed at the end.
                    if (response.code() == 200) {
                        ImageUploadBean upload = JSON.parseObject(json, ImageUploadBean.class);
                        DLog.i(getClass(), "==========================" + upload.getMsg());
                        DLog.i(getClass(), "==========================" + upload.getData().getRes_list().get(0).isIs_success());
                        DLog.i(getClass(), "==========================" + upload.getData().getRes_list().get(0).getMsg());
                        // The URL is base_url followed by the first entry's file_name. For
                        // example, "img/" and "a.jpg" give "img/a.jpg".
                        String headerUrl=upload.getData().getBase_url()+upload.getData().getRes_list().get(0).getFile_name();

                        DLog.i(getClass(), "=========图片返回地址================="+headerUrl);
                        // Set before the request is queued so httpSuccess will close the screen
                        // when this update returns 200.
                        finishOnChange = true;
                        // Sent from the OkHttp thread with the stored sex, so only the avatar
                        // changes.
                        postChangeUserInfo(LoginInfo.getLoginUserSex(),headerUrl);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageManger.getInstance().displayImage(headerUrl, civ_hear, R.mipmap.ic_zdl_logo);
                                LoginInfo.setLoginUserAvatar("");
                                // The stored avatar becomes the new URL, which initView reads the
                                // next time the screen opens.
                                LoginInfo.setLoginUserAvatar(headerUrl);
                                // RESULT_OK tells the caller to refresh the avatar. The screen
                                // closes when the profile update succeeds.
                                setResult(RESULT_OK);
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void getImagePhotos(ArrayList<ImagePhoto> mImagePhotos) {
        DLog.i(getClass(), "======223===" + mImagePhotos.get(0));
    }

    /**
     * 退出登录
     */
    private void exitLogin() {

          // A confirmation dialog; only the positive button signs out.
          CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("确定退出登录？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // NEW_TASK with CLEAR_TASK clears the existing task, so back from the login screen
                // does not return here. The token is then emptied and this screen finishes.
                ArouterUtils.startActivity(MineSettingActivity.this, ArouterPath.LOGIN_ACTIVITY, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                LoginInfo.setLoginToken("");
                dialog.dismiss();
                finish();
            }
        });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }


    private void clearCache() {

        // On confirm, the toast and the "0M" label are set before the two cleaning calls run.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMessage("确定清空本地缓存？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                showToast("清空缓存成功");
                tv_cache_value.setText("0M");
                DataCleanUtil.cleanInternalCache(MineSettingActivity.this);
                DataCleanUtil.clearImageAllCache(MineSettingActivity.this);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();

    }


    /**
     * 退出弹框
     */

    private void showExitPopupwindow() {

        // A full-screen popup anchored under v_top. Outside touches and the cancel button dismiss
        // it.
        PopupWindowCompat popupWindow = new PopupWindowCompat(this);
        View view = LayoutInflater.from(MineSettingActivity.this).inflate(R.layout.ppw_exit_layout, null);

        TextView tv_logOff = view.findViewById(R.id.tv_log_off);
        TextView tv_cancle = view.findViewById(R.id.log_off_cancle);


        popupWindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);


        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(v_top, 0, 0);

        tv_logOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Log-off sends no request here. It shows the toast, starts the login screen in a
                // cleared task and empties the token, like exitLogin.
                showToast("注销成功");
                ArouterUtils.startActivity(MineSettingActivity.this, ArouterPath.LOGIN_ACTIVITY, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                LoginInfo.setLoginToken("");
                finish();
                popupWindow.dismiss();
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                popupWindow.dismiss();
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        DHttpUtils.getInstance().cancle();
        // Releases the helper created in initView.
        acoderImgLibHelper.release();

    }


}
