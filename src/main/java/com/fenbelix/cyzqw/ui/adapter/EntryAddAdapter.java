/*
 * Lets the user pick one category for a new note from a list of icons, with a single icon
 * highlighted at a time. Selection lives in two fields: the position, used on bind to restore the
 * highlight, and the highlighted view, used on tap to clear the old highlight. A tap then passes
 * the chosen name to EntryAddActivity, and setoldgone goes back to the default first item.
 */
package com.fenbelix.cyzqw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.database.table.Category;
import com.fenbelix.cyzqw.ui.note.EntryAddActivity;

import java.util.ArrayList;

/**
 * @Description: 记事添加类型选择类型adapter
 */
public class EntryAddAdapter extends RecyclerView.Adapter<EntryAddAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Category> lists;
    /**
     * The icon view currently highlighted, or null before any bind or after setoldgone.
     */
    private ImageView ivOLD = null;
    /** The selected category's position, so a rebound row shows its highlight again. */
    private int selectedPosition = 0;

    public EntryAddAdapter(Context context, ArrayList<Category> lists) {
        this.context = context;
        this.lists = lists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Category category = lists.get(position);
        holder.tvName.setText(category.getName());
        // Cleared first because a recycled view may still carry the highlight from another row.
        holder.ivIcon.setSelected(false);
        holder.ivIcon.setImageResource(category.getImg());

        // Position 0 is the default selection until another category is tapped.
        if (position == selectedPosition){
            holder.ivIcon.setSelected(true);
            ivOLD = holder.ivIcon;
        }

        // The context must be an EntryAddActivity; with any other context the cast in this handler
        // throws ClassCastException.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivOLD != null){
                    ivOLD.setSelected(false);
                }
                ivOLD = holder.ivIcon;
                // Read from the holder at tap time, so the stored position matches the row's place
                // when it was tapped.
                selectedPosition = holder.getAdapterPosition();
                holder.ivIcon.setSelected(true);
                ((EntryAddActivity)context).changeCategoryType(category.getName());
            }
        });
    }

    /**
     * Forgets the highlighted view and moves the selection back to position 0; rows show this only
     * after they are bound again.
     */
    public void setoldgone(){
        ivOLD = null;
        selectedPosition = 0;
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivIcon;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_item_name);
            ivIcon = itemView.findViewById(R.id.iv_item_icon);
        }
    }

}
