/*
 * Non-cancelable dialog whose single button closes it and posts success=1 to the idiom/judge
 * endpoint through OKGoUtils. When the request succeeds, the gold value in the response's data
 * object is passed to the host's jiangli. The reward amount therefore comes from the server, not
 * from this class.
 */
package com.fenbelix.cyzqw.ui.word_new.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbelix.cyzqw.R;
import com.fenbelix.cyzqw.http.OKGoUtils;
import com.fenbelix.cyzqw.http.StrCallBack;
import com.fenbelix.cyzqw.ui.dialogfragment.MDialogFragment;
import com.fenbelix.cyzqw.ui.word_new.WordRealFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.model.HttpParams;

/** The true-or-false round is finished: claiming reports success and shows the server's reward. */
public class WordRealFinishDialog extends MDialogFragment {
    private Context context;
    private int type;
    private String which;
    private WordRealFragment host;

    public WordRealFinishDialog(Context context, int type, String which, WordRealFragment host) {
        this.context = context;
        this.type = type;
        this.which = which;
        this.host = host;
    }

    public WordRealFinishDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancel off, the claim button is the only way out, so every close sends the request.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_word_real_finish, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.tv_real_finish_lingqu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is gone before the request finishes, and the callback uses only host,
                // not this dialog's views.
                dismiss();
                HttpParams params = new HttpParams();
                params.put("success", 1);
                OKGoUtils.excutePost(context, "idiom/judge", params, 1, new StrCallBack() {
                    @Override
                    public void requestOk(String response) {
                        // Expects a body like {"data": {"gold": 30}}, which leads to jiangli(30).
                        // A body without data or gold makes this line throw.
                        JsonObject data = new Gson().fromJson(response, JsonObject.class).getAsJsonObject("data");
                        host.jiangli(data.get("gold").getAsInt());
                    }
                });
            }
        });
    }
}
