/*
 * Stand-in for the chu widget library, which no registry here serves: a grid of items, each its icon and title
 * on a background. A tap reports the position; a long press turns on select mode, where every item shows a check
 * box whose changes are reported.
 */
package com.chu.mylibrary.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chu.mylibrary.Enity.Recyle01;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Recyle_Adapter01 extends RecyclerView.Adapter<Recyle_Adapter01.ViewHolder> {
    private final Context context;
    private final boolean canSelect;
    private final int background;
    private List<Recyle01> items;
    private String query = "";
    private boolean selectMode;
    private final Set<Integer> checked = new HashSet<>();
    private int color = Color.BLACK;
    private int linsize = 96;
    private onRecyle01Listner listener;

    public interface onRecyle01Listner {
        void click(int id);

        void longclick();

        void checkclick(boolean check, int id);
    }

    public Recyle_Adapter01(Context context, List<Recyle01> items, boolean canSelect, int background) {
        this.context = context;
        this.items = items;
        this.canSelect = canSelect;
        this.background = background;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * The size of each item's icon, in pixels.
     */
    public void set_linsize(int linsize) {
        this.linsize = linsize;
    }

    public void setClick(onRecyle01Listner listener) {
        this.listener = listener;
    }

    /**
     * Shows the list with the query marked in the titles.
     */
    public void setData(List<Recyle01> items, String query) {
        this.items = items;
        this.query = query;
        notifyDataSetChanged();
    }

    /**
     * Shows the list with every box checked or cleared.
     */
    public void setData(List<Recyle01> items, boolean check) {
        this.items = items;
        checked.clear();
        for (int i = 0; check && i < items.size(); i++) {
            checked.add(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Shows the list, in select mode or not, with every box checked or cleared.
     */
    public void setData(List<Recyle01> items, boolean selectMode, boolean check) {
        this.selectMode = selectMode;
        setData(items, check);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setBackgroundResource(background);
        item.setPadding(8, 8, 8, 8);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Recyle01 item = items.get(position);
        holder.icon.setImageResource(item.getIcon());
        holder.icon.setLayoutParams(new LinearLayout.LayoutParams(linsize, linsize));
        holder.title.setTextColor(color);
        holder.title.setText(mark(item.getT1()));
        holder.itemView.setOnClickListener(v -> listener.click(holder.getAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            if (canSelect) {
                selectMode = true;
                notifyDataSetChanged();
                listener.longclick();
            }
            return canSelect;
        });
        holder.check.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        holder.check.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) {
                checked.add(position);
            } else {
                checked.remove(position);
            }
            listener.checkclick(isChecked, position);
        });
        holder.check.setChecked(checked.contains(position));
    }

    private CharSequence mark(String title) {
        SpannableString text = new SpannableString(title);
        if (TextUtils.isEmpty(query)) {
            return text;
        }
        for (int at = title.indexOf(query); at >= 0; at = title.indexOf(query, at + query.length())) {
            text.setSpan(new ForegroundColorSpan(Color.RED), at, at + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final CheckBox check;

        ViewHolder(LinearLayout item) {
            super(item);
            icon = new ImageView(item.getContext());
            title = new TextView(item.getContext());
            title.setGravity(Gravity.CENTER);
            title.setMaxLines(2);
            check = new CheckBox(item.getContext());
            item.addView(icon);
            item.addView(title);
            item.addView(check);
        }
    }
}
