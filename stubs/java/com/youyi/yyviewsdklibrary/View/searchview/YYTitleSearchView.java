/*
 * Stand-in for the youyi view SDK, which no registry here serves: a search field, hidden until showSearch().
 * Each change of its text, a submit and a clearing go to its OnQueryTextListener; its being shown and closed go
 * to its SearchViewListener.
 */
package com.youyi.yyviewsdklibrary.View.searchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class YYTitleSearchView extends LinearLayout {
    private final EditText input;
    private OnQueryTextListener queryListener;
    private SearchViewListener searchViewListener;

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);

        boolean onQueryTextCleared();
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();

        void onSearchViewShownAnimation();

        void onSearchViewClosedAnimation();
    }

    public YYTitleSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setVisibility(GONE);
        input = new EditText(context);
        input.setSingleLine();
        input.setHint("搜索");
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (queryListener != null) queryListener.onQueryTextChange(s.toString());
            }
        });
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (queryListener != null) queryListener.onQueryTextSubmit(input.getText().toString());
            return true;
        });
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView clear = new TextView(context);
        clear.setText("清除");
        clear.setPadding(24, 24, 24, 24);
        clear.setOnClickListener(v -> {
            input.setText("");
            if (queryListener != null) queryListener.onQueryTextCleared();
        });
        addView(clear);
        TextView close = new TextView(context);
        close.setText("关闭");
        close.setPadding(24, 24, 24, 24);
        close.setOnClickListener(v -> {
            input.setText("");
            setVisibility(GONE);
            if (searchViewListener != null) {
                searchViewListener.onSearchViewClosed();
                searchViewListener.onSearchViewClosedAnimation();
            }
        });
        addView(close);
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.queryListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        this.searchViewListener = listener;
    }

    public void showSearch() {
        setVisibility(VISIBLE);
        input.requestFocus();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
            searchViewListener.onSearchViewShownAnimation();
        }
    }
}
