package com.lorrivo.webBrowser.ui.act;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorrivo.normallib.widget.FlowLayoutManager;
import com.lorrivo.webBrowser.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class SearchActivity extends BaseActivity implements TextWatcher {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    /**
     * Shows each history text in one item layout; the items are already stripped of the timestamp
     * suffix.
     */
    public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public SearchHistoryAdapter() {
            super(R.layout.item_search_history);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_search_history, item);
        }
    }


    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_search_history)
    TextView tvSearchHistory;
    @BindView(R.id.rv_search_history)
    RecyclerView rvSearchHistory;

    private SearchHistoryAdapter historyAdapter;

    // Entries are stored as "<text>@@@<timestamp>", newest first
    TreeSet<String> historySet = new TreeSet<>(new Comparator<String>() {
        // The TreeSet uses this order for both sorting and de-duplication, so two entries with the
        // same timestamp count as one.
        @Override
        public int compare(String o1, String o2) {
            return compareHistoryEntries(o1, o2);
        }

        public int compareHistoryEntries(String entryA, String entryB) {
            try {
                // The timestamp is the text after the last separator. For "a@@b@@@200", the value
                // parsed is 200, so the search text may itself contain "@@@".
                long timestampA = Long.parseLong(entryA.substring(entryA.lastIndexOf("@@@") + 3));
                long timestampB = Long.parseLong(entryB.substring(entryB.lastIndexOf("@@@") + 3));

                // Arguments are swapped so that larger timestamps come first. For "x@@@200" vs
                // "y@@@100", this gives Long.compare(100, 200) = -1, and x is ordered first.
                return Long.compare(timestampB, timestampA);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only when a timestamp cannot be parsed; such an entry sorts after the other
            // entry in that comparison.
            return 1;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        etSearch.addTextChangedListener(this);
        setupHistoryView();
    }

    void loadHistory() {
        // The in-memory set is replaced, not merged, so it always reflects what was last stored.
        // If the key is absent, the default empty set is used.
        historySet.clear();
        Set<String> set = getSharedPreferences("ic_search", Context.MODE_PRIVATE)
                .getStringSet("searchList", new TreeSet<String>());
        historySet.addAll(set);
    }

    void saveSearch(String str) {
        // The last entry is the oldest. At most one is removed per save, so the set settles at 13
        // entries after each add.
        if (historySet.size() > 12) {
            historySet.remove(historySet.last());
        }
        // Each save adds a new timestamp, so searching the same text again adds a second entry
        // instead of moving the old one.
        historySet.add(str + "@@@" + System.currentTimeMillis());
        getSharedPreferences("ic_search", Context.MODE_PRIVATE)
                .edit().putStringSet("searchList", historySet).apply();
    }

    void clearHistory() {
        // Storage is emptied first, because getHistoryList below reloads from storage and would
        // otherwise bring the old entries back.
        getSharedPreferences("ic_search", Context.MODE_PRIVATE)
                .edit().putStringSet("searchList", new TreeSet<String>()).apply();
        historySet.clear();
        historyAdapter.setNewData(getHistoryList());
    }

    List<String> getHistoryList() {
        loadHistory();
        List<String> historyList = new ArrayList<>();
        for (String str : historySet) {
            try {
                // Strips the suffix: "news@@@1000" becomes "news". An entry without "@@@" makes
                // indexOf return -1 and substring throw, and the catch then shows the raw entry.
                historyList.add(str.substring(0, str.indexOf("@@@")));
            } catch (Exception e) {
                e.printStackTrace();
                historyList.add(str);
            }
        }
        return historyList;
    }

    void setupHistoryView() {
        // A flow layout places history items side by side and wraps them onto new lines.
        rvSearchHistory.setLayoutManager(new FlowLayoutManager());
        historyAdapter = new SearchHistoryAdapter();
        historyAdapter.setNewData(getHistoryList());
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = adapter.getItem(position);
                if (item instanceof String) {
                    // A tapped history entry goes through the same path as typed input, so it is
                    // saved again with a fresh timestamp.
                    submitSearch((String) item);
                }
            }
        });
        rvSearchHistory.setAdapter(historyAdapter);

    }

    private Uri buildSearchUri(String content) {
        // The search text is percent-encoded, so "cat toys" is sent as "cat%20toys".
        return Uri.parse("http://www.baidu.com.cn/s?wd=" + Uri.encode(content) + "&cl=3");
    }

    private Uri resolveInput(String input) {
        if (!input.startsWith("http://") &&
                !input.startsWith("https://")) {
            saveSearch(input);
            return buildSearchUri(input);
        } else {
            return Uri.parse(input);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The label doubles as state: any text shows the submit label, and clearing the field
        // brings the cancel label back.
        if (s.length() > 0) {
            tvCancel.setText("搜索");
        } else {
            tvCancel.setText("取消");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @OnClick(R.id.tv_search_history)
    public void onViewClicked() {
        // Bound to the history header label, so tapping it wipes all history.
        clearHistory();
    }

    void submitSearch(String url) {
        Uri uri = resolveInput(url);
        Intent intent = new Intent();
        intent.setData(uri);
        // The caller gets the chosen Uri as the result intent's data; this path always returns
        // RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (view instanceof TextView) {
                    // The branch is chosen by the label's current text, which onTextChanged keeps
                    // in step with the input. A label matching neither case does nothing.
                    switch (tvCancel.getText().toString()) {
                        case "搜索":
                            // An empty field cannot reach here, because the label then shows the
                            // cancel text.
                            submitSearch(etSearch.getText().toString());
                            break;
                        case "取消":
                            setResult(RESULT_CANCELED);
                            finish();
                            break;
                    }
                }
                break;
        }
    }
}
