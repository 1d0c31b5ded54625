/*
 * Builds the history tab on the same activity-scoped view model the bookmark tab uses, showing
 * rows in the order historyLiveData delivers them. Rows reuse the bookmark row layout, filling
 * only title and url, and a tap reopens that row's webURL in MainActivity.
 */
package com.lorrivo.webBrowser.ui.frag;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrivo.webBrowser.R;
import com.lorrivo.webBrowser.entity.WebInfoEntity;
import com.lorrivo.webBrowser.ui.act.MainActivity;
import com.lorrivo.webBrowser.vm.BookmarkAndHistoryViewModel;

import java.util.List;

/**
 * The history tab: a tap opens the visited page again.
 */
public class HistoryFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same instance the bookmark tab gets, so deleteAllHistory called on it empties this
        // list too.
        BookmarkAndHistoryViewModel viewModel = ViewModelProviders.of(getActivity()).get(BookmarkAndHistoryViewModel.class);
        final BaseQuickAdapter<WebInfoEntity, BaseViewHolder> adapter = new BaseQuickAdapter<WebInfoEntity, BaseViewHolder>(R.layout.item_web) {
            @Override
            protected void convert(BaseViewHolder helper, WebInfoEntity item) {
                // The layout's delete checkbox is left as the layout defines it, because this
                // adapter never touches it.
                helper.setText(R.id.tv_item_title, item.webTitle).setText(R.id.tv_item_url, item.webURL);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                MainActivity.start(getActivity(), adapter.getItem(position).webURL);
            }
        });
        // Each change, including the empty list that deleteAllHistory posts, replaces every row at
        // once.
        viewModel.historyLiveData.observe(getViewLifecycleOwner(), new Observer<List<WebInfoEntity>>() {
            @Override
            public void onChanged(@Nullable List<WebInfoEntity> histories) {
                adapter.setNewData(histories);
            }
        });
        // Uses the bookmark tab's list builder, so both tabs are laid out the same way.
        return BookmarkFragment.listOf(getActivity(), adapter);
    }
}
