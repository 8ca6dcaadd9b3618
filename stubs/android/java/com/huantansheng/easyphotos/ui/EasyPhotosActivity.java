// Stand-in for com.huantansheng.easyphotos (not served): a plain album. It lists the picture files in
// the device's Pictures and DCIM folders; a tap picks or unpicks one, 完成 hands the picked ones back
// under the library's result keys. The camera is a device that isn't here: that mode says so and
// hands nothing back.
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EasyPhotosActivity extends Activity {
    public static final String EXTRA_CAMERA = "camera";
    public static final String EXTRA_COUNT = "count";
    public static final String EXTRA_SELECTED = "selected";
    private final ArrayList<Photo> picked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        setContentView(root);
        // In the library, camera mode opens the device camera and hands back the shot. Here it
        // only shows a notice and returns RESULT_CANCELED with no data.
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            TextView none = new TextView(this);
            none.setText("没有可用的相机");
            root.addView(none);
            setResult(RESULT_CANCELED);
            return;
        }
        final int max = getIntent().getIntExtra(EXTRA_COUNT, 1);
        ArrayList<Photo> selected = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED);
        if (selected != null) {
            picked.addAll(selected);
        }
        final Button done = new Button(this);
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent()
                    .putParcelableArrayListExtra("keyOfEasyPhotosResult", picked)
                    .putExtra("keyOfEasyPhotosResultSelectedOriginal", false));
            finish();
        });
        root.addView(done);
        ScrollView scroll = new ScrollView(this);
        LinearLayout rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        root.addView(scroll);
        for (final File file : pictures()) {
            final LinearLayout row = new LinearLayout(this);
            ImageView thumb = new ImageView(this);
            row.addView(thumb, new LinearLayout.LayoutParams(160, 160));
            if (EasyPhotos.imageEngine != null) {
                EasyPhotos.imageEngine.loadPhoto(this, Uri.fromFile(file), thumb);
            }
            TextView name = new TextView(this);
            name.setText(file.getName());
            row.addView(name);
            mark(row, indexOf(file.getPath()) >= 0);
            row.setOnClickListener(v -> {
                int index = indexOf(file.getPath());
                if (index >= 0) {
                    picked.remove(index);
                } else if (picked.size() < max) {
                    picked.add(new Photo(file.getName(), file.getPath()));
                }
                mark(row, indexOf(file.getPath()) >= 0);
                done.setText("完成(" + picked.size() + "/" + max + ")");
            });
            rows.addView(row);
        }
        done.setText("完成(" + picked.size() + "/" + max + ")");
    }

    private int indexOf(String path) {
        for (int i = 0; i < picked.size(); i++) {
            if (picked.get(i).path.equals(path)) {
                return i;
            }
        }
        return -1;
    }

    private static void mark(LinearLayout row, boolean picked) {
        row.setBackgroundColor(picked ? Color.rgb(0xC8, 0xF0, 0xD6) : Color.WHITE);
    }

    /**
     * Only .jpg, .jpeg and .png files under the public Pictures and DCIM folders are listed,
     * walked straight from disk. The library reads the device media store, so pictures kept
     * elsewhere appear there but not here.
     */
    private static List<File> pictures() {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        return files;
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.US);
            if (child.isDirectory()) {
                collect(child, files);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                files.add(child);
            }
        }
    }
}
