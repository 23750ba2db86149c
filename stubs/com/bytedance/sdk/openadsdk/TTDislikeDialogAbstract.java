// Plain stand-in for the ad SDK's TTDislikeDialogAbstract (not the real library): the base of
// an app's own dislike dialog, a plain android.app.Dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;

/** Base class of a custom dislike dialog handed to TTNativeExpressAd.setDislikeDialog. */
public abstract class TTDislikeDialogAbstract extends Dialog {

    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }
}
