/*
 * Builds a screen title bar by inflating one of three layouts and keeping references to its child
 * views in fields. The three layouts are text left, center and right; an image on the left with up
 * to three image buttons on the right; or an image on the left with text on the right. A
 * createTitle overload must run first. The chained setters then style whichever views are
 * non-null, and getTitleView hands the inflated root to the caller. Every wired child reports to
 * this object's onClick, which maps the clicked view's id to one of five optional callbacks, while
 * the background setters size the inner bar from the app-wide title height minus the status bar
 * height.
 */
package com.galbenex.cp_base.dbase;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbenex.cp_base.BaseApp;
import com.galbenex.cp_base.R;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.utils.DimenUtils;
import com.galbenex.cp_common.utils.ViewUtils;

/**
 * Fluent builder: every setter except setRight3ClickListener returns this, so calls chain after a
 * createTitle overload. Each createTitle call replaces titleView but does not clear fields filled
 * by an earlier call with another layout. On a reused instance the null-checking setters therefore
 * also reach views of the older, now detached layout.
 */
public class DTitle implements View.OnClickListener {

    /**
     * Position codes for setEnable; only RIGHT is handled there.
     */
    public static final int LEFT = 0x6f;
    public static final int CENTER = 0x70;
    public static final int RIGHT = 0x71;
    /**
     * Used for inflation, resource lookup, dp conversion and the status bar height, so every
     * createTitle overload and most setters depend on it.
     */
    private Context context;
    private View titleView;
    /**
     * Views of base_activity_title, filled only by the text overloads; they stay null until one of
     * those runs, which is how the setters tell which layout exists.
     */
    private RelativeLayout rl_base_bg;
    private TextView tv_base_left;
    private TextView tv_base_center;
    private TextView tv_base_right;
    /**
     * Views of base_activity_title_1; the two extra right ImageViews are filled only by the
     * five-argument image overload.
     */
    private RelativeLayout rl_base_bg_1;
    private ImageView tv_base_left_1;
    private TextView tv_base_center_1;
    private ImageView tv_base_right_1;
    private ImageView tv_base_right_1_1;
    private ImageView tv_base_right_1_1_1;
    /**
     * Outer containers of each layout; which of them is non-null picks the branches taken in
     * setBgColor and setBgResource.
     */
    private RelativeLayout base_title_view_bg;
    private RelativeLayout base_title_view_bg_1;
    private RelativeLayout base_title_view_bg_2;
    private ImageView ivBgTitle_1;
    private ImageView ivBgTitle;
    /**
     * Only read by getCenterView, as its last candidate before the fallback.
     */
    private TextView et_gfq_search;
    /**
     * Views of base_activity_title_2, filled by the image-left, text-right overload.
     */
    private RelativeLayout rl_base_bg_2;
    private ImageView ivBgTitle_2;
    private ImageView tv_base_left_2;
    private TextView tv_base_center_2;
    private TextView tv_base_right_2;
    /**
     * Divider views toggled together by setSpaceLineIsVisbale.
     */
    private View view_base_line;
    private View view_base_line_1;
    private View view_base_line_2;

    public DTitle(Context context) {
        this.context = context;
    }

    /**
     * Builds the text layout through the three-string overload, then puts an icon beside each
     * text. paddingBottom is not bottom padding but the gap in dp between each icon and its text;
     * 4 gives dip2px(context, 4) pixels on all three. The left and right icons sit before their
     * text and the center icon after it, while a 0 id clears that side.
     */
    public DTitle createTitle(String left_text, int left_icon, String center_text, int center_icon, String right_text, int right_icon, int paddingBottom) {
        DTitle create = createTitle(left_text, center_text, right_text);
        tv_base_left.setCompoundDrawables(getTextIcon(left_icon), null, null, null);
        tv_base_left.setCompoundDrawablePadding(DimenUtils.dip2px(context, paddingBottom));

        tv_base_center.setCompoundDrawables(null, null, getTextIcon(center_icon), null);
        tv_base_center.setCompoundDrawablePadding(DimenUtils.dip2px(context, paddingBottom));

        tv_base_right.setCompoundDrawables(getTextIcon(right_icon), null, null, null);
        tv_base_right.setCompoundDrawablePadding(DimenUtils.dip2px(context, paddingBottom));
        return create;
    }

    /**
     * Resolves a drawable id for setCompoundDrawables, which draws with the bounds it is given; 0
     * yields null so no icon is shown on that side.
     */
    private Drawable getTextIcon(int icon) {
        if (icon == 0) {
            return null;
        }
        Drawable drawable = context.getResources().getDrawable(icon);
        // Without bounds the drawable would have an empty rect and draw nothing; the minimum width
        // and height give it its natural size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    //1
    public DTitle createTitle(String left_text, String center_text, String right_text) {
        // Inflated with a null parent, so the root gets no layout params from a container here;
        // the caller attaches getTitleView itself.
        titleView = LayoutInflater.from(context).inflate(R.layout.base_activity_title, null);
        base_title_view_bg = titleView.findViewById(R.id.base_title_view_bg);
        tv_base_left = titleView.findViewById(R.id.tv_base_left);
        ivBgTitle = titleView.findViewById(R.id.ivBgTitle);
        rl_base_bg = titleView.findViewById(R.id.rl_base_bg);
        tv_base_center = titleView.findViewById(R.id.tv_base_center);
        tv_base_right = titleView.findViewById(R.id.tv_base_right);
        view_base_line = titleView.findViewById(R.id.view_base_line);
        // Null or empty text keeps whatever the layout XML set, rather than blanking the view.
        if (!TextUtils.isEmpty(left_text)) {
            tv_base_left.setText(left_text);
        }
        if (!TextUtils.isEmpty(center_text)) {
            tv_base_center.setText(center_text);
        }
        if (!TextUtils.isEmpty(right_text)) {
            tv_base_right.setText(right_text);
        }
        // All three views report to onClick, which routes by view id to the listener fields.
        tv_base_left.setOnClickListener(this);
        tv_base_center.setOnClickListener(this);
        tv_base_right.setOnClickListener(this);
        return this;
    }

    //1-1
    public DTitle createTitle(int left_image, String center_text, int right_image, int right_image2, int right_image3) {
        // Each right image is shown only when its id is non-zero, else set GONE so it takes no
        // space and receives no clicks.
        titleView = LayoutInflater.from(context).inflate(R.layout.base_activity_title_1, null);
        base_title_view_bg_1 = titleView.findViewById(R.id.base_title_view_bg_1);
        rl_base_bg_1 = titleView.findViewById(R.id.rl_base_bg_1);
        ivBgTitle_1 = titleView.findViewById(R.id.ivBgTitle_1);
        tv_base_left_1 = titleView.findViewById(R.id.tv_base_left_1);
        tv_base_center_1 = titleView.findViewById(R.id.tv_base_center_1);
        tv_base_right_1 = titleView.findViewById(R.id.tv_base_right_1);
        tv_base_right_1_1 = titleView.findViewById(R.id.tv_base_right_1_1);
        tv_base_right_1_1_1 = titleView.findViewById(R.id.tv_base_right_1_1_1);
        view_base_line_1 = titleView.findViewById(R.id.view_base_line_1);
        // A 0 left image keeps the layout's default image.
        if (left_image != 0) {
            tv_base_left_1.setImageResource(left_image);
        }
        if (!TextUtils.isEmpty(center_text)) {
            tv_base_center_1.setText(center_text);
        }
        if (right_image != 0) {
            tv_base_right_1.setImageResource(right_image);
            tv_base_right_1.setVisibility(View.VISIBLE);
        } else {
            tv_base_right_1.setVisibility(View.GONE);
        }
        if (right_image2 != 0) {
            tv_base_right_1_1.setImageResource(right_image2);
            tv_base_right_1_1.setVisibility(View.VISIBLE);
        } else {
            tv_base_right_1_1.setVisibility(View.GONE);
        }
        if (right_image3 != 0) {
            tv_base_right_1_1_1.setImageResource(right_image3);
            tv_base_right_1_1_1.setVisibility(View.VISIBLE);
        } else {
            tv_base_right_1_1_1.setVisibility(View.GONE);
        }
        tv_base_left_1.setOnClickListener(this);
        tv_base_center_1.setOnClickListener(this);
        tv_base_right_1.setOnClickListener(this);
        tv_base_right_1_1.setOnClickListener(this);
        tv_base_right_1_1_1.setOnClickListener(this);
        return this;
    }

    //1-1
    public DTitle createTitle(int left_image, String center_text, int right_image) {
        // Same layout as the five-argument overload, but it binds only one right image and never
        // changes visibility, so the right ImageView keeps the layout's visibility. The two extra
        // right slots stay null, and getRight2View and getRight3View then return detached
        // TextViews.
        titleView = LayoutInflater.from(context).inflate(R.layout.base_activity_title_1, null);
        base_title_view_bg_1 = titleView.findViewById(R.id.base_title_view_bg_1);
        rl_base_bg_1 = titleView.findViewById(R.id.rl_base_bg_1);
        ivBgTitle_1 = titleView.findViewById(R.id.ivBgTitle_1);
        tv_base_left_1 = titleView.findViewById(R.id.tv_base_left_1);
        tv_base_center_1 = titleView.findViewById(R.id.tv_base_center_1);
        tv_base_right_1 = titleView.findViewById(R.id.tv_base_right_1);
        view_base_line_1 = titleView.findViewById(R.id.view_base_line_1);
        if (left_image != 0) {
            tv_base_left_1.setImageResource(left_image);
        }
        if (!TextUtils.isEmpty(center_text)) {
            tv_base_center_1.setText(center_text);
        }
        if (right_image != 0) {
            tv_base_right_1.setImageResource(right_image);
        }
        tv_base_left_1.setOnClickListener(this);
        tv_base_center_1.setOnClickListener(this);
        tv_base_right_1.setOnClickListener(this);
        return this;
    }

    //2-1
    public DTitle createTitle(int left_image, String center_text, String right_text) {
        // The left view here is an ImageView while the right view stays a TextView, so
        // setRightColor, setRightSize and setRightText reach it.
        titleView = LayoutInflater.from(context).inflate(R.layout.base_activity_title_2, null);
        rl_base_bg_2 = titleView.findViewById(R.id.rl_base_bg_2);
        ivBgTitle_2 = titleView.findViewById(R.id.ivBgTitle_2);
        base_title_view_bg_2 = titleView.findViewById(R.id.base_title_view_bg_2);
        tv_base_left_2 = titleView.findViewById(R.id.tv_base_left_2);
        tv_base_center_2 = titleView.findViewById(R.id.tv_base_center_2);
        tv_base_right_2 = titleView.findViewById(R.id.tv_base_right_2);
        view_base_line_2 = titleView.findViewById(R.id.view_base_line_2);
        if (left_image != 0) {
            tv_base_left_2.setImageResource(left_image);
        }
        if (!TextUtils.isEmpty(center_text)) {
            tv_base_center_2.setText(center_text);
        }
        if (!TextUtils.isEmpty(right_text)) {
            tv_base_right_2.setText(right_text);
        }
        tv_base_left_2.setOnClickListener(this);
        tv_base_center_2.setOnClickListener(this);
        tv_base_right_2.setOnClickListener(this);
        return this;
    }

    /**
     * Expects a color resource id, not an ARGB value, since it goes through
     * getResources().getColor. Each inflated layout gets the same treatment: outer and inner
     * containers painted, and the inner bar pushed below the status bar.
     */
    public DTitle setBgColor(int color) {
        if (base_title_view_bg_2 != null) {
            base_title_view_bg_2.setBackgroundColor(context.getResources().getColor(color));
            // Inner bar height is the app-wide title height minus the status bar height, with the
            // status bar height as top margin. For example, title 200 px and status bar 60 px give
            // a 140 px bar starting 60 px down, ending at the bottom of the painted area. The cast
            // needs the inner bar's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_base_bg_2.getLayoutParams();
            layoutParams.height = BaseApp.getInstance().getTitleHeight() - ViewUtils.getStatusBarHeight(context);
            layoutParams.topMargin = ViewUtils.getStatusBarHeight(context);
            rl_base_bg_2.setLayoutParams(layoutParams);
            rl_base_bg_2.setBackgroundColor(context.getResources().getColor(color));
        }
        if (base_title_view_bg_1 != null) {
            base_title_view_bg_1.setBackgroundColor(context.getResources().getColor(color));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_base_bg_1.getLayoutParams();
            layoutParams.height = BaseApp.getInstance().getTitleHeight() - ViewUtils.getStatusBarHeight(context);
            layoutParams.topMargin = ViewUtils.getStatusBarHeight(context);
            rl_base_bg_1.setLayoutParams(layoutParams);
            rl_base_bg_1.setBackgroundColor(context.getResources().getColor(color));
        }
        if (base_title_view_bg != null) {
            base_title_view_bg.setBackgroundColor(context.getResources().getColor(color));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_base_bg.getLayoutParams();
            layoutParams.height = BaseApp.getInstance().getTitleHeight() - ViewUtils.getStatusBarHeight(context);
            layoutParams.topMargin = ViewUtils.getStatusBarHeight(context);
            rl_base_bg.setLayoutParams(layoutParams);
            rl_base_bg.setBackgroundColor(context.getResources().getColor(color));
        }
        return this;
    }

    /**
     * maxLength is a width in ems, not a character count; with one line and an end ellipsis, a
     * longer title is cut and ends with an ellipsis.
     */
    public DTitle setCenterTextMaxLength(int maxLength) {
        if (tv_base_center != null) {
            tv_base_center.setMaxEms(maxLength);
            tv_base_center.setMaxLines(1);
            tv_base_center.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (tv_base_center_1 != null) {
            tv_base_center_1.setMaxEms(maxLength);
            tv_base_center_1.setMaxLines(1);
            tv_base_center_1.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (tv_base_center_2 != null) {
            tv_base_center_2.setMaxEms(maxLength);
            tv_base_center_2.setMaxLines(1);
            tv_base_center_2.setEllipsize(TextUtils.TruncateAt.END);
        }
        return this;
    }

    public DTitle setBgResource(int resourceId) {
        // Unlike setBgColor this leaves container colors alone and shows the image in the
        // background ImageView, then gives the inner bar the same status-bar offset as setBgColor.
        if (base_title_view_bg_2 != null) {
            // The height is then overwritten so the image covers the full title height, status bar
            // included. A new params object drops any rules the layout XML gave this image.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = BaseApp.getInstance().getTitleHeight();
            ivBgTitle_2.setLayoutParams(layoutParams);
            ivBgTitle_2.setImageResource(resourceId);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rl_base_bg_2.getLayoutParams();
            layoutParams1.height = BaseApp.getInstance().getTitleHeight() - ViewUtils.getStatusBarHeight(context);
            layoutParams1.topMargin = ViewUtils.getStatusBarHeight(context);
            rl_base_bg_2.setLayoutParams(layoutParams1);
        }
        if (base_title_view_bg_1 != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = BaseApp.getInstance().getTitleHeight();
            ivBgTitle_1.setLayoutParams(layoutParams);
            ivBgTitle_1.setImageResource(resourceId);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rl_base_bg_1.getLayoutParams();
            layoutParams1.height = BaseApp.getInstance().getTitleHeight() - ViewUtils.getStatusBarHeight(context);
            layoutParams1.topMargin = ViewUtils.getStatusBarHeight(context);
            rl_base_bg_1.setLayoutParams(layoutParams1);
        }
        if (base_title_view_bg != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = BaseApp.getInstance().getTitleHeight();
            ivBgTitle.setLayoutParams(layoutParams);
            ivBgTitle.setImageResource(resourceId);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rl_base_bg.getLayoutParams();
            layoutParams1.height = BaseApp.getInstance().getTitleHeight() - ViewUtils.getStatusBarHeight(context);
            layoutParams1.topMargin = ViewUtils.getStatusBarHeight(context);
            rl_base_bg.setLayoutParams(layoutParams1);
        }
        return this;
    }

    public DTitle setBgResource(String image) {
        // The default mipmap depends on ViewUtils.isAllScreenDevice; the same id is handed to
        // displayImage together with the string in each branch below.
        int id = R.mipmap.home_title_small_bg_106_40;
        if (ViewUtils.isAllScreenDevice(context)) {
            id = R.mipmap.home_title_small_bg_106_64;
        }
        // A null or empty string falls back to the local mipmap through the int overload, so no
        // load is attempted.
        if (TextUtils.isEmpty(image)) {
            return setBgResource(id);
        }
        if (base_title_view_bg_2 != null) {
            // Layout work mirrors setBgResource(int); only the image source differs, coming
            // through ImageManger instead of a resource id.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = BaseApp.getInstance().getTitleHeight();
            ivBgTitle_2.setLayoutParams(layoutParams);
            ImageManger.getInstance().displayImage(image, ivBgTitle_2, id);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rl_base_bg_2.getLayoutParams();
            layoutParams1.height = BaseApp.getInstance().getTitleHeight() - ViewUtils.getStatusBarHeight(context);
            layoutParams1.topMargin = ViewUtils.getStatusBarHeight(context);
            rl_base_bg_2.setLayoutParams(layoutParams1);
        }
        if (base_title_view_bg_1 != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = BaseApp.getInstance().getTitleHeight();
            ivBgTitle_1.setLayoutParams(layoutParams);
            ImageManger.getInstance().displayImage(image, ivBgTitle_1, id);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rl_base_bg_1.getLayoutParams();
            layoutParams1.height = BaseApp.getInstance().getTitleHeight() - ViewUtils.getStatusBarHeight(context);
            layoutParams1.topMargin = ViewUtils.getStatusBarHeight(context);
            rl_base_bg_1.setLayoutParams(layoutParams1);
        }
        if (base_title_view_bg != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = BaseApp.getInstance().getTitleHeight();
            ivBgTitle.setLayoutParams(layoutParams);
            ImageManger.getInstance().displayImage(image, ivBgTitle, id);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rl_base_bg.getLayoutParams();
            layoutParams1.height = BaseApp.getInstance().getTitleHeight() - ViewUtils.getStatusBarHeight(context);
            layoutParams1.topMargin = ViewUtils.getStatusBarHeight(context);
            rl_base_bg.setLayoutParams(layoutParams1);
        }
        return this;
    }

    /**
     * Picks the inner bar of the _2 layout first, the reverse of the order getParentView uses;
     * null when no createTitle has run.
     */
    private View getBgView() {
        if (rl_base_bg_2 != null) {
            return rl_base_bg_2;
        } else if (rl_base_bg_1 != null) {
            return rl_base_bg_1;
        } else if (rl_base_bg != null) {
            return rl_base_bg;
        }
        return null;
    }

    private int getHeight(View view) {
        // UNSPECIFIED specs of size 0 let the view report the height it wants with no limit from a
        // parent, so this works before any layout pass.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();//高度
    }

    /**
     * Only the plain layout has a left TextView; in the other two the left view is an ImageView,
     * so this changes nothing there.
     */
    public DTitle setLeftColor(int color) {
        if (tv_base_left != null) {
            tv_base_left.setTextColor(context.getResources().getColor(color));
        }
        return this;
    }

    /**
     * Covers the plain and _2 layouts; the right views of layout _1 are ImageViews and are left
     * alone.
     */
    public DTitle setRightColor(int color) {
        if (tv_base_right != null) {
            tv_base_right.setTextColor(context.getResources().getColor(color));
        }
        if (tv_base_right_2 != null) {
            tv_base_right_2.setTextColor(context.getResources().getColor(color));
        }
        return this;
    }

    /**
     * Size is in sp and applies only to the plain layout's left TextView.
     */
    public DTitle setLeftSize(int size) {
        if (tv_base_left != null) {
            tv_base_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        return this;
    }

    /**
     * Size is in sp, applied to the right TextView of the plain and _2 layouts.
     */
    public DTitle setRightSize(int sizeSp) {
        if (tv_base_right != null) {
            tv_base_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
        if (tv_base_right_2 != null) {
            tv_base_right_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
        return this;
    }

    /**
     * Center text exists in all three layouts, so the center setters touch every non-null one.
     */
    public DTitle setCenterColor(int color) {
        if (tv_base_center != null) {
            tv_base_center.setTextColor(context.getResources().getColor(color));
        }
        if (tv_base_center_1 != null) {
            tv_base_center_1.setTextColor(context.getResources().getColor(color));
        }
        if (tv_base_center_2 != null) {
            tv_base_center_2.setTextColor(context.getResources().getColor(color));
        }
        return this;
    }

    /**
     * Takes a string resource id, not the text itself.
     */
    public DTitle setCenterText(int stringResource) {
        if (tv_base_center != null) {
            tv_base_center.setText(stringResource);
        }
        if (tv_base_center_1 != null) {
            tv_base_center_1.setText(stringResource);
        }
        if (tv_base_center_2 != null) {
            tv_base_center_2.setText(stringResource);
        }
        return this;
    }

    public DTitle setCenterSize(int sizeSp) {
        if (tv_base_center != null) {
            tv_base_center.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
        if (tv_base_center_1 != null) {
            tv_base_center_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
        if (tv_base_center_2 != null) {
            tv_base_center_2.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
        return this;
    }

    /**
     * Unlike createTitle, null or empty text is applied here and clears the right text.
     */
    public DTitle setRightText(String rightText) {
        if (tv_base_right != null) {
            tv_base_right.setText(rightText);
        }
        if (tv_base_right_2 != null) {
            tv_base_right_2.setText(rightText);
        }
        return this;
    }

    /**
     * visibility is a View constant such as View.VISIBLE or View.GONE, applied to every inflated
     * divider.
     */
    public DTitle setSpaceLineIsVisbale(int visibility) {
        if (view_base_line_2 != null) {
            view_base_line_2.setVisibility(visibility);
        }
        if (view_base_line_1 != null) {
            view_base_line_1.setVisibility(visibility);
        }
        if (view_base_line != null) {
            view_base_line.setVisibility(visibility);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, but each id belongs to one group, so one click fires at
        // most one callback. Listeners are read at click time, so they may be set before or after
        // createTitle, and a null listener makes the click do nothing.
        int id = v.getId();
        if (id == R.id.tv_base_left || id == R.id.tv_base_left_1 || id == R.id.tv_base_left_2) {
            if (leftClickListener != null) {
                leftClickListener.onClick();
            }
        }
        if (id == R.id.tv_base_right || id == R.id.tv_base_right_1 || id == R.id.tv_base_right_2) {
            if (rightClickListener != null) {
                rightClickListener.onClick();
            }
        }
        if (id == R.id.tv_base_center || id == R.id.tv_base_center_1 || id == R.id.tv_base_center_2) {
            if (centerClicklistener != null) {
                centerClicklistener.onClick();
            }
        }
        if (id == R.id.tv_base_right_1_1) {
            if (right2ClickListener != null) {
                right2ClickListener.onClick();
            }
        }
        if (id == R.id.tv_base_right_1_1_1) {
            if (right3ClickListener != null) {
                right3ClickListener.onClick();
            }
        }
    }

    /**
     * Public as well as set by the chained setters; onClick reads them directly at click time.
     */
    public LeftClickListener leftClickListener;
    public RightClickListener rightClickListener;
    public CenterClicklistener centerClicklistener;
    public Right2ClickListener right2ClickListener;
    public Right3ClickListener right3ClickListener;

    public DTitle setLeftClickListener(LeftClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
        return this;
    }

    public DTitle setRightClickListener(RightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }

    public DTitle setCenterClicklistener(CenterClicklistener centerClicklistener) {
        this.centerClicklistener = centerClicklistener;
        return this;
    }

    public DTitle setRight2ClickListener(Right2ClickListener right2ClickListener) {
        this.right2ClickListener = right2ClickListener;
        return this;
    }

    /**
     * Returns void, so it must end a chain or be called on its own.
     */
    public void setRight3ClickListener(Right3ClickListener right3ClickListener) {
        this.right3ClickListener = right3ClickListener;
    }

    /**
     * Each slot has its own single-method interface, so a setter accepts only the type for its
     * slot; onClick passes no view or id to any of them.
     */
    public interface LeftClickListener {
        public void onClick();
    }

    public interface RightClickListener {
        public void onClick();
    }

    public interface CenterClicklistener {
        public void onClick();
    }

    public interface Right2ClickListener {
        public void onClick();
    }

    public interface Right3ClickListener {
        public void onClick();
    }

    /**
     * Null until a createTitle overload runs; afterwards the root of the most recently inflated
     * layout.
     */
    public View getTitleView() {
        return titleView;
    }

    public View getParentView() {
        // Checks the plain, _1 and _2 containers in that order. If none exists it returns a new
        // TextView attached nowhere, so callers never get null but changes to it have no visible
        // effect.
        return base_title_view_bg != null ? base_title_view_bg : (base_title_view_bg_1 != null ? base_title_view_bg_1 : (base_title_view_bg_2 != null ? base_title_view_bg_2 : new TextView(context)));
    }

    public View getCenterView() {
        // Same fallback; et_gfq_search is tried last among the real views.
        return tv_base_center != null ? tv_base_center : (tv_base_center_1 != null ? tv_base_center_1 : (tv_base_center_2 != null ? tv_base_center_2 : (et_gfq_search != null ? et_gfq_search : new TextView(context))));
    }

    public View getRightView() {
        return tv_base_right != null ? tv_base_right : (tv_base_right_1 != null ? tv_base_right_1 : (tv_base_right_2 != null ? tv_base_right_2 : new TextView(context)));
    }

    public View getRight2View() {
        // Only the five-argument image overload fills this slot; otherwise a detached TextView is
        // returned.
        return tv_base_right_1_1 != null ? tv_base_right_1_1 : new TextView(context);
    }

    public View getRight3View() {
        return tv_base_right_1_1_1 != null ? tv_base_right_1_1_1 : new TextView(context);
    }

    public View getLeftView() {
        return tv_base_left != null ? tv_base_left : (tv_base_left_1 != null ? tv_base_left_1 : (tv_base_left_2 != null ? tv_base_left_2 : new TextView(context)));
    }

    public DTitle setEnable(int pos, boolean isEnable) {
        // Only RIGHT has a case; LEFT, CENTER and any other value return with nothing changed. A
        // disabled view also stops its clicks from reaching onClick.
        switch (pos) {
            case DTitle.RIGHT:
                if (tv_base_right != null) {
                    tv_base_right.setEnabled(isEnable);
                }
                if (tv_base_right_1 != null) {
                    tv_base_right_1.setEnabled(isEnable);
                }
                if (tv_base_right_2 != null) {
                    tv_base_right_2.setEnabled(isEnable);
                }
                break;
        }
        return this;
    }
}
