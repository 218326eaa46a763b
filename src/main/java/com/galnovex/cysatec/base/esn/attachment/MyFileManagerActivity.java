/*
 * Lets the user browse external storage and pick one file. open lists a directory into two
 * parallel lists: files holds the File objects and the adapter holds display names, so a tapped
 * position indexes both. Tapping a directory opens it; tapping a file ends the activity with
 * RESULT_OK and its absolute path under the filePath extra. Back climbs one level at a time until
 * the starting root is reached.
 */
package com.galnovex.cysatec.base.esn.attachment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.base.esn.MFragmentActivity;
import com.galnovex.cysatec.base.esn.view.NavBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 选择本机文件作附件：从存储卡根目录起逐级浏览，点目录进入，点文件把其路径以 "filePath" 返回；
 * 返回键先回上一级目录，到根目录时关闭页面。
 */
public class MyFileManagerActivity extends MFragmentActivity implements OnClickListener,
        AdapterView.OnItemClickListener {

    private NavBar navBar;
    private TextView pathTv;
    private ListView listView;
    private File root;
    /**
     * Directory now shown; back compares it with root to decide whether to climb or to close.
     */
    private File current;
    private final List<File> files = new ArrayList<File>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esn_activity_file_manager);
        navBar = (NavBar) findViewById(R.id.nav_bar);
        navBar.setTitle(R.string.esn_file_manager_title);
        navBar.setOnClickListener(this);
        pathTv = (TextView) findViewById(R.id.path);
        listView = (ListView) findViewById(R.id.list);
        adapter = new ArrayAdapter<String>(this, R.layout.esn_file_manager_item, R.id.name);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        root = Environment.getExternalStorageDirectory();
        open(root);
    }

    private void open(File dir) {
        current = dir;
        pathTv.setText(dir.getAbsolutePath());
        files.clear();
        // listFiles returns null for an unreadable path, which leaves the list empty instead of
        // failing.
        File[] children = dir.listFiles();
        if (children != null) {
            Arrays.sort(children, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Directories sort before files, and within each group names compare
                    // case-insensitively, so A.txt comes before b.txt.
                    if (a.isDirectory() != b.isDirectory()) {
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File f : children) {
                // Hidden entries are dropped after sorting, and files is filled in the same order
                // as the adapter rows added next, so indexes match.
                if (!f.isHidden()) {
                    files.add(f);
                }
            }
        }
        adapter.clear();
        for (File f : files) {
            // The trailing slash marks directories only in the shown name; files keeps the real
            // File.
            adapter.add(f.isDirectory() ? f.getName() + "/" : f.getName());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File f = files.get(position);
        if (f.isDirectory()) {
            open(f);
        } else {
            Intent data = new Intent();
            data.putExtra("filePath", f.getAbsolutePath());
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The nav bar's left button goes through onBackPressed, so it climbs directories too.
        if (v.getId() == R.id.nav_left_bt) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Example: with root /sdcard and current /sdcard/DCIM, back opens /sdcard; a second back
        // finds current equal to root and closes the page. The parent null check stops at the top
        // of the filesystem.
        if (current != null && root != null && !current.equals(root) && current.getParentFile() != null) {
            open(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
