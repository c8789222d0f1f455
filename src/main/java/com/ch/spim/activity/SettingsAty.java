/*
 * Settings screen whose two public View-taking handlers each start one screen (KeepAliveGuideAty
 * or GroupSendListAty) without finishing this one.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.ch.spim.R;
import com.ch.spim.base.BaseActivity;

public class SettingsAty extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_settings, R.color.color_main);
    }
    public void guide(View view){
        Intent intent = new Intent(this,KeepAliveGuideAty.class);
        startActivity(intent);
    }
    
    public void send(View view) {
        Intent intent = new Intent(this, GroupSendListAty.class);
        startActivity(intent);
    }
}
