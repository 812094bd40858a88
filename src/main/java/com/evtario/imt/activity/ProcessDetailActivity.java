/*
 * Shows the details of one approval workflow item, passed in the intent extra "item", and lets the
 * user approve, reject or force-end it. onCreate reads the login name and cdgVersion from shared
 * preferences and flowType from the item. initView then binds the views and sets which sections
 * are visible for that flowType and cdgVersion, and getData hands the item, with the server base
 * URL added, to the presenter's detail request. loginSuccess passes a JSON result to initData,
 * which fills the sections. Tapping a file row opens a cached copy or starts a download, gated by
 * the shared MyApplication.canCompress flag. The action buttons call submit with a flag, and
 * showLoading closes the dialogs and, after a submit, finishes the screen.
 */
package com.evtario.imt.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtario.imt.R;
import com.evtario.imt.adapter.RecyclerViewApprovalerAdapter;
import com.evtario.imt.adapter.RecyclerViewFileAdapter;
import com.evtario.imt.adapter.TransferUserAdapter;
import com.evtario.imt.mvp.presenter.LoginPresenter;
import com.evtario.imt.mvp.view.ILoginView;
import com.evtario.imt.net.manage.RetrofitManage;
import com.evtario.imt.util.MyApplication;
import com.evtario.imt.util.Utils;
import com.evtario.imt.view.FullyLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the presenter's view (ILoginView) and as the click listener for the title, the four
 * action buttons and any view with id file_item_linear, whose tag must be a map describing a file.
 */
public class ProcessDetailActivity extends BaseActivity implements ILoginView , View.OnClickListener {
	private String TAG = "ProcessDetailActivity";
	/**
	 * The title view also works as the back control: initView sets its text to the approval flow
	 * title, and onClick finishes the screen when it is tapped.
	 */
	private TextView back;
	private TextView flow_type;
	private TextView applicant;
	private TextView application_time;
	private TextView application_reason;
	private RecyclerView file_list;
	private TextView file_list_title;
	private LinearLayout application_time_length_linear;
	private TextView application_time_length;
	private LinearLayout email_linear;
	private TextView receiptType_tv;
	private TextView receiptEmail_tv;
	private TextView reason_tv;
	private TextView application_permission;
	private LinearLayout application_permission_linear;
	private LinearLayout outgoing_detail_linear;
	private TextView outgoing_method;
	private TextView outgoing_startTime;
	private TextView outgoing_endTime;
	private TextView outgoing_readTimes;
	private TextView outgoing_read_time_length;
	private TextView outgoing_update;
	private TextView outgoing_delete;
	private TextView outgoing_open_style;
	private TextView outgoing_print;
	private TextView outgoing_restore;
	private LinearLayout transfer_user_linear;
	private RecyclerView user_list;
	private TextView opinions_tv;
	private LinearLayout opinions_linear;
	private RecyclerView approval_list;
	private EditText approval_opinions_edit;
	private TextView agree_btn;
	private TextView give_back_btn;
	private TextView force_over_all_flow_btn;
	private TextView force_over_current_flow_btn;
	//900
	private TextView flow_form;
	private TextView applicant_department;
	private TextView decode_reason;
	private TextView out_publish_type;
	private LinearLayout linear_flow_form;
	private LinearLayout linear_flow_type;
	private LinearLayout linear_applicant_department;
	private LinearLayout linear_decode_reason;
	private LinearLayout linear_out_publish_type;
	private LinearLayout linear_user_defined_text1;
	private LinearLayout linear_user_defined_text2;
	private LinearLayout linear_user_defined_text3;
	private LinearLayout linear_user_defined_text4;
	private LinearLayout linear_user_defined_text5;
	private LinearLayout linear_user_defined_text6;
	private TextView user_defined_text1;
	private TextView user_defined_text2;
	private TextView user_defined_text3;
	private TextView user_defined_text4;
	private TextView user_defined_text5;
	private TextView user_defined_text6;
	private TextView user_defined1;
	private TextView user_defined2;
	private TextView user_defined3;
	private TextView user_defined4;
	private TextView user_defined5;
	private TextView user_defined6;
	
	private LinearLayout linear_media_id;
	private TextView media_id;
	private LinearLayout linear_media_name;
	private TextView media_name;
	private LinearLayout linear_media_dec;
	private TextView media_dec;
	private LinearLayout linear_media_vol;
	private TextView media_vol;
	private LinearLayout linear_media_brand;
	private TextView media_brand;
	private LinearLayout linear_media_reg_type;
	private TextView media_reg_type;
	
	/**
	 * Set by submit just before its request and cleared by showLoading, which then finishes the
	 * activity; false means the pending request is a detail load or a download.
	 */
	private boolean submitflag = false;
	/**
	 * Read once in onCreate, and an empty string when nothing is stored; download uses it as a
	 * folder name in the cached-file path.
	 */
	private String loginName = null;
	private LoginPresenter mPresenter;
	/**
	 * Workflow row from the intent. It must contain flowId and an Integer under type, and it may
	 * hold flowType; getData also puts baseUrl into this same map before sending it.
	 */
	private Map<String, Object> item;
	/**
	 * Loading dialog created by getData or submit and dismissed in showLoading; each of those
	 * calls replaces the reference.
	 */
	private Dialog dialog;
	private RecyclerViewFileAdapter mRecyclerViewAdapter;
	private RecyclerViewApprovalerAdapter recyclerViewApprovalerAdapter;
	private TransferUserAdapter transferUserAdapter;
	/**
	 * Stays 0 when the item has no flowType. The file list is then shown, the email, transfer,
	 * permission and outgoing sections are hidden, and the switch in initData leaves the type
	 * label unset.
	 */
	private int flowType;
	/**
	 * Created anew on each file-row tap and passed to the presenter's download call; download's
	 * early exits, showLoading, onStop and onDestroy dismiss it.
	 */
	private ProgressDialog progressDialog;
	private LinearLayout linear_out_convert_pdf;
	private TextView convert_pdf;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mPresenter = new LoginPresenter(this);
		// The same preferences file that submit reads again for the user name.
		SharedPreferences sp = getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);
		loginName = sp.getString("loginName", "");
		// Fills cdgVersion only while the application-wide value is still null, so a value set
		// earlier in the app wins; the stored preference, or "820" when absent, is the fallback.
		// Every "900" check in this class reads it.
		if(MyApplication.cdgVersion == null){
			MyApplication.cdgVersion = sp.getString("cdgVersion", "820");
		}
		
		// The extra must be present, because item is used without a null check here and in
		// initView, getData and submit.
		item = (Map<String, Object>) getIntent().getSerializableExtra("item");
		// flowType is parsed from the string form of whatever object is stored, so both 8 and "8"
		// give 8; a non-numeric value throws NumberFormatException here.
		if (item.get("flowType") != null) {
			flowType = Integer.valueOf(item.get("flowType").toString());
		}
		
		// initView must run before getData, and so before initData, because initData writes to the
		// fields it binds; initView also reads flowType, so flowType is parsed first.
		setContentView(R.layout.process_detail);
		initView();
		getData(item);
	}
	
	/**
	 * Binds every view field and sets the starting visibility of each section from flowType and
	 * cdgVersion; initData can later hide rows again, such as the decode reason or the custom
	 * rows, based on the returned JSON.
	 */
	private void initView(){
		back = (TextView)findViewById(R.id.back);
		back.setText(R.string.approval_flow);
		
		flow_type = (TextView)findViewById(R.id.flow_type);
		applicant = (TextView)findViewById(R.id.applicant);
		application_time = (TextView)findViewById(R.id.application_time);
		application_reason = (TextView)findViewById(R.id.application_reason);
		file_list = (RecyclerView)findViewById(R.id.file_list);
		application_time_length_linear = (LinearLayout)findViewById(R.id.application_time_length_linear);
		application_time_length = (TextView)findViewById(R.id.application_time_length);
		email_linear = (LinearLayout)findViewById(R.id.email_linear);
		receiptType_tv = (TextView)findViewById(R.id.receiptType_tv);
		receiptEmail_tv = (TextView)findViewById(R.id.receiptEmail_tv);
		reason_tv = (TextView)findViewById(R.id.reason_tv);
		application_permission_linear = (LinearLayout)findViewById(R.id.application_permission_linear);
		application_permission = (TextView)findViewById(R.id.application_permission);
		outgoing_detail_linear = (LinearLayout)findViewById(R.id.outgoing_detail_linear);
		outgoing_method = (TextView)findViewById(R.id.outgoing_method);
		outgoing_startTime = (TextView)findViewById(R.id.outgoing_startTime);
		outgoing_endTime = (TextView)findViewById(R.id.outgoing_endTime);
		outgoing_readTimes = (TextView)findViewById(R.id.outgoing_readTimes);
		outgoing_read_time_length = (TextView)findViewById(R.id.outgoing_read_time_length);
		
		outgoing_update = (TextView)findViewById(R.id.outgoing_update);
		outgoing_delete = (TextView)findViewById(R.id.outgoing_delete);
		outgoing_open_style = (TextView)findViewById(R.id.outgoing_open_style);
		outgoing_print = (TextView)findViewById(R.id.outgoing_print);
		outgoing_restore = (TextView)findViewById(R.id.outgoing_restore);
		transfer_user_linear = (LinearLayout)findViewById(R.id.transfer_user_linear);
		user_list = (RecyclerView)findViewById(R.id.user_list);
		opinions_tv = (TextView)findViewById(R.id.opinions_tv);
		opinions_linear = (LinearLayout)findViewById(R.id.opinions_linear);
		approval_list = (RecyclerView)findViewById(R.id.approval_list);
		
		approval_opinions_edit = (EditText)findViewById(R.id.approval_opinions_edit);
		agree_btn = (TextView)findViewById(R.id.agree_btn);
		give_back_btn = (TextView)findViewById(R.id.give_back_btn);
		force_over_all_flow_btn = (TextView)findViewById(R.id.force_over_all_flow_btn);
		
		force_over_current_flow_btn = (TextView)findViewById(R.id.force_over_current_flow_btn);
		flow_form = (TextView)findViewById(R.id.flow_form);
		applicant_department = (TextView)findViewById(R.id.applicant_department);
		decode_reason = (TextView)findViewById(R.id.decode_reason);
		out_publish_type = (TextView)findViewById(R.id.out_publish_type);
		linear_flow_form = (LinearLayout)findViewById(R.id.linear_flow_form);
		linear_flow_type = (LinearLayout)findViewById(R.id.linear_flow_type);
		linear_applicant_department = (LinearLayout)findViewById(R.id.linear_applicant_department);
		linear_decode_reason = (LinearLayout)findViewById(R.id.linear_decode_reason);
		linear_out_publish_type = (LinearLayout)findViewById(R.id.linear_out_publish_type);
		linear_user_defined_text1 = (LinearLayout)findViewById(R.id.linear_user_defined_text1);
		linear_user_defined_text2 = (LinearLayout)findViewById(R.id.linear_user_defined_text2);
		linear_user_defined_text3 = (LinearLayout)findViewById(R.id.linear_user_defined_text3);
		linear_user_defined_text4 = (LinearLayout)findViewById(R.id.linear_user_defined_text4);
		linear_user_defined_text5 = (LinearLayout)findViewById(R.id.linear_user_defined_text5);
		linear_user_defined_text6 = (LinearLayout)findViewById(R.id.linear_user_defined_text6);
		user_defined_text1 = (TextView)findViewById(R.id.user_defined_text1);
		user_defined_text2 = (TextView)findViewById(R.id.user_defined_text2);
		user_defined_text3 = (TextView)findViewById(R.id.user_defined_text3);
		user_defined_text4 = (TextView)findViewById(R.id.user_defined_text4);
		user_defined_text5 = (TextView)findViewById(R.id.user_defined_text5);
		user_defined_text6 = (TextView)findViewById(R.id.user_defined_text6);

		user_defined1 = (TextView)findViewById(R.id.user_defined1);
		user_defined2 = (TextView)findViewById(R.id.user_defined2);
		user_defined3 = (TextView)findViewById(R.id.user_defined3);
		user_defined4 = (TextView)findViewById(R.id.user_defined4);
		user_defined5 = (TextView)findViewById(R.id.user_defined5);
		user_defined6 = (TextView)findViewById(R.id.user_defined6);
		file_list_title = (TextView)findViewById(R.id.file_list_title);
		linear_out_convert_pdf = (LinearLayout)findViewById(R.id.linear_out_convert_pdf);
		convert_pdf = (TextView)findViewById(R.id.convert_pdf);
		
		back.setOnClickListener(this);
		agree_btn.setOnClickListener(this);
		give_back_btn.setOnClickListener(this);
		force_over_all_flow_btn.setOnClickListener(this);
		force_over_current_flow_btn.setOnClickListener(this);
		
		linear_media_id = (LinearLayout)findViewById(R.id.linear_media_id);
		media_id = (TextView)findViewById(R.id.media_id);
		linear_media_name = (LinearLayout)findViewById(R.id.linear_media_name);
		media_name = (TextView)findViewById(R.id.media_name);
		linear_media_dec = (LinearLayout)findViewById(R.id.linear_media_dec);
		media_dec = (TextView)findViewById(R.id.media_dec);
		linear_media_vol = (LinearLayout)findViewById(R.id.linear_media_vol);
		media_vol = (TextView)findViewById(R.id.media_vol);
		linear_media_brand = (LinearLayout)findViewById(R.id.linear_media_brand);
		media_brand = (TextView)findViewById(R.id.media_brand);
		linear_media_reg_type = (LinearLayout)findViewById(R.id.linear_media_reg_type);
		media_reg_type = (TextView)findViewById(R.id.media_reg_type);
		
		// The convert-PDF row is hidden for every flow type, and nothing below shows it again.
		linear_out_convert_pdf.setVisibility(View.GONE);
		
		// Only type 8 shows the receipt type and email row, which initData fills from receiptType
		// and receiptEmail.
		if (flowType == 8) {//邮件流程
			email_linear.setVisibility(View.VISIBLE);
		}else {
			email_linear.setVisibility(View.GONE);
		}
		
		// Types 7 and 9 show the transfer user list, which initData fills from transferList.
		if (flowType == 7 || flowType == 9) {
			transfer_user_linear.setVisibility(View.VISIBLE);
		}else {
			transfer_user_linear.setVisibility(View.GONE);
		}

		// The offline type is 10 on version 900 and 6 otherwise, and offline items show a
		// requested duration instead of a file list. initData treats 6 and 10 alike whatever the
		// version.
		if ("900".equals(MyApplication.cdgVersion)) {
			if (flowType == 10) {//离线
				file_list.setVisibility(View.GONE);
				file_list_title.setVisibility(View.GONE);
				application_time_length_linear.setVisibility(View.VISIBLE);
			}else {
				file_list.setVisibility(View.VISIBLE);
				file_list_title.setVisibility(View.VISIBLE);
				application_time_length_linear.setVisibility(View.GONE);
			}
		} else {
			if (flowType == 6) {//离线
				file_list.setVisibility(View.GONE);
				file_list_title.setVisibility(View.GONE);
				application_time_length_linear.setVisibility(View.VISIBLE);
			}else {
				file_list.setVisibility(View.VISIBLE);
				file_list_title.setVisibility(View.VISIBLE);
				application_time_length_linear.setVisibility(View.GONE);
			}
		}
		
		// Only type 5 shows the requested-permission row.
		if (flowType == 5) {
			application_permission_linear.setVisibility(View.VISIBLE);
		}else {
			application_permission_linear.setVisibility(View.GONE);
		}
		
		// Only type 3 shows the outgoing permissions block, which initData fills from
		// docPermission.
		if (flowType == 3) {
			outgoing_detail_linear.setVisibility(View.VISIBLE);
		}else {
			outgoing_detail_linear.setVisibility(View.GONE);
		}
		// Media rows are made visible here only for type 11; for other types they keep the
		// visibility the layout gives them.
		if (flowType == 11) {
			linear_media_id.setVisibility(View.VISIBLE);
			linear_media_name.setVisibility(View.VISIBLE);
			linear_media_dec.setVisibility(View.VISIBLE);
			linear_media_vol.setVisibility(View.VISIBLE);
			linear_media_brand.setVisibility(View.VISIBLE);
			linear_media_reg_type.setVisibility(View.VISIBLE);
		}
		
		// Version 900 shows the form name, department, decode reason and six custom rows, and the
		// outgoing publish type row is hidden on both branches. initData then hides the custom
		// rows again and shows only as many as the JSON lists.
		if ("900".equals(MyApplication.cdgVersion)) {
			linear_flow_form.setVisibility(View.VISIBLE);
			linear_applicant_department.setVisibility(View.VISIBLE);
			linear_decode_reason.setVisibility(View.VISIBLE);
			linear_out_publish_type.setVisibility(View.GONE);
			
			linear_user_defined_text1.setVisibility(View.VISIBLE);
			linear_user_defined_text2.setVisibility(View.VISIBLE);
			linear_user_defined_text3.setVisibility(View.VISIBLE);
			linear_user_defined_text4.setVisibility(View.VISIBLE);
			linear_user_defined_text5.setVisibility(View.VISIBLE);
			linear_user_defined_text6.setVisibility(View.VISIBLE);
		}else {
			linear_flow_form.setVisibility(View.GONE);
			linear_applicant_department.setVisibility(View.GONE);
			linear_decode_reason.setVisibility(View.GONE);
			linear_out_publish_type.setVisibility(View.GONE);
			
			linear_user_defined_text1.setVisibility(View.GONE);
			linear_user_defined_text2.setVisibility(View.GONE);
			linear_user_defined_text3.setVisibility(View.GONE);
			linear_user_defined_text4.setVisibility(View.GONE);
			linear_user_defined_text5.setVisibility(View.GONE);
			linear_user_defined_text6.setVisibility(View.GONE);
		}
		
		// type is cast straight to int, so the extra must hold an Integer; a missing value or a
		// string throws here. Only type 1 shows the opinion label and the opinions section.
		if ((int)item.get("type") == 1) {
			opinions_tv.setVisibility(View.VISIBLE);
			opinions_linear.setVisibility(View.VISIBLE);
		}else {
			opinions_tv.setVisibility(View.GONE);
			opinions_linear.setVisibility(View.GONE);
		}

		// Each of the three lists turns nested scrolling off, so the page's own scrolling moves
		// them instead of the list scrolling by itself.
		FullyLinearLayoutManager fileLinearlayoutmanager  = new FullyLinearLayoutManager(this);
		fileLinearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
		file_list.setLayoutManager(fileLinearlayoutmanager);
		file_list.setHasFixedSize(true);
		file_list.setNestedScrollingEnabled(false);
		
		FullyLinearLayoutManager approvalerLinearlayoutmanager  = new FullyLinearLayoutManager(this);
		approvalerLinearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);		
		approval_list.setLayoutManager(approvalerLinearlayoutmanager);
		approval_list.setHasFixedSize(true);
		approval_list.setNestedScrollingEnabled(false);
		
		FullyLinearLayoutManager userLinearlayoutmanager  = new FullyLinearLayoutManager(this);
		userLinearlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
		user_list.setLayoutManager(userLinearlayoutmanager);
		user_list.setHasFixedSize(true);
		user_list.setNestedScrollingEnabled(false);
				
	}
	
	/**
	 * Fills the views from the detail JSON in this order: type label, basic info, version-900
	 * fields, files or offline duration, approver list, the sections for types 3, 5, 7/9 and 11,
	 * and finally the force-end buttons. The whole body is one try block, so an exception at any
	 * step, such as a missing basicInfo object, skips every later step and is only printed.
	 */
	private void initData(JSONObject jsonObject){
		try {
			// Unknown types, including 0, leave the label as the layout has it.
			switch (flowType) {
			case 1:
				flow_type.setText("文档解密流程");
				break;
				
			case 2:
				flow_type.setText("文档还原流程");
				break;
								
			case 3:
				flow_type.setText("文档外发流程");
				break;
				
			case 4:
				flow_type.setText("邮件外发流程");
				break;
				
			case 5:
				flow_type.setText("权限申请流程");
				break;

			case 6:
				flow_type.setText("离线申请流程");
				break;

			case 7:
				flow_type.setText("文件转换流程");
				break;
				
			case 8:
				flow_type.setText("邮件解密流程");
				break;
				
			case 9:
				flow_type.setText("文件流转流程表单");
				break;
				
			case 10:
				flow_type.setText("离线申请流程表单");
				break;
				
			case 11:
				flow_type.setText("介质注册流程表单");
				break;
				
			case 12:
				flow_type.setText("文档降密流程表单");
				break;

			default:
				break;
			}
			
			// basicInfo must exist; its apperName, appDate and reason are shown as given, and
			// fastjson returns null for a missing key.
			JSONObject obj = jsonObject.getJSONObject("basicInfo");
			applicant.setText(obj.getString("apperName"));
			application_time.setText(obj.getString("appDate"));
			application_reason.setText(obj.getString("reason"));
			
			if ("900".equals(MyApplication.cdgVersion)) {
				
				// A missing form name, department or publish type becomes an empty string, while a
				// missing decode reason hides its whole row instead.
				flow_form.setText(obj.getString("flow_form_name") == null ? "" : obj.getString("flow_form_name"));		
				applicant_department.setText(obj.getString("apply_department") == null ? "" : obj.getString("apply_department"));		
				if (obj.getString("decode_reason") == null) {
					linear_decode_reason.setVisibility(View.GONE);
				}else {
					decode_reason.setText(obj.getString("decode_reason"));
				}
				
				out_publish_type.setText(obj.getString("out_publish_type") == null?"":obj.getString("out_publish_type"));
				
				// Shows up to six custom fields. All six rows are hidden first, then entry i makes
				// rows 1 to i+1 visible and fills row i+1 with def_name plus a colon and
				// def_value. With three entries the last pass (i = 2) leaves rows 1 to 3 shown and
				// 4 to 6 hidden. Entries past the sixth are read but shown nowhere, and a null or
				// missing array leaves all six hidden.
				JSONArray user_defines = jsonObject.getJSONArray("user_define");
				int usersize = user_defines != null ? user_defines.size() : 0;
				linear_user_defined_text1.setVisibility(View.GONE);
				linear_user_defined_text2.setVisibility(View.GONE);
				linear_user_defined_text3.setVisibility(View.GONE);
				linear_user_defined_text4.setVisibility(View.GONE);
				linear_user_defined_text5.setVisibility(View.GONE);
				linear_user_defined_text6.setVisibility(View.GONE);
				for (int i = 0; i < usersize; i++) {
					JSONObject user_define = user_defines.getJSONObject(i);
					if(i == 0){
						linear_user_defined_text1.setVisibility(View.VISIBLE);
						linear_user_defined_text2.setVisibility(View.GONE);
						linear_user_defined_text3.setVisibility(View.GONE);
						linear_user_defined_text4.setVisibility(View.GONE);
						linear_user_defined_text5.setVisibility(View.GONE);
						linear_user_defined_text6.setVisibility(View.GONE);
						
						user_defined1.setText(user_define.getString("def_name") +":");
						user_defined_text1.setText(user_define.getString("def_value"));
					}
					if(i == 1){
						linear_user_defined_text1.setVisibility(View.VISIBLE);
						linear_user_defined_text2.setVisibility(View.VISIBLE);
						linear_user_defined_text3.setVisibility(View.GONE);
						linear_user_defined_text4.setVisibility(View.GONE);
						linear_user_defined_text5.setVisibility(View.GONE);
						linear_user_defined_text6.setVisibility(View.GONE);
						
						user_defined2.setText(user_define.getString("def_name") +":");
						user_defined_text2.setText(user_define.getString("def_value"));
					}if(i == 2){
						linear_user_defined_text1.setVisibility(View.VISIBLE);
						linear_user_defined_text2.setVisibility(View.VISIBLE);
						linear_user_defined_text3.setVisibility(View.VISIBLE);
						linear_user_defined_text4.setVisibility(View.GONE);
						linear_user_defined_text5.setVisibility(View.GONE);
						linear_user_defined_text6.setVisibility(View.GONE);
						
						user_defined3.setText(user_define.getString("def_name") +":");
						user_defined_text3.setText(user_define.getString("def_value"));
					}if(i == 3){
						linear_user_defined_text1.setVisibility(View.VISIBLE);
						linear_user_defined_text2.setVisibility(View.VISIBLE);
						linear_user_defined_text3.setVisibility(View.VISIBLE);
						linear_user_defined_text4.setVisibility(View.VISIBLE);
						linear_user_defined_text5.setVisibility(View.GONE);
						linear_user_defined_text6.setVisibility(View.GONE);
						
						user_defined4.setText(user_define.getString("def_name")+":");
						user_defined_text4.setText(user_define.getString("def_value"));
					}if(i == 4){
						linear_user_defined_text1.setVisibility(View.VISIBLE);
						linear_user_defined_text2.setVisibility(View.VISIBLE);
						linear_user_defined_text3.setVisibility(View.VISIBLE);
						linear_user_defined_text4.setVisibility(View.VISIBLE);
						linear_user_defined_text5.setVisibility(View.VISIBLE);
						linear_user_defined_text6.setVisibility(View.GONE);
						
						user_defined5.setText(user_define.getString("def_name")+":");
						user_defined_text5.setText(user_define.getString("def_value"));
					}if(i == 5){
						linear_user_defined_text1.setVisibility(View.VISIBLE);
						linear_user_defined_text2.setVisibility(View.VISIBLE);
						linear_user_defined_text3.setVisibility(View.VISIBLE);
						linear_user_defined_text4.setVisibility(View.VISIBLE);
						linear_user_defined_text5.setVisibility(View.VISIBLE);
						linear_user_defined_text6.setVisibility(View.VISIBLE);
						
						user_defined6.setText(user_define.getString("def_name")+":");
						user_defined_text6.setText(user_define.getString("def_value"));
					}
				}
			}
			
			// Offline items (6 or 10) show offLineTime with an hours suffix. Every other type gets
			// a new file adapter even when pathList is missing or empty, which gives an empty
			// list.
			if (flowType == 6 || flowType == 10) {//离线
				application_time_length.setText(jsonObject.getString("offLineTime") + "小时");
			}else {
				JSONArray jArray = jsonObject.getJSONArray("pathList");
				List<JSONObject> dList = new ArrayList<>();
				if (jArray != null && jArray.size() > 0) {
					int size = jArray.size();
					for (int i = 0; i < size; i++) {
						JSONObject jObject = jArray.getJSONObject(i);
						dList.add(jObject);
					}
				}
				mRecyclerViewAdapter = new RecyclerViewFileAdapter(this, dList);
				file_list.setAdapter(mRecyclerViewAdapter);
				
				// The reason label depends on the type: type 8 gets the email reason text and its
				// receipt fields, and all others get the read-me label.
				if (flowType == 8) {//邮件流程
					receiptType_tv.setText(jsonObject.getString("receiptType"));
					receiptEmail_tv.setText(jsonObject.getString("receiptEmail"));
					reason_tv.setText(R.string.application_reason_email);
				}else {
					reason_tv.setText(R.string.application_readMe);
				}
			}

			// The approver list is hidden when approvalerList is missing or empty; otherwise it
			// gets a new adapter holding every entry in order.
			JSONArray jArray2 = jsonObject.getJSONArray("approvalerList");
			List<JSONObject> aList = new ArrayList<>();
			if (jArray2 != null && jArray2.size() > 0) {
				int size = jArray2.size();
				for (int i = 0; i < size; i++) {
					JSONObject jObject = jArray2.getJSONObject(i);
					aList.add(jObject);
				}
			}
			
			if (aList.size() > 0) {
				approval_list.setVisibility(View.VISIBLE);
				recyclerViewApprovalerAdapter = new RecyclerViewApprovalerAdapter(this, aList);
				approval_list.setAdapter(recyclerViewApprovalerAdapter);
			}else {
				approval_list.setVisibility(View.GONE);
			}

			// docPermission must be present for type 3. A value of "-1" in allowRead, readTime,
			// beginDate or endDate shows the no-limit text. The five yes/no flags show yes only
			// for "1", so a missing flag shows no. A readTime of 24 shows as 24 with the hours
			// suffix.
			if (flowType == 3) {//文档外发详情
				JSONObject docPermission = jsonObject.getJSONObject("docPermission");
				outgoing_method.setText(docPermission.getString("authMethod"));
				
				String allowRead =  docPermission.getString("allowRead");
				if ("-1".equals(allowRead)) {
					outgoing_readTimes.setText("无限制");
				}else {
					outgoing_readTimes.setText(allowRead);
				}
				
				String readTime =  docPermission.getString("readTime");
				if ("-1".equals(readTime)) {
					outgoing_read_time_length.setText("无限制");	
				}else {
					outgoing_read_time_length.setText(readTime +"小时");	
				}
				
				String allowModify =  docPermission.getString("allowModify");
				if ("1".equals(allowModify)) {
					outgoing_update.setText("是");
				}else {
					outgoing_update.setText("否");
				}
				
				String allowDelete =  docPermission.getString("allowDelete");
				if ("1".equals(allowDelete)) {
					outgoing_delete.setText("是");
				}else {
					outgoing_delete.setText("否");
				}
				
				String allowCustom =  docPermission.getString("allowCustom");
				if ("1".equals(allowCustom)) {
					outgoing_open_style.setText("是");
				}else {
					outgoing_open_style.setText("否");
				}
				
				String allowPrint =  docPermission.getString("allowPrint");
				if ("1".equals(allowPrint)) {
					outgoing_print.setText("是");
				}else {
					outgoing_print.setText("否");
				}
				
				String docRestore =  docPermission.getString("docRestore");
				if ("1".equals(docRestore)) {
					outgoing_restore.setText("是");
				}else {
					outgoing_restore.setText("否");
				}
				
				String beginDate =  docPermission.getString("beginDate");
				if ("-1".equals(beginDate)) {
					outgoing_startTime.setText("无限制");
				}else {
					outgoing_startTime.setText(beginDate);
				}
				
				String endDate =  docPermission.getString("endDate");
				if ("-1".equals(endDate)) {
					outgoing_endTime.setText("无限制");
				}else {
					outgoing_endTime.setText(endDate);
				}
				
			}

			// Builds the list of requested rights from four flags, where each "1" adds its name
			// followed by a separator. With read and print set, the builder holds two names, each
			// followed by a separator, and the last separator is then cut off; with no flag set
			// the row is blank.
			if (flowType == 5) {//权限申请详情
				JSONObject permission = jsonObject.getJSONObject("permission");
				
				String readFlag = permission.getString("readFlag");
				String writeFlag = permission.getString("writeFlag");
				String printFlag = permission.getString("printFlag");
				String copyFlag = permission.getString("copyFlag");
				
				StringBuilder builder = new StringBuilder();
				
				if ("1".equals(readFlag)) {
					builder.append("只读、");
				}
				
				if ("1".equals(writeFlag)) {
					builder.append("修改、");
				}
				
				if ("1".equals(printFlag)) {
					builder.append("打印、");
				}
				
				if ("1".equals(copyFlag)) {
					builder.append("拷贝粘贴、");
				}
				
				String permissionStrBase = builder.toString();
				// drop the trailing separator
				String permissionStr = permissionStrBase.isEmpty() ? "" : permissionStrBase.substring(0, permissionStrBase.length() - 1);
				application_permission.setText(permissionStr);
				
			}

			// Same pattern as the approver list: the user list is hidden when transferList is
			// missing or empty.
			if (flowType == 7 || flowType == 9) {//文件转换和文件流转
				
				JSONArray transferList = jsonObject.getJSONArray("transferList");
				List<JSONObject> uList = new ArrayList<>();
				if (transferList != null && transferList.size() > 0) {
					int size = transferList.size();
					for (int i = 0; i < size; i++) {
						JSONObject jObject = transferList.getJSONObject(i);
						uList.add(jObject);
					}
				}
				
				if (uList.size() > 0) {
					user_list.setVisibility(View.VISIBLE);
					transferUserAdapter = new TransferUserAdapter(this, uList);
					user_list.setAdapter(transferUserAdapter);
				}else {
					user_list.setVisibility(View.GONE);
				}
			}
			
			// usbRegister may be missing, and each field is set only when present, so absent ones
			// keep the layout's text.
			if (flowType == 11) {//介质注册
			  JSONObject usbRegisterBean = jsonObject.getJSONObject("usbRegister");
			  if(usbRegisterBean != null){
				  String usbId = usbRegisterBean.getString("usbId");
				  if(usbId != null){
					  media_id.setText(usbId);
				  }
				  
				  String usbName = usbRegisterBean.getString("usbName");
				  if(usbName != null){
					  media_name.setText(usbName);
				  }
				  
				  String dec = usbRegisterBean.getString("remark");
				  if(dec != null){
					  media_dec.setText(dec);
				  }
				  
				  String vol = usbRegisterBean.getString("usbVol");
				  if(vol != null){
					  media_vol.setText(vol);
				  }
				  
				  String brand = usbRegisterBean.getString("companyName");
				  if(brand != null){
					  media_brand.setText(brand);
				  }
				  
				  String reg_type = usbRegisterBean.getString("usbType");
				  if(reg_type != null){
					  media_reg_type.setText(reg_type);
				  }
			  }
			}

			// Both force-end buttons are shown only when flowControlFlag is "1"; a missing key or
			// any other value hides both.
			if (jsonObject.get("flowControlFlag") == null) {
				force_over_all_flow_btn.setVisibility(View.GONE);
				force_over_current_flow_btn.setVisibility(View.GONE);
			}else {
				String flowControlFlag = jsonObject.getString("flowControlFlag");
				if ("1".equals(flowControlFlag)) {//是否显示强制结束按钮（0/1，0不显示，1显示）
					force_over_all_flow_btn.setVisibility(View.VISIBLE);
					force_over_current_flow_btn.setVisibility(View.VISIBLE);
				}else {
					force_over_all_flow_btn.setVisibility(View.GONE);
					force_over_current_flow_btn.setVisibility(View.GONE);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Sends the item map, with baseUrl added, to the presenter's detail request. A missing server
	 * address shows a message and returns, and no network returns without a message from here.
	 * Either way no loading dialog is made and no request is sent, so the sections keep only what
	 * initView set.
	 */
	private void getData(Map<String, Object> map){
		try {
			String baseUrl = RetrofitManage.getInstance().getBaseUrl(this);
			if (TextUtils.isEmpty(baseUrl)) {
				Utils.getInstance().showMyView(this, R.string.toast_msg_server_address_is_empty);
				return;
			}
			
			if(!Utils.getInstance().getNetworkState(this)){
				return;
			}
			
			dialog = Utils.getInstance().dialog(this);
			
			// This writes into the map taken from the intent, so item itself now carries baseUrl
			// as well.
			map.put("baseUrl", baseUrl);
			mPresenter.getWorkFlowDetail(this, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each action button maps to a submit flag: agree is 1, force-end current is 2, force-end all
	 * is 3 and reject is 4. submit also uses the flag to choose the default opinion.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.file_item_linear:
			// The row's tag must be a map holding fileName and downloadPath.
			Map<String, Object> map = (Map<String, Object>) v.getTag();

			progressDialog = new ProgressDialog(ProcessDetailActivity.this);
			progressDialog.setTitle("请稍后");
			progressDialog.setMessage("下载中...");
			progressDialog.setMax(100000);

			// canCompress lets only one download start at a time. download() clears it, and
			// onStop(), showLoading() or download() when it starts none sets it again. The
			// progress dialog is still created when a download is blocked, but it is not shown.
			if (MyApplication.canCompress) {
				progressDialog.show();
				download(map);
			}

			break;
		case R.id.back:
			finish();
			break;

		case R.id.agree_btn://同意
			submit(1);
			break;

		case R.id.give_back_btn://驳回
			submit(4);
			break;

		case R.id.force_over_current_flow_btn://强制结束当前流程
			submit(2);
			break;

		case R.id.force_over_all_flow_btn://强制结束所有流程
			submit(3);
			break;

		default:
			break;
		}
	}

	/**
	 * Handles only the listed document, image and archive extensions, compared without regard to
	 * case; any other extension shows an unknown-type message and reopens the gate. The cached
	 * copy is looked for in private storage under encrypt_esafe/<loginName>/. If it exists it
	 * opens at once; otherwise the presenter downloads it with the progress dialog. When a cached
	 * copy opens, the gate and the progress dialog are left as they are; opening another activity
	 * normally stops this one, and onStop then clears them.
	 */
	private void download(Map<String, Object> map) {
		try {
			MyApplication.canCompress = false;
			// fileName must be present. Its extension decides which viewer opens, while the cache
			// name uses the extension of downloadPath.
			String fileName = map.get("fileName").toString();
			String fileType = Utils.getInstance().getFileType(fileName);
			if (".doc".equalsIgnoreCase(fileType) || ".docx".equalsIgnoreCase(fileType)
					|| ".xls".equalsIgnoreCase(fileType) || ".xlsx".equalsIgnoreCase(fileType)
					|| ".ppt".equalsIgnoreCase(fileType) || ".pptx".equalsIgnoreCase(fileType)
					|| ".pdf".equalsIgnoreCase(fileType) || ".txt".equalsIgnoreCase(fileType)
					|| ".tif".equalsIgnoreCase(fileType) || ".jpg".equalsIgnoreCase(fileType)
					|| ".jpeg".equalsIgnoreCase(fileType) || ".tiff".equalsIgnoreCase(fileType)
					|| ".png".equalsIgnoreCase(fileType) || ".bmp".equalsIgnoreCase(fileType)
					|| ".gif".equalsIgnoreCase(fileType) || ".rar".equalsIgnoreCase(fileType)
					|| ".zip".equalsIgnoreCase(fileType) || ".7z".equalsIgnoreCase(fileType)) {
					String downloadPath = map.get("downloadPath").toString();//下载加密文件的地址
					
					// Keying by the download path gives the same server file the same cache name
					// each time; a path ending in a.docx gives the MD5 string followed by .docx.
					String fileNameMD5_base = Utils.getInstance().getMD5String(downloadPath);//加密文件名的MD5值
					String fileNameMD5 = fileNameMD5_base + Utils.getInstance().getFileType(downloadPath);
					// The login name keeps each user's cached files apart.
					String filePath = getFilesDir()+ File.separator + "encrypt_esafe" + File.separator + loginName + File.separator + fileNameMD5;
					//判断该路径文件是否存在
					if (new File(filePath).exists()) {
						// Archives go to ZipHandleFileActivity with the path under dfilePath only;
						// other types go to HandleFileActivity, which also gets the original file
						// name.
						if(".rar".equalsIgnoreCase(fileType) || ".zip".equalsIgnoreCase(fileType) || ".7z".equalsIgnoreCase(fileType)){//压缩文件
							Intent intent = new Intent(this, ZipHandleFileActivity.class);
							intent.putExtra("dfilePath", filePath);
							startActivity(intent);
						}else {
							Intent intent = new Intent(this, HandleFileActivity.class);
							intent.putExtra("filePath", filePath);
							intent.putExtra("fileName", fileName);
							startActivity(intent);
						}
					}else {
						String baseUrl = RetrofitManage.getInstance().getBaseUrl(this);
						// No download starts here, so the progress dialog goes and the next tap may
						// start one.
						if (TextUtils.isEmpty(baseUrl)) {
							Utils.getInstance().showMyView(this, R.string.toast_msg_server_address_is_empty);
							progressDialog.dismiss();
							MyApplication.canCompress = true;
							return;
						}
						if(!Utils.getInstance().getNetworkState(this)){
							progressDialog.dismiss();
							MyApplication.canCompress = true;
							return;
						}
						// fileName is put back unchanged. baseUrl is added to the row's map, which
						// is the view's tag, so the tag keeps it afterwards.
						map.put("baseUrl", baseUrl);
						map.put("fileName", fileName);

						mPresenter.dowloadFile(this, map, progressDialog);
						
					}
					
			}else {
				// Unlisted extensions end here without touching the network.
				Utils.getInstance().showMyView(this, R.string.toast_msg_unknown_file_type);
				progressDialog.dismiss();
				MyApplication.canCompress = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the decision for item's flowId with the user name, flag and opinion. The checks run in
	 * order: server address, user name, opinion length, then network. Each failure returns before
	 * the dialog is made and before submitflag is set, so showLoading will not close the screen.
	 */
	private void submit(int submitFlag){
		String baseUrl = RetrofitManage.getInstance().getBaseUrl(this);
		if (TextUtils.isEmpty(baseUrl)) {
			Utils.getInstance().showMyView(this, R.string.toast_msg_server_address_is_empty);
			return;
		}
		// The name is read again from preferences here rather than taken from loginName.
		String userName = getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE).getString("loginName", "");
		if (TextUtils.isEmpty(userName)) {
			Utils.getInstance().showMyView(this, R.string.toast_msg_userName_is_empty);
			return;
		}
		// An empty opinion becomes the agree text for flags 1 to 3 and the disagree text for 4. A
		// typed opinion longer than 50 characters after trimming is refused, and exactly 50 is
		// accepted.
		String opinion = approval_opinions_edit.getText().toString().trim();//审批意见
		if (TextUtils.isEmpty(opinion)) {
			if (submitFlag ==1 || submitFlag == 2 || submitFlag == 3) {
				opinion = "同意";
			}else {
				opinion = "不同意";
			}
		}else {
			if (opinion.length() > 50) {
				Utils.getInstance().showMyView(this,R.string.toast_msg_opinion_limit);
				return;
			}
		}
		if(!Utils.getInstance().getNetworkState(this)){
			return;
		}
		dialog = Utils.getInstance().dialog(this);
		// Marks that the next showLoading ends a submit and must finish the screen.
		submitflag = true;
		
		Map<String, Object> map = new HashMap<>();
		map.put("baseUrl", baseUrl);
		map.put("userName", userName);
		// flowId must be present, since toString is called on it.
		map.put("flowId", item.get("flowId").toString());
		map.put("submitFlag", submitFlag);
		map.put("opinion", opinion);

		mPresenter.submitWorkFlow(this, map);		
	}
	
	@Override
	public void loginSuccess(Object objectInfo) {
		if (objectInfo != null) {
			JSONObject jsonObject = (JSONObject) objectInfo;
			initData(jsonObject);
		}
	}

	/**
	 * Ends any pending request: it dismisses the dialog, which must already have been created by
	 * getData() or submit(), and a download's progress dialog. Messages are not shown for count 1
	 * or for a signature error. After a submit, it closes the screen.
	 */
	@Override
	public void showLoading(int count, String msg) {
		dialog.dismiss();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Reopens the download gate on every call, whatever the result.
		MyApplication.canCompress = true;
		// msg must not be null, since contains is called on it.
		if (count != 1&&!msg.contains("参数签名错误")) {
			Utils.getInstance().showMyView(this, msg);
		}
		
		if(submitflag){
			submitflag =false;
			finish();
		}
	}

	@Override
	protected void onStop(){
		super.onStop();
		MyApplication.flowclickable = true;
		MyApplication.canCompress = true;
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPresenter.detachView();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}
}
