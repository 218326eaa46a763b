/*
 * Browses local folders to select files. setUpView builds a multiple-choice list and opens the
 * root: external storage when isExternal() is true, otherwise the app's files directory. openDir
 * records currentDir, and dataChanged lists it with folders first, then by name ignoring case,
 * hidden entries skipped. Tapping a folder opens it; tapping a file toggles it in selectedItems
 * and reports the change to the select listener. Choices survive navigation, because checks are
 * rebuilt from selectedItems on each listing.
 */
package com.galnovex.cysatec.chat.fragment;

import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnovex.cysatec.R;
import com.galnovex.cysatec.chat.entity.FileItem;
import com.galnovex.cysatec.chat.entity.IFileSelectListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 本地文件选择：列出目录中的文件，点目录进入下一级，点文件选中/取消
 */
public class LocalFileMainFragment extends FileFragment {

    /**
     * The folder being shown, set only by openDir; goBack and dataChanged read it.
     */
    private File currentDir;
    private final List<FileItem> items = new ArrayList<>();
    /**
     * Files chosen across every visited folder. FileItem equality by path lets a newly listed item
     * match an earlier choice.
     */
    private final Set<FileItem> selectedItems = new HashSet<>();
    private ArrayAdapter<FileItem> adapter;
    private TextView pathView;
    private ListView listView;

    @Override
    protected int getInflateLayout() {
        return R.layout.fragment_local_file_main;
    }

    @Override
    protected void setUpView(View view) {
        pathView = (TextView) view.findViewById(R.id.local_file_path);
        listView = (ListView) view.findViewById(R.id.local_file_list);
        listView.setEmptyView(view.findViewById(R.id.local_file_empty));
        // The built-in multiple-choice row is a checkable text view. Its text is replaced so
        // folders show a trailing slash, for example "Download/".
        adapter = new ArrayAdapter<FileItem>(getActivity(), android.R.layout.simple_list_item_multiple_choice, items) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                FileItem item = items.get(position);
                textView.setText(item.isDirectory() ? item.getFileName() + "/" : item.getFileName());
                return textView;
            }
        };
        listView.setAdapter(adapter);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView list = (ListView) parent;
                FileItem item = items.get(position);
                if (item.isDirectory()) {
                    // A folder tap means navigation, not selection, so the check the list just
                    // applied is removed first.
                    list.setItemChecked(position, false);
                    openDir(new File(item.getFilePath()));
                    return;
                }
                // The new state comes from selectedItems rather than the list's own check, and the
                // row is then set to match.
                boolean selected = !selectedItems.contains(item);
                if (selected) {
                    selectedItems.add(item);
                } else {
                    selectedItems.remove(item);
                }
                list.setItemChecked(position, selected);
                IFileSelectListener listener = getFileSelectListener();
                if (listener != null) {
                    listener.selectChange(item, selected);
                }
            }
        });
        // This root expression must stay the same as the one in goBack, or goBack will stop at the
        // wrong folder.
        File root = isExternal() ? Environment.getExternalStorageDirectory() : getActivity().getFilesDir();
        openDir(root);
    }

    /**
     * 返回上一级目录；已在最上一级时返回 false
     */
    public boolean goBack() {
        File root = isExternal() ? Environment.getExternalStorageDirectory() : getActivity().getFilesDir();
        // Stops at the root, at a null currentDir, or at a folder with no parent. Example: from
        // root/Download it opens the root and returns true; at the root it returns false.
        if (currentDir == null || currentDir.equals(root) || currentDir.getParentFile() == null) {
            return false;
        }
        openDir(currentDir.getParentFile());
        return true;
    }

    private void openDir(File dir) {
        currentDir = dir;
        dataChanged();
    }

    @Override
    public void dataChanged() {
        items.clear();
        // listFiles gives null for a folder that can't be read, which leaves the list empty and
        // shows the empty view.
        File[] files = currentDir == null ? null : currentDir.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    if (a.isDirectory() != b.isDirectory()) {
                        // Folders always sort before files; within each group, names compare
                        // ignoring case, so "b.txt" comes before "C.txt".
                        return a.isDirectory() ? -1 : 1;
                    }
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            });
            for (File file : files) {
                if (!file.isHidden()) {
                    items.add(new FileItem(file.getAbsolutePath()));
                }
            }
        }
        // These null checks matter because dataChanged is public and can run before setUpView has
        // created the views.
        if (pathView != null && currentDir != null) {
            pathView.setText(currentDir.getAbsolutePath());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (listView != null) {
            // Positions change from folder to folder, so old checks are cleared and rebuilt from
            // selectedItems for the current entries.
            listView.clearChoices();
            for (int i = 0; i < items.size(); i++) {
                listView.setItemChecked(i, selectedItems.contains(items.get(i)));
            }
        }
    }
}
