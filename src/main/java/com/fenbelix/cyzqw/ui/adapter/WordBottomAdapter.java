/*
 * Shows the candidate characters of the current question and reports each tap to
 * WordFragment.passWordUp, with whether it matches the answer. setAnswer starts a new question by
 * clearing the tip and the lock. showTip redraws with every cell equal to the answer highlighted.
 */
package com.fenbelix.cyzqw.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.ui.word.WordFragment;

import java.util.ArrayList;

/**
 * The candidate characters of the current question; a tap passes the pick up to the fragment.
 */
public class WordBottomAdapter extends RecyclerView.Adapter<WordBottomAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> lists;
    private WordFragment fragment;
    private String answer = "";
    private boolean tip = false;
    // Set by a right pick so a second tap before the next question cannot count twice.
    private boolean done = false;

    public WordBottomAdapter(Context context, ArrayList<String> lists, WordFragment fragment) {
        this.context = context;
        this.lists = lists;
        this.fragment = fragment;
    }

    /**
     * Does not redraw, so a cleared tip disappears only on the next bind.
     */
    public void setAnswer(String answer) {
        this.answer = answer;
        tip = false;
        done = false;
    }

    public void showTip() {
        tip = true;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_word_bottom, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String value = lists.get(position);
        holder.tvChar.setText(value);
        // Every candidate equal to the answer is highlighted, so duplicates of it are all marked.
        holder.tvChar.setBackgroundResource(tip && value.equals(answer) ? R.drawable.word_tip : R.drawable.word_bottom);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (done) {
                    return;
                }
                // A wrong pick leaves done false so the player can keep trying. For example, with
                // answer "山", tapping "水" reports false and stays open, tapping "山" reports true
                // and locks further taps until setAnswer.
                done = value.equals(answer);
                fragment.passWordUp(value, value.equals(answer));
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvChar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvChar = itemView.findViewById(R.id.tv_word_bottom_char);
        }
    }
}
