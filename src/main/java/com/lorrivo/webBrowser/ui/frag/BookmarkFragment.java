/*
 * Builds the bookmark tab on the view model it shares with the history tab and the host activity.
 * Rows show name and url, plus a delete checkbox that appears only in edit mode. A tap either
 * flips needDelete on the entity itself or opens the page in MainActivity. The rows follow
 * bookmarkLiveData, and each change on actionLiveData rebinds every row so the checkboxes appear
 * or disappear.
 */
package com.lorrivo.webBrowser.ui.frag;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrivo.webBrowser.R;
import com.lorrivo.webBrowser.entity.BookmarkEntity;
import com.lorrivo.webBrowser.ui.act.MainActivity;
import com.lorrivo.webBrowser.vm.BookmarkAndHistoryViewModel;

import java.util.List;

/**
 * The bookmark tab: a tap opens the bookmark, or in edit mode marks it for deletion.
 */
public class BookmarkFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to the activity, not the fragment, so both tabs and the activity see the same
        // lists and the same edit flag.
        final BookmarkAndHistoryViewModel viewModel = ViewModelProviders.of(getActivity()).get(BookmarkAndHistoryViewModel.class);
        final BaseQuickAdapter<BookmarkEntity, BaseViewHolder> adapter = new BaseQuickAdapter<BookmarkEntity, BaseViewHolder>(R.layout.item_web) {
            @Override
            protected void convert(BaseViewHolder helper, BookmarkEntity item) {
                helper.setText(R.id.tv_item_title, item.name).setText(R.id.tv_item_url, item.url);
                CheckBox cbDelete = helper.getView(R.id.cb_item_delete);
                // isEditable is read only at bind time, so rows change only when they are rebound,
                // which the actionLiveData observer forces.
                cbDelete.setVisibility(viewModel.isEditable ? View.VISIBLE : View.GONE);
                // The checkbox mirrors the entity's flag; the row tap below flips the flag, so the
                // box is never the source of the state.
                cbDelete.setChecked(item.needDelete);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                BookmarkEntity item = adapter.getItem(position);
                if (viewModel.isEditable) {
                    // Flips the flag on the shared entity, which the view model reads when edit
                    // mode ends; nothing is deleted yet.
                    item.needDelete = !item.needDelete;
                    adapter.notifyItemChanged(position);
                } else {
                    MainActivity.start(getActivity(), item.url);
                }
            }
        });
        // Observing with the view's lifecycle ties the observers to this view, so a recreated view
        // does not pile up observers.
        viewModel.bookmarkLiveData.observe(getViewLifecycleOwner(), new Observer<List<BookmarkEntity>>() {
            @Override
            public void onChanged(@Nullable List<BookmarkEntity> bookmarks) {
                adapter.setNewData(bookmarks);
            }
        });
        viewModel.actionLiveData.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean editable) {
                // The new value is ignored; a full rebind is enough, because rows read isEditable
                // themselves.
                adapter.notifyDataSetChanged();
            }
        });
        // The view is built in code, so inflater and container go unused.
        return listOf(getActivity(), adapter);
    }

    /** A vertical list that shows the adapter's rows. */
    static RecyclerView listOf(Context context, RecyclerView.Adapter adapter) {
        // Built in code with no layout file; a vertical LinearLayoutManager is the only setting.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
}
