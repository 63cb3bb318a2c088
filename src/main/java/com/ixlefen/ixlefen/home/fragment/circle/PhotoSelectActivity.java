/*
 * Builds a gallery from the media store and lets the user pick items from it. initData loads and
 * sorts the media, restores earlier picks from the intent and binds the grid. Each tap goes
 * through toggle, which applies the photo/video rule and the count limit and then redraws the grid
 * and the count on the finish button. selected is the shared state: the grid reads each item's
 * pick order from it, and the finish button turns it back into LocalMedia items in that order.
 */
package com.ixlefen.ixlefen.home.fragment.circle;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 相册: the device's photos and videos, newest first. Up to IMAGE_NUM photos, or one video alone,
 * are picked; the "selectMedia" extra (gallery positions as strings) marks those already chosen.
 * 完成 answers RESULT_OK with the picked items under DATA, each LocalMedia holding its gallery
 * position.
 */
public class PhotoSelectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the largest number of picks; 9 is used when the extra is absent.
     */
    public static final String IMAGE_NUM = "image_num";
    public static final String DATA = "data";

    /**
     * Type codes stored in each LocalMedia and compared in toggle, hasVideo and the row binding.
     */
    private static final int PHOTO = 1;
    private static final int VIDEO = 2;

    private LinearLayout linReturn;
    private TextView tvFinish;
    private TextView tvEmpty;
    private GridView gvPhoto;

    /**
     * The gallery in display order; an item's index here is the position stored in it and the
     * value kept in selected.
     */
    private List<LocalMedia> mediaList;
    /**
     * Gallery positions in the order they were picked.
     */
    private List<Integer> selected;
    private int maxNum;
    private MyAdapter<LocalMedia> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_photo_select);
    }

    @Override
    public void initView() {
        linReturn = (LinearLayout) findViewById(R.id.lin_return);
        tvFinish = (TextView) findViewById(R.id.tv_finish);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        gvPhoto = (GridView) findViewById(R.id.gv_photo);
    }

    @Override
    public void initData() {
        maxNum = getIntent().getIntExtra(IMAGE_NUM, 9);
        mediaList = loadMedia();
        selected = new ArrayList<>();
        // Earlier picks arrive as position strings. Values that fail to parse, fall outside the
        // gallery or repeat are dropped, so the list holds unique valid positions in their
        // original order: ["3","x","3","40"] with 10 items restores [3].
        List<String> chosen = (List<String>) getIntent().getSerializableExtra("selectMedia");
        if (chosen != null) {
            for (String position : chosen) {
                try {
                    int i = Integer.parseInt(position);
                    if (i >= 0 && i < mediaList.size() && !selected.contains(i)) {
                        selected.add(i);
                    }
                } catch (NumberFormatException e) {
                    // Not a gallery position: nothing to mark.
                }
            }
        }
        tvEmpty.setVisibility(mediaList.isEmpty() ? View.VISIBLE : View.GONE);
        adapter = new MyAdapter<LocalMedia>(this, mediaList, R.layout.item_photo_select) {
            @Override
            public void convert(int position, ViewHolder holder, LocalMedia item) {
                ImageView photo = (ImageView) holder.getItemView(R.id.iv_photo);
                Glide.with(PhotoSelectActivity.this).load(new File(item.getPath())).centerCrop().into(photo);
                holder.getItemView(R.id.tv_video_tag).setVisibility(item.getType() == VIDEO ? View.VISIBLE : View.GONE);
                TextView check = (TextView) holder.getItemView(R.id.tv_check);
                // indexOf gives the pick order: with selected [7, 2], item 7 shows 1 and item 2
                // shows 2.
                int order = selected.indexOf(position);
                // A picked item shows its pick order on the highlight colour.
                if (order >= 0) {
                    check.setText(String.valueOf(order + 1));
                    check.setBackgroundColor(getResources().getColor(R.color.btn));
                } else {
                    check.setText("");
                    check.setBackgroundColor(Color.parseColor("#80000000"));
                }
            }
        };
        gvPhoto.setAdapter(adapter);
        showCount();
    }

    @Override
    public void setListener() {
        linReturn.setOnClickListener(this);
        tvFinish.setOnClickListener(this);
        gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(position);
            }
        });
    }

    /**
     * Removing an existing pick always goes through. An add is refused with a toast, leaving grid
     * and count untouched, when a video would join other picks, a photo would join a picked video,
     * or maxNum is already reached.
     */
    private void toggle(int position) {
        if (selected.contains(position)) {
            // Boxed so that List.remove removes the value; remove(int) would drop the element at
            // that index instead.
            selected.remove(Integer.valueOf(position));
        } else if (mediaList.get(position).getType() == VIDEO && !selected.isEmpty()
                || mediaList.get(position).getType() == PHOTO && hasVideo()) {
            // The mixing check runs before the count check, so at the limit a video tapped while
            // photos are picked reports the mixing rule.
            ToastUtils.show(this, getString(R.string.photo_select_video_alone));
            return;
        } else if (selected.size() >= maxNum) {
            ToastUtils.show(this, getString(R.string.photo_select_max, maxNum));
            return;
        } else {
            selected.add(position);
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    private boolean hasVideo() {
        for (int i : selected) {
            if (mediaList.get(i).getType() == VIDEO) {
                return true;
            }
        }
        return false;
    }

    /**
     * Formats the finish label from the pick count and maxNum, so it must run after each change to
     * selected.
     */
    private void showCount() {
        tvFinish.setText(getString(R.string.photo_select_finish, selected.size(), maxNum));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_return:
                finish();
                break;
            case R.id.tv_finish:
                // Result items follow pick order, not gallery order.
                ArrayList<LocalMedia> result = new ArrayList<>();
                for (int i : selected) {
                    result.add(mediaList.get(i));
                }
                Intent intent = new Intent();
                intent.putExtra(DATA, result);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * The device's images and videos, newest first; the list index is each one's position.
     */
    private List<LocalMedia> loadMedia() {
        // Each row is {path, type code, date added}; images and videos go into one list before
        // sorting so that they interleave by date.
        final List<Object[]> rows = new ArrayList<>();
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PHOTO, rows);
        query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO, rows);
        Collections.sort(rows, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                // Comparing b to a gives descending order: a row added at 200 comes before one
                // added at 100.
                return Long.compare((Long) b[2], (Long) a[2]);
            }
        });
        List<LocalMedia> list = new ArrayList<>();
        for (Object[] row : rows) {
            // list.size() before the add is the index the item will take, so each LocalMedia
            // records its own gallery position.
            list.add(new LocalMedia((String) row[0], (Integer) row[1], list.size()));
        }
        return list;
    }

    /**
     * Appends one row per media-store entry whose path is non-null and whose file exists on disk,
     * so entries with missing files never reach the grid.
     */
    private void query(Uri uri, int type, List<Object[]> rows) {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DATE_ADDED}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    rows.add(new Object[]{path, type, cursor.getLong(1)});
                }
            }
        } catch (RuntimeException e) {
            // No storage permission or no media store: the gallery stays empty.
        } finally {
            if (cursor != null) {
                // Closed in finally so the cursor is released even when a row read throws.
                cursor.close();
            }
        }
    }
}
