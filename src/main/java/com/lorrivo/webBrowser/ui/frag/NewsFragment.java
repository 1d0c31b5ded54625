/*
 * Gives each news tab an empty FrameLayout made from the inflater's context, without inflating any
 * layout.
 */
package com.lorrivo.webBrowser.ui.frag;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * One page of the home screen's news tabs. The first commit names no news source, so the page is
 * empty.
 */
public class NewsFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
