package com.zalnevo.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Used：咚咚抢场次横向指示器（标题 + 副标题），与ViewPager联动
 */
public class RecyclerIndicatorView extends RecyclerView {

    private static final int MAX_VISIBLE = 5;
    private static final int COLOR_SELECTED = Color.parseColor("#FF4A4A");
    private static final int COLOR_TITLE = Color.parseColor("#333333");
    private static final int COLOR_SUBTITLE = Color.parseColor("#999999");

    private final List<String> titles = new ArrayList<>();
    private final List<String> subTitles = new ArrayList<>();
    private final IndicatorAdapter adapter = new IndicatorAdapter();
    private ViewPager viewPager;
    private int selectedPosition = 0;

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setSelected(position);
        }
    };

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(adapter);
    }

    public void setItems(List<String> titles, List<String> subTitles) {
        this.titles.clear();
        this.titles.addAll(titles);
        this.subTitles.clear();
        this.subTitles.addAll(subTitles);
        adapter.notifyDataSetChanged();
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        pager.addOnPageChangeListener(pageChangeListener);
        setSelected(pager.getCurrentItem());
    }

    public void setSelected(int position) {
        selectedPosition = position;
        adapter.notifyDataSetChanged();
        if (position >= 0 && position < adapter.getItemCount()) {
            smoothScrollToPosition(position);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 宽度确定后重新计算条目宽度
        adapter.notifyDataSetChanged();
    }

    private class IndicatorAdapter extends Adapter<IndicatorHolder> {

        @Override
        public IndicatorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            int padding = (int) (6 * getResources().getDisplayMetrics().density);
            item.setPadding(padding, padding, padding, padding);
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setGravity(Gravity.CENTER);
            TextView subTitle = new TextView(context);
            subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            subTitle.setGravity(Gravity.CENTER);
            item.addView(title);
            item.addView(subTitle);
            return new IndicatorHolder(item, title, subTitle);
        }

        @Override
        public void onBindViewHolder(IndicatorHolder holder, final int position) {
            int count = Math.min(getItemCount(), MAX_VISIBLE);
            int width = getWidth() > 0 ? getWidth() / count : ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            boolean selected = position == selectedPosition;
            holder.itemView.setSelected(selected);
            holder.title.setText(titles.get(position));
            holder.subTitle.setText(subTitles.get(position));
            holder.title.setTextColor(selected ? COLOR_SELECTED : COLOR_TITLE);
            holder.subTitle.setTextColor(selected ? COLOR_SELECTED : COLOR_SUBTITLE);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(position);
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }
    }

    private static class IndicatorHolder extends ViewHolder {
        final TextView title;
        final TextView subTitle;

        IndicatorHolder(View itemView, TextView title, TextView subTitle) {
            super(itemView);
            this.title = title;
            this.subTitle = subTitle;
        }
    }
}
