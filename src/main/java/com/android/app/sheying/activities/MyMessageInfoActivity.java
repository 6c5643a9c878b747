/*
 * Shows one message text passed in the launching Intent. The title is chosen from the int extra
 * fromType: 1 for reply, 2 for like, 3 for system message, and other values leave it unchanged.
 */
package com.android.app.sheying.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.app.sheying.R;

public class MyMessageInfoActivity extends BaseActivity implements View.OnClickListener{
	
	public int fromType = 1;
	private String content;
	
	private TextView textView;

	@Override
	public void onMyCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_message_info);
		// Falls back to 1 (the reply title) when the extra is absent.
		fromType = getIntent().getIntExtra("fromType", 1);
		content = getIntent().getStringExtra("content");
		
		textView = (TextView) findViewById(R.id.textView);
		switch (fromType) {
		case 1:
			titleBar.setCenterText("回复");
			break;
		case 2:
			titleBar.setCenterText("赞");
			break;
		case 3:
			titleBar.setCenterText("系统消息");
			break;
		default:
			break;
		}
		textView.setText(content);
	}
}
