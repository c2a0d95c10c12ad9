/*
 * Stand-in for the chu widget library, which no registry here serves: a list of titles, the chosen one in its own
 * colour and size; a tap reports the position.
 */
package com.chu.mylibrary.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class Recyle_Adapter02 extends RecyclerView.Adapter<Recyle_Adapter02.ViewHolder> {
    private final Context context;
    private final int colorRes;
    private List<String> titles;
    private int chosenColor;
    private int chosen;
    private int textSize = 16;
    private int chosenTextSize = 16;
    private onRecyle02Listner listener;

    public interface onRecyle02Listner {
        void click(int id);
    }

    /**
     * colorRes is the colour of the titles not chosen.
     */
    public Recyle_Adapter02(Context context, List<String> titles, int chosenColor, int colorRes, int chosen) {
        this.context = context;
        this.titles = titles;
        this.chosenColor = chosenColor;
        this.colorRes = colorRes;
        this.chosen = chosen;
    }

    /**
     * The text sizes, in sp, of the titles and of the chosen one.
     */
    public void setCustomcolor(int textSize, int chosenTextSize) {
        this.textSize = textSize;
        this.chosenTextSize = chosenTextSize;
        notifyDataSetChanged();
    }

    public void setData(List<String> titles, int chosenColor, int chosen) {
        this.titles = titles;
        this.chosenColor = chosenColor;
        this.chosen = chosen;
        notifyDataSetChanged();
    }

    public void setClick(onRecyle02Listner listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView title = new TextView(context);
        title.setPadding(32, 32, 32, 32);
        title.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(title);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextView title = (TextView) holder.itemView;
        title.setText(titles.get(position));
        boolean isChosen = position == chosen;
        title.setTextColor(isChosen ? chosenColor : ContextCompat.getColor(context, colorRes));
        title.setTextSize(isChosen ? chosenTextSize : textSize);
        title.setOnClickListener(v -> listener.click(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(TextView itemView) {
            super(itemView);
        }
    }
}
