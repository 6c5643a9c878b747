/*
 * Writes a review for an order's item: a star score, required text and up to five images, posted
 * together to the server. Each image picked through photoUtils is compressed and uploaded at once.
 * On success its local path and the server-returned id become a grid row. send joins those ids
 * with commas and posts them with the text, score, item id and order id. It then finishes with
 * RESULT_OK once the server accepts.
 */
package com.android.app.sheying.activities;

import com.android.app.sheying.Constants;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.app.sheying.R;
import com.android.app.sheying.adatper.MyBaseAdatper;
import com.android.app.sheying.utils.MyBaseDataTask;
import com.network.HttpResult;
import com.utils.DeviceUtil;
import com.utils.ImageUtils;
import com.utils.MethodUtils;
import com.utils.PhotoImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WritePingjActivity extends BaseActivity {

	/**
	 * Each row holds "path", the local file shown in the grid, and "id", the uploaded image id
	 * sent with the review.
	 */
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	private BaseAdapter adapter = null;
	private GridView imagesView;
	private ImageView addView;
	private TextView conView;
	private TextView numView;
	private PhotoImageUtils photoUtils;
	private ToggleButton star1, star2, star3, star4, star5;
	private String id = "";
	/**
	 * The score stays "0" until a star is tapped; setNum keeps it equal to the number of checked
	 * stars.
	 */
	private String score = "0";
	private String orderid = "";

	public void onMyCreate(Bundle savedInstanceState) {
		id = getIntent().getStringExtra("data");
		orderid = getIntent().getStringExtra("orderid");
		setContentView(R.layout.activity_send_pingjia);
		// Title bar item 5 sends the review, just like the ok button.
		titleBar.setOnItemclickListner(5, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		initView();
		// photoUtils is created after the click listeners are set, and the add click and
		// onActivityResult both use it.
		photoUtils = new PhotoImageUtils(this);
	}

	private void initView() {
		imagesView = (GridView) findViewById(R.id.imagesView);
		addView = (ImageView) findViewById(R.id.addView);
		conView = (TextView) findViewById(R.id.conView);
		numView = (TextView) findViewById(R.id.numView);
		star1 = (ToggleButton) findViewById(R.id.star1);
		star2 = (ToggleButton) findViewById(R.id.star2);
		star3 = (ToggleButton) findViewById(R.id.star3);
		star4 = (ToggleButton) findViewById(R.id.star4);
		star5 = (ToggleButton) findViewById(R.id.star5);
		addView.setOnClickListener(this);
		star1.setOnClickListener(this);
		star2.setOnClickListener(this);
		star3.setOnClickListener(this);
		star4.setOnClickListener(this);
		star5.setOnClickListener(this);
		findViewById(R.id.ok).setOnClickListener(this);
		adapter = new MyAdatper(listData);
		imagesView.setAdapter(adapter);
	}

	/**
	 * The score counts checked stars, not the highest star position. For example, with star1 and
	 * star3 checked, score and numView both become "2".
	 */
	public void setNum() {
		int num = 0;
		if (star1.isChecked()) {
			num++;
		}
		if (star2.isChecked()) {
			num++;
		}
		if (star3.isChecked()) {
			num++;
		}
		if (star4.isChecked()) {
			num++;
		}
		if (star5.isChecked()) {
			num++;
		}
		score = num + "";
		numView.setText(num + "");
	}

	/**
	 * Replaces the rows with those returned by BaseActivity.getData() and refreshes the grid.
	 */
	public void loadData() {
		listData.clear();
		listData.addAll(BaseActivity.getData());
		updateImageView();
	}

	public void updateImageView() {
		// The grid is hidden while there are no images, so an empty review shows no image area.
		if (listData.size() > 0) {
			imagesView.setVisibility(View.VISIBLE);
		} else {
			imagesView.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();
	}

	public void myOnClick(View view) {
		switch (view.getId()) {
		case R.id.ok:
			send();
			break;
		case R.id.star1:
		case R.id.star2:
		case R.id.star3:
		case R.id.star4:
		case R.id.star5:
			setNum();
			break;
		case R.id.addView:
			// listData.size() < 5 is the check that enforces the five-image limit.
			if (listData.size() < 5) {
				photoUtils.showImageDialog();
			} else {
				toast("最多上传5张图片");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		final String path = photoUtils.dealOnActivityResultGetImagePathAndCompress(requestCode, resultCode, data, 1000,
				1000);
		// An empty path means no image came back, and nothing is uploaded.
		if (!TextUtils.isEmpty(path)) {
			uploadImg(path, new BaseCallBack() {
				@Override
				public void callBackMap(HashMap row) {
					HashMap<String, Object> prow = new HashMap<String, Object>();
					prow.put("path", path);
					prow.put("id", MethodUtils.getValueFormMap(row, "id", ""));
					// A row is added only after its upload succeeds, so every row in listData
					// carries the server id.
					listData.add(prow);
					updateImageView();
				}
			});
		}
	}

	public void uploadImg(final String path, final BaseCallBack back) {
		if (!TextUtils.isEmpty(path)) {
			// The file is compressed again before it is posted as the file parameter.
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

				@Override
				public void onResponse(HttpResult result) {
					try {
						if (result.isRet()) {
							HashMap<String, Object> row = (HashMap<String, Object>) result.getData();
							// Callers may pass a null callback; the upload still runs but the
							// returned row is dropped.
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

	public void send() {
		final String content = conView.getText().toString().trim();
		// Empty or whitespace-only text blocks the request and focuses the input.
		if (!TextUtils.isEmpty(content)) {
			StringBuffer imgs = new StringBuffer();
			// The ids are joined with commas. For example, ids 12 and 15 give "12,15", and no
			// images give an empty string.
			for (int i = 0; i < listData.size(); i++) {
				String id = MethodUtils.getValueFormMap(listData.get(i), "id", "");
				if (i == 0) {
					imgs.append(id);
				} else {
					imgs.append("," + id);
				}
			}
			final String img = imgs.toString();
			httpFactory.raiseRequest(true, new MyBaseDataTask() {

				@Override
				public String getUrl() {
					return Constants.DianpSend;
				}

				@Override
				public HashMap<String, Object> getParam() {
					HashMap<String, Object> getP = new HashMap<String, Object>();
					getP.put("token", getUserToken(getApplicationContext()));
					getP.put("goodsid", WritePingjActivity.this.id);
					getP.put("orderid", WritePingjActivity.this.orderid);
					getP.put("img", img);
					getP.put("score", WritePingjActivity.this.score);
					getP.put("content", content);
					return getP;
				}

				@Override
				public void onResponse(HttpResult result) {
					try {
						// The screen stays open when the server rejects the review, so the user
						// can retry.
						if (result.isRet()) {
							toast("评价成功");
							setResult(RESULT_OK);
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			toast("点评不能为空");
			conView.requestFocus();
		}
	}

	/**
	 * Each cell is a square half of the window width minus 20dp. For example, with a 1080px window
	 * and 20dp equal to 60px, w_h is 1020 and each cell is 510 by 510.
	 */
	class MyAdatper extends MyBaseAdatper {

		public MyAdatper(List<HashMap<String, Object>> list) {
			super(list);
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.custom_image_del_item, null);
				holder.lineView = convertView.findViewById(R.id.lineView);
				holder.imgView = (ImageView) convertView.findViewById(R.id.imageView);
				holder.delImage = convertView.findViewById(R.id.delView);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final HashMap<String, Object> row = (HashMap<String, Object>) getItem(position);
			int w_h = DeviceUtil.getWindowWidth(getApplicationContext())
					- DeviceUtil.dip2px(getApplicationContext(), 20.0F);
			holder.lineView.setLayoutParams(new LinearLayout.LayoutParams(w_h / 2, w_h / 2));
			// The placeholder is set first so a recycled cell does not briefly show an earlier
			// image while the file loads.
			holder.imgView.setImageResource(R.drawable.def_jg_big_img);
			String path = MethodUtils.getValueFormMap(row, "path", "");
			if (!TextUtils.isEmpty(path)) {
				ImageUtils.loadImage(Uri.fromFile(new File(path)).toString(), holder.imgView,
						R.drawable.def_jg_big_img);
			}
			holder.delImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Deleting a row removes it only from the local list; the uploaded image is
					// simply left out of the joined ids when the review is sent.
					listData.remove(row);
					updateImageView();
				}
			});
			convertView.setTag(holder);

			return convertView;
		}

	}

	class ViewHolder {
		public View lineView;
		public ImageView imgView;
		public View delImage;
	}
}
