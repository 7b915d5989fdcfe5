/*
 * Stand-in for ImagePicker (com.lzy.imagepicker): opens no gallery and no camera. The "gallery" is a
 * plain list of the image files in one folder of the app's storage,
 * context.getExternalFilesDir("Pictures"), or getFilesDir()/Pictures when there is no external
 * storage. With the extra "TAKE" it takes no photo: it writes a small solid-colour JPEG into that
 * folder and hands it back as the photo. A pick returns RESULT_CODE_ITEMS with the images in
 * EXTRA_RESULT_ITEMS; Back returns no result.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImageGridActivity extends Activity {

    /** Boolean extra: true takes a photo instead of listing the folder. */
    public static final String EXTRAS_TAKE_PICKERS = "TAKE";

    private final List<File> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File folder = pictureFolder(this);
        if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            try {
                returnImages(Collections.singletonList(takePhoto(folder)));
            } catch (IOException e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
            finish();
            return;
        }
        showFolder(folder);
    }

    /** The one folder this picker lists and saves photos into. */
    private static File pictureFolder(Context context) {
        File folder = context.getExternalFilesDir("Pictures");
        if (folder == null) {
            folder = new File(context.getFilesDir(), "Pictures");
        }
        folder.mkdirs();
        return folder;
    }

    private File takePhoto(File folder) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x15, 0x65, 0xC0));
        File photo = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(photo);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return photo;
    }

    private void showFolder(File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg")
                        || name.endsWith(".png") || name.endsWith(".gif") || name.endsWith(".webp")
                        || name.endsWith(".bmp"))) {
                    images.add(file);
                }
            }
        }
        // Newest first, as a gallery shows them.
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (File image : images) {
            names.add(image.getName());
        }

        final boolean multi = ImagePicker.getInstance().isMultiMode();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(this);
        header.setPadding(24, 24, 24, 24);
        header.setText(folder.getAbsolutePath());
        root.addView(header);
        final ListView list = new ListView(this);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView empty = new TextView(this);
        empty.setPadding(24, 24, 24, 24);
        empty.setText("没有图片");
        root.addView(empty);
        list.setEmptyView(empty);
        list.setAdapter(new ArrayAdapter<>(this, multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, names));
        if (multi) {
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            Button done = new Button(this);
            done.setText("完成");
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<File> picked = new ArrayList<>();
                    SparseBooleanArray checked = list.getCheckedItemPositions();
                    for (int i = 0; i < images.size(); i++) {
                        if (checked.get(i)) {
                            picked.add(images.get(i));
                        }
                    }
                    returnImages(picked);
                    finish();
                }
            });
            root.addView(done);
        } else {
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    returnImages(Collections.singletonList(images.get(position)));
                    finish();
                }
            });
        }
        setContentView(root);
    }

    private void returnImages(List<File> files) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (File file : files) {
            ImageItem item = new ImageItem();
            item.path = file.getAbsolutePath();
            items.add(item);
        }
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }
}
