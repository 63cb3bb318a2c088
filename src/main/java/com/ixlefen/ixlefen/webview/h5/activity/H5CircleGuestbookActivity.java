/*
 * Shows one circle post with its comment thread and lets the user praise it, reward it with
 * diamonds, comment or reply, report it and save its picture or video. initView inflates the post
 * header and a footer into commentListView, and each onResume creates a new handler and then
 * requests the post details and the comment list. Post details are written into the header views
 * directly in the network callback. The comment list goes to a worker thread that posts it back as
 * message 101, where the adapter is rebuilt and the saved scroll position restored. The same
 * handler takes message 100 for the video thumbnail and 102 to jump to a remembered row, and
 * onDestroy clears its queue.
 */
package com.ixlefen.ixlefen.webview.h5.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.MyApplication;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.assetmanagement.VierualCurrency;
import com.ixlefen.ixlefen.bean.center.ThreeBean;
import com.ixlefen.ixlefen.bean.circle.ChanelComment;
import com.ixlefen.ixlefen.bean.circle.ChanelComment.DataInfoEntity;
import com.ixlefen.ixlefen.bean.circle.CommentInfo;
import com.ixlefen.ixlefen.bean.circle.MomentsMemberInfo;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.assetmanagement.AssetManagementConn;
import com.ixlefen.ixlefen.call.circle.CircleConn;
import com.ixlefen.ixlefen.home.ReportActivity;
import com.ixlefen.ixlefen.home.fragment.me.assetcenter.RechargeActivity;
import com.ixlefen.ixlefen.home.fragment.me.centerpager.PreviewPhotoActivity;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.CircleUtls;
import com.ixlefen.ixlefen.util.CommUtil;
import com.ixlefen.ixlefen.util.EncoderUtil;
import com.ixlefen.ixlefen.util.SharepreferenceUtils;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.view.CircleImageViewMm;
import com.ixlefen.ixlefen.view.TTMyGridView;
import com.ixlefen.ixlefen.view.TTMyListView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class H5CircleGuestbookActivity extends BaseActivity {

    /**
     * Bound by H5CircleGuestbookActivity$$ViewBinder during ButterKnife.bind in initView. The post
     * header is added as its first row, so list positions count the header as position 0.
     */
    @Bind(R.id.commentList)
    ListView commentListView;
    /**
     * Last post details parsed in getMomentsInfo; null until that response arrives, and read by
     * the avatar click, the praise button, the reward dialog and the report action.
     */
    private CommentInfo commentInfo;
    /**
     * Backing list of the comment adapter. Message 101 clears and refills it in place, and the
     * reply click handlers index into it by row.
     */
    private List<ChanelComment.DataInfoEntity.CommentListEntity> commentList;
    /**
     * Full picture URLs (file server address plus path) shown in the grid. It holds the ArrayList
     * created in initData and is cast to ArrayList<String> when a grid item is clicked.
     */
    private List momentsPictureList;
    private CircleImageViewMm headSculpture;
    private TextView nickname;
    private TextView publishTime;
    private TextView publishLocation;//定位地址
    private TextView momentsTitle;
    private TextView momentsContent;
    private JCVideoPlayerStandard jcVideo;//视频显示载体
    private TTMyGridView gridview;//存放图片的九宫格
    private RelativeLayout mediaResources;//媒体资源
    private TextView tvRewardCount;//打赏
    private TextView tvPraiseCount;
    private TextView tvCommentCount;
    private ImageView photo;
    /**
     * Created anew in each onResume on the main thread, so handleMessage runs there; worker
     * threads and the comment callback post to whichever instance is current.
     */
    private Handler handler;
    /**
     * Holds only the most recent worker task; each start wraps it in a new Thread, so reassigning
     * it does not touch a thread already running.
     */
    private Runnable mRunnable;
    /**
     * First visible list position, recorded at each scroll-state change; message 102 scrolls back
     * to it.
     */
    private int itemId;
    /**
     * Adapter position and top pixel offset of the first visible row. They are saved at
     * scroll-state changes and reapplied with setSelectionFromTop after the comment adapter is
     * rebuilt; both start at 0, the top of the list.
     */
    private int position1 = 0, position2 = 0;//listview重绘后位置
    @Bind(R.id.ll_fabulous)
    LinearLayout llFabulous;//点赞按钮
    @Bind(R.id.ll_reward)
    LinearLayout llReward;//打赏布局
    @Bind(R.id.ll_message)
    LinearLayout llMessage;//评论按钮
    private Dialog downloadDialog;

    private TTMyListView listView;//是listview里面的listview
    /**
     * Overwritten for every comment row that is drawn; each row's nested list keeps its own
     * adapter instance.
     */
    private MyAdapter childAdapter;
    /**
     * Post id from the intent extra, left empty when the extra is missing; sent as belongId with
     * the list, praise, reward, comment and report requests.
     */
    private String momentsId = "";
    /**
     * Loading dialog shown while a reward request is running.
     */
    private Dialog dialog;
    @Bind(R.id.ll_channel)
    LinearLayout channelLl;
    @Bind(R.id.tv_channel)
    TextView channelTv;
    @Bind(R.id.et_channel)
    EditText channelEt;
    /**
     * Shared by the picture grid and the comment list; it holds whichever adapter was built last.
     */
    private MyAdapter adapter;
    @Bind(R.id.iv_praised)
    ImageView praisedeIv;
    @Bind(R.id.tv_praised)
    TextView praiseddTv;
    @Bind(R.id.img_point)
    ImageView imgPoint;
    /**
     * Set in onDestroy. Only message 100 checks it, so a late thumbnail is not loaded into a
     * destroyed screen.
     */
    private boolean stopThred = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_h5_circle_guestbook);
    }

    @Override
    public void initView() {
        // Binding fills the @Bind fields that the rest of this method and initData use.
        // StyledDialog is initialized here, before any loading dialog is built.
        ButterKnife.bind(this);//butterknife初始化
        StyledDialog.init(this);
        // Header views are looked up on headerView and not on the activity, because they live in
        // the separately inflated header.
        View headerView = LayoutInflater.from(this).inflate(R.layout.circle_guestbook_header, null);
        View footView = LayoutInflater.from(this).inflate(R.layout.circle_guestbook_footer, null);
        headSculpture = (CircleImageViewMm) headerView.findViewById(R.id.headSculpture);
        nickname = (TextView) headerView.findViewById(R.id.nickname);
        publishTime = (TextView) headerView.findViewById(R.id.publishTime);
        momentsTitle = (TextView) headerView.findViewById(R.id.momentsTitle);
        momentsContent = (TextView) headerView.findViewById(R.id.momentsContent);
        gridview = (TTMyGridView) headerView.findViewById(R.id.gridview);
        jcVideo = (JCVideoPlayerStandard) headerView.findViewById(R.id.jc_video);
        mediaResources = (RelativeLayout) headerView.findViewById(R.id.media_resources);
        publishLocation = (TextView) headerView.findViewById(R.id.publishLocation);//定位
        tvRewardCount = (TextView) headerView.findViewById(R.id.tv_rewardCount);
        tvPraiseCount = (TextView) headerView.findViewById(R.id.tv_praiseCount);
        tvCommentCount = (TextView) headerView.findViewById(R.id.tv_commentCount);
        photo = (ImageView) headerView.findViewById(R.id.photo);
        // Header and footer are added before any adapter is set, which ListView on older Android
        // versions requires.
        commentListView.addHeaderView(headerView);
        commentListView.addFooterView(footView);

    }

    @Override
    public void initData() {
        // Both lists are created once here and afterwards only cleared and refilled. This method
        // relies on initView having already set headSculpture.
        momentsPictureList = new ArrayList<>();
        commentList = new ArrayList<>();
        Intent intent = getIntent();
        // A missing extra leaves momentsId as the empty string.
        if (intent != null && intent.getStringExtra("momentsId") != null) {
            momentsId = intent.getStringExtra("momentsId");
        }
        headSculpture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs only once post details have loaded; the post's member id selects whose
                // profile dialog appears.
                if (commentInfo != null && !"".equals(commentInfo.getData_info().getMemberId())) {
                    CircleConn.getMomentsMemberInfo(commentInfo.getData_info().getMemberId(), new ConnCall.DataCall() {
                        @Override
                        public void success(String data) {
                            MomentsMemberInfo bean = JSON.parseObject(data, MomentsMemberInfo.class);
                            // Return code "00" opens the profile dialog, "01" shows a toast and
                            // opens login, and any other code shows the server's message; a null
                            // parse shows nothing.
                            if (bean != null && bean.getReturn_code().equals("00")) {
                                CircleUtls.showUserDialog(H5CircleGuestbookActivity.this, bean);
                            } else if (bean != null && "01".equals(bean.getReturn_code())) {
                                ToastUtils.show(H5CircleGuestbookActivity.this, getString(R.string.relogin));
                                startActivity(new Intent(H5CircleGuestbookActivity.this, LoginActivity.class));
                            } else if (bean != null) {
                                ToastUtils.show(H5CircleGuestbookActivity.this, bean.getReturn_msg());
                            }
                        }

                        @Override
                        public void fail(String data) {
                            ToastUtils.show(H5CircleGuestbookActivity.this, getResources().getString(R.string.network_fail));
                        }
                    });
                }
            }
        });
    }

    @Override
    public void setListener() {

    }
    @Override
    protected void onResume() {
        super.onResume();


        // Built before the requests below are sent, so their callbacks find a handler; a new
        // instance replaces the old one on every resume.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 102 is posted after a comment is sent successfully and scrolls to
                // itemId.
                if (msg.what == 102) {
                    commentListView.setSelection(itemId);
                }
                // Message 100 carries the thumbnail bytes from the worker started in
                // getMomentsInfo; it is dropped once stopThred is set.
                if (msg.what == 100 && !stopThred) {
                    Bundle bd = (Bundle) msg.obj;
                    byte[] bytes = bd.getByteArray("bytes");
                    Glide.with(H5CircleGuestbookActivity.this).load(bytes).into(jcVideo.thumbImageView);
                }
                if (msg.what == 101) {
                    Bundle bd = (Bundle) msg.obj;
                    String data = bd.getString("data");
                    // Message 101 carries the raw comment list response; parsing and adapter
                    // building happen here on the main thread.
                    ChanelComment bean = JSON.parseObject(data, ChanelComment.class);
                    if (bean.getData_info() != null) {
                        DataInfoEntity info = bean.getData_info();
                        // Only a "00" response replaces the list; otherwise the current comments
                        // stay on screen.
                        if (bean.getReturn_code().equals("00")) {
                            if (commentList != null) {
                                commentList.clear();
                            }
                            for (int i = 0; i < info.getCommentList().size(); i++) {
                                commentList.add(info.getCommentList().get(i));

                            }
                            // A fresh adapter is built on each refresh. Inside convert, position1
                            // and position2 are the row parameters and hide the scroll fields of
                            // the same name.
                            adapter = new MyAdapter<DataInfoEntity.CommentListEntity>(
                                    H5CircleGuestbookActivity.this, commentList,R.layout.comment_list_item) {
                                @Override
                                public void convert(final int position1, ViewHolder holder, DataInfoEntity.CommentListEntity item) {
                                    // For a nickname "Ann" and content "hi" the text is "Ann:hi",
                                    // and the span colours indexes 0 to 3, only the name.
                                    String commentContent = item.getNickname() + ":" + item.getCommentContent();
                                    TextView textView = (TextView) holder.getmConvertView().findViewById(R.id.commentContent);
                                    SpannableString spannableString = new SpannableString(commentContent);
                                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.navigation));
                                    spannableString.setSpan(span, 0, item.getNickname().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);//设置部分TextView的字体颜色
                                    textView.setText(spannableString);
                                    // Each row holds a nested list of child comments. It gets a
                                    // new adapter over that comment's child list every time the
                                    // row is drawn.
                                    listView = (TTMyListView) holder.getmConvertView().findViewById(R.id.childcomment);
                                    LinearLayout commentContentLl = (LinearLayout) holder.getmConvertView().findViewById(R.id.ll_commentContent);
                                    childAdapter = new MyAdapter<DataInfoEntity.CommentListEntity.ChildCommentsEntity>(
                                            H5CircleGuestbookActivity.this, commentList.get(position1).getChildComments(), R.layout.comment_list_item) {
                                        @Override
                                        public void convert(final int position2, ViewHolder holder, DataInfoEntity.CommentListEntity.ChildCommentsEntity item) {
                                            // Reply text joins the nickname, a four-character
                                            // separator, the replied-to nickname, a colon and the
                                            // content.
                                            String commentContent = item.getNickname() + " 回复 " + item.getReplyNickname() + ":" + item.getCommentContent();

                                            LinearLayout commentContentLl = (LinearLayout) holder.getmConvertView().findViewById(R.id.ll_commentContent);
                                            SpannableStringBuilder style = new SpannableStringBuilder(commentContent);
                                            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.navigation)), 0, item.getNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置部分TextView的字体颜色
                                            // The second span skips the nickname and the
                                            // four-character separator. With a nickname of length
                                            // 3 and a reply nickname of length 2 it covers indexes
                                            // 7 to 9, exactly the replied-to name.
                                            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.navigation)), item.getNickname().length() + 4, item.getNickname().length() + 4 + item.getReplyNickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置部分TextView的字体颜色
                                            ((TextView) holder.getmConvertView().findViewById(R.id.commentContent)).setText(style);
                                            commentContentLl.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Tapping a child reply opens the input as a reply
                                                    // under the parent comment, aimed at that child's
                                                    // commenter id and nickname.
                                                    channelComment(commentList.get(position1).getCommentId(), "", commentList.get(position1).getChildComments().get(position2).getCommenterId(), commentList.get(position1).getChildComments().get(position2).getNickname());
                                                }
                                            });
                                        }
                                    };
                                    childAdapter.notifyDataSetChanged();
                                    listView.setAdapter(childAdapter);
                                    commentContentLl.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Tapping a top-level comment opens the input as a
                                            // reply to it, with its id as the parent and its
                                            // commenter as the target.
                                            channelComment(commentList.get(position1).getCommentId(), "", commentList.get(position1).getCommenterId(), commentList.get(position1).getNickname());
                                        }
                                    });
                                }
                            };

                            // Setting a new adapter resets the scroll, so the saved position and
                            // top offset are reapplied right after.
                            commentListView.setAdapter(adapter);
                            commentListView.setSelectionFromTop(position1, position2);
                        }
                    }
                }
            }

        };
        // Both requests run on every resume, so returning from another screen reloads the post and
        // its comments.
        getMomentsInfo(momentsId);
        getChannelMomentsList(momentsId);


        commentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //当一个视图里将要滚动时，onScrollStateChanged会被调用，提供了几种状态
                channelLl.setVisibility(View.GONE);
                // 滚动状态改变时,关闭软键盘
                InputMethodManager imm = (InputMethodManager) MyApplication.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                //用于标识是setSelection()
                itemId = view.getFirstVisiblePosition();//获取滑动item的第一条item位置
                //在listview中找到listview的第一个的子view,从而得到listview滑动的y距离
                position1 = commentListView.getFirstVisiblePosition();
                // getChildAt(0) is the first visible row; with no rows the offset falls back to 0.
                View v = commentListView.getChildAt(0);
                position2 = (v == null) ? 0 : v.getTop();

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });


        // The point icon opens the report dialog.
        imgPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReportDialog();
            }
        });
    }

    public void getMomentsInfo(String momentsId) {
        CircleConn.getMomentsInfo(momentsId, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                // A response that arrives after the activity is gone is dropped before any view is
                // touched.
                if (isDestroyed()) {
                    return;
                }
                commentInfo = JSON.parseObject(data, CommentInfo.class);
                // The header is filled only when data_info is present and the return code is "00";
                // otherwise it keeps its previous content.
                if (commentInfo.getData_info() != null && commentInfo.getReturn_code().equals("00")) {
                    CommentInfo.DataInfoBean info = commentInfo.getData_info();
                    // Paths from the server are relative; each is prefixed with the file server
                    // address from SharepreferenceUtils.
                    Glide.with(H5CircleGuestbookActivity.this).load(SharepreferenceUtils.getAliyunFileServer() + info.getHeadSculpture()).error(R.drawable.icon).into(headSculpture);
                    nickname.setText(info.getNickname());
                    publishTime.setText(info.getPublishTime());
                    //如果没有定位信息，定位文本框隐藏
                    if (info.getPublishLocation() == null || info.getPublishLocation().equals("")) {
                        publishLocation.setVisibility(View.GONE);
                    } else {
                        publishLocation.setText(info.getPublishLocation());
                    }
                    //如果没有文章标题，标题框隐藏
                    if (!info.getMomentsTitle().equals("")) {
                        momentsTitle.setVisibility(View.VISIBLE);
                        momentsTitle.setText("《" + info.getMomentsTitle() + "》");
                    } else {
                        momentsTitle.setVisibility(View.GONE);
                    }
                    //如果没有文章内容，文本框隐藏
                    if (!info.getMomentsContent().equals("")) {
                        momentsContent.setVisibility(View.VISIBLE);
                        momentsContent.setText(info.getMomentsContent());
                    } else {
                        momentsContent.setVisibility(View.GONE);
                    }
                    //有上传图片时显示图片
                    if (info.getMomentsPicture() != null && info.getMomentsPicture().size() != 0) {
                        //当只有一张图片的时候将图片放大显示
                        if (info.getMomentsPicture().size() == 1 && !info.getMomentsPicture().get(0).equals("")) {
                            photo.setVisibility(View.VISIBLE);
                            jcVideo.setVisibility(View.GONE);
                            gridview.setVisibility(View.GONE);
                            final String photoPath = SharepreferenceUtils.getAliyunFileServer() + info.getMomentsPicture().get(0);
                            Glide.with(H5CircleGuestbookActivity.this).load(photoPath).into(photo);
                            photo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    previewPhoto(photoPath);
                                }
                            });
                            photo.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    // A long press offers to save the picture; returning true
                                    // consumes it, so the preview click does not also fire.
                                    saveFile("保存图片", photoPath);
                                    return true;
                                }
                            });
                        } else {
                            photo.setVisibility(View.GONE);
                            jcVideo.setVisibility(View.GONE);
                            gridview.setVisibility(View.VISIBLE);
                            // The grid list is cleared before it is refilled, so a reload does not
                            // duplicate pictures.
                            if (momentsPictureList != null) {
                                momentsPictureList.clear();
                            }
                            for (int i = 0; i < info.getMomentsPicture().size(); i++) {
                                momentsPictureList.add(SharepreferenceUtils.getAliyunFileServer() + info.getMomentsPicture().get(i));
                            }
                            adapter = new MyAdapter<String>(
                                    H5CircleGuestbookActivity.this, momentsPictureList, R.layout.cicle_gridview_item) {
                                @Override
                                public void convert(int position, ViewHolder holder, String item) {
                                    ImageView mPicsIv = (ImageView) holder.getmConvertView().findViewById(R.id.iv_picture);
                                    ImageView mPlayVideoIv = (ImageView) holder.getmConvertView().findViewById(R.id.iv_play_video);
                                    Glide.with(H5CircleGuestbookActivity.this).load(momentsPictureList.get(position)).into(mPicsIv);
                                    mPlayVideoIv.setVisibility(View.GONE);
                                }
                            };
                            gridview.setAdapter(adapter);
                        }

                    }
                    // Checked after the pictures, so a post with a video shows only the player and
                    // hides any photo or grid set up above.
                    if (!info.getMomentsVideo().equals("")) {
                        jcVideo.setVisibility(View.VISIBLE);
                        gridview.setVisibility(View.GONE);
                        photo.setVisibility(View.GONE);
                        final String videoPath = SharepreferenceUtils.getAliyunFileServer() + info.getMomentsVideo();
                        /**
                         * 在子线程中获取视频缩略图的bytes[],
                         * 再发送给主线程显示出来
                         */
                        mRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // The thumbnail is fetched off the main thread, and Glide loads
                                // the bytes into the player's thumbnail view once message 100
                                // arrives.
                                byte[] bytes = CommUtil.getVideoThumbnail(videoPath);
                                Bundle bd = new Bundle();
                                bd.putByteArray("bytes", bytes);
                                handler.obtainMessage(100, bd).sendToTarget();
                            }
                        };
                        new Thread(mRunnable).start();
                        // The player gets the full video URL right away; the thumbnail arrives
                        // later.
                        jcVideo.setUp(videoPath
                                , 0, "");
                        jcVideo.thumbImageView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                saveFile("保存视频", videoPath);
                                return true;

                            }
                        });
                    }
                    // The three counts are shown as the strings the server sent. Later praise,
                    // reward and comment updates parse these texts back into numbers.
                    tvRewardCount.setText((info.getRewardCount()));
                    tvPraiseCount.setText((info.getPraiseCount()));
                    tvCommentCount.setText((info.getCommentCount()));
                    // isPraised "1" shows the praised icon and text; any other value shows the
                    // unpraised state.
                    if (info.getIsPraised().equals("1")) {
                        Glide.with(H5CircleGuestbookActivity.this).load(R.drawable.prased).into(praisedeIv);
                        praiseddTv.setText("已点赞");
                        praiseddTv.setTextColor(getResources().getColor(R.color.navigation));
                    } else {
                        Glide.with(H5CircleGuestbookActivity.this).load(R.drawable.fabulous).into(praisedeIv);
                        praisedeIv.setImageResource(R.drawable.fabulous);
                        praiseddTv.setText("点赞");
                        praiseddTv.setTextColor(getResources().getColor(R.color.line_color));
                    }
                    //给gridview添加监听，点击将大图显示
                    gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            previewPhoto(position, (ArrayList<String>) momentsPictureList);

                        }
                    });
                }
            }

            @Override
            public void fail(String data) {
                ToastUtils.show(H5CircleGuestbookActivity.this, getResources().getString(R.string.network_fail));
            }
        });
    }

    public void getChannelMomentsList(String belongId) {
        CircleConn.getChannelMomentsList(belongId, new ConnCall.DataCall() {
            @Override
            public void success(final String data) {
                // success only starts a thread that posts message 101, so the list is parsed and
                // bound on the handler's thread.
                mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Bundle bd = new Bundle();
                        bd.putString("data", data);
                        handler.obtainMessage(101, bd).sendToTarget();
                    }
                };
                new Thread(mRunnable).start();


            }

            @Override
            public void fail(String data) {
                ToastUtils.show(H5CircleGuestbookActivity.this, getResources().getString(R.string.network_fail));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every pending message is removed, so no queued thumbnail, list or scroll message runs
        // after destruction.
        stopThred = true;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 当gridview中选中一个时
     */
    public void previewPhoto(int position, ArrayList<String> photoPathList) {
        // The preview screen gets the whole list and the tapped index, so it can open at that
        // picture.
        Intent intent = new Intent(H5CircleGuestbookActivity.this, PreviewPhotoActivity.class);
        intent.putStringArrayListExtra("photo", photoPathList);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    public void previewPhoto(String photoPath) {
        // A single path is wrapped in a one-element list at position 0, so the same preview screen
        // handles it.
        Intent intent = new Intent(H5CircleGuestbookActivity.this, PreviewPhotoActivity.class);
        ArrayList<String> list = new ArrayList<String>();
        list.add(photoPath);
        intent.putStringArrayListExtra("photo", list);
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    @OnClick({R.id.ll_reward, R.id.ll_fabulous, R.id.ll_message})
    public void onViewClicked(View view) {
        // Reached through the debounced listeners set in the ViewBinder; the view id picks the
        // action.
        switch (view.getId()) {
            case R.id.ll_reward:
                getVierualCurrency();
                break;
            case R.id.ll_fabulous:
                if (commentInfo != null && commentInfo.getData_info() != null) {
                    // isPraised "1" sends operate type "7" and "0" sends "1". Any other value, or
                    // details not yet loaded, sends nothing.
                    if (commentInfo.getData_info().getIsPraised().equals("1")) {
                        channelOperate(momentsId, "7");
                    } else if (commentInfo.getData_info().getIsPraised().equals("0")) {
                        channelOperate(momentsId, "1");
                    }
                }
                break;
            case R.id.ll_message:
                // Empty ids and nickname open the input for a top-level comment with the default
                // hint.
                channelComment("", "", "", "");
                break;
        }
    }

    /**
     * 频道点赞
     */
    public void channelOperate(String belongId, final String operateType) {
        // The post id is sent with service type "4". The screen changes only after a "00"
        // response, so a failed request leaves the praise state as it was.
        CircleConn.channelOperate(belongId, "4", operateType, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                if (bean.getReturn_code() != null) {
                    if (bean.getReturn_code().equals("00")) {

                        int praiseCount = 0;
                        try {
                            // The displayed count is the starting point, and unparsable text
                            // counts as 0. "12" with type "1" becomes "13"; with type "7" it
                            // becomes "11".
                            praiseCount = Integer.parseInt(tvPraiseCount.getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (operateType.equals("1")) {
                            // isPraised in commentInfo is flipped too, so the next tap sends the
                            // opposite operation.
                            commentInfo.getData_info().setIsPraised("1");
                            tvPraiseCount.setText("" + (praiseCount + 1));
                            ToastUtils.show(H5CircleGuestbookActivity.this, "点赞成功");
                            praisedeIv.setImageResource(R.drawable.prased);
                            praiseddTv.setText("已点赞");
                            praiseddTv.setTextColor(getResources().getColor(R.color.navigation));

                        }
                        if (operateType.equals("7")) {
                            commentInfo.getData_info().setIsPraised("0");
                            tvPraiseCount.setText("" + (praiseCount - 1));
                            ToastUtils.show(H5CircleGuestbookActivity.this, "取消点赞成功");
                            praisedeIv.setImageResource(R.drawable.fabulous);

                            praiseddTv.setText("点赞");
                            praiseddTv.setTextColor(getResources().getColor(R.color.line_color));

                        }

                    } else {
                        ToastUtils.show(H5CircleGuestbookActivity.this, bean.getReturn_msg());
                    }
                }
            }

            @Override
            public void fail(String data) {
                ToastUtils.show(H5CircleGuestbookActivity.this, getResources().getString(R.string.network_fail));
            }
        });
    }

    /**
     * 虚拟货币账户信息
     */
    public void getVierualCurrency() {
        AssetManagementConn.getVierualCurrency(new ConnCall.DataCall() {
            @Override
            @RequiresApi(api = 3)
            public void success(String data) {
                // A late response after the activity is destroyed opens no dialog.
                if (isDestroyed()) {
                    return;
                }
                VierualCurrency bean = JSON.parseObject(data, VierualCurrency.class);
                // Only a "00" response opens the reward dialog, passing the diamond balance; other
                // codes do nothing.
                if (bean != null && bean.getReturn_code().equals("00")) {
                    showDialog(bean.getData_info().getDiamondBalance());
                }
            }

            @Override
            public void fail(String data) {
                ToastUtils.show(H5CircleGuestbookActivity.this, getResources().getString(R.string.network_fail));
            }
        });
    }

    /**
     * Relies on commentInfo having loaded, since it reads the author's nickname and avatar from
     * it.
     */
    private void showDialog(final String diamondBalance) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View dialogView = View.inflate(this, R.layout.channel_reward_dialog, null);
        dialog.setContentView(dialogView);
        final Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        window.setGravity(Gravity.CENTER);
        //点击外面能够取消
        dialog.setCanceledOnTouchOutside(true);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView cancleIV = (ImageView) dialogView.findViewById(R.id.cancle);
        CircleImageViewMm headPic = (CircleImageViewMm) dialogView.findViewById(R.id.headSculpture);
        TextView nicknameTv = (TextView) dialogView.findViewById(R.id.nickname);
        final EditText editText = (EditText) dialogView.findViewById(R.id.reward_count);
        TextView balanceTv = (TextView) dialogView.findViewById(R.id.balance);
        TextView commitTv = (TextView) dialogView.findViewById(R.id.commit);
        LinearLayout rechargeLl = (LinearLayout) dialogView.findViewById(R.id.recharge);
        nicknameTv.setText(commentInfo.getData_info().getNickname());
        balanceTv.setText(diamondBalance);
        Glide.with(this).load(SharepreferenceUtils.getAliyunFileServer() + commentInfo.getData_info().getHeadSculpture()).into(headPic);
        dialog.show();
        cancleIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        rechargeLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(H5CircleGuestbookActivity.this, RechargeActivity.class));
                dialog.dismiss();
            }
        });
        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes only when channelReward accepted the amount and sent the
                // request; a rejected amount keeps it open for correction.
                if (channelReward(editText.getText().toString())) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 点击打赏按钮请求网络
     */
    private boolean channelReward(String acount) {
        // Returns whether a request was sent, not whether the reward succeeded; the outcome
        // arrives later in the callback.
        boolean isHave = false;
        // Empty text and "0" are rejected before any parsing.
        if (acount.equals("") || acount.equals("0")) {
            StyledDialog.dismissLoading();
            ToastUtils.show(H5CircleGuestbookActivity.this, "打赏金额不能为空");
        } else {

            // Other zero forms are caught after parsing. "00" passes the check above, parses to 0
            // and is rejected here, so the method returns false.
            if (Integer.parseInt(acount) == 0) {
                ToastUtils.show(H5CircleGuestbookActivity.this, "打赏金额不能为空");
            } else {
                isHave = true;
                // Both callbacks close this loading dialog through StyledDialog.dismissLoading.
                dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
                // Sends the post id, service type "4", the currency label and the typed amount as
                // a string.
                CircleConn.channelReward(momentsId, "4", "钻石", acount, new ConnCall.DataCall() {
                    @Override
                    public void success(String data) {
                        StyledDialog.dismissLoading();
                        ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                        if (bean.getReturn_code() != null) {
                            if (bean.getReturn_code().equals("00")) {
                                // The count grows by one per reward, whatever the amount, starting
                                // from the count currently displayed.
                                int praiseCount = Integer.parseInt(tvRewardCount.getText().toString());
                                tvRewardCount.setText("" + (praiseCount + 1));
                                ToastUtils.show(H5CircleGuestbookActivity.this, "打赏成功");

                            } else {
                                ToastUtils.show(H5CircleGuestbookActivity.this, bean.getReturn_msg());
                            }
                        }
                    }

                    @Override
                    public void fail(String data) {
                        StyledDialog.dismissLoading();
                        ToastUtils.show(H5CircleGuestbookActivity.this, getResources().getString(R.string.network_fail));
                    }
                });
            }
        }
        return isHave;
    }

    /**
     * 频道评论
     *
     */
    public void channelComment(final String parentCommentId, final String commentToMemberId, final String replyForMemberId, String replyForNickname) {
        // Shows the bottom input bar and toggles the soft keyboard. The hint names the user being
        // replied to, or shows a default prompt for a top-level comment.
        channelLl.setVisibility(View.VISIBLE);
        channelLl.requestFocus();
        InputMethodManager imm = (InputMethodManager) MyApplication.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        if (replyForNickname.equals("")) {
            channelEt.setHint("说点什么吧");
        } else {
            channelEt.setHint("回复" + replyForNickname + ":");
        }

        // Each call builds a fresh map and replaces channelTv's listener, so the send button
        // always uses the reply target from the most recent call.
        final Map map = new HashMap<String, String>();
        map.put("belongId", momentsId);
        map.put("serviceType", "4");
        channelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content is read and encoded with EncoderUtil when send is tapped, so the text
                // present at that moment is what goes out.
                map.put("content", EncoderUtil.setEncoder(channelEt.getText().toString()));
                CircleConn.channelComment(map, parentCommentId, commentToMemberId, replyForMemberId, new ConnCall.DataCall() {
                    @Override
                    public void success(String data) {
                        ThreeBean bean = JSON.parseObject(data, ThreeBean.class);
                        if (bean.getReturn_code() != null) {
                            if (bean.getReturn_code().equals("00")) {
                                // On success the bar is hidden, the keyboard toggled again, the
                                // text cleared and the list reloaded; message 102 then moves the
                                // list to the row remembered at the last scroll.
                                channelLl.setVisibility(View.GONE);
                                InputMethodManager imm = (InputMethodManager) MyApplication.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                channelEt.setText("");
                                getChannelMomentsList(momentsId);
                                handler.sendEmptyMessage(102);
                                int commentCount = 0;
                                try {
                                    // The comment count grows by one from the displayed text, and
                                    // unparsable text counts as 0.
                                    commentCount = Integer.parseInt(tvCommentCount.getText().toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tvCommentCount.setText("" + (commentCount + 1));

                            } else {
                                ToastUtils.show(H5CircleGuestbookActivity.this, bean.getReturn_msg());
                            }
                        }

                    }

                    @Override
                    public void fail(String data) {
                        ToastUtils.show(H5CircleGuestbookActivity.this, getResources().getString(R.string.network_fail));
                    }
                });
            }
        });
    }

    private void showReportDialog() {
        // Opens from the bottom with the share button hidden, leaving only report and cancel.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        View dialogView = View.inflate(this, R.layout.report_dialog, null);
        dialog.setContentView(dialogView);
        final Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        Button cancelBt = (Button) dialogView.findViewById(R.id.user_cancel);
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button imageShareBt = (Button) dialogView.findViewById(R.id.image_share);
        imageShareBt.setVisibility(View.GONE);
        Button imageDepotBt = (Button) dialogView.findViewById(R.id.image_depot);
        imageDepotBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(H5CircleGuestbookActivity.this, ReportActivity.class);
                intent.putExtra("belongId", momentsId);
                // The report carries the post id, the author's member id from commentInfo, and
                // "circle" under the key "form".
                intent.putExtra("id", commentInfo.getData_info().getMemberId());
                intent.putExtra("form", "circle");
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing releases every player the library holds, so video does not keep playing behind
        // another screen.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {

        // backPress returns true when the player library handled the press itself; only otherwise
        // does the activity go back.
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    private void saveFile(String itemName, final String url) {
        final String fileType;
        // The file type comes from substrings of the URL, checked in order. A URL containing both
        // "img" and "video" counts as "img", and one containing neither counts as "unknow".
        if (url.contains("img")) {
            fileType = "img";
        } else if (url.contains("video")) {
            fileType = "video";
        } else {
            fileType = "unknow";
        }

        final Dialog dialog = new Dialog(this, R.style.dialog);
        View dialogView = View.inflate(this, R.layout.personal_circle_more_onerations_dialog, null);
        TextView saveTv = (TextView) dialogView.findViewById(R.id.textview_delete);
        TextView cancleTv = (TextView) dialogView.findViewById(R.id.textview_cancle);
        saveTv.setText(itemName);
        dialog.setContentView(dialogView);
        final Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        window.setGravity(Gravity.CENTER);
        //点击外面能够取消
        dialog.setCanceledOnTouchOutside(true);
        // Unlike the reward dialog, this one wraps its content in both directions.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The option dialog closes first, then a loading dialog stays up until
                // saveImgOrVideo calls back, whether it succeeds or fails.
                downloadDialog = StyledDialog.buildLoading("正在保存...").show();
                CommUtil.saveImgOrVideo(H5CircleGuestbookActivity.this, fileType, url, new ConnCall.DataCall() {
                    @Override
                    public void success(String data) {
                        // On success the callback's data string is appended to the toast text; on
                        // failure it is shown on its own.
                        ToastUtils.show(H5CircleGuestbookActivity.this, "已保存至" + data);
                        StyledDialog.dismiss(downloadDialog);
                    }

                    @Override
                    public void fail(String data) {
                        ToastUtils.show(H5CircleGuestbookActivity.this, data);
                        StyledDialog.dismiss(downloadDialog);
                    }
                });
            }
        });
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

}
