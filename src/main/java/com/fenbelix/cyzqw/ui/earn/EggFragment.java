package com.fenbelix.cyzqw.ui.earn;

import androidx.fragment.app.Fragment;

/** 砸金蛋页: no screen of this version opens it; only the calls EggAdapter2 makes back. */
public class EggFragment extends Fragment {
    private int times = 0;

    public void addMore() {
    }

    public void changeTimes() {
        times++;
    }

    public void goWatchVideo() {
    }
}
