/*
 * Gives each position the title at the same index of TITLES and, on tap, posts the Set_Notice at
 * that index on the default EventBus for whichever page listens. The row count comes from the
 * enum, so TITLES and Set_Notice have to keep the same length and order; for example, position 3
 * shows the privacy title and posts Pri_Poli_Agreen.
 */
package com.selvobex.freescanner.Tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvobex.freescanner.Enity.Custom_Enums;
import com.selvobex.freescanner.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The rows of the settings page, one for each Set_Notice in its order; a tapped row posts its Set_Notice.
 */
public class Set_Adapter extends RecyclerView.Adapter<Set_Adapter.ViewHolder> {
    /**
     * Seven titles for the seven Set_Notice constants, index for index.
     */
    private static final String[] TITLES = {"联系我们", "第三方SDK共享清单", "检查更新", "隐私政策", "服务协议", "设置", "个人信息收集清单"};
    private final Context context;

    public Set_Adapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_set, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(TITLES[position]);
        // The position is captured when the row is bound, which holds because the list never
        // changes.
        holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(Custom_Enums.Set_Notice.values()[position]));
    }

    @Override
    public int getItemCount() {
        // A constant added without a matching title would make TITLES[position] throw for the last
        // row.
        return Custom_Enums.Set_Notice.values().length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.set_item_title);
        }
    }
}
