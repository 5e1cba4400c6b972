/*
 * Renders a list of strings as one wrapped run of characters, each drawn on its own background
 * cell, with a short vertical divider between consecutive items. setData joins the non-empty items
 * into dataStr and records in spaceIndex where the dividers go. onMeasure takes the width from its
 * spec and derives the height from an estimated row count. onDraw walks dataStr character by
 * character and wraps when the next one would pass the view width. Colors are held as resource
 * ids, and one shared paint serves measuring, text and dividers, so its setup is redone before
 * text is drawn.
 */
package com.galbenex.cp_common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.galbenex.cp_common.R;
import com.galbenex.cp_common.utils.DimenUtils;

import java.util.Iterator;
import java.util.List;

public class VerticalLineText extends View {
    public static String TAG = "VerticalLineText.Class";


    /**
     * Shared by text measuring, text drawing and divider drawing, so its color and style change
     * during onDraw.
     */
    private Paint paint;
    /**
     * Pixel gap on each side of a divider; a divider takes verticalLineWidth + 2 * textSpace of
     * room (2 + 20 = 22 px by default).
     */
    private int textSpace = 10;
    private int verticalLineWidth = 2;
    /**
     * The color fields hold resource ids, resolved through getResources().getColor() each time
     * they are used.
     */
    private int verticalLineColor = R.color.c999999;
    private int lineSpaceHeight = 5;

    private int textColor = R.color.c333333;
    private int backgroundColor = R.color.cffffff;
    private int textSize = 12;


    private String dataStr = "";
    /**
     * Set only by setLineCount; 0 makes getLineCount estimate rows from widths, and onDraw draws
     * the ellipsis only on the row whose number equals this value.
     */
    private int lineCount;
    private int thisWidth;//view宽
    private int thisHeight;//view高

    /**
     * Index in dataStr of the character after which each divider is drawn; the last entry stays 0
     * and is never matched, because i has already passed the earlier divider indexes.
     */
    private int[] spaceIndex;

    public VerticalLineText(Context context) {
        this(context, null);
    }

    public VerticalLineText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalLineText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only the size is set here; alignment, anti-aliasing and color are applied by
     * getOneTextHeight.
     */
    private void init() {
        paint = new Paint();
        paint.setTextSize(DimenUtils.sp2px(getContext(), textSize));
    }


    public void setTextSpace(int textSpace) {
        this.textSpace = textSpace;
    }


    public void setVerticalLineWidth(int verticalLineWidth) {
        this.verticalLineWidth = verticalLineWidth;
    }

    /**
     * Takes a color resource id, not an ARGB value; 0 leaves the color unchanged.
     */
    public void setTextColor(int textColor) {
        if (textColor == 0) return;
        this.textColor = textColor;
        paint.setColor(getContext().getResources().getColor(textColor));
    }

    public void setBgColor(int bgColor) {
        this.backgroundColor = bgColor;
    }

    /**
     * Size is in sp and converted to px; 0 leaves the size unchanged.
     */
    public void setTextSize(int textSize) {
        if (textSize == 0) return;
        this.textSize = textSize;
        paint.setTextSize(DimenUtils.sp2px(getContext(), textSize));
    }

    /**
     * 设置文字风格
     */
    public void setTextBoild(boolean isBold) {
        if (isBold) {
            Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            paint.setTypeface(font);
        } else {
            Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
            paint.setTypeface(font);
        }
    }


    public void setVerticalLineColor(int verticalLineColor) {
        this.verticalLineColor = verticalLineColor;
    }


    public void setLineSpaceHeight(int lineSpaceHeight) {
        this.lineSpaceHeight = lineSpaceHeight;
    }


    /**
     * Deletes null or empty entries from the caller's own list, then builds dataStr and
     * spaceIndex; ["ab","cde","f"] gives "abcdef" and {1, 4, 0}, so dividers follow 'b' and 'e'. A
     * null or all-empty list clears the data without relayout or redraw.
     */
    public void setData(List<String> list) {
        clear();
        if (list != null && list.size() != 0) {
            Iterator<String> it = list.iterator();
            while (it.hasNext()) {
                String str = it.next();
                if (TextUtils.isEmpty(str)) {
                    it.remove();
                }
            }
        }

        if (list != null && list.size() != 0) {
            spaceIndex = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    if (i == 0) {
                        spaceIndex[i] = list.get(i).length() - 1;
                    } else {
                        spaceIndex[i] = spaceIndex[i - 1] + list.get(i).length();
                    }
                }
                dataStr += list.get(i);
            }
            requestLayout();
            invalidate();
        }

    }

    private void clear() {
        dataStr = "";
        spaceIndex = null;
    }

    /**
     * 得到文本的宽度
     */
    private int getAllTextWidth() {
        // This early return also keeps the code below off spaceIndex, which is null whenever
        // dataStr is empty.
        if (TextUtils.isEmpty(dataStr)) {
            return 0;
        }
        //所有行的宽度
        int allWidth = getOneTextWidth(dataStr) + (verticalLineWidth + textSpace * 2) * spaceIndex.length;
        Log.d(TAG, "内容宽度：" + allWidth);
        return allWidth;
    }


    /**
     * 得到文本的高度
     */
    private int getAllTextHeight() {
        // Each row counts one text height plus lineSpaceHeight, so 3 rows of 16 px with spacing 5
        // give 63 px.
        int lineCount = getLineCount();//行数
        Log.d(TAG, "行数：" + lineCount);
        //所有行的高度
        return getOneTextHeight() * lineCount + lineSpaceHeight * lineCount;

    }

    /**
     * 获取单独行的文字高度
     */
    private int getOneTextHeight() {
        //绘制字体
        paint.setTextAlign(Paint.Align.CENTER);
        // Besides measuring, this sets alignment, anti-aliasing, color and size on the shared
        // paint, which onDraw relies on by calling it first.
        paint.setAntiAlias(true);
        paint.setColor(getContext().getResources().getColor(textColor));
        paint.setTextSize(DimenUtils.sp2px(getContext(), textSize));
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // FontMetrics.top is negative (above the baseline) and bottom positive, so their absolute
        // values add up to the full line height.
        int top = (int) Math.ceil(fontMetrics.top);
        int bottom = (int) Math.ceil(fontMetrics.bottom);
        //单行的高度
        return (Math.abs(top) + Math.abs(bottom));
    }

    /**
     * 获取文字的宽度
     */
    private int getOneTextWidth(String str) {
        return (int) paint.measureText(str);

    }


    /**
     * 设置行数
     */
    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    /**
     * 得到行数
     */
    private int getLineCount() {
        if (this.lineCount != 0) {
            return this.lineCount;
        }
        int allWidth = getAllTextWidth();
        // Before the first measure the width is 0, so one row is assumed.
        if (thisWidth == 0) {
            return 1;
        }
        // Integer division already rounds down: 500 px of content in a 200 px view gives 2, hence
        // 3 rows.
        int lineCount = (int) Math.floor(allWidth / thisWidth);
        return lineCount + 1;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取到view的宽和高
        thisWidth = MeasureSpec.getSize(widthMeasureSpec);
        thisHeight = getAllTextHeight();
        setMeasuredDimension(thisWidth, thisHeight);
        Log.d(TAG, "thisWidth:" + thisWidth + "   thisHeight:" + thisHeight);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "w:" + w + "   h:" + h);
    }


    /**
     * 单独行竖线的开始Y值
     */
    private int getVerticalLineStartY(int line) {
        // Row bounds here leave out line spacing; callers add getLineSpaceHeight for the same row.
        return getOneTextHeight() * (line - 1);
    }

    /**
     * 单独行竖线的结束Y值
     */
    private int getVerticalLineStopY(int line) {
        return getOneTextHeight() * line;
    }

    /**
     * 行间距
     */
    private int getLineSpaceHeight(int line) {
        return lineSpaceHeight * (line - 1);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //设置画笔的字体属性
        getOneTextHeight();
        int oneTextWidth = 0;
        float currentDx = 0;
        int spaceNum = 0;//已经画了几个竖线了
        int hNum = 1;//出现几个行数了，每出现一个增加1
        int currentLine = 1;
        for (int i = 0; i < dataStr.length(); i++) {
            String str = String.valueOf(dataStr.charAt(i));
            oneTextWidth = getOneTextWidth(str);
            // Wrap when this character would cross the right edge; hNum and currentLine always
            // advance together.
            if (oneTextWidth + currentDx > thisWidth) {
                hNum++;
                currentLine++;
                currentDx = 0;
            }
            // The cell of row hNum starts after (hNum-1) text heights and (hNum-1) spacings and is
            // one text height tall; with height 16 and spacing 5, row 2 spans y 21 to 37.
            Log.d(TAG, "getVerticalLineStartY(heightIndex):" + getVerticalLineStartY(hNum));
            Log.d(TAG, "getVerticalLineStopY(heightIndex):" + getVerticalLineStopY(hNum));
            //Rect(left, top, right, bottom) 坐标
            Rect targetRect = new Rect((int) currentDx, getVerticalLineStartY(hNum) + getLineSpaceHeight(hNum), (int) (oneTextWidth + currentDx), getVerticalLineStopY(hNum) + getLineSpaceHeight(hNum));
            //准备画笔
            Paint bgPaint = new Paint();
            bgPaint.setColor(getContext().getResources().getColor(backgroundColor));
            bgPaint.setStyle(Paint.Style.FILL);
            //画图
            canvas.drawRect(targetRect, bgPaint);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            float top = fontMetrics.top;//为基线到字体上边框的距离
            float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
            // Subtracting the midpoint of top and bottom centres the glyph box in the cell: top
            // -15 and bottom 4 in a cell centred at 29 give baseline 34.
            int baseLineY = (int) (targetRect.centerY() - top / 2 - bottom / 2);//基线中间点的y轴计算公式
            //绘制字体
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);
            // Reset for every character, because a divider drawn after the previous one left the
            // divider color on paint.
            paint.setColor(getContext().getResources().getColor(textColor));
            paint.setTextSize(DimenUtils.sp2px(getContext(), textSize));
            //计算当前下标位置的宽度（包括竖线）
            currentDx += oneTextWidth;
            Log.d(TAG, "currentDx:" + currentDx);
            //已到最右边不在下面画字符
            //最后一个
            if ((thisWidth - currentDx) <= oneTextWidth && lineCount == currentLine) {
                canvas.drawText("...", targetRect.centerX(), baseLineY, paint);
            } else {
                canvas.drawText(str, targetRect.centerX(), baseLineY, paint);
                // A single item gets no divider; spaceNum moves through spaceIndex, so each
                // recorded index is matched once, in order.
                if (spaceIndex.length > 1 && i == spaceIndex[spaceNum]) {
                    paint.setStrokeWidth(verticalLineWidth);
                    paint.setColor(getContext().getResources().getColor(verticalLineColor));
                    // The divider sits textSpace to the right of the character and is inset 7 px
                    // from the top and bottom of the row.
                    canvas.drawLine(currentDx + textSpace, getVerticalLineStartY(hNum) + 7 + getLineSpaceHeight(hNum), currentDx + textSpace, getVerticalLineStopY(hNum) - 7 + getLineSpaceHeight(hNum), paint);
                    spaceNum++;
                    //竖线的宽度+竖线左右两边的间隙
                    currentDx = currentDx + verticalLineWidth + textSpace * 2;
                }

            }


        }

    }
}
