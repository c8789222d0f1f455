/*
 * Confirmation screen for a contact selection passed in as a serialized list. The list fills a
 * SureContactsAdapter; confirming hands what is left to postEventMessage from ContactsBase, and
 * going back reports any removed users to the caller.
 */
package com.ch.spim.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.ch.spim.R;
import com.ch.spim.adapter.SureContactsAdapter;
import com.ch.spim.greendao.dao.DepartUser;

import java.io.Serializable;
import java.util.List;

public class AddContactsSureActivity extends ContactsBase implements SureContactsAdapter.IEditUser, View.OnClickListener {

    public static final String CONTACTS_SELECTED = "contacts_selected";
    private SureContactsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // Unchecked cast; the extra must hold a serializable List of DepartUser.
            List<DepartUser> users = (List<DepartUser>) getIntent().getSerializableExtra(CONTACTS_SELECTED);
            // On a null or empty list no layout is set and mAdapter stays null, which
            // onBackPressed checks for.
            if (users == null || users.isEmpty()) {
            } else {
                setContentView(R.layout.activity_add_contacts_sure, R.color.color_main);
                RecyclerView rcvContent = findViewById(R.id.recyclerview);
                LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                mAdapter = new SureContactsAdapter(this);
                rcvContent.setAdapter(mAdapter);
                rcvContent.setLayoutManager(manager);
                mAdapter.setDataList(users);
                findViewById(R.id.tv_sure).setOnClickListener(this);
                findViewById(R.id.iv_left_back).setOnClickListener(this);
            }
        }
    }

    @Override
    public void showStaffInfo(DepartUser o) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_back: {
                onBackPressed();
            }
            break;
            case R.id.tv_sure: {
                // The list is read from the adapter, so it reflects any users removed on this
                // screen; an empty result blocks confirmation with a toast.
                List<DepartUser> dataList = mAdapter.getDataList();
                if (dataList.isEmpty()) {
                    Toast.makeText(this, "至少选择一个人", Toast.LENGTH_SHORT).show();
                } else {
                    postEventMessage(dataList);
                }
            }
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // the adapter is only set up when contacts were passed in
        if (mAdapter != null) {
            // Only removed users are returned; if none were removed no result is set and the
            // caller gets the default canceled result.
            List<DepartUser> deleteStaffList = mAdapter.getDeleteStaffList();
            if (!deleteStaffList.isEmpty()) {
                Intent data = new Intent();
                data.putExtra("delete_all_user", (Serializable) deleteStaffList);
                // -1 is Activity.RESULT_OK; the list travels under the key delete_all_user.
                setResult(-1, data);
            }
        }
        finish();
    }
}
