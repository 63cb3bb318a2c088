/*
 * One search screen serves three modes chosen by the "type" intent extra: "hot", "figure" and
 * "album". initData maps the mode to a hint and a row layout. onResume builds an adapter for that
 * layout and wires the search button to the matching network call. Each call's success callback
 * parses the JSON reply, refills the list the adapter already holds and refreshes the ListView, so
 * type and layoutId must be set before onResume runs.
 */
package com.ixlefen.ixlefen.home.fragment.homepager;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.homepager.HotBean;
import com.ixlefen.ixlefen.bean.homepager.SpecialBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.homepager.HomePagerConn;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserActivation;
import com.ixlefen.ixlefen.home.fragment.tourist.PersonalHomepage;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.webview.h5.activity.H5FmChannelDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {

	@Bind(R.id.et_search)
	EditText mSearchEt;
	@Bind(R.id.listview)
	ListView listview;
	@Bind(R.id.search)
	TextView mSearchTv;

	private Context context;
	/**
	 * Holds the "hot" and "figure" results; adapters keep this same instance, so callbacks clear
	 * and refill it rather than replacing it.
	 */
	private List listHot;
	/**
	 * Holds the "album" results, shared with the album adapter in the same way.
	 */
	private List listAlbum;
	private MyAdapter adapter;
	/**
	 * Also acts as the mode switch in setAdapter; it stays 0 for an unknown type, and then no new
	 * adapter is built.
	 */
	private int layoutId;
	/**
	 * Overwritten in initData; the extra must be present, because switching on a null String
	 * throws NullPointerException.
	 */
	private String type = "";
	/**
	 * Dismissal goes through StyledDialog.dismissLoading, not through this reference.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initContentView() {
		// Kept so the anonymous adapters and callbacks can reach the activity.
		this.context = this;
		setContentView(R.layout.activity_search);
		// Must follow setContentView so the bound views exist in the hierarchy.
		ButterKnife.bind(this);
	}

	@Override
	public void initView() {
		// Runs before any buildLoading call made by the search methods.
		StyledDialog.init(this);

	}

	@Override
	public void initData() {
		listHot = new ArrayList<>();
		listAlbum = new ArrayList<>();
		type = getIntent().getStringExtra("type");
		switch (type){
			case "hot":
				mSearchEt.setHint(R.string.search_hot);
				layoutId = R.layout.item_listview_home_hot;
				break;
			// Figure search shares the hot hint and row layout because its reply is also parsed as
			// HotBean.
			case "figure":
				mSearchEt.setHint(R.string.search_hot);
				layoutId = R.layout.item_listview_home_hot;
				break;
			case "album":
				mSearchEt.setHint(R.string.search_album);
				layoutId = R.layout.album_item;
				break;
		}
	}

	@Override
	public void setListener() {

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The adapter is rebuilt on every resume, but the lists persist, so earlier results
		// reappear after returning from a detail screen.
		setAdapter(layoutId);
		listview.setAdapter(adapter);


		// Registering again on each resume replaces the previous listener rather than stacking
		// listeners.
		mSearchTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A type matching no case makes the button do nothing.
				switch (type){
					case "hot":
						searchHotMemberList();
						break;
					case "figure":
						searchPersonnalMemberList();
						break;
					case "album":
						channelSearchAlbumList();
						break;
				}

			}
		});

	}

	private void setAdapter(int layoutId) {
		// The layout id decides both the row binding and which list backs the adapter.
		if (layoutId == R.layout.item_listview_home_hot) {

			adapter = new MyAdapter<HotBean.DataInfoEntity.HotMemberListEntity>(context, listHot, layoutId) {

				@Override
				public void convert(int position, ViewHolder holder, final HotBean.DataInfoEntity.HotMemberListEntity item) {
					holder.setTextView(R.id.tv_location, item.getPositionCity());
					holder.setTextView(R.id.nick_name, item.getNickname());
					holder.setTextView(R.id.tv_job, item.getOccupation());
					holder.setTextView(R.id.tv_label, item.getHonor1());
					holder.setTextView(R.id.tv_good_at, item.getGoodField());

					LinearLayout llTotal = (LinearLayout) holder.getmConvertView().findViewById(R.id.ll_total);
					ImageView imageView = (ImageView) holder.getmConvertView().findViewById(R.id.icon);

					// A stored path is appended to the file server base from preferences, so
					// "a/b.jpg" loads base + "a/b.jpg"; an empty path falls back to the bundled
					// icon.
					if (!item.getHeadSculpture().equals("")) {
						Glide.with(context).load(SharepreferenceUtils.getAliyunFileServer() + item.getHeadSculpture()).into(imageView);
					} else {
						Glide.with(context).load(R.drawable.icon).into(imageView);

					}

					llTotal.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Users who are not activated are sent to activation instead of the
							// member's profile.
							if (SharepreferenceUtils.getActivate()) {
								Intent intent = new Intent(context, PersonalHomepage.class);
								intent.putExtra("id", item.getMemberId());
								startActivity(intent);
							} else {
								Intent intent = new Intent(context, UserActivation.class);
								startActivity(intent);
							}
						}
					});
				}
			};


		} else if (layoutId == R.layout.album_item) {
			adapter = new MyAdapter<SpecialBean.DataInfoEntity.AlbumListEntity>(context, listAlbum, layoutId) {
				@Override
				public void convert(int position, ViewHolder holder, final SpecialBean.DataInfoEntity.AlbumListEntity item) {
					holder.setTextView(R.id.tv_time, item.getPublishDate());
					holder.setTextView(R.id.tv_nick_name, item.getNickname());
					holder.setTextView(R.id.tv_title, item.getAlbumName());
					holder.setTextView(R.id.tv_text, item.getIntroduction());
					holder.setTextView(R.id.tv_subscribe, item.getSubscribeCount());
					holder.setTextView(R.id.tv_nurturing, item.getContractCount());

					ImageView img = (ImageView) holder.getmConvertView().findViewById(R.id.iv_picture);
					LinearLayout llTotal = (LinearLayout) holder.getmConvertView().findViewById(R.id.ll_total);

					if (!item.getCover().equals("")) {
						Glide.with(context).load(SharepreferenceUtils.getAliyunFileServer() + item.getCover()).into(img);
					} else {
						// Loading a null model makes Glide clear the cover a recycled row showed
						// before.
						Glide.with(context).load((String) null).into(img);
					}
					llTotal.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// There are two gates: an activated user whose getIsOpen flag is false
							// gets a notice toast, and a user who is not activated goes to
							// activation.
							if (SharepreferenceUtils.getActivate()) {
								if (SharepreferenceUtils.getIsOpen()) {
									Intent intent = new Intent(context, H5FmChannelDetailsActivity.class);
									intent.putExtra("albumId", item.getAlbumId());
									startActivity(intent);
								} else {
									ToastUtils.show(context, getString(R.string.mm_notice));
								}
							} else {
								Intent intent = new Intent(context, UserActivation.class);
								startActivity(intent);
							}
						}
					});
				}
			};
		}

		// If layoutId matched neither branch, this reattaches whatever adapter was already set,
		// which is null on first entry.
		listview.setAdapter(adapter);
	}

	//热门搜索
	private void searchHotMemberList() {
		// The loading dialog is shown before the request and dismissed in both success and fail.
		dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();

		HomePagerConn.searchHotMemberList(mSearchEt.getText().toString(), new ConnCall.DataCall() {
			@Override
			public void success(String data) {
				// It is dismissed before parsing so that no branch below leaves it showing.
				StyledDialog.dismissLoading();
				HotBean bean = JSON.parseObject(data, HotBean.class);
				// The code "00" means results, "01" means the session must be renewed through
				// login, and any other code shows the server's message; a null parse result only
				// dismisses the loader.
				if (bean != null && "00".equals(bean.getReturn_code())) {
					// The list is cleared even when the new result list is empty, so an empty
					// search empties the screen.
					if (listHot != null) {
						listHot.clear();
					}
					for (int i = 0; i < bean.getData_info().getHotMemberList().size(); i++) {
						listHot.add(bean.getData_info().getHotMemberList().get(i));
					}
					// Notifying and then reattaching the same adapter redraws the rows from the
					// refilled list.
					adapter.notifyDataSetChanged();
					listview.setAdapter(adapter);
				} else if (bean != null && "01".equals(bean.getReturn_code())) {
					ToastUtils.show(context, getString(R.string.relogin));
					startActivity(new Intent(context, LoginActivity.class));
				} else if (bean != null) {
					ToastUtils.show(context, bean.getReturn_msg());
				}
			}

			@Override
			public void fail(String data) {
				ToastUtils.show(context, getResources().getString(R.string.network_fail));
				StyledDialog.dismissLoading();

			}
		});
	}

	//搜索精彩人物列表
	private void searchPersonnalMemberList() {
		// This is the same flow as hot search against a different endpoint, filling listHot from a
		// HotBean reply.
		dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();

		HomePagerConn.searchPersonnalMemberList(mSearchEt.getText().toString(), new ConnCall.DataCall() {
			@Override
			public void success(String data) {
				StyledDialog.dismissLoading();
				HotBean bean = JSON.parseObject(data, HotBean.class);
				if (bean != null && "00".equals(bean.getReturn_code())) {
					if (listHot != null) {
						listHot.clear();
					}
					for (int i = 0; i < bean.getData_info().getHotMemberList().size(); i++) {
						listHot.add(bean.getData_info().getHotMemberList().get(i));
					}
					adapter.notifyDataSetChanged();
					listview.setAdapter(adapter);
				} else if (bean != null && "01".equals(bean.getReturn_code())) {
					ToastUtils.show(context, getString(R.string.relogin));
					startActivity(new Intent(context, LoginActivity.class));
				} else if (bean != null) {
					ToastUtils.show(context, bean.getReturn_msg());
				}
			}

			@Override
			public void fail(String data) {
				ToastUtils.show(context, getResources().getString(R.string.network_fail));
				StyledDialog.dismissLoading();

			}
		});
	}

	//搜索专辑列表
	private void channelSearchAlbumList() {
		// The album search fills listAlbum from a SpecialBean reply through the album adapter
		// built in setAdapter.
		dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();

		HomePagerConn.channelSearchAlbumList(mSearchEt.getText().toString(), new ConnCall.DataCall() {
			@Override
			public void success(String data) {
				StyledDialog.dismissLoading();
				SpecialBean bean = JSON.parseObject(data, SpecialBean.class);
				if (bean != null && "00".equals(bean.getReturn_code())) {
					if (listAlbum != null) {
						listAlbum.clear();
					}
					for (int i = 0; i < bean.getData_info().getAlbumList().size(); i++) {
						listAlbum.add(bean.getData_info().getAlbumList().get(i));
					}
					adapter.notifyDataSetChanged();
					listview.setAdapter(adapter);
				} else if (bean != null && "01".equals(bean.getReturn_code())) {
					ToastUtils.show(context, getString(R.string.relogin));
					startActivity(new Intent(context, LoginActivity.class));
				} else if (bean != null) {
					ToastUtils.show(context, bean.getReturn_msg());
				}
			}

			@Override
			public void fail(String data) {
				// On network failure, only a toast is shown; both lists keep their previous
				// contents.
				ToastUtils.show(context, getResources().getString(R.string.network_fail));
				StyledDialog.dismissLoading();

			}
		});
	}
}
