/*
 * Shows a detail screen for the record whose id arrives as the "data" intent extra: a list header
 * with cover image, title, time, like and comment counts, an HTML body with inline images and
 * liker avatars, and under it a paged comment list with nested replies. onMyCreate closes the
 * screen on an empty id; otherwise initView wires the views and starts loadPinLData and
 * loadXindInfo. fromType picks the endpoints: 1 (the default) loads the header through
 * BaseActivity.loadXinInfo and sets up sharing, other values use HuodHuifuInfo, and 2 switches the
 * comment endpoints. The page field is shared by the refresh listener, loadPinLData and the post
 * callbacks; the bottom comment bar and reply bar swap visibility, with the reply target id
 * carried in sendPlValue2's tag.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.MyOnClickListener;
import com.android.app.sheying.utils.MyOnItemClickListener;
import com.android.app.sheying.utils.ShareUtils;
import com.handmark.pulltorefresh.library.MyPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.network.HttpResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.utils.DeviceUtil;
import com.utils.ImageUtils;
import com.utils.MethodUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新德详情
 * 
 */
public class XindDetailActivity extends BaseActivity implements View.OnClickListener{

	private MyPullToRefreshListView listView;
	/**
	 * Backing list of the comment adapter; loadPinLData clears it when a response arrives for page
	 * 1 and appends to it otherwise.
	 */
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	private BaseAdapter adapter = null;
	private ImageView proImg;//封面图片
	private TextView zanView;//点赞数
	private TextView titleView;//标题
	private TextView timeView;//时间
	private TextView pinlView;//评论数
	private TextView dzStrView;//点赞与讨论人数
	private TextView describeView;//详情
	private String xdId = "";
	private LinearLayout lineView;
	/**
	 * Placeholder bitmap decoded once in onMyCreate and returned by imageGetter while a body image
	 * is not yet on disk.
	 */
	private Bitmap defProBitmap = null;

	private LinearLayout plLineView;
	private TextView sendPL;
	private TextView sendPlValue;
	private LinearLayout hfLineView;
	private TextView sendPL2;
	private TextView sendPlValue2;
	//当前详情数据
	public HashMap<String, Object> currentData = null;
	
	private ShareUtils sUtils = null;
	
	/**
	 * Stays 1 when the intent has no "fromType" extra, because it is passed as the default to
	 * getIntExtra.
	 */
	int fromType = 1;
	
	/**
	 * Resolves img tags for Html.fromHtml from the image loader's disk cache only. A cache miss
	 * starts an async download and returns the placeholder. The completion handler re-renders the
	 * body, so this getter runs again and then finds the file. Any exception leaves the result
	 * null.
	 */
	private Html.ImageGetter imageGetter = new Html.ImageGetter() {

		@Override
		public Drawable getDrawable(String source) {
			Drawable drawable = null;
			try {
				File file = ImageLoader.getInstance().getDiskCache().get(source);
				if (file == null) {
					int id = R.drawable.product_def;
					DisplayImageOptions cyclo_options = new DisplayImageOptions.Builder()
							.showStubImage(id).showImageForEmptyUri(id)
							.showImageOnFail(id).cacheInMemory(true)
							.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
							.build();
					ImageLoader.getInstance().loadImage(source, cyclo_options,
							new SimpleImageLoadingListener() {
								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
									if (loadedImage != null) {
										// 刷新一下
										try {
											// Round-trips the current spanned text back to HTML
											// and parses it again, so every img source goes
											// through imageGetter once more.
											describeView.setText(Html.fromHtml(
													Html.toHtml((Spanned) describeView.getText()),
													imageGetter, null));
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							});

					drawable = getMyDrawable(defProBitmap);
				} else {
					// Decodes the cached file scaled to the window size; a failed decode falls
					// back to the placeholder.
					Bitmap bit = ImageUtils.getResizedBitmap(
							file.getAbsolutePath(),
							DeviceUtil.getWindowWidth(getApplicationContext()),
							DeviceUtil.getWindowHeight(getApplicationContext()));
					if (bit == null) {
						drawable = getMyDrawable(defProBitmap);
					} else {
						drawable = getMyDrawable(bit);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return drawable;
		}
	};
	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_xinde_details);
		xdId = getIntent().getStringExtra("data");
		fromType = getIntent().getIntExtra("fromType", fromType);
		// finish() does not return from this method, so the else branch is what keeps initView and
		// the requests from running with an empty id.
		if (TextUtils.isEmpty(xdId)) {
			finish();
		}else {
			sUtils = new ShareUtils(this);
			defProBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.product_def);
		    initView();
		}
	}
	/**  初始化组件*/
	private void initView() {
		
		listView = (MyPullToRefreshListView) findViewById(R.id.listView);
		plLineView = (LinearLayout) findViewById(R.id.plLineView);
		sendPL = (TextView) findViewById(R.id.sendPL);
		sendPlValue = (TextView) findViewById(R.id.sendValue);
		
		hfLineView = (LinearLayout) findViewById(R.id.hfLineView);
		sendPL2 = (TextView) findViewById(R.id.sendPL2);
		sendPlValue2 = (TextView) findViewById(R.id.sendValue2);
		
		View headerView = View.inflate(this, R.layout.custom_activity_xinde_details,
				null);
		// The header is attached before setAdapter below, the order a ListView header needs to
		// show on older platform versions.
		listView.getRefreshableView().addHeaderView(headerView);
		lineView = (LinearLayout) headerView.findViewById(R.id.addLineView);
		proImg = (ImageView) headerView.findViewById(R.id.proImg);
		titleView = (TextView) headerView.findViewById(R.id.titleView);
		timeView = (TextView) headerView.findViewById(R.id.timeView);
		describeView = (TextView) headerView.findViewById(R.id.describeView);
		pinlView = (TextView) headerView.findViewById(R.id.pinlView);
		dzStrView = (TextView) headerView.findViewById(R.id.dzStrView);
		zanView = (TextView) headerView.findViewById(R.id.zanView);
		setImageHeight(proImg);
		
		adapter = new MyAdatper(listData);
		listView.setAdapter(adapter);
		
		loadPinLData();//加载评论
		loadXindInfo();//加载新德详情
		
		zanView.setOnClickListener(this);
		sendPL.setOnClickListener(this);
		sendPL2.setOnClickListener(this);
		
		// Only the plain comment bar is visible at first; a row's reply button swaps in the reply
		// bar.
		hfLineView.setVisibility(View.GONE);
		listView.setOnItemClickListener(new MyOnItemClickListener() {

			@Override
			public void myOnItemClick(AdapterView<?> parent, View v,
					int position, long id, HashMap<String, Object> row) {
			}
		});

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down resets to the first page so the response replaces the list. Pull-up
				// reuses page, which loadPinLData only advanced after a full page.
				page = 1;
				loadPinLData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				loadPinLData();
			}
		});
	}

	/** 设置封面图高度 */
	public void setImageHeight(ImageView imageView) {
		// Height is half the window width, e.g. 1080 px wide gives a 540 px tall cover.
		if (imageView != null) {
			//宽高比 2:1
			int h = DeviceUtil.getWindowWidth(this) / 2;
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, h);
			imageView.setLayoutParams(layoutParams);
		}
	}
	
	/** 加载新德详情 */
	public void loadXindInfo() {
		// Only fromType 1 takes this path, and only it sets up sharing. Every other value uses the
		// HuodHuifuInfo request below, which fills the same header views without the share button.
		if (fromType==1) {
			BaseActivity.loadXinInfo(this, xdId, new BaseCallBack() {
				@Override
				public void callBack(HttpResult result) {
					if (result.isRet()) {
						HashMap<String, Object> row = (HashMap<String, Object>) result.getData();
							// Kept public so the current header record can be read after it loads;
							// it is replaced on each reload, such as after a like.
							currentData = row;
							ImageUtils.loadImage(MethodUtils.getValueFormMap(row, "cover_url",""),proImg,R.drawable.product_def);
							zanView.setText(MethodUtils.getValueFormMap(row, "hit_num",""));
							titleView.setText(MethodUtils.getValueFormMap(row,"title",""));
							timeView.setText(MethodUtils.getValueFormMap(row,"create_time_str",""));
							pinlView.setText(MethodUtils.getValueFormMap(row, "review_num",""));
							String title = MethodUtils.getValueFormMap(row,"nickname","");
							String content = MethodUtils.getValueFormMap(row,"content","");
							setContentText(content);
							if (!TextUtils.isEmpty(title)) {
								titleBar.setCenterText(title);
							}
							// With hit_num "5" and review_num "3" this reads "5人赞过,3人参与讨论".
							dzStrView.setText(String.format("%s人赞过,%s人参与讨论", 
									MethodUtils.getValueFormMap(row, "hit_num",""),MethodUtils.getValueFormMap(row, "review_num","")));
							// Liker avatars are only rebuilt when hit_data is a list; any other
							// value leaves the previous avatar row as it was.
							Object ob = row.get("hit_data");
							if (ob instanceof ArrayList) {
								addHeaderView((ArrayList<HashMap<String, Object>>) ob);
							}
							//加载分享Data
							sUtils.initShared(MethodUtils.getValueFormMap(row, "title",""),
									"摄美汇，给你不一样的摄影新体验",
									Constants.H5_XinDeInfo+xdId,
									R.drawable.logo);
							
							titleBar.setRightImage(R.drawable.icon_share);
							// Tapping the title bar's share item opens the share panel anchored on
							// the mainId view, using the data just passed to initShared.
							titleBar.setOnItemclickListner(6,new MyOnClickListener() {
								@Override
								public void myOnClick(View view) {
									sUtils.openCustomShareView(XindDetailActivity.this, findViewById(R.id.mainId));
								}
							});
					}
				}
			});
		}else {
			httpFactory.raiseRequest(true, new MyBaseDataTask() {
				@Override
				public String getUrl() {
					return Constants.HuodHuifuInfo;
				}
				@Override
				public HashMap<String, Object> getParam() {
					HashMap<String, Object> getP = new HashMap<String, Object>();
					getP.put("id",xdId);
					getP.put("token",getUserToken(getApplicationContext()));
					return getP;
				}
				@Override
				public void onResponse(HttpResult result) {
					// Unlike the fromType 1 path, exceptions while filling the header are caught
					// and printed here.
					try {
						if (result.isRet()) {
							HashMap<String, Object> row = (HashMap<String, Object>) result.getData();
								currentData = row;
								ImageUtils.loadImage(MethodUtils.getValueFormMap(row, "cover_url",""),proImg,R.drawable.product_def);
								zanView.setText(MethodUtils.getValueFormMap(row, "hit_num",""));
								titleView.setText(MethodUtils.getValueFormMap(row,"title",""));
								timeView.setText(MethodUtils.getValueFormMap(row,"create_time_str",""));
								pinlView.setText(MethodUtils.getValueFormMap(row, "review_num",""));
								String title = MethodUtils.getValueFormMap(row,"nickname","");
								String content = MethodUtils.getValueFormMap(row,"content","");
								setContentText(content);
								if (!TextUtils.isEmpty(title)) {
									titleBar.setCenterText(title);
								}
								dzStrView.setText(String.format("%s人赞过,%s人参与讨论", 
										MethodUtils.getValueFormMap(row, "hit_num",""),MethodUtils.getValueFormMap(row, "review_num","")));
								Object ob = row.get("hit_data");
								if (ob instanceof ArrayList) {
									addHeaderView((ArrayList<HashMap<String, Object>>) ob);
								}
								

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/**
	 * Turns content with image markers into HTML. An empty content string shows two spaces
	 * instead.
	 */
	public void setContentText(String content) {
		if (!TextUtils.isEmpty(content)) {
			StringBuffer sb = new StringBuffer();
			// 内容中的图片以 {_id_} 标记，替换为 img 标签
			String[] str = content.split("_\\}");
			for(String s : str){
				int start = s.indexOf("{_");
				if(start==-1){
					sb.append(s);
					continue;
				}
				String id = s.substring(start+2);
				String oldStr = "{_" + id;
				String newStr = "<br /><img src=\"" + getXdImgPath(id)+"\"><br />";
				s = s.replace(oldStr, newStr);
				sb.append(s);
			}
			
			// The whole string is parsed as HTML, so markup in the rest of the content is
			// interpreted too, and img sources are resolved by imageGetter.
			describeView.setText(Html.fromHtml(sb.toString(),imageGetter,null));
		} else {
			describeView.setText("  ");
		}
	}
	
	public void addHeaderView(ArrayList<HashMap<String, Object>> headers) {
		// Old avatars are removed first, so reloading the header after a like does not duplicate
		// them.
		lineView.removeAllViews();
		if (headers!=null&&headers.size()>0) {
			lineView.setVisibility(View.VISIBLE);
			for (final HashMap<String, Object> header : headers) {
				ImageView view = new ImageView(this);
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				// The liker's row map is kept as the view tag, and the click handler passes the
				// same map as the "data" extra.
				view.setTag(header);
				ImageUtils.loadImageCircle(
						MethodUtils.getValueFormMap(header, "avatar_url", ""), view,
						R.drawable.head_def);
				// Each avatar is a 40 dp square with 3 px side margins.
				int w_h = DeviceUtil
						.dip2px(this, 40);
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent  = new Intent(XindDetailActivity.this,OtherPersonInfoActivity.class);
						intent.putExtra("data", header);
						// Opening the profile goes through startActivityCheckLogin, so it is gated
						// on the login check.
						startActivityCheckLogin(intent,XindDetailActivity.this,0);
					}
				});
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w_h, w_h);
				params.setMargins(3, 0, 3, 0);
				lineView.addView(view, params);
			}
		}else {
			lineView.setVisibility(View.GONE);
		}
	}

	/**
	 * Bounds are set to the bitmap's own size because Html image spans need bounds to reserve
	 * space. Exceptions are printed and whatever drawable was built is returned.
	 */
	private static Drawable getMyDrawable(Bitmap bitmap) {
		Drawable drawable = null;
		try {
			drawable = new BitmapDrawable(bitmap);
			drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return drawable;
	}
	public String getXdImgPath(String  id) {
		return Constants.Download_Xd_img2 + id;
	}
	
	private int page = 1;
	public void loadPinLData() {
		// Page 1 restores both pull directions, since an earlier short page may have limited the
		// list to pull-from-start.
		if (page==1) {
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		httpFactory.raiseRequest(true, new MyBaseDataTask() {
			@Override
			public String getUrl() {
				// fromType 2 reads the HuodHuifuList comment list; every other value reads
				// PinlXdList.
				return fromType==2?Constants.HuodHuifuList:
					Constants.PinlXdList;
			}

			@Override
			public HashMap<String, Object> getParam() {
				HashMap<String, Object> getP = new HashMap<String, Object>();
				getP.put("id", xdId);
				getP.put("p", page + "");
				getP.put("pagesize", pageSize);
				return getP;
			}

			@Override
			public void onResponse(HttpResult result) {
				ArrayList<HashMap<String, Object>> tem = null;
				try {
					if (result.isRet()) {
						tem = (ArrayList<HashMap<String, Object>>) result.getData();
					}
					// The list is cleared for page 1 even when the request failed, so a failed
					// refresh leaves it empty.
					if (page == 1)
						listData.clear();
					if (tem != null) {
						listData.addAll(tem);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						// A full page means more may follow. If pageSize were 10, ten rows advance
						// page to 2 and keep pull-up enabled, while four rows keep page and
						// restrict the list to pull-down.
						if (tem != null && tem.size() >= pageSize) {
							page++;
							listView.myOnRefreshComplete(null);
						} else {
							listView.myOnRefreshComplete(PullToRefreshBase.Mode.PULL_FROM_START);
						}
						// Runs in finally, so the adapter is notified even after a parse error.
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**  评论 */
	public void liuYan(final String str) {
		// Blank input shows a toast and refocuses the comment field instead of sending.
		if (TextUtils.isEmpty(str)) {
			toast("评论内容不能为空");
			sendPlValue.requestFocus();
		}else {
			httpFactory.raiseRequest(true, new MyBaseDataTask() {
				@Override
				public String getUrl() {
					return fromType==2?Constants.HuodPinlun:
						Constants.PinLXd;
				}
				@Override
				public HashMap<String, Object> getParam() {
					HashMap<String, Object> getP = new HashMap<String, Object>();
					getP.put("token",
							getUserToken(getApplicationContext()));
					getP.put("id", xdId);
					getP.put("content",str);
					return getP;
				}
				@Override
				public void onResponse(HttpResult result) {
					try {
						// After a successful post the input is cleared and the list reloads from
						// page 1, so the new comment appears.
						if (result.isRet()) {
							sendPlValue.setText("");
							page = 1;
							loadPinLData();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/**  回复 */
	public void huifu(final String rid,final String str) {
		// rid is the comment id that a row's reply button stored in sendPlValue2's tag.
		if (TextUtils.isEmpty(str)) {
			toast("回复内容不能为空");
		}else {
			httpFactory.raiseRequest(true, new MyBaseDataTask() {
				@Override
				public String getUrl() {
					return fromType==2?Constants.HuodHuifu:
						Constants.PinlReplyXd;
				}
				@Override
				public HashMap<String, Object> getParam() {
					HashMap<String, Object> getP = new HashMap<String, Object>();
					getP.put("token",getUserToken(getApplicationContext()));
					getP.put("id", xdId);
					getP.put("content",str);
					getP.put("rid", rid);
					return getP;
				}
				@Override
				public void onResponse(HttpResult result) {
					try {
						if (result.isRet()) {
							// A successful reply swaps the bottom bar back to plain commenting and
							// reloads page 1.
							hfLineView.setVisibility(View.GONE);
							plLineView.setVisibility(View.VISIBLE);
							page = 1;
							loadPinLData();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	@Override
	public void myOnClick(View view) {
		switch (view.getId()) {
		case R.id.sendPL:
			// Each action first passes isLoginAndToLogin; otherwise nothing is sent.
			if (isLoginAndToLogin(this)) {
				String pl = sendPlValue.getText().toString();
				liuYan(pl);
			}
			break;
			
		case R.id.sendPL2:
			if (isLoginAndToLogin(this)) {
				String pl = sendPlValue2.getText().toString();
				// Reads the id set by the last reply-button tap in MyAdatper, so it targets
				// whichever comment was chosen most recently.
				String id = (String) sendPlValue2.getTag();
				huifu(id,pl);
			}
			break;
		case R.id.zanView:
			if (isLoginAndToLogin(this)) {
				// A successful like reloads the header so the counts and liker avatars refresh.
				zan(fromType, this, xdId, new BaseCallBack() {
					@Override
					public void callBack(HttpResult result) {
						if (result.isRet()) {
							loadXindInfo();
						}
					}
				});
			}
		
			break;
		default:
			break;
		}
	}
	
	/**
	 * Renders top-level comments from listData, reusing row views through a ViewHolder kept in the
	 * row's tag.
	 */
	class MyAdatper extends MyBaseAdatper {

		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(),
						R.layout.item_pinglun, null);
				holder.headerView = (ImageView) convertView
						.findViewById(R.id.dingImg);
				holder.nameView = (TextView) convertView.findViewById(R.id.nameView);
				holder.timeView = (TextView) convertView.findViewById(R.id.timeView);
				holder.conView = (TextView) convertView.findViewById(R.id.conView);
				holder.huifView = (TextView) convertView.findViewById(R.id.huifu);
				holder.fhListView=(ListView)convertView.findViewById(R.id.hfListView);
				
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final HashMap<String, Object> bean = (HashMap<String, Object>) getItem(position);

			// The default avatar is set before the async load, so a recycled row does not briefly
			// show the previous commenter's face.
			holder.headerView.setImageResource(R.drawable.head_def);
			ImageUtils.loadImageCircle(
					MethodUtils.getValueFormMap(bean, "avatar_url", ""),
					holder.headerView, R.drawable.head_def);
			holder.nameView.setText(MethodUtils.getValueFormMap(bean, "nickname",""));
			holder.timeView.setText(MethodUtils.getValueFormMap(bean, "create_time_str",""));
			holder.conView.setText(MethodUtils.getValueFormMap(bean, "content",""));
			// The nested reply list starts hidden on every bind and is only shown when the "_"
			// entry holds a non-empty list.
			holder.fhListView.setVisibility(View.GONE);
			Object ob = bean.get("_");
			if (ob instanceof ArrayList) {
				ArrayList<HashMap<String, Object>> hfList=(ArrayList<HashMap<String, Object>>) ob;
				if (hfList.size()>0) {
					holder.fhListView.setVisibility(View.VISIBLE);

					holder.fhListView.setAdapter(new MyFHAdatper(hfList,bean));
					ViewGroup.LayoutParams params = holder.fhListView.getLayoutParams();
					// The nested list width is set to the window width minus 65 dp, e.g. 1080 px
					// minus 195 px at 3x density.
					params.width=DeviceUtil.getWindowWidth(getApplicationContext()) - DeviceUtil.dip2px(getApplicationContext(), 65);
					holder.fhListView.setLayoutParams(params);
				}
			}
			
			// Tapping reply shows the reply bar, clears it, sets the hint to the commenter's
			// nickname and stores that comment's id in the tag for huifu.
			holder.huifView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String name  = MethodUtils.getValueFormMap(bean, "nickname","");
					String id  = MethodUtils.getValueFormMap(bean, "id","");
					hfLineView.setVisibility(View.VISIBLE);
					plLineView.setVisibility(View.GONE);
					sendPlValue2.setText("");
					sendPlValue2.setHint("回复 "+name);
					sendPlValue2.setTag(id);
				}
			});
			// The holder is written back on every bind, which also covers freshly inflated rows.
			convertView.setTag(holder);
			return convertView;
		}
	}
	
	/**
	 * Lists the replies under one comment. fRow is that parent comment and supplies the "replied
	 * to" name on every line.
	 */
	class MyFHAdatper extends MyBaseAdatper{
		private HashMap<String, Object> fRow;
		public MyFHAdatper(List<HashMap<String, Object>> list,HashMap<String, Object> fRow) {
			super(list);
			this.fRow=fRow;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh view on every call, with no convertView reuse.
			View view = View.inflate(getApplicationContext(), R.layout.item_pinglun2,null);
			HashMap<String, Object> bean = (HashMap<String, Object>)getItem(position);
			TextView textView = (TextView) view.findViewById(R.id.contextView);
			// Names and content are HTML-escaped before going into the font markup, so their
			// characters display literally instead of being parsed as tags.
			String fName = TextUtils.htmlEncode(MethodUtils.getValueFormMap(fRow, "nickname", ""));
			String cName = TextUtils.htmlEncode(MethodUtils.getValueFormMap(bean, "nickname", ""));
			String conString = TextUtils.htmlEncode(MethodUtils.getValueFormMap(bean, "content", ""));
			String str = "<font color='#0066FF'>%s</font> 回复 <font color='#0066FF'>%s</font> ：%s";
			// The format places the replier's nickname first and the parent comment's nickname
			// second, e.g. "B 回复 A ：text".
			textView.setText(Html.fromHtml(String.format(str, cName,fName,conString)));
			return view;
		}
		
	}
	
	/**
	 * Caches one comment row's child views so getView skips findViewById on recycled rows.
	 */
	class ViewHolder {
		ImageView headerView;
		TextView nameView;
		TextView timeView;
		TextView conView;
		TextView huifView;
		ListView fhListView;
	}
}
