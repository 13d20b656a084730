/*
 * Collects free-text feedback. The submit button sends non-blank input through HotspotApi with the
 * fixed tag "ANDROID", whose replies go to this screen's handler, and clears the field. navImage
 * and titleText are fields inherited from BaseActivity.
 */
package com.yy.mylife.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.mylife.R;
import com.yy.mylife.hotspot.HotspotApi;

/**
 * 反馈页面。
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener{

	private HotspotApi hotspotApi;
	EditText inputText;
	private ImageView sendButton;
	/**
	 * Created during construction, before onCreate hands it to HotspotApi.
	 */
	private Handler handler = new FeedBackHandler(this);
	
	/**
	 * 按钮点击处理。
	 * */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.nav_back) {
			finish();
		} else if (id == R.id.action_submit) {
			// Blank or whitespace-only input only shows a toast.
			if (inputText.getText().toString().trim().length() <= 0) {
				Toast.makeText(FeedBackActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();	
			} else {
				// The untrimmed text is sent, and the field is cleared at once without waiting for
				// the reply.
				hotspotApi.submitFeedback("ANDROID", inputText.getText().toString());
				inputText.setText("");
				inputText.clearFocus();
			}
		}
	}
	
	/**
	 * 初始化Activity。
	 * */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_feedback);
		
		sendButton = (ImageView) findViewById(R.id.action_submit);
		sendButton.setImageResource(R.drawable.send_button);
		sendButton.setOnClickListener(this);
		navImage = (ImageView) findViewById(R.id.nav_back);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(getResources().getString(R.string.feedback_title));
		navImage.setOnClickListener(this);
		inputText = (EditText) findViewById(R.id.input);
		// Both listeners are field initializers, so they exist before this line runs.
		inputText.addTextChangedListener(textWatcher);
		inputText.setOnFocusChangeListener(focusListener);
		
		hotspotApi = new HotspotApi(this, handler);
	}
	
	View.OnFocusChangeListener focusListener = new FeedBackFocusListener(this);
	
	TextWatcher textWatcher = new FeedBackTextWatcher(this);
}
