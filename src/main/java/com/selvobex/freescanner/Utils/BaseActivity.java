package com.selvobex.freescanner.Utils;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.youyi.yyviewsdklibrary.View.TitleBarView;

/**
 * The base of the app's own screens: the back of their title bar closes them.
 */
public class BaseActivity extends AppCompatActivity implements TitleBarView.onItemClickListener {

    @Override
    public void onBackClick(View v) {
        finish();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onMenuClick(View v) {
    }
}
