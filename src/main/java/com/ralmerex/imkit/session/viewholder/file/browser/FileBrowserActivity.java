/*
 * Lets the user pick a file from external storage and returns its absolute path to the calling
 * activity. showDirectory is the one place the screen changes: it sets current, rewrites the path
 * header, refills the shared files list with the folder's visible entries sorted, and notifies the
 * adapter, which reads that same list for rows and clicks. Folder clicks, Back and the permission
 * result all go through it, so current names the folder on screen.
 */
package com.ralmerex.imkit.session.viewholder.file.browser;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralmerex.imkit.common.util.file.FileUtil;
import com.ralmerex.imkit.common.util.sys.ScreenUtil;
import com.ralmerex.imkit.session.viewholder.file.FileIcons;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Browses the external storage from its root. Tapping a folder opens it, tapping a file returns
 * its path in EXTRA_DATA_PATH with RESULT_OK. Back goes up one folder, and closes at the root.
 */
public class FileBrowserActivity extends Activity {

    /**
     * Intent extra key under which the chosen file's absolute path is returned.
     */
    public static final String EXTRA_DATA_PATH = "EXTRA_DATA_PATH";

    /**
     * Request code that ties the permission result back to this screen's request.
     */
    private static final int REQUEST_STORAGE = 0x62;

    /**
     * Top folder of browsing; pressing Back while at this folder closes the activity.
     */
    private File root;
    private File current;
    /**
     * Entries of the folder on screen, shared by the click listener and the adapter; showDirectory
     * rewrites it in place.
     */
    private final List<File> files = new ArrayList<>();

    private TextView pathText;
    private FileListAdapter adapter;

    /**
     * Opens the browser for a result; the caller reads EXTRA_DATA_PATH from the returned intent
     * when the result is RESULT_OK.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, FileBrowserActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        pathText = new TextView(this);
        pathText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        pathText.setPadding(ScreenUtil.dip2px(12), ScreenUtil.dip2px(10), ScreenUtil.dip2px(12), ScreenUtil.dip2px(10));
        ListView listView = new ListView(this);
        layout.addView(pathText);
        // Zero height with weight 1 lets the list fill the height left below the path header.
        layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);

        adapter = new FileListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                // Folders open in place; a file ends the screen with its absolute path as the
                // result.
                if (file.isDirectory()) {
                    showDirectory(file);
                } else {
                    Intent data = new Intent();
                    data.putExtra(EXTRA_DATA_PATH, file.getAbsolutePath());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });

        // The root is listed at once, even while a permission request is pending; without access
        // listFiles can return null, and the list then shows empty until the result arrives.
        root = Environment.getExternalStorageDirectory();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
        showDirectory(root);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE) {
            // Lists the current folder again whatever the user answered, so a grant fills the list
            // that was empty.
            showDirectory(current);
        }
    }

    private void showDirectory(File dir) {
        current = dir;
        pathText.setText(dir.getAbsolutePath());
        files.clear();
        // listFiles returns null for a folder it cannot read or on an I/O error; that case leaves
        // the list empty instead of failing.
        File[] list = dir.listFiles();
        if (list != null) {
            for (File f : list) {
                if (!f.isHidden()) {
                    files.add(f);
                }
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Folders sort before files, then names compare ignoring case: a folder "zeta"
                // with files "beta.doc" and "Alpha.txt" is listed as zeta/, Alpha.txt, beta.doc.
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        // Must come after files is refilled so that the list view redraws from the new contents.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Goes up one level unless already at the root or at a folder with no parent; File.equals
        // compares paths, so only a path equal to root's stops here.
        if (current != null && !current.equals(root) && current.getParentFile() != null) {
            showDirectory(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }

    private class FileListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, since the entries carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = new LinearLayout(FileBrowserActivity.this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(ScreenUtil.dip2px(12), ScreenUtil.dip2px(8), ScreenUtil.dip2px(12), ScreenUtil.dip2px(8));
            File file = files.get(position);
            TextView name = new TextView(FileBrowserActivity.this);
            name.setTextColor(Color.BLACK);
            name.setPadding(ScreenUtil.dip2px(10), 0, 0, 0);
            // Folder rows show only the name with a trailing slash; file rows add a 32 dp type
            // icon and put the formatted size after the name.
            if (file.isDirectory()) {
                name.setText(file.getName() + "/");
                row.addView(name);
            } else {
                ImageView icon = new ImageView(FileBrowserActivity.this);
                icon.setImageResource(FileIcons.smallIcon(file.getName()));
                row.addView(icon, new LinearLayout.LayoutParams(ScreenUtil.dip2px(32), ScreenUtil.dip2px(32)));
                name.setText(file.getName() + "  (" + FileUtil.formatFileSize(file.length()) + ")");
                row.addView(name);
            }
            return row;
        }
    }
}
