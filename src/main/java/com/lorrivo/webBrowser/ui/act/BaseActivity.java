/*
 * Wires a shared title bar into any subclass's layout: once content is set, the back icon finishes
 * the activity, and the title view follows every later title change.
 */
package com.lorrivo.webBrowser.ui.act;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.lorrivo.webBrowser.R;

/**
 * Shows the title in the layout's title bar, whose back icon closes the screen.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        View back = findViewById(R.id.titlebar_iv_back);
        // Layouts without the title bar get null here and skip the wiring.
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Setting the same title again triggers onTitleChanged now that the title view exists,
        // since an earlier title change may have come before setContentView.
        setTitle(getTitle());
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        TextView tvTitle = findViewById(R.id.titlebar_tv_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }
}
