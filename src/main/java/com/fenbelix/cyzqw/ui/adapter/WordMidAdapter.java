/*
 * Draws the idiom at index times of lists, one cell per character. The answer's place shows the
 * picked value and, when redPack is set, a red-packet icon. setTimes, initWord and setRedPack do
 * not redraw; getTheWord does.
 */
package com.fenbelix.cyzqw.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.pojo.Word;
import com.fenbelix.cyzqw.ui.word.WordFragment;

import java.util.ArrayList;

/**
 * The idiom grid: one cell per character of the current question, the answer's place blank until a pick fills it.
 */
public class WordMidAdapter extends RecyclerView.Adapter<WordMidAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Word> lists;
    private WordFragment fragment;
    /**
     * Index of the current question in lists; getItemCount returns 0 once it reaches the list's
     * size.
     */
    private int times = 0;
    private String value = "";
    private boolean redPack = false;

    public WordMidAdapter(Context context, ArrayList<Word> lists, WordFragment fragment) {
        this.context = context;
        this.lists = lists;
        this.fragment = fragment;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void initWord() {
        value = "";
        redPack = false;
    }

    public void setRedPack(boolean redPack) {
        this.redPack = redPack;
    }

    public void getTheWord(String value) {
        this.value = value;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_word_mid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Word word = lists.get(times);
        String idiom = word.getIdiom();
        // indexOf finds the first occurrence. In "一心一意" with answer "一", cell 0 is the blank while
        // cell 2 still shows the character.
        if (position == idiom.indexOf(word.getAnswer())) {
            holder.itemView.setBackgroundResource(R.drawable.word_blank);
            // The blank is dark so it stands out from the page and the cells: its pick is white.
            holder.tvChar.setTextColor(Color.WHITE);
            // Empty until getTheWord supplies a pick, or after initWord clears it.
            holder.tvChar.setText(value);
            holder.ivHongbao.setVisibility(redPack ? View.VISIBLE : View.GONE);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.word_cell);
            // item_word_mid's colour, back on a holder that was the blank before.
            holder.tvChar.setTextColor(0xFF3E2723);
            // Each cell shows one char of the idiom, so the count from getItemCount and these
            // cells line up one to one.
            holder.tvChar.setText(idiom.substring(position, position + 1));
            holder.ivHongbao.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One cell per char of the current idiom; a times past the end shows an empty grid instead
        // of throwing.
        return times < lists.size() ? lists.get(times).getIdiom().length() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvChar;
        private ImageView ivHongbao;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvChar = itemView.findViewById(R.id.tv_word_mid_char);
            ivHongbao = itemView.findViewById(R.id.iv_word_mid_hongbao);
        }
    }
}
