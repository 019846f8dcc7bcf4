/* Stand-in for the maker's gallery picker library com.piclistphotofromgallery (not served): a grid of the device's images; pick one, or several within the limits then "Done". Ad extras are ignored. */
package com.piclistphotofromgallery.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PickImageExtendsActivity extends Activity implements AdapterView.OnItemClickListener {
    public static final String KEY_ACTION = "KEY_ACTION";
    public static final int ACTION_PICK_LIST = 0;
    public static final int ACTION_PICK_ONE = 1;
    public static final String KEY_LIMIT_MIN_IMAGE = "KEY_LIMIT_MIN_IMAGE";
    public static final String KEY_LIMIT_MAX_IMAGE = "KEY_LIMIT_MAX_IMAGE";
    public static final String KEY_PATH_IMAGE_RESULT = "KEY_PATH_IMAGE_RESULT";
    public static final String KEY_DATA_RESULT = "KEY_DATA_RESULT";

    private static final String READ_IMAGES = Build.VERSION.SDK_INT >= 33
            ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> picked = new ArrayList<>();
    private int action, min, max;
    private TextView title;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = getIntent().getIntExtra(KEY_ACTION, ACTION_PICK_ONE);
        min = Math.max(getIntent().getIntExtra(KEY_LIMIT_MIN_IMAGE, 1), 1);
        max = Math.max(getIntent().getIntExtra(KEY_LIMIT_MAX_IMAGE, 9), min);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        title = new TextView(this);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button done = new Button(this);
        done.setText("Done");
        done.setVisibility(action == ACTION_PICK_LIST ? View.VISIBLE : View.GONE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });
        bar.addView(done);
        root.addView(bar);

        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new BaseAdapter() {
            public int getCount() { return images.size(); }
            public Object getItem(int position) { return images.get(position); }
            public long getItemId(int position) { return position; }
            public View getView(int position, View view, ViewGroup parent) {
                ImageView image = view != null ? (ImageView) view : new ImageView(PickImageExtendsActivity.this);
                image.setLayoutParams(new GridView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                boolean selected = picked.contains(images.get(position));
                image.setPadding(8, 8, 8, 8);
                image.setBackgroundColor(selected ? Color.rgb(33, 150, 243) : Color.TRANSPARENT);
                Glide.with(PickImageExtendsActivity.this).load(images.get(position)).centerCrop().into(image);
                return image;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        if (ContextCompat.checkSelfPermission(this, READ_IMAGES) == PackageManager.PERMISSION_GRANTED) loadImages();
        else ActivityCompat.requestPermissions(this, new String[]{READ_IMAGES}, 1);
        updateTitle();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) loadImages();
        updateTitle();
    }

    /** Paths of the device's images, newest first. */
    private void loadImages() {
        images.clear();
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                if (c.getString(0) != null) images.add(c.getString(0));
            }
        } catch (SecurityException e) {
            images.clear();
        }
        adapter.notifyDataSetChanged();
    }

    private void updateTitle() {
        if (images.isEmpty()) title.setText(ContextCompat.checkSelfPermission(this, READ_IMAGES)
                == PackageManager.PERMISSION_GRANTED ? "No photos" : "No permission to read photos");
        else if (action == ACTION_PICK_LIST) title.setText(picked.size() + "/" + max + " (min " + min + ")");
        else title.setText("Pick a photo");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = images.get(position);
        if (action != ACTION_PICK_LIST) {
            setResult(RESULT_OK, new Intent().putExtra(KEY_PATH_IMAGE_RESULT, path));
            finish();
            return;
        }
        if (picked.contains(path)) picked.remove(path);
        else if (picked.size() < max) picked.add(path);
        else Toast.makeText(this, "At most " + max + " photos", Toast.LENGTH_SHORT).show();
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    private void onDone() {
        if (picked.size() < min) {
            Toast.makeText(this, "Pick at least " + min + " photos", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_DATA_RESULT, picked));
        finish();
    }
}
