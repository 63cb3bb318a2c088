/*
 * Lists doc and pdf files found by FileUtil.queryFiles, lets the user filter them by name and pick
 * one, then uploads the pick and returns the upload's result string to the caller. list keeps
 * every path that was found, and listTotal holds the name/path maps on screen and is rebuilt as
 * the search text changes. The caller names itself with an "ip" or "pgc" extra, which fixes the
 * result code: 2 with IpAuthentication, 1 with PgcActivity. Nothing is returned until the upload
 * reports success.
 */
package com.ixlefen.ixlefen.home.fragment.me.authenticationcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.call.uploadphoto.Upload;
import com.ixlefen.ixlefen.util.FileUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchFileActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private EditText etSearch;//搜索
    private ListView listView;
    /**
     * Every doc path then every pdf path found at startup; both text callbacks filter this list,
     * never listTotal.
     */
    private List<String> list;
    private MyAdapter<Map<String, String>> adapter;
    private TextView tvConfirm;//确认
    /**
     * Maps whose "name" is shown in the row and whose "path" is recorded on click, for the rows
     * now listed.
     */
    private List<Map<String, String>> listTotal;
    /**
     * Path of the clicked row; null until a row is clicked, "" after the search text is cleared.
     */
    private String filePath;//选中的文件路径
    /**
     * Holds "ip", "pgc" or ""; with "" the confirm button does nothing.
     */
    private String from = "";//来哪个页面的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_search_file);
    }

    @Override
    public void initView() {
        etSearch = (EditText) findViewById(R.id.et_search);
        listView = (ListView) findViewById(R.id.lv_file);
        tvConfirm = (TextView) findViewById(R.id.tv_edit);
    }

    @Override
    public void initData() {
        String from1 = getIntent().getStringExtra("ip");
        String pgc = getIntent().getStringExtra("pgc");
        if (from1 != null && !"".equals(from1)) {
            from = from1;
        }
        // When both extras are present, "pgc" wins because it is applied last.
        if (pgc != null && !"".equals(pgc)) {
            from = pgc;
        }
        listTotal = new ArrayList<>();
        list = new ArrayList<>();
        List<String> listDoc = FileUtil.queryFiles(this, "doc");
        List<String> listPdf = FileUtil.queryFiles(this, "pdf");
        // Docs are added before pdfs, which sets the order of the list before any filtering.
        if (listDoc != null) {
            for (int i = 0; i < listDoc.size(); i++) {
                list.add(listDoc.get(i));
            }
        }
        if (listPdf != null) {
            for (int j = 0; j < listPdf.size(); j++) {
                list.add(listPdf.get(j));
            }
        }
        listTotal = FileUtil.getPathForName(list, "");
        adapter = new MyAdapter<Map<String, String>>(this, listTotal, android.R.layout.simple_list_item_single_choice) {

            @Override
            public void convert(int postion, ViewHolder holder, Map<String, String> item) {
                holder.setTextView(android.R.id.text1, item.get("name"));
            }
        };
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //记录点击的文件路径
                filePath = listTotal.get(position).get("path");
            }
        });
    }

    @Override
    public void setListener() {
        etSearch.addTextChangedListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // listTotal is cleared and refilled in place, so the adapter built over it shows the new
        // rows after notifyDataSetChanged. A filePath picked earlier is kept even if its row is
        // filtered out.
        listTotal.clear();
        for (int i = 0; i < FileUtil.getPathForName(list, s.toString()).size(); i++) {
            listTotal.add(FileUtil.getPathForName(list, s.toString()).get(i));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // When the text becomes empty, the "" query used at startup is rebuilt, the adapter is
        // attached again and filePath is reset, so an earlier pick no longer counts.
        if ("".equals(s.toString())) {
            listTotal.clear();
            for (int i = 0; i < FileUtil.getPathForName(list, "").size(); i++) {
                listTotal.add(FileUtil.getPathForName(list, "").get(i));
            }
            listView.setAdapter(adapter);
            filePath = "";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit:
                if ("ip".equals(from)) {
                    // The picked file is uploaded first, and only alSuccess sends the returned
                    // string back under "filePath".
                    Upload.upLoadFile(this, filePath, new Upload.FileCallBack() {
                        @Override
                        public void alSuccess(String data) {
                            Intent intent = new Intent(SearchFileActivity.this, IpAuthentication.class);
                            intent.putExtra("filePath", data);
                            setResult(2, intent);
                            finish();
                        }

                        @Override
                        public void alFail(String data) {

                        }
                    });
                }
                if ("pgc".equals(from)) {
                    Upload.upLoadFile(this, filePath, new Upload.FileCallBack() {
                        @Override
                        public void alSuccess(String data) {

                            Intent intent = new Intent(SearchFileActivity.this, PgcActivity.class);
                            intent.putExtra("filePath", data);
                            // Result code 1 is the value that PgcActivity's onActivityResult
                            // checks for with request code 0.
                            setResult(1, intent);
                            finish();
                        }

                        @Override
                        public void alFail(String data) {

                        }
                    });
                }
                break;
        }
    }
}
