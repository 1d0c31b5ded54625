/*
 * Builds the browser's home screen: a tab strip of news pages, a five-column grid of partner sites
 * filled from BrowserHomeViewModel, and a search entry. Partner data flows from partnerListAll,
 * called on every resume, through partnerListLive into PartnerAdapter. Tapping a partner and
 * getting a result back from SearchActivity both end in MainActivity.start with a URL. onCreate
 * must bind views before setupPartnerGrid and create partnerAdapter before the observer can
 * deliver.
 */
package com.lorrivo.webBrowser.ui.act;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrivo.webBrowser.R;
import com.lorrivo.webBrowser.config.GlideApp;
import com.lorrivo.webBrowser.entity.PartnerEntity;
import com.lorrivo.webBrowser.ui.frag.NewsFragment;
import com.lorrivo.webBrowser.vm.BrowserHomeViewModel;

import java.util.List;

public class BrowserHomeActivity extends AppCompatActivity {

    private BrowserHomeViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_home);
        viewModel = ViewModelProviders.of(this).get(BrowserHomeViewModel.class);
        // Must run before setupPartnerGrid, which uses the bound rvHomePartner.
        ButterKnife.bind(this);
        setupNewsTabs();
        setupPartnerGrid();
        // Registered after setupPartnerGrid so partnerAdapter exists when the first list arrives.
        observePartnerList();
    }

    void observePartnerList() {
        viewModel.partnerListLive.observe(this, new Observer<List<PartnerEntity>>() {
            @Override
            public void onChanged(@Nullable List<PartnerEntity> partnerEntities) {
                updatePartners(partnerEntities);
            }

            public void updatePartners(@Nullable List<PartnerEntity> partnerEntities) {
                // A null list is skipped, leaving whatever the grid showed before.
                if(partnerEntities != null){
                    partnerAdapter.setNewData(partnerEntities);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches partners on every resume; each non-null result replaces the whole grid through
        // setNewData.
        viewModel.partnerListAll();
    }

    void setupNewsTabs() {
        TabLayout tlCategory = findViewById(R.id.tl_home_news_category);
        ViewPager viewPager = findViewById(R.id.vp_home_news);
        viewPager.setAdapter(new NewsPagerAdapter(getSupportFragmentManager()));
        tlCategory.setupWithViewPager(viewPager);
    }

    @BindView(R.id.rv_home_partner)
    RecyclerView rvHomePartner;
    @BindView(R.id.tv_home_to_search)
    TextView tvHomeToSearch;

    private PartnerAdapter partnerAdapter;

    void setupPartnerGrid() {
        // Five partners per row; e.g. eight partners fill one full row and three cells of the
        // next.
        rvHomePartner.setLayoutManager(new GridLayoutManager(this, 5));
        partnerAdapter = new PartnerAdapter();
        partnerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter is raw-typed, so getItem returns Object, and the instanceof check
                // guards the cast before the partner's URL is opened.
                Object item = adapter.getItem(position);
                if(item instanceof PartnerEntity) {
                    MainActivity.start(BrowserHomeActivity.this, ((PartnerEntity) item).getUrl());
                }
            }
        });
        rvHomePartner.setAdapter(partnerAdapter);
    }

    /**
     * Raw BaseQuickAdapter whose convert casts each item to PartnerEntity, so only lists of
     * PartnerEntity may be given to setNewData.
     */
    class PartnerAdapter extends BaseQuickAdapter {

        public PartnerAdapter() {
            super(R.layout.item_home_partner);
        }

        protected void bindPartnerItem(BaseViewHolder helper, PartnerEntity item) {
            ImageView ivIcon = helper.getView(R.id.iv_item_home_icon);
            // Glide ties the icon load to this activity's lifecycle and crops the image to fill
            // the ImageView.
            GlideApp.with(BrowserHomeActivity.this)
                    .load(item.getImgUrl())
                    .centerCrop()
                    .into(ivIcon);
            helper.setText(R.id.tv_item_home_title, item.getTitle());
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindPartnerItem(helper, (PartnerEntity) item);
        }
    }

    @OnClick(R.id.tv_home_to_search)
    public void onViewClicked() {
        // SearchActivity returns the page to open through setResult.
        startActivityForResult(new Intent(this, SearchActivity.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the search request, code 1, that carries data is used.
        // Cancelling the search or a null Intent leaves the home screen as it is. getDataString
        // gives the data URI as text, which becomes the page URL.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            MainActivity.start(this, data.getDataString());
        }
    }

    /**
     * Fifteen pages, each a new argument-less NewsFragment titled "pager" plus its index, pager0
     * through pager14. The state adapter destroys pages far from view and keeps only their saved
     * state.
     */
    class NewsPagerAdapter extends FragmentStatePagerAdapter {

        public NewsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 15;
        }

        @Override
        public Fragment getItem(int position) {
            return new NewsFragment();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return "pager" + position;
        }
    }
}
