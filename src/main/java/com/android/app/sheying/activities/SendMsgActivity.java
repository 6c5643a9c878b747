/*
 * Builds and posts an article made of a title, an optional type, a cover image and rich text with
 * inline pictures. Each picture is uploaded as soon as it is picked, and the server id it gets
 * back is kept: the cover id in currentFmId, and inline images in imgMap, which pairs an id
 * placeholder with the img tag placed in the editor. When sending, the editor text is converted to
 * HTML and each img tag is swapped for its placeholder. With fromType 1 a type must be chosen from
 * a popup list loaded from the server, and the post goes to AddXinD. With fromType 2 the type row
 * is hidden and the post goes to HuodPub with the aid taken from the intent.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.android.app.sheying.utils.MyOnClickListener;
import com.network.HttpResult;
import com.utils.DeviceUtil;
import com.utils.FileUtils;
import com.utils.ImageUtils;
import com.utils.MethodUtils;
import com.utils.PhotoImageUtils;
import com.widget.CustomSelectedView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 发布新的主题
 */
@SuppressWarnings("deprecation")
public class SendMsgActivity extends BaseActivity {
	private View typeView;
	private CustomSelectedView selectView;
	private EditText titleView;
	private EditText editView;
	private ImageView fenm;
	private View delFm;
	private View editAddImg;
	/**
	 * Server id of the cover image. It is set after the cropped cover uploads, or falls back to
	 * the first inline image at send time.
	 */
	public String currentFmId = "";
	/**
	 * Maps "{_id_}" to "<img src=\"path\">" for each uploaded inline image. Being a LinkedHashMap,
	 * it keeps insertion order, and the cover fallback depends on that order.
	 */
	public HashMap<String, String> imgMap = new LinkedHashMap<String, String>();
	int fromType = 1;
	private View fenmView;
	private View addFmView;
	private String aid = "";
	/**
	 * Target file for the cropped cover. It is written by the crop step and read back when the
	 * crop result arrives.
	 */
	public String fmPath = "";
	private PhotoImageUtils photoUtils;
	/**
	 * Request codes: XC and XJ return a picked cover photo, and CJ returns the cropped cover. Any
	 * other code returning a path is handled as an inline image.
	 */
	public static final int reqCodeXC = 3002;
	public static final int reqCodeXJ = 3001;
	public static final int reqCodeCJ = 3003;
	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		fromType = getIntent().getIntExtra("fromType", fromType);
		aid = getIntent().getStringExtra("id");
		setContentView(R.layout.activity_send_msg);
		photoUtils = new PhotoImageUtils(this);
		initView();
		if (fromType == 1) {
			titleBar.setCenterText("发布心得");
		} else {
			titleBar.setCenterText("上传作品");
		}
		// Tapping the title bar also sends, the same as the ok button.
		titleBar.setOnClickListener(new MyOnClickListener() {
			@Override
			public void myOnClick(View view) {
				sendXinDe();
			}
		});
	}

	private void initView() {
		typeView = findViewById(R.id.typeView);
		selectView = (CustomSelectedView) findViewById(R.id.selectView);
		titleView = (EditText) findViewById(R.id.titleView);
		typeView = (LinearLayout) findViewById(R.id.typeView);
		editView = (EditText) findViewById(R.id.editor);
		fenm = (ImageView) findViewById(R.id.fenm);
		delFm = findViewById(R.id.delFm);
		editAddImg = findViewById(R.id.editAddImg);
		fenmView = findViewById(R.id.fenmView);
		addFmView = findViewById(R.id.addFmView);
		if (fromType == 2)
			typeView.setVisibility(View.GONE);
		findViewById(R.id.ok).setOnClickListener(this);
		delFm.setOnClickListener(this);
		addFmView.setOnClickListener(this);
		editAddImg.setOnClickListener(this);
		setImageHeight(fenm);
		if(fromType == 1)
			initTypeView();
	}

	/**
	 * Makes the view half as tall as the window is wide, matching the 2:1 crop used for the cover.
	 * The new FrameLayout params require the view's parent to be a FrameLayout.
	 */
	public void setImageHeight(ImageView fm) {
		if (fm != null) {
			int h = DeviceUtil.getWindowWidth(getApplicationContext()) / 2;
			fm.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
		}
	}

	@Override
	public void myOnClick(View view) {
		switch (view.getId()) {
		case R.id.ok:
			sendXinDe();
			break;
		case R.id.delFm:
			// Only hides the cover preview and shows the add button again; currentFmId is left as
			// it was.
			fenmView.setVisibility(View.GONE);
			addFmView.setVisibility(View.VISIBLE);
			break;
		case R.id.addFmView:
			photoUtils.showImageDialog(null, reqCodeXC, reqCodeXJ);
			break;
		case R.id.editAddImg:
			photoUtils.showImageDialog();
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			// A picked cover is not used directly: it is cropped to window width by half of that,
			// e.g. 1080×540, into a fresh file at fmPath, and the result comes back with
			// reqCodeCJ.
			if (requestCode == reqCodeXC || requestCode == reqCodeXJ) {
				String path = photoUtils.dealOnActivityResultGetImagePath(requestCode, resultCode, data);
				if (!TextUtils.isEmpty(path)) {
					int w = DeviceUtil.getWindowWidth(getApplicationContext());
					int h = w / 2;
					fmPath = FileUtils.getImageFileName(this);
					photoUtils.startPhotoZoomCustom(path, fmPath, w, h, reqCodeCJ);
				}
			} else if (reqCodeCJ == requestCode) {
				int w = DeviceUtil.getWindowWidth(getApplicationContext());
				int h = DeviceUtil.getWindowWidth(getApplicationContext()) / 2;
				// Decodes the cropped file at the same 2:1 size to show it, then uploads it; the
				// cover id is only set once the upload succeeds.
				Bitmap bit = ImageUtils.getResizedBitmap(fmPath, w, h);
				fenm.setImageBitmap(bit);
				fenmView.setVisibility(View.VISIBLE);
				addFmView.setVisibility(View.GONE);
				uploadImg(fmPath, new BaseCallBack() {
					@SuppressWarnings("rawtypes")
					@Override
					public void callBackMap(HashMap row) {
						currentFmId = MethodUtils.getValueFormMap(row, "id", "");
					}
				});
			} else {
				final String path = photoUtils.dealOnActivityResultGetImagePath(requestCode, resultCode, data);
				if (!TextUtils.isEmpty(path)) {
					// Inline images are inserted only after a successful upload, at the cursor
					// position at that moment, wrapped in line breaks. The placeholder built from
					// the returned id, e.g. "{_57_}", is recorded against the exact img string so
					// sendXinDe can swap it back.
					uploadImg(path, new BaseCallBack() {
						@SuppressWarnings("rawtypes")
						@Override
						public void callBackMap(HashMap row) {
							String id = MethodUtils.getValueFormMap(row, "id", "");
							Editable eb = editView.getEditableText();
							int startPosition = editView.getSelectionStart();
							String imgStr = "<img src=\"" + path + "\">";
							String idStr = "{_" + id + "_}";
							imgMap.put(idStr, imgStr);
							eb.insert(startPosition, Html.fromHtml("<br/>" + imgStr + "<br/>", imageGetter, null));
						}
					});
				}
			}
		}
	}

	/**
	 * Gives Html.fromHtml a drawable for each img src by decoding the local file scaled to the
	 * window size. If decoding throws, it returns null.
	 */
	private Html.ImageGetter imageGetter = new Html.ImageGetter() {
		public Drawable getDrawable(String source) {
			Drawable drawable = null;
			try {
				Bitmap bit = ImageUtils.getResizedBitmap(source, DeviceUtil.getWindowWidth(getApplicationContext()), DeviceUtil.getWindowHeight(getApplicationContext()));
				drawable = getMyDrawable(bit);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return drawable;
		}
	};

	private static Drawable getMyDrawable(Bitmap bitmap) {
		@SuppressWarnings("deprecation")
		Drawable drawable = new BitmapDrawable(bitmap);
		// A drawable without bounds has zero size inside a span, so the bounds are set to the
		// bitmap's pixel size.
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		return drawable;
	}

	/**
	 * Checks run in order: the title, then a type (fromType 1 only), then the content. The type is
	 * the sub-type id if one is chosen, otherwise the main type id.
	 */
	public void sendXinDe() {
		final String title = titleView.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			toast("标题不能为空");
			titleView.requestFocus();
		} else {
			String typeTem = MethodUtils.getValueFormMap(currentType2, "id", "");
			if (TextUtils.isEmpty(typeTem)) {
				typeTem = MethodUtils.getValueFormMap(currentType1, "id", "");
			}
			final String type = typeTem;
			if (fromType == 1 && TextUtils.isEmpty(type)) {
				toast("请选择类型");
				titleView.requestFocus();
			} else {
				// If no cover was uploaded, the first inline image's id becomes the cover: key
				// "{_57_}" gives "57".
				if (TextUtils.isEmpty(currentFmId) && imgMap.size() > 0) {
					currentFmId = imgMap.keySet().iterator().next().replace("{_", "").replace("_}", "");
				}
				String text = Html.toHtml(editView.getText());
				if (!TextUtils.isEmpty(text)) {
					Iterator<String> it = imgMap.keySet().iterator();
					String id, path;
					while (it.hasNext()) {
						id = it.next();
						path = imgMap.get(id);
						// Each stored img string in the HTML is replaced by its placeholder, so
						// the server receives ids instead of local file paths.
						text = text.replace(path, id);
					}
					final String str = text;
					httpFactory.raiseRequest(true, new MyBaseDataTask() {
						@Override
						public String getUrl() {
							return (fromType == 2) ? Constants.HuodPub : Constants.AddXinD;
						}

						@Override
						public HashMap<String, Object> getParam() {
							HashMap<String, Object> getP = new HashMap<String, Object>();
							getP.put("token", getUserToken(getApplicationContext()));
							getP.put("title", title);
							getP.put("cover_id", currentFmId);
							getP.put("content", str);
							if (fromType == 1)
								getP.put("type_id", type);
							if (fromType == 2) {
								getP.put("aid", aid);
							}
							return getP;
						}

						@Override
						public void onResponse(HttpResult result) {
							try {
								if (result.isRet()) {
									toast("发布成功");
									// RESULT_OK lets the calling screen know a post was made.
									setResult(RESULT_OK);
									finish();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				} else {
					toast("内容不能为空");
					editView.requestFocus();
				}
			}
		}
	}

	/**
	 * Does nothing for an empty path. Otherwise it calls ImageUtils.compressImageFile on the file,
	 * then uploads it together with the token. The callback gets the response data map only when
	 * the request succeeds and a callback was given.
	 */
	public void uploadImg(final String path, final BaseCallBack back) {
		if (!TextUtils.isEmpty(path)) {
			ImageUtils.compressImageFile(path);
			httpFactory.raiseRequest(true, new MyBaseDataTask() {
				@Override
				public String getUrl() {
					return Constants.Upload_Xd_img;
				}

				@Override
				public HashMap<String, Object> getParam() {
					HashMap<String, Object> getP = new HashMap<String, Object>();
					getP.put("file", new File(path));
					getP.put("token", getUserToken(getApplicationContext()));
					return getP;
				}

				@SuppressWarnings({ "unchecked", "rawtypes" })
				@Override
				public void onResponse(HttpResult result) {
					try {
						if (result.isRet()) {
							HashMap<String, Object> row = (HashMap<String, Object>) result.getData();
							if (back != null) {
								back.callBackMap(row);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	private ArrayList<HashMap<String, Object>> qyData1 = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> qyData2 = new ArrayList<HashMap<String, Object>>();

	/**
	 * Builds the type popup. The left list holds the main types, and the right list is hidden and
	 * backed by qyData2, which nothing here fills. Tapping the popup's background closes it,
	 * showing the current type name or "类型选择". Picking a left item sets currentType1 and closes
	 * the popup with that name.
	 */
	public void initTypeView() {
		View view = View.inflate(this, R.layout.custom_select_ct_qy, null);
		ListView leftView = (ListView) view.findViewById(R.id.leftView);
		ListView rigthView = (ListView) view.findViewById(R.id.rightView);
		rigthView.setVisibility(View.GONE);
		adapter1 = new XdAdapter1(qyData1);
		adapter2 = new XdAdapter2(qyData2);
		leftView.setAdapter(adapter1);
		rigthView.setAdapter(adapter2);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = MethodUtils.getValueFormMap(currentType1, "name", "");
				if (!TextUtils.isEmpty(name)) {
					selectView.dissPop(name);
				} else {
					selectView.dissPop("类型选择");
				}
			}
		});
		selectView.setPopupView(view, DeviceUtil.getWindowHeight(this), this, false);
		leftView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter1.setSelectIndex(position);
				adapter1.notifyDataSetChanged();
				@SuppressWarnings("unchecked")
				HashMap<String, Object> row = (HashMap<String, Object>) parent.getItemAtPosition(position);
				currentType1 = row;
				selectView.dissPop(MethodUtils.getValueFormMap(currentType1, "name", ""));
			}
		});
		rigthView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				adapter2.setSelectIndex(position);
				adapter2.notifyDataSetChanged();
				@SuppressWarnings("unchecked")
				HashMap<String, Object> row = (HashMap<String, Object>) parent.getItemAtPosition(position);
				currentType2 = row;
				selectView.dissPop(MethodUtils.getValueFormMap(currentType1, "name", "") + " - " + MethodUtils.getValueFormMap(row, "name", ""));
			}
		});
		loadXindType(this, false, true, new BaseCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void callBack(HttpResult result) {
				try {
					if (result.isRet()) {
						Object ob = ((HashMap<String, Object>) result.getData()).get("list");
						ArrayList<HashMap<String, Object>> list = null;
						if (ob instanceof ArrayList) {
							list = (ArrayList<HashMap<String, Object>>) ob;
						}
						// Keeps only the types whose seller_pub is "1" and preselects the first
						// one. This matches XdAdapter1's initial selectIndex of 0. If none match,
						// currentType1 becomes null and the label reads "请选择类型".
						if (list != null && list.size() > 0) {
							qyData1.clear();
							for (HashMap<String, Object> tem : list) {
								if ("1".equals(MethodUtils.getValueFormMap(tem, "seller_pub", ""))) {
									qyData1.add(tem);
								}
							}
							adapter1.notifyDataSetChanged();
							currentType1 = qyData1.size() > 0 ? qyData1.get(0) : null;
							selectView.dissPop(MethodUtils.getValueFormMap(currentType1, "name", "请选择类型"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private XdAdapter1 adapter1;
	private XdAdapter2 adapter2;
	private HashMap<String, Object> currentType1 = null;
	private HashMap<String, Object> currentType2 = null;

	/**
	 * Highlights the row at selectIndex with a white background and clears the background on every
	 * other row. Each row shows the item's name.
	 */
	class XdAdapter1 extends MyBaseAdatper {
		private int seletedRes = android.R.color.white;
		private int selectIndex = 0;

		public XdAdapter1(List<HashMap<String, Object>> list) {
			super(list);
		}

		public void setSelectIndex(int index) {
			selectIndex = index;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(SendMsgActivity.this, R.layout.item_custom_select_ct_qy_1_1, null);
			if (position != selectIndex) {
				view.setBackgroundDrawable(null);
			} else {
				view.setBackgroundResource(seletedRes);
			}
			@SuppressWarnings("unchecked")
			HashMap<String, Object> row = (HashMap<String, Object>) getItem(position);
			TextView text1 = (TextView) view.findViewById(R.id.text1);
			text1.setText(MethodUtils.getValueFormMap(row, "name", ""));
			return view;
		}
	}

	class XdAdapter2 extends MyBaseAdatper {
		private int seletedRes = android.R.color.white;
		/**
		 * -1 means no row is highlighted until the user picks one.
		 */
		private int selectIndex = -1;

		public XdAdapter2(List<HashMap<String, Object>> list) {
			super(list);
		}

		public void setSelectIndex(int index) {
			this.selectIndex = index;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(SendMsgActivity.this, R.layout.item_custom_select_ct_qy_2, null);
			if (position != selectIndex) {
				view.setBackgroundDrawable(null);
			} else {
				view.setBackgroundResource(seletedRes);
			}
			@SuppressWarnings("unchecked")
			HashMap<String, Object> row = (HashMap<String, Object>) getItem(position);
			TextView text1 = (TextView) view.findViewById(R.id.text1);
			text1.setText(MethodUtils.getValueFormMap(row, "name", ""));
			return view;
		}
	}
}
