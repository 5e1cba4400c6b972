/*
 * Binds each option bean of one column to a row view: the bean's name becomes the row text, and
 * the selected flag chooses which background, text color and icon visibility apply. Clicks are
 * passed on as the bound position to the listener held by the base adapter. Padding is read when a
 * holder is built, so setItemPadding only reaches rows whose holders are created after the call.
 * The icon flag is read at bind time instead, so it reaches rows bound after it is set.
 */
package com.taltedex.hrselected.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltedex.hrselected.R;
import com.taltedex.hrselected.bean.BaseSelectBean;
import com.taltedex.hrselected.utils.DimenUtils;

/**
 * One grid of SelectedViewForVertical. A row is highlighted when its bean is selected, so several
 * can be. Backgrounds use the drawables when set, otherwise the colors; index 0 is unselected and
 * index 1 selected, and 0 leaves the layout's value.
 */
public class SelectedVerticalAdapter extends BaseSelectAdapter {

    /**
     * The row layout must contain R.id.tvSvName, because the name view is used without a null
     * check; R.id.tvSvIcon may be absent.
     */
    private final int resId;
    /**
     * These are in dp and are converted to pixels in the holder constructor.
     */
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;

    /**
     * @param resId row layout; 0 uses adapter_svver
     */
    public SelectedVerticalAdapter(Context context, int resId) {
        super(context);
        this.resId = resId != 0 ? resId : R.layout.adapter_svver;
    }

    public void setIsShowIcon(boolean isShowIcon) {
        // The flag is read in onBindViewHolder, so it reaches only rows bound after this call.
        this.isShowIcon = isShowIcon;
    }

    /**
     * Padding of each row's name, in dp; all zero keeps the layout's padding.
     */
    public void setItemPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SelectedVerticalHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SelectedVerticalHolder h = (SelectedVerticalHolder) holder;
        BaseSelectBean bean = data.get(position);
        boolean selected = bean.isSelect();
        h.tvSvName.setText(bean.getBaseName());

        // A drawable takes precedence over a color. For example, if selected with both
        // selectBgDrawable and selectBgColor set, only the drawable is applied; if both are 0, the
        // background is left untouched.
        int bgDrawable = selected ? selectBgDrawable : noSelectBgDrawable;
        int bgColor = selected ? selectBgColor : noSelectBgColor;
        if (bgDrawable != 0) {
            h.itemView.setBackground(context.getResources().getDrawable(bgDrawable));
        } else if (bgColor != 0) {
            h.itemView.setBackgroundColor(context.getResources().getColor(bgColor));
        }
        int textColor = selected ? selectTextColor : noSelectTextColor;
        if (textColor != 0) {
            h.tvSvName.setTextColor(context.getResources().getColor(textColor));
        }
        if (h.tvSvIcon != null) {
            // The icon shows only when the flag is on and the row is selected; an unselected row
            // hides it even when the flag is set.
            h.tvSvIcon.setVisibility(isShowIcon && selected ? View.VISIBLE : View.GONE);
        }

        // The position is captured at bind time, so a click reports the index the row had when it
        // was last bound.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is looked up at click time, so one set after binding still receives
                // clicks.
                if (onItemClickListener == null) return;
                onItemClickListener.onItemClick(position);
            }
        });
    }

    public class SelectedVerticalHolder extends RecyclerView.ViewHolder {
        TextView tvSvName;
        ImageView tvSvIcon;

        public SelectedVerticalHolder(@NonNull ViewGroup parent) {
            // The parent is passed so the row gets its layout params, and attachToRoot is false
            // because RecyclerView adds the view itself.
            super(LayoutInflater.from(parent.getContext()).inflate(resId, parent, false));
            tvSvName = itemView.findViewById(R.id.tvSvName);
            tvSvIcon = itemView.findViewById(R.id.tvSvIcon);
            // All zero keeps the layout's padding.
            if (paddingLeft != 0 || paddingTop != 0 || paddingRight != 0 || paddingBottom != 0) {
                // Each side is rounded to the nearest pixel; for example, 8 dp at density 2 gives
                // 8*2+0.5 = 16.5, truncated to 16 px.
                tvSvName.setPadding(DimenUtils.dip2px(context, paddingLeft), DimenUtils.dip2px(context, paddingTop),
                        DimenUtils.dip2px(context, paddingRight), DimenUtils.dip2px(context, paddingBottom));
            }
        }
    }
}
