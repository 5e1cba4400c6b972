/*
 * Builds a row of title tabs from a list of strings and moves an indicator bar under the checked
 * one. The constructor reads styled XML attributes, and the fluent setters can override them; all
 * of these must be called before create() or createWarp(), which read the fields while building
 * one RadioButton per title. create() splits the display width equally, while createWarp() sizes
 * every button to the widest title and adds a gap after each. After building, either
 * bindViewPager() links checks and page scrolls in both directions, or bindFragmentList() hides
 * and shows fragments and animates the bar. The pointer maths follows widthMode, which neither
 * build method sets, so setWidthMode must match the build method used.
 */
package com.galbenex.cp_common.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.galbenex.cp_common.R;
import com.galbenex.cp_common.utils.DimenUtils;

import java.util.List;

public class TitleView extends LinearLayout {

    /**
     * 标题宽度按屏幕宽度平分.
     */
    public static final int MATH_TITLE_WIDTH = 101;
    /**
     * 标题宽度取决于最长文字的宽度.
     */
    public static final int WARP_TITLE_WIDTH = 102;
    /**
     * Holds the generated buttons in title order, so a child index equals a title index.
     */
    private RadioGroup rg;
    /**
     * Positioned by leftMargin for the first slot and by translationX for every later slot.
     */
    private View pointer;
    private List<String> titleList;
    /**
     * Width of every button in pixels; the build methods set it and all pointer offsets are
     * multiples of it.
     */
    private int buttonWidth;
    private int height;
    private int width;
    /**
     * Index of the fragment currently shown, so the next check knows which one to hide.
     */
    private int lastIndex;
    private int newIndex;
    private Context mContext;
    private OnCheckedListener onCheckedListener;
    /**
     * Gap after each button in dp, used only in wrap mode.
     */
    private int space = 30;
    private int defaultIndex; //默认选中项下标
    /**
     * Chooses the pointer step in onPageScrolled and pointerStep; defaults to equal widths.
     */
    private int widthMode = MATH_TITLE_WIDTH;
    /**
     * Stays null until bindViewPager, which setCurrentPage relies on to do nothing before binding.
     */
    private ViewPager viewPager;
    private TextPaint textPaint;

    //属性
    private float normalTextSize;
    /**
     * Sizes are in sp because RadioButton.setTextSize(float) takes sp.
     */
    private float checkedTextSize;
    private ColorStateList textColor;
    private boolean isBold;
    /**
     * Held in dp until a build method converts it in place to pixels.
     */
    private int pointerWidth;
    private int pointerHeight;
    private int pointerColor;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attributes come from the R.styleable.TitleView set, and ta is recycled once all of
        // them are read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleView);

        //文本大小选中未选中
        normalTextSize = DimenUtils.px2sp(context, ta.getDimension(R.styleable.TitleView_normalTextSize, 42));
        checkedTextSize = DimenUtils.px2sp(context, ta.getDimension(R.styleable.TitleView_checkedTextSize, 42));

        //文本颜色
        textColor = ta.getColorStateList(R.styleable.TitleView_textColor);

        //是否加粗
        isBold = ta.getBoolean(R.styleable.TitleView_isBold, false);

        // Kept in dp here; create() and createWarp() turn the value back into pixels when sizing
        // the pointer.
        pointerWidth = DimenUtils.px2dip(context, ta.getDimension(R.styleable.TitleView_pointerWidth, 0));

        pointerHeight = DimenUtils.px2dip(context, ta.getDimension(R.styleable.TitleView_pointerHeight, 0));

        //pointer颜色
        pointerColor = ta.getColor(R.styleable.TitleView_pointerColor, Color.parseColor("#FF4400"));

        //默认选中项
        defaultIndex = ta.getInt(R.styleable.TitleView_defaultIndex, 0);


        //及时释放资源
        ta.recycle();
        // Inflates the layout that supplies rg and pointer, which every later method uses.
        initLayout(context);
    }

    /**
     * Must be called before createWarp, and must not change afterwards, because onPageScrolled and
     * pointerStep recompute the gap from this field.
     */
    public void setSpace(int space) {
        this.space = space;
    }

    private void initLayout(Context context) {
        textPaint = new TextPaint();
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.title_view, this);
        rg = findViewById(R.id.rg);
        pointer = findViewById(R.id.pointView);
    }

    public TitleView setWidthMode(int widthMode) {
        this.widthMode = widthMode;
        return this;
    }

    /**
     * Values are stored as sp directly, with no pixel conversion as the constructor does.
     */
    public TitleView setTextSize(int normalTextSize, int pressTextSize) {
        this.normalTextSize = normalTextSize;
        this.checkedTextSize = pressTextSize;
        return this;
    }

    public TitleView setTextColor(int textColor) {
        // Takes a colour state list resource id, not a colour value.
        this.textColor = mContext.getResources().getColorStateList(textColor);
        return this;
    }

    public TitleView setBold(boolean bold) {
        isBold = bold;
        return this;
    }

    /**
     * Width and height are in dp, and the colour is a colour int.
     */
    public TitleView setPointer(int pointerWidth, int pointerHeight, int pointerColor) {
        this.pointerWidth = pointerWidth;
        this.pointerHeight = pointerHeight;
        this.pointerColor = pointerColor;
        return this;
    }

    /**
     * 设置指示器背景图片
     */
    public TitleView setPointerBG(int resId) {
        // The build methods call setBackgroundColor on the pointer, which replaces this
        // background, so call this after them.
        pointer.setBackgroundResource(resId);
        return this;
    }

    /**
     * Must be set before either build method, which read it while building and while measuring
     * titles.
     */
    public TitleView setData(List<String> titleList) {
        this.titleList = titleList;
        return this;
    }

    /**
     * Used by bindViewPager and bindFragmentList, and must be a valid button index.
     */
    public TitleView setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
        return this;
    }

    public TitleView create() {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // With no titles the single slot spans the full display width; otherwise, for example,
        // 1080 / 4 = 270 px.
        if (titleList == null || titleList.size() == 0) {
            buttonWidth = wm.getDefaultDisplay().getWidth();
        } else {
            buttonWidth = wm.getDefaultDisplay().getWidth() / titleList.size();
        }
        // One params object is shared by all buttons, so they all get the same width.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT);
        params.width = buttonWidth;
        for (int i = 0; i < titleList.size(); i++) {
            RadioButton radioButton = new RadioButton(mContext);
            //去除小圆点
            radioButton.setButtonDrawable(null);
            //设置背景色Background
            radioButton.setBackgroundColor(Color.TRANSPARENT);
            radioButton.setText(titleList.get(i));
            radioButton.setTextSize(normalTextSize);
            radioButton.setGravity(Gravity.CENTER);
            if (textColor != null) radioButton.setTextColor(textColor);
            // Checking a button swaps in the bold typeface and the checked size, and unchecking
            // restores the plain ones.
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isBold) {
                        if (isChecked) {
                            buttonView.setTypeface(Typeface.DEFAULT_BOLD);
                        } else {
                            buttonView.setTypeface(Typeface.DEFAULT);
                        }
                    }

                    // Sizes are swapped only when at least one of them is not 16; when both are 16
                    // the size set at creation stays.
                    if (normalTextSize != 16 || checkedTextSize != 16) {
                        if (isChecked) {
                            buttonView.setTextSize(checkedTextSize);
                        } else {
                            buttonView.setTextSize(normalTextSize);
                        }
                    }
                }
            });
            rg.addView(radioButton);
            radioButton.setLayoutParams(params);
        }
        // Clamps the pointer to the button width, and from here on the field holds pixels. For
        // example, 20 dp at density 3 is 60 px, which stays below 270.
        if (DimenUtils.dip2px(mContext, pointerWidth) >= buttonWidth) {
            pointerWidth = buttonWidth;
        } else {
            pointerWidth = DimenUtils.dip2px(mContext, pointerWidth);
        }

        LayoutParams pointerParams = (LayoutParams) pointer.getLayoutParams();
        pointerParams.height = DimenUtils.dip2px(mContext, pointerHeight);
        pointerParams.width = pointerWidth;
        // Centres the pointer under the first button: (270 - 60) / 2 = 105 px.
        pointerParams.leftMargin = (buttonWidth - pointerWidth) / 2;
        pointer.setLayoutParams(pointerParams);
        pointer.setBackgroundColor(pointerColor);
        return this;
    }

    /**
     * position is the child index in rg, so it must lie within the title count.
     */
    public void setTitleText(int position, String text) {
        RadioButton radioButton = (RadioButton) rg.getChildAt(position);
        radioButton.setText(text);
    }

    /**
     * 创建RadioGroup
     * TitleView宽度由内容决定,高度固定为50dp
     * RadioButton宽度由最大文字决定
     */
    public TitleView createWarp() {
        int height = DimenUtils.dip2px(getContext(), 50);
        // Every button takes the pixel width of the widest title, measured at the checked size.
        buttonWidth = getMaxTitleWidth();
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT);
        params.width = buttonWidth;
        // The gap follows every button, including the last one.
        params.rightMargin = DimenUtils.dip2px(getContext(), space);

        int rgWidth = 0;
        for (int i = 0; i < titleList.size(); i++) {
            // For example, with 3 titles, a widest title of 120 px and a 90 px gap, the total is 3
            // × 210 = 630.
            rgWidth += buttonWidth + DimenUtils.dip2px(getContext(), space);
            RadioButton radioButton = new RadioButton(mContext);
            //去除小圆点
            radioButton.setButtonDrawable(null);
            //设置背景色Background
            radioButton.setBackgroundColor(Color.TRANSPARENT);
            radioButton.setText(titleList.get(i));
            radioButton.setTextSize(normalTextSize);
            radioButton.setGravity(Gravity.CENTER);
            if (textColor != null) radioButton.setTextColor(textColor);
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isBold) {
                        if (isChecked) {
                            buttonView.setTypeface(Typeface.DEFAULT_BOLD);
                        } else {
                            buttonView.setTypeface(Typeface.DEFAULT);
                        }
                    }

                    if (normalTextSize != 16 || checkedTextSize != 16) {
                        if (isChecked) {
                            buttonView.setTextSize(checkedTextSize);
                        } else {
                            buttonView.setTextSize(normalTextSize);
                        }
                    }
                }
            });

            radioButton.setLayoutParams(params);
            rg.addView(radioButton);
        }
        if (DimenUtils.dip2px(mContext, pointerWidth) >= buttonWidth) {
            pointerWidth = buttonWidth;
        } else {
            pointerWidth = DimenUtils.dip2px(mContext, pointerWidth);
        }

        LayoutParams pointerParams = (LayoutParams) pointer.getLayoutParams();
        pointerParams.height = DimenUtils.dip2px(mContext, pointerHeight);
        pointerParams.width = pointerWidth;
        pointerParams.leftMargin = (buttonWidth - pointerWidth) / 2;
        pointer.setLayoutParams(pointerParams);
        pointer.setBackgroundColor(pointerColor);

        // Removes the trailing gap (630 - 90 = 540 px). This needs the view to already have layout
        // params, as it does when inflated from XML.
        getLayoutParams().width = rgWidth - DimenUtils.dip2px(getContext(), space);
        getLayoutParams().height = height;
        setLayoutParams(getLayoutParams());
        return this;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Records the new size on each layout change.
        width = w;
        height = h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-resolves the measured size against the parent's specs.
        setMeasuredDimension(resolveSize(getMeasuredWidth(), widthMeasureSpec), resolveSize(getMeasuredHeight(), heightMeasureSpec));
    }

    /**
     * 测量文本宽度
     */
    private float getTWidth(int position) {
        // Measures at the checked size so a title still fits after its text grows; the paint
        // carries no bold typeface.
        textPaint.setTextSize(DimenUtils.sp2px(getContext(), checkedTextSize));
        return textPaint.measureText(titleList.get(position));
    }

    /**
     * 获取最大的文本宽度
     */
    private int getMaxTitleWidth() {
        int maxTWidth = 0;
        for (int i = 0; i < titleList.size(); i++) {
            // Fractions are dropped by the int cast, and an empty list yields 0.
            if (getTWidth(i) > maxTWidth) {
                maxTWidth = (int) getTWidth(i);
            }
        }
        return maxTWidth;
    }

    /**
     * 与vp绑定在一起
     */
    public void bindViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // A tap notifies the callback with the button index and then turns the pager to that page.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int index = group.indexOfChild(group.findViewById(checkedId));
                if (onCheckedListener != null) {
                    onCheckedListener.onCheckedChange(index);
                }
                viewPager.setCurrentItem(index);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scrolls with a zero offset leave the pointer alone; mid-scroll it follows the
                // finger. For example, 270 × 0.5 + 270 × 1 = 405 px.
                if (positionOffset != 0 && widthMode == MATH_TITLE_WIDTH) {
                    float tx = buttonWidth * positionOffset + buttonWidth * position;
                    pointer.setTranslationX(tx);
                    return;
                }

                if (positionOffset != 0 && widthMode == WARP_TITLE_WIDTH) {
                    // In wrap mode each step includes the gap, for example (120 + 90) × 0.25 =
                    // 52.5 px.
                    float tx = (buttonWidth + DimenUtils.dip2px(TitleView.this.getContext(), space)) * positionOffset
                            + (buttonWidth + DimenUtils.dip2px(TitleView.this.getContext(), space)) * position;
                    pointer.setTranslationX(tx);
                }

            }

            @Override
            public void onPageSelected(int position) {
                // Checking the button fires the group listener above, which also reports the index
                // to onCheckedListener.
                RadioButton radioButton = (RadioButton) rg.getChildAt(position);
                radioButton.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置默认选中项
        rg.check(rg.getChildAt(defaultIndex).getId());
        // rg.check has already fired the group listener and moved the pager, so the pointer is
        // placed here directly without animation.
        pointer.setTranslationX(pointerStep() * defaultIndex);
        viewPager.setCurrentItem(defaultIndex);
    }

    public void setCurrentPage(int currentPage) {
        // Does nothing until bindViewPager has stored a pager.
        if (viewPager == null) return;
        rg.check(rg.getChildAt(currentPage).getId());
        pointer.setTranslationX(pointerStep() * currentPage);
        viewPager.setCurrentItem(currentPage);
    }

    public void bindFragmentList(List<Fragment> fragmentList, int currentPage) {
        if (currentPage >= 0) {
            lastIndex = currentPage;
        }

        // mContext must be a FragmentActivity, and hide and show only affect fragments already
        // added to its manager.
        FragmentTransaction transaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
        // A non-negative currentPage names the fragment to hide; for example, with currentPage 2
        // and defaultIndex 0, fragment 2 is hidden and fragment 0 is shown.
        transaction.hide(fragmentList.get(lastIndex));
        transaction.show(fragmentList.get(defaultIndex));
        transaction.commit();
        lastIndex = defaultIndex;

        // This check happens before the listener is attached, so it starts no second transaction
        // and fires no callback.
        rg.check(rg.getChildAt(lastIndex).getId());
        // A zero duration jumps the pointer to the checked slot.
        startAnimation(rg, pointer, 0);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                startAnimation(group, pointer, 200);
                FragmentTransaction transaction = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
                // Hides the previous fragment before showing the new one, within one transaction.
                transaction.hide(fragmentList.get(lastIndex));

                newIndex = group.indexOfChild(group.findViewById(checkedId));
                transaction.show(fragmentList.get(newIndex));
                transaction.commit();
                // Remembered so that the next check hides this fragment.
                lastIndex = newIndex;
                if (onCheckedListener != null) {
                    onCheckedListener.onCheckedChange(newIndex);
                }
            }
        });
    }

    /**
     * One step of the pointer: a button's width, and in wrap mode the gap after it too.
     */
    private int pointerStep() {
        // For example, in wrap mode at index 2 the offset is (120 + 90) × 2 = 420 px.
        return widthMode == WARP_TITLE_WIDTH ? buttonWidth + DimenUtils.dip2px(getContext(), space) : buttonWidth;
    }

    public void startAnimation(RadioGroup group, View pointer, long duration) {
        // Reads the index from the group's checked id, so it must run after the check has taken
        // effect.
        int index = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
        // In wrap mode each step also spans the gap after a button, as in onPageScrolled.
        int distance = pointerStep() * index;
        // Animates from wherever the pointer sits now, so a new tap during an animation starts
        // from the midway position.
        ObjectAnimator animator = ObjectAnimator.ofFloat(pointer, "translationX", pointer.getTranslationX(), distance);
        animator.setDuration(duration);
        animator.start();
    }


    /**
     * 设置回调
     */
    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        // The listener is read when each event fires, so it can be set before or after binding.
        this.onCheckedListener = onCheckedListener;
    }

    /**
     * index is the child position in the RadioGroup, which equals the title's list index.
     */
    public interface OnCheckedListener {
        void onCheckedChange(int index);
    }

}
