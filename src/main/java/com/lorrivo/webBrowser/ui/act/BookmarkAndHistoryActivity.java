/*
 * Shows bookmarks and history as two swipeable tabs that share one BookmarkAndHistoryViewModel,
 * with a single titlebar action whose meaning depends on the current page. The caller picks the
 * starting page through the "position" extra. onCreate sets the title, label and page from it, and
 * a page listener keeps them in step afterwards while leaving bookmark edit mode. The ViewModel's
 * actionLiveData switches the label's text by edit state on the bookmarks page. Clicks on the
 * label either toggle that edit state or clear all history, and every resume asks the ViewModel to
 * reload.
 */
package com.lorrivo.webBrowser.ui.act;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrivo.webBrowser.R;
import com.lorrivo.webBrowser.ui.frag.BookmarkFragment;
import com.lorrivo.webBrowser.ui.frag.HistoryFragment;
import com.lorrivo.webBrowser.vm.BookmarkAndHistoryViewModel;

public class BookmarkAndHistoryActivity extends BaseActivity {

    @BindView(R.id.titlebar_tv_more)
    TextView titlebarTvMore;
    @BindView(R.id.custom_toolbar)
    Toolbar customToolbar;
    @BindView(R.id.tl_bookmark_history)
    TabLayout tlBookmarkHistory;
    @BindView(R.id.vp_bookmark_history)
    ViewPager vpBookmarkHistory;
    /**
     * Indexed by page: 0 is the bookmarks page and 1 the history page, matching the adapter's
     * getItem. Both arrays must keep exactly two entries, because the position extra and page
     * indices index them directly.
     */
    private static final String[] TAB_TITLES = {"书签", "历史"};
    /**
     * On the bookmarks page, entry 0 is replaced by the edit-state observer whenever edit mode
     * changes; entry 1 stays fixed on the history page.
     */
    private static final String[] TAB_ACTION_LABELS = {"编辑", "清除"};

    /**
     * Position must be 0 or 1, since onCreate uses it unchecked as an index into both label
     * arrays; 2 would throw ArrayIndexOutOfBoundsException.
     */
    public static void start(Context context, int position) {
        Intent intent = new Intent(context, BookmarkAndHistoryActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    BookmarkAndHistoryViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observing before setContentView works because LiveData only delivers once the activity
        // is at least started, and by then ButterKnife has bound the views the callback touches.
        viewModel = ViewModelProviders.of(this).get(BookmarkAndHistoryViewModel.class);
        viewModel.actionLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean editable) {
                updateTitlebarAction(editable);
            }

            /** 书签页时按编辑状态更新titlebar按钮文字*/
            public void updateTitlebarAction(@Nullable Boolean editable) {
                // Only the bookmarks page has an edit mode, so on the history page the label keeps
                // its clear action.
                if(vpBookmarkHistory.getCurrentItem() == 0) {
                   titlebarTvMore.setText(viewModel.isEditable ? "完成" : "编辑");
                }
            }
        });
        setContentView(R.layout.activity_bookmark_and_history);
        ButterKnife.bind(this);
        vpBookmarkHistory.setAdapter(new BookmarkHistoryPagerAdapter(getSupportFragmentManager()));
        Intent intent = getIntent();
        // A missing extra falls back to page 0, the bookmarks page.
        int position = intent.getIntExtra("position", 0);
        setTitle(TAB_TITLES[position]);
        // This is set before setupWithViewPager so the tabs start on the requested page. The page
        // listener is added afterwards, so this first selection does not fire it and the action
        // label is set here.
        vpBookmarkHistory.setCurrentItem(position);
        titlebarTvMore.setText(TAB_ACTION_LABELS[position]);
        tlBookmarkHistory.setupWithViewPager(vpBookmarkHistory);
        vpBookmarkHistory.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                setTitle(TAB_TITLES[i]);
                titlebarTvMore.setText(TAB_ACTION_LABELS[i]);
                // Any page change leaves bookmark edit mode, so returning to bookmarks starts out
                // not editing.
                viewModel.setBookmarkEditable(false);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not only on creation, so changes made while another screen was
        // in front show up.
        viewModel.initData();
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem runs only
     * the first time each of the two pages is needed.
     */
    class BookmarkHistoryPagerAdapter extends FragmentPagerAdapter {

        public BookmarkHistoryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Any index other than 0 yields the history page; getCount keeps indices to 0 and 1.
            return i == 0 ? new BookmarkFragment() : new HistoryFragment();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return TAB_TITLES[position];
        }

        @Override
        public int getCount() {
            return 2;
        }
    }



    @OnClick(R.id.titlebar_tv_more)
    public void onViewClicked() {
        // On tab 0 the ViewModel's current flag is flipped, e.g. false becomes true. On tab 1 all
        // history is deleted.
        int currentItem = vpBookmarkHistory.getCurrentItem();
        if(currentItem == 0) {
            viewModel.setBookmarkEditable(!viewModel.isEditable);
        } else if(currentItem == 1) {
            viewModel.deleteAllHistory();
        }
    }
}
