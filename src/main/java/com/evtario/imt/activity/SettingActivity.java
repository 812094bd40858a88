/*
 * Shows the message-reminder screen, which closes when the back label is tapped. The right button
 * calls saveData.
 */
package com.evtario.imt.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtario.imt.R;

public class SettingActivity extends BaseActivity implements OnClickListener{
	private SharedPreferences sp;
	private TextView back;
	private FrameLayout right_img;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.msg_reminder_activity);
		// This is the same preferences file that ServerConfigActivity writes server settings to.
		sp = getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);
		initView();
	}
	private void initView() {
		back = (TextView)findViewById(R.id.back);
		// The back label doubles as the screen title.
		back.setText(R.string.msg_reminder);
		right_img = (FrameLayout)findViewById(R.id.right_img);
		right_img.setVisibility(View.VISIBLE);
		right_img.setOnClickListener(this);
		back.setOnClickListener(this);
		sp.getBoolean("msg_checked", false);
		sp.getInt("minute", 5);
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.back:
			SettingActivity.this.finish();
			break;
		case R.id.right_img:
			saveData();
			break;
		}
	}
	private void saveData() {
	}
}
