/*
 * Presenter that sends user, workflow and file requests to a server whose base URL the caller puts
 * in the msg map under "baseUrl", and reports the outcome to an ILoginView. Most methods follow
 * one path: copy fields from msg, Base64- then URL-encode string fields such as user names, add a
 * millisecond timestamp, sign with MD5 over the values joined by "|||||", send through
 * RetrofitManage, and parse a JSON reply carrying code and msg. The parsed code and msg go into
 * the shared fields of the same names, which most methods hand to showLoading from onComplete or
 * onError. Login also caches returned keys and settings in the shared_pre_user_info preferences,
 * getWorkFlowCount posts a system notification, and dowloadFile writes the file to disk and opens
 * a screen to handle it.
 */
package com.evtario.imt.mvp.presenter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtario.imt.R;
import com.evtario.imt.activity.HandleFileActivity;
import com.evtario.imt.activity.MainActivity;
import com.evtario.imt.activity.ZipHandleFileActivity;
import com.evtario.imt.mvp.view.ILoginView;
import com.evtario.imt.net.manage.RetrofitManage;
import com.evtario.imt.util.MyApplication;
import com.evtario.imt.util.Utils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All requests share one result slot (code and msg), and callbacks report through mMvpView, which
 * BasePresenter holds once attachView has run.
 */
public class LoginPresenter extends BasePresenter<ILoginView>{
	
	private String TAG = "LoginPresenter";
	/**
	 * Result of the latest request: taken from the reply's code in onNext, or set to 0 on a parse
	 * failure or network error, then read when the view is told. Every request on this presenter
	 * writes this same field, so a result stays tied to its own request only while requests do not
	 * overlap.
	 */
	private int code = -1;
	private String msg = "";
	/**
	 * Set only by Login, to read the stored push token; the login reply is saved through a
	 * separate preferences handle opened in onNext.
	 */
	private SharedPreferences sp = null;
	/**
	 * Methods whose callbacks call mMvpView need this constructor; the only ones whose callbacks
	 * never reach the view are getWorkFlowCount, refreshState and reportClientInfo.
	 */
	public LoginPresenter(ILoginView view) {
		attachView(view);
	}

	/** For callers that need no reply, such as the language screen and the background job. */
	public LoginPresenter() {
	}
	
	/**
	 * Sends the login form built from msg (userName, pwd, baseUrl) plus device details; on success
	 * it caches the session fields in preferences, and in every case it reports code and msg
	 * through showLoading.
	 */
	public void Login(Context ctx,Map<String, Object> msg) {
		Map<String, Object> map = new HashMap<String, Object>();
		StringBuilder sb = new StringBuilder();
		try {
			// Base64.DEFAULT appends a line break, which the URL encoding keeps: "abc" becomes
			// "YWJj\n" and then "YWJj%0A"; "ab" becomes "YWI=\n" and then "YWI%3D%0A".
			byte[] user_name=Base64.encode(msg.get("userName").toString().getBytes("UTF-8"),Base64.DEFAULT);
			String userName = java.net.URLEncoder.encode(new String(user_name), "UTF-8");
			byte[] pwd_base64=Base64.encode(msg.get("pwd").toString().getBytes("UTF-8"),Base64.DEFAULT);
			String password = java.net.URLEncoder.encode(new String(pwd_base64), "UTF-8");
			long timestamp= System.currentTimeMillis();
			// The signature covers the encoded values, not the raw ones: for user "abc", password
			// "ab" and timestamp T the MD5 input is "YWJj%0A|||||YWI%3D%0A|||||T", and the same T
			// is sent as the timestamp field.
			String sign=Utils.getInstance().getMD5String(sb.append(userName).append("|||||").append(password).append("|||||").append(timestamp).toString());
			String deviceId=Utils.getInstance().getMachineId(ctx); 
			this.sp = ctx.getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);
			String deviceToken = sp.getString("token", ""); //推送device token
			String clientIp = Utils.getInstance().getIpAddress(ctx); //客户端IP
			String macAddr = Utils.getInstance().getLocalMacIdFromIp(ctx); //MAC地址
			// The same package lookup runs twice, once for the name and once for the number; a
			// missing package throws into the catch below.
			String versionName=ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
			int versionCode =ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES).versionCode;
			String clientName = Build.MODEL;
			// Build.VERSION.RELEASE is appended with no space, so a device on release 13 gives
			// "Android13", sent as both kernelVersion and osName.
			String osName = "Android"+Build.VERSION.RELEASE;
			String clientType = "Android";//客户端类型
			map.put("userName",userName);
			map.put("pwd",password);
			map.put("deviceId",deviceId);
			map.put("deviceToken", deviceToken);
			map.put("clientType", clientType);
			map.put("clientIp", clientIp);
			map.put("macAddr", macAddr);
			map.put("versionCode",versionCode);
			map.put("versionName",versionName);
			map.put("kernelVersion",osName);
			map.put("osName",osName);
			map.put("clientName",clientName);
			map.put("flag","syn_user_policy");
			map.put("timestamp",timestamp);
			map.put("sign",sign);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG,""+e.getMessage());
		}
		// Read outside the try, so a missing baseUrl throws to the caller instead of being logged
		// and ignored.
		String baseUrl = msg.get("baseUrl").toString();
		// The log gets a copy without pwd so the password is not written to the log; map itself
		// still carries it to the server.
		Map<String, Object> logMap = new HashMap<String, Object>(map);
		logMap.remove("pwd");
		Log.e(TAG,"Login_HttpParam==>"+logMap);
		Observable<String> observable = RetrofitManage.getInstance().getHttpServiceConnection(baseUrl).login(map);
		// RxJava calls onNext with the reply and then onComplete, or only onError, so onNext only
		// records code and msg and the view is told in whichever of the other two runs.
		RetrofitManage.getInstance().toSubscribe(observable, new Observer<String>() {
			@Override
			public void onSubscribe(Disposable d) {
			}
			@Override
			public void onNext(String value) {
				try {
					Log.e(TAG,"Login_onNext");
					JSONObject object = JSONObject.parseObject(value);
					int code = object.getIntValue("code");
					// Nothing put into this editor is saved until commit, so a throw part way
					// through the success branch stores none of the earlier values.
					SharedPreferences.Editor editor = ctx.getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE).edit();
					if(code == 1) {
						JSONObject data = object.getJSONObject("data");
						editor.putString("secretKey", data.getString("secretKey"));
						editor.putString("multiKeys", data.getString("multiKeys"));
						editor.putString("waterMark", data.getJSONObject("waterMark").toString());
						editor.putString("realName", data.getString("realName"));
						// The offline value arrives as a string and is parsed to int; a missing or
						// non-numeric value throws into the catch, which reports code 0 and skips
						// the commit.
						editor.putInt("offline", Integer.valueOf(data.getString("offline")));
						editor.putLong("last_login_time", new Date().getTime());
						//内部版本号
						MyApplication.cdgVersion = data.getString("cdgVersion")==null?"820":data.getString("cdgVersion");
						editor.putString("cdgVersion", MyApplication.cdgVersion);
						// Only a cdgVersion of exactly "900" stores the security flags, secret
						// level and level dictionary; any other value leaves previously stored
						// entries unchanged.
						if ("900".equals(MyApplication.cdgVersion)) {
							//是否使用安全模块
							editor.putString("isUseSecurity",data.getString("isUseSecurity"));
							editor.putString("isUsesecurityContent",data.getString("isUsesecurityContent"));
							// An empty secretLevel string is stored as 1000; any other value is
							// read as an int.
							if (data.getString("secretLevel").equals("")){
								editor.putInt("secretLevel", 1000);
							}else {
								editor.putInt("secretLevel", data.getIntValue("secretLevel"));
							}
							editor.putString("secretLevelDic",data.getJSONObject("secretLevelDic").toJSONString());
						}
						editor.commit();
					}else if(code == 4 || code == 8) { //登录失效,强制退出
						editor.remove("secretKey");
						editor.remove("multiKeys");
						editor.remove("last_login_time");
						editor.commit();
					}
					// The reply's own code and msg are kept for every code, not just 1, so the
					// view receives the server's message on failure too.
					LoginPresenter.this.code = code;
					LoginPresenter.this.msg = object.getString("msg");
				} catch (Exception e) {
					e.printStackTrace();
					LoginPresenter.this.code = 0;
					LoginPresenter.this.msg = "无法连接到服务器";
				}
			}
			@Override
			public void onError(Throwable e) {
				// onComplete does not follow onError, so the view has to be told here.
				Log.e(TAG,"Login_onError==>"+e.getMessage());
				LoginPresenter.this.code = 0;
				LoginPresenter.this.msg = "无法连接到服务器";
				LoginPresenter.this.mMvpView.showLoading(LoginPresenter.this.code, LoginPresenter.this.msg);
			}
			@Override
			public void onComplete() {
				LoginPresenter.this.mMvpView.showLoading(LoginPresenter.this.code, LoginPresenter.this.msg);
			}
		});
	}
	
	/**
	 * 获得待办文件流
	 */
	public void getWorkFlowList(Context context, Map<String, Object> msg) {
		// Asks for one page of workflow items; type, pageSize, pageNumber and keywords pass
		// through as given, and only the encoded userName and the timestamp are signed.
		Map<String, Object> map = new HashMap<String, Object>();
		StringBuilder sb = new StringBuilder();
		try {
			byte[] user_name=Base64.encode(msg.get("userName").toString().getBytes("UTF-8"),Base64.DEFAULT);
			String userName = java.net.URLEncoder.encode(new String(user_name), "UTF-8");
			long timestamp= System.currentTimeMillis();
			String sign=Utils.getInstance().getMD5String(sb.append(userName).append("|||||").append(timestamp).toString());
			map.put("userName",userName);
			map.put("type",msg.get("type"));
			map.put("pageSize",msg.get("pageSize"));
			map.put("pageNumber",msg.get("pageNumber"));
			map.put("keywords",msg.get("keywords"));
			map.put("flag","syn_user_policy");
			map.put("timestamp",timestamp);
			map.put("sign",sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String baseUrl = msg.get("baseUrl").toString();
		Observable<String> observable = RetrofitManage.getInstance().getHttpServiceConnection(baseUrl).getWorkFlowList(map);
		RetrofitManage.getInstance().toSubscribe(observable, new Observer<String>() {
			// Each call builds a new observer, so the list starts empty for every request and
			// holds only that reply's items.
			List<JSONObject> list = new ArrayList<JSONObject>();
			@Override
			public void onSubscribe(Disposable d) {
				
			}

			@Override
			public void onNext(String value) {
				try {
					JSONObject object = JSONObject.parseObject(value);
					int code = object.getIntValue("code");
					if(code == 1) {
						JSONObject data = object.getJSONObject("data");
						// A total of 0 or less skips the array, so the view still receives an
						// empty list with the reply's code.
						if (data.getIntValue("total") > 0){
							JSONArray jsonArray = data.getJSONArray("list");
							int size = jsonArray.size();
							for (int i = 0; i <size; i++) {
								list.add(jsonArray.getJSONObject(i));
							}
						}
					}
					LoginPresenter.this.code = code;
					LoginPresenter.this.msg = object.getString("msg");
				} catch (Exception e) {
					e.printStackTrace();
					LoginPresenter.this.code = 0;
					LoginPresenter.this.msg = "无法连接到服务器";
				}
			}

			@Override
			public void onError(Throwable e) {
				Log.e(TAG,"getWorkFlowList_onError==>"+e.getMessage());
				LoginPresenter.this.code = 0;
				LoginPresenter.this.msg = "无法连接到服务器";
				LoginPresenter.this.mMvpView.showLoading(LoginPresenter.this.code, LoginPresenter.this.msg);
			}

			@Override
			public void onComplete() {
				// The list goes to the view before the status; on a network error onComplete does
				// not run, so loginSuccess is never called.
				LoginPresenter.this.mMvpView.loginSuccess(list);
				LoginPresenter.this.mMvpView.showLoading(LoginPresenter.this.code, LoginPresenter.this.msg);
			}
		});
	}
	
	/**
	 * 下载文件
	 */
	public void dowloadFile(Context ctx,Map<String, Object> msg,ProgressDialog progressDialog) {
		// Downloads one file via a Retrofit Callback rather than RxJava, saves it under a name
		// derived from its server path, reports a status code, and on success opens the archive or
		// the plain-file handling screen.
		Map<String, Object> map = new HashMap<String, Object>();
		StringBuilder sb = new StringBuilder();
		try {
			//文件名
			byte[] file_name = Base64.encode(msg.get("fileName").toString().getBytes("UTF-8"), Base64.DEFAULT);
			String fileName = java.net.URLEncoder.encode(new String(file_name), "UTF-8"); //文件名url编码
			//编码后的文件路径
			byte[] file_base64=Base64.encode(msg.get("downloadPath").toString().getBytes("UTF-8"),Base64.DEFAULT);
			String downloadPath = java.net.URLEncoder.encode(new String(file_base64), "UTF-8");
			long timestamp= System.currentTimeMillis();
			// Signed in the order path, file name, timestamp, while the map sends them as
			// ftpFileName and realFileName.
			String sign=Utils.getInstance().getMD5String(sb.append(downloadPath).append("|||||").append(fileName).append("|||||").append(timestamp).toString());
			map.put("ftpFileName",downloadPath);
			map.put("realFileName",fileName);
			map.put("flag","syn_user_policy");
			map.put("timestamp",timestamp);
			map.put("sign",sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String baseUrl = msg.get("baseUrl").toString();
		String fileName = msg.get("fileName").toString(); //原始文件名
		String downloadPath = msg.get("downloadPath").toString(); //原始编码前的文件路径
		// The local name is the MD5 of the raw server path plus that path's extension, so
		// "/docs/a.pdf" always maps to the same hex name ending ".pdf", and downloading the same
		// path again uses that same name.
		String newfileName = Utils.getInstance().getMD5String(downloadPath)+Utils.getInstance().getFileType(downloadPath);
		// onResponse runs for any HTTP reply, including error statuses; onFailure runs only when
		// no response arrived.
		RetrofitManage.getInstance().getHttpServiceConnection(baseUrl).downloadFile(map).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				try {
					if(response.isSuccessful()) {
						// A body reporting no readable bytes is treated as an incomplete upload:
						// code 5, the dialog is dismissed, and nothing is written.
						if (response.body().byteStream().available()>0){
						// The returned map carries flag, a boolean-like value telling whether the
						// write worked, and filePath, where the file was saved.
						Map<String, Object> map=Utils.getInstance().writeResponseBodyToDisk(ctx,response.body(),newfileName);
						if(Boolean.valueOf(map.get("flag").toString())) {
							LoginPresenter.this.code = 1;
							LoginPresenter.this.msg = "保存文件成功";
							// Success is shown before the handling screen starts; a throw while
							// starting it falls into the catch and reports code 4 as well.
							LoginPresenter.this.mMvpView.showLoading(LoginPresenter.this.code, LoginPresenter.this.msg);
							String fileSuffix=Utils.getInstance().getFileType(map.get("filePath").toString());
							// The extension check ignores case, so "x.ZIP" and "x.7Z" also go to
							// the archive screen, which receives the path as dfilePath instead of
							// filePath.
							if(".rar".equalsIgnoreCase(fileSuffix) || ".zip".equalsIgnoreCase(fileSuffix) || ".7z".equalsIgnoreCase(fileSuffix)) { //压缩文件，需要解压处理
								//跳转到处理archive文件界面
								Intent intent = new Intent(ctx,ZipHandleFileActivity.class);
								intent.putExtra("dfilePath",map.get("filePath").toString());
								ctx.startActivity(intent);
							}else{
								//跳转到处理文件界面
								Intent intent = new Intent(ctx,HandleFileActivity.class);
								intent.putExtra("filePath",map.get("filePath").toString());
								// The plain-file screen gets the original file name, since the
								// saved name is the MD5 form.
								intent.putExtra("fileName",fileName);
								ctx.startActivity(intent);
							}
						}else {
							// Code 3: the body was received but could not be saved.
							LoginPresenter.this.code = 3;
							LoginPresenter.this.msg = "保存文件失败";
							LoginPresenter.this.mMvpView.showLoading(LoginPresenter.this.code, LoginPresenter.this.msg);
						}
					}else {
						LoginPresenter.this.code = 5;
						progressDialog.dismiss();
						LoginPresenter.this.msg = "文件不完整,请确认文件是否已经上传完成";
						LoginPresenter.this.mMvpView.showLoading(LoginPresenter.this.code, LoginPresenter.this.msg);
					}
					}else {
						// Code 2: the server answered with a non-success HTTP status.
						LoginPresenter.this.code = 2;
						LoginPresenter.this.msg = "服务器连接异常";
						LoginPresenter.this.mMvpView.showLoading(LoginPresenter.this.code, LoginPresenter.this.msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Code 4: any exception while reading the body, saving or opening a screen.
					LoginPresenter.this.code = 4;
					LoginPresenter.this.msg = "无法连接到服务器";
					LoginPresenter.this.mMvpView.showLoading(LoginPresenter.this.code, LoginPresenter.this.msg);
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				Log.e(TAG,"dowloadFile_onFailure==>"+t.getMessage());
				// Code 0: the request never got a response.
				LoginPresenter.this.code = 0;
				LoginPresenter.this.msg = "无法连接到服务器";
				LoginPresenter.this.mMvpView.showLoading(LoginPresenter.this.code, LoginPresenter.this.msg);
			}
		});
	}
	
	/**
	 * 获得待办详细信息
	 * 
	 * **/
	public void getWorkFlowDetail(Context context, Map<String, Object> msg) {
		// Fetches one workflow item's detail; flowId is sent and signed as given, without Base64
		// or URL encoding, and flowType is sent but not signed.
		Map<String, Object> map = new HashMap<String, Object>();
		StringBuilder sb = new StringBuilder();
		try {
			String flowId = msg.get("flowId").toString();
			long timestamp= System.currentTimeMillis();
			String sign=Utils.getInstance().getMD5String(sb.append(flowId).append("|||||").append(timestamp).toString());
			map.put("flowId",flowId);
			map.put("flowType",msg.get("flowType"));
			map.put("flag","syn_user_policy");
			map.put("timestamp",timestamp);
			map.put("sign",sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String baseUrl = msg.get("baseUrl").toString();
		Observable<String> observable = RetrofitManage.getInstance().getHttpServiceConnection(baseUrl).getWorkFlowDetail(map);
		RetrofitManage.getInstance().toSubscribe(observable, new Observer<String>() {
			// Stays null unless the reply's code is 1.
			JSONObject data;
			@Override
			public void onSubscribe(Disposable d) {
				
			}

			@Override
			public void onNext(String value) {
				Log.e(TAG,"getWorkFlowDetail_onNext==>"+value);
				try {
					JSONObject object = JSONObject.parseObject(value);
					int code = object.getIntValue("code");
					if(code == 1) {
						data = object.getJSONObject("data");
					}
					LoginPresenter.this.code = code;
					LoginPresenter.this.msg = object.getString("msg");
				} catch (Exception e) {
					e.printStackTrace();
					LoginPresenter.this.code = 0;
					LoginPresenter.this.msg = "无法连接到服务器";
				}
			}

			@Override
			public void onError(Throwable e) {
				Log.e(TAG,"getWorkFlowDetail_onError==>"+e.getMessage());
				LoginPresenter.this.code = 0;
				LoginPresenter.this.msg = "无法连接到服务器";
				LoginPresenter.this.mMvpView.showLoading(LoginPresenter.this.code, LoginPresenter.this.msg);
			}

			@Override
			public void onComplete() {
				// The view receives null for data when the code was not 1 or the reply failed to
				// parse.
				LoginPresenter.this.mMvpView.loginSuccess(data);
				LoginPresenter.this.mMvpView.showLoading(LoginPresenter.this.code, LoginPresenter.this.msg);
			}
		});
	}
	
	/**
	 * 待办文件的提交操作
	 */
	public void submitWorkFlow(Context context,Map<String, Object> msg) {
		// Submits a decision on a workflow item; the signature covers submitFlag, the encoded
		// userName and flowId in that order, then the timestamp.
		Map<String, Object> map = new HashMap<String, Object>();
		StringBuilder sb = new StringBuilder();
		try {
			byte[] user_name=Base64.encode(msg.get("userName").toString().getBytes("UTF-8"),Base64.DEFAULT);
			String userName = java.net.URLEncoder.encode(new String(user_name), "UTF-8");
			String submitFlag = msg.get("submitFlag").toString();
			String flowId = msg.get("flowId").toString(); //工作流ID
			long timestamp= System.currentTimeMillis();
			String sign=Utils.getInstance().getMD5String(sb.append(submitFlag).append("|||||").append(userName).append("|||||").append(flowId).append("|||||").append(timestamp).toString());
			map.put("submitFlag",submitFlag);
			map.put("userName",userName);
			map.put("flowId",flowId);
			// The opinion is only URL-encoded, not Base64-encoded, and is not part of the
			// signature; a missing opinion throws here, after the signed fields are already in the
			// map.
			map.put("opinion",URLEncoder.encode(msg.get("opinion").toString(),"UTF-8")); //提交意见
			map.put("flag","syn_user_policy");
			map.put("timestamp",timestamp);
			map.put("sign",sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String baseUrl = msg.get("baseUrl").toString();
		Observable<String> observable = RetrofitManage.getInstance().getHttpServiceConnection(baseUrl).submitWorkFlow(map);
		RetrofitManage.getInstance().toSubscribe(observable, new Observer<String>() {

			@Override
			public void onSubscribe(Disposable d) {
				
			}

			@Override
			public void onNext(String value) {
				Log.e(TAG,"submitWorkFlow_onNext==>"+value);
				try {
					JSONObject object = JSONObject.parseObject(value);
					int code = object.getIntValue("code");
					LoginPresenter.this.code = code;
					LoginPresenter.this.msg = object.getString("msg");
				} catch (Exception e) {
					e.printStackTrace();
					LoginPresenter.this.code = 0;
					LoginPresenter.this.msg = "无法连接到服务器";
				}
			}

			@Override
			public void onError(Throwable e) {
				Log.e(TAG,"submitWorkFlow_onError==>"+e.getMessage());
				LoginPresenter.this.code = 0;
				LoginPresenter.this.msg = "无法连接到服务器";
				LoginPresenter.this.mMvpView.showLoading(LoginPresenter.this.code, LoginPresenter.this.msg);
			}

			@Override
			public void onComplete() {
				LoginPresenter.this.mMvpView.showLoading(LoginPresenter.this.code, LoginPresenter.this.msg);
			}
		});
	}
	
	/**
	 * A fixed id, so each new pending-count notification replaces the one already shown instead of
	 * stacking.
	 */
	private static final int NOTIFYID_1 = 100;
	/**
	 * The same id names both the builder's channel and the channel created on Android O and later,
	 * which is what ties the notification to that channel.
	 */
	private static final String CHANNEL_ID = "com.evtario.imt.notification.channel";
	/**
	 * 获取待办文件个数
	 * 
	 * ***/
	public void getWorkFlowCount(Context ctx,Map<String, Object> msg) {
		// Polls the pending-item count and, when it is above zero, posts a notification that opens
		// MainActivity; results are only stored in code and msg, never sent to the view.
		Map<String, Object> map = new HashMap<String, Object>();
		StringBuilder sb = new StringBuilder();
		try {
			byte[] user_id=Base64.encode(msg.get("userName").toString().getBytes("UTF-8"),Base64.DEFAULT);
			String userName = java.net.URLEncoder.encode(new String(user_id), "UTF-8");
			long timestamp= System.currentTimeMillis();
			String sign=Utils.getInstance().getMD5String(sb.append(userName).append("|||||").append(timestamp).toString());
			map.put("userName",userName);
			map.put("flag","syn_user_policy");
			map.put("timestamp",timestamp);
			map.put("sign",sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String baseUrl = msg.get("baseUrl").toString();
		Observable<String> observable = RetrofitManage.getInstance().getHttpServiceConnection(baseUrl).getWorkFlowCount(map);
		RetrofitManage.getInstance().toSubscribe(observable, new Observer<String>() {
			
			@Override
			public void onSubscribe(Disposable d) {
				
			}
			@Override
			public void onNext(String value) {
				Log.e(TAG,"getWorkFlowCount_onNext==>"+value);
				try {
					JSONObject object = JSONObject.parseObject(value);
					int code = object.getIntValue("code");
					if(code == 1) {
						// data is the count itself; a value of 3 fills the format string with "3".
						int data = object.getIntValue("data");
						if(data > 0) {
							// 定义意图，设置跳转到的 Activity 为 MainActivity
							Intent intent = new Intent(ctx, MainActivity.class);
							PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent, 0);
							NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx,CHANNEL_ID)
								.setContentTitle(ctx.getResources().getString(R.string.un_approved_notification_tilte)) 
								.setContentText(String.format(ctx.getResources().getString(R.string.un_approved_notification_count),data+"")) //文本内容  
								.setSmallIcon(R.mipmap.icon2)
								.setAutoCancel(true)
								.setContentIntent(pendingIntent);
							NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
							// Android O and later drop notifications whose channel does not exist,
							// so the channel is created on every call; creating an existing id
							// again keeps the existing channel.
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
								String channelName = ctx.getResources().getString(R.string.un_approved_notification_channle_name);
								NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
								String description = ctx.getResources().getString(R.string.un_approved_notification_channle_description);
								mChannel.setDescription(description);
								mChannel.enableLights(true);
								mChannel.setLightColor(Color.RED);
								manager.createNotificationChannel(mChannel);
							}
							Notification notification = builder.build();
							//设置自动清除
							notification.flags = Notification.FLAG_AUTO_CANCEL;
							notification.defaults = Notification.DEFAULT_ALL;
							manager.notify(NOTIFYID_1, notification);
						}
					}
					// Kept for consistency with the other methods, though nothing here passes them
					// on.
					LoginPresenter.this.code = code;
					LoginPresenter.this.msg = object.getString("msg");
				} catch (Exception e) {
					e.printStackTrace();
					LoginPresenter.this.code = 0;
					LoginPresenter.this.msg = "无法连接到服务器";
				}
			}

			@Override
			public void onError(Throwable e) {
				Log.e(TAG,"getWorkFlowCount_onError==>"+e.getMessage());
				// A network error is only recorded; the user sees nothing for a failed poll.
				LoginPresenter.this.code = 0;
				LoginPresenter.this.msg = "无法连接到服务器";
			}

			@Override
			public void onComplete() {
			}
		});
	}
	
	/**
	 * 用户注销
	 * ***/
	public void logout(Context context,Map<String, Object> msg) {
		// Signs out on the server: userId is Base64- and URL-encoded, the machine id is sent raw
		// as clientId, and both are signed in that order with the timestamp.
		Map<String, Object> map = new HashMap<String, Object>();
		StringBuilder sb = new StringBuilder();
		try {
			byte[] user_id=Base64.encode(msg.get("userId").toString().getBytes("UTF-8"),Base64.DEFAULT);
			String userId = java.net.URLEncoder.encode(new String(user_id), "UTF-8");
			String clientId = Utils.getInstance().getMachineId(context);
			long timestamp= System.currentTimeMillis();
			String sign=Utils.getInstance().getMD5String(sb.append(userId).append("|||||").append(clientId).append("|||||").append(timestamp).toString());
			map.put("userId",userId);
			map.put("clientId",clientId);
			map.put("flag","syn_user_policy");
			map.put("timestamp",timestamp);
			map.put("sign",sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String baseUrl = msg.get("baseUrl").toString();
		Observable<String> observable = RetrofitManage.getInstance().getHttpServiceConnection(baseUrl).logout(map);
		RetrofitManage.getInstance().toSubscribe(observable, new Observer<String>() {
			@Override
			public void onSubscribe(Disposable d) {
				
			}

			@Override
			public void onNext(String value) {
				Log.e(TAG,"logout_onNext==>"+value);
				try {
					JSONObject object = JSONObject.parseObject(value);
					int code = object.getIntValue("code");
					LoginPresenter.this.code = code;
					LoginPresenter.this.msg = object.getString("msg");
				} catch (Exception e) {
					e.printStackTrace();
					LoginPresenter.this.code = 0;
					LoginPresenter.this.msg = "无法连接到服务器";
				}
			}

			@Override
			public void onError(Throwable e) {
				Log.e(TAG,"logout_onError==>"+e.getMessage());
				LoginPresenter.this.code = 0;
				LoginPresenter.this.msg = "无法连接到服务器";
				LoginPresenter.this.mMvpView.showLoading(LoginPresenter.this.code, LoginPresenter.this.msg);
			}

			@Override
			public void onComplete() {
				LoginPresenter.this.mMvpView.showLoading(LoginPresenter.this.code, LoginPresenter.this.msg);
			}
		});
	}
	
	/**
	 * 更新机器状态
	 * **/
	public void refreshState(Context context, Map<String, Object> msg) {
		// Reports this device's state with only the machine id and timestamp signed; the outcome
		// is stored in code and msg and never reaches the view.
		Map<String, Object> map = new HashMap<String, Object>();
		StringBuilder sb = new StringBuilder();
		try {
			String clientId = Utils.getInstance().getMachineId(context);
			long timestamp= System.currentTimeMillis();
			String sign=Utils.getInstance().getMD5String(sb.append(clientId).append("|||||").append(timestamp).toString());
			map.put("clientId",clientId);
			map.put("flag","syn_user_policy");
			map.put("timestamp",timestamp);
			map.put("sign",sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String baseUrl = msg.get("baseUrl").toString();
		Observable<String> observable = RetrofitManage.getInstance().getHttpServiceConnection(baseUrl).refreshState(map);
		RetrofitManage.getInstance().toSubscribe(observable, new Observer<String>() {

			@Override
			public void onSubscribe(Disposable d) {
				
			}

			@Override
			public void onNext(String value) {
				Log.e(TAG,"refreshState_onNext==>"+value);
				try {
					JSONObject object = JSONObject.parseObject(value);
					int code = object.getIntValue("code");
					LoginPresenter.this.code = code;
					LoginPresenter.this.msg = object.getString("msg");
				} catch (Exception e) {
					e.printStackTrace();
					LoginPresenter.this.code = 0;
					LoginPresenter.this.msg = "无法连接到服务器";
				}
			}

			@Override
			public void onError(Throwable e) {
				Log.e(TAG,"refreshState_onError==>"+e.getMessage());
				LoginPresenter.this.code = 0;
				LoginPresenter.this.msg = "无法连接到服务器";
			}

			@Override
			public void onComplete() {
			}
		});
	}
	
	/**
	 * 向dsip服务器上报客户端信息（语言）
	 * **/
	public void reportClientInfo(Context context, int lan) {
		// Tells the server this client's language value; unlike the other methods it has no try
		// around building the map and no view callback.
		Map<String, Object> map = new HashMap<String, Object>();
		String clientId = Utils.getInstance().getMachineId(context);
		long timestamp = System.currentTimeMillis();
		map.put("clientId", clientId);
		map.put("lan", lan);
		map.put("flag", "syn_user_policy");
		map.put("timestamp", timestamp);
		// The signature joins the raw machine id, the language number and the timestamp, so id D,
		// lan 2 and timestamp T give "D|||||2|||||T".
		map.put("sign", Utils.getInstance().getMD5String(clientId + "|||||" + lan + "|||||" + timestamp));
		String baseUrl = RetrofitManage.getInstance().getDispBaseUrl(context);
		// With no base URL configured the call ends here, before anything is sent.
		if (baseUrl.isEmpty()) {
			return;
		}
		// Results are only logged; code and msg are left untouched.
		RetrofitManage.getInstance().toSubscribe(RetrofitManage.getInstance().getHttpServiceConnection(baseUrl).reportClientInfo(map), new Observer<String>() {
			@Override
			public void onSubscribe(Disposable d) {
			}

			@Override
			public void onNext(String value) {
				Log.e(TAG, "reportClientInfo_onNext==>" + value);
			}

			@Override
			public void onError(Throwable e) {
				Log.e(TAG, "reportClientInfo_onError==>" + e.getMessage());
			}

			@Override
			public void onComplete() {
			}
		});
	}

	/**
	 * 获取文件的可操作权限
	 * ***/
	public void getPermission(Context context, Map<String, Object> msg) {
		// Asks which operations the user may perform on a file; the request and signature are the
		// same as updatePermission's, only the endpoint differs.
		Map<String, Object> map = new HashMap<String, Object>();
		StringBuilder sb = new StringBuilder();
		try {
			byte[] user_name=Base64.encode(msg.get("userName").toString().getBytes("UTF-8"),Base64.DEFAULT);
			String userName = java.net.URLEncoder.encode(new String(user_name), "UTF-8");
			String fileId = msg.get("fileId").toString();
			long timestamp= System.currentTimeMillis();
			String sign=Utils.getInstance().getMD5String(sb.append(userName).append("|||||").append(fileId).append("|||||").append(timestamp).toString());
			map.put("userName",userName);
			map.put("fileId",fileId);
			map.put("flag","syn_user_policy");
			map.put("timestamp",timestamp);
			map.put("sign",sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String baseUrl = msg.get("baseUrl").toString();
		Observable<String> observable = RetrofitManage.getInstance().getHttpServiceConnection(baseUrl).getPermission(map);
		RetrofitManage.getInstance().toSubscribe(observable, new Observer<String>() {

			@Override
			public void onSubscribe(Disposable d) {
				
			}

			@Override
			public void onNext(String value) {
				Log.e(TAG,"getPermission_onNext==>"+value);
				try {
					JSONObject object = JSONObject.parseObject(value);
					int code = object.getIntValue("code");
					LoginPresenter.this.code = code;
					LoginPresenter.this.msg = object.getString("msg");
				} catch (Exception e) {
					e.printStackTrace();
					LoginPresenter.this.code = 0;
					LoginPresenter.this.msg = "无法连接到服务器";
				}
			}

			@Override
			public void onError(Throwable e) {
				Log.e(TAG,"getPermission_onError==>"+e.getMessage());
				LoginPresenter.this.code = 0;
				LoginPresenter.this.msg = "无法连接到服务器";
				LoginPresenter.this.mMvpView.showLoading(LoginPresenter.this.code, LoginPresenter.this.msg);
			}

			@Override
			public void onComplete() {
				LoginPresenter.this.mMvpView.showLoading(LoginPresenter.this.code, LoginPresenter.this.msg);
			}
		});
	}
	
	/**
	 * 更新文件的权限 
	 * **/
	public void updatePermission(Context context, Map<String, Object> msg) {
		// Updates a file's permissions; the view is told only on a network error, while a server
		// reply is just stored in code and msg.
		Map<String, Object> map = new HashMap<String, Object>();
		StringBuilder sb = new StringBuilder();
		try {
			byte[] user_name=Base64.encode(msg.get("userName").toString().getBytes("UTF-8"),Base64.DEFAULT);
			String userName = java.net.URLEncoder.encode(new String(user_name), "UTF-8");
			String fileId = msg.get("fileId").toString();
			long timestamp= System.currentTimeMillis();
			String sign=Utils.getInstance().getMD5String(sb.append(userName).append("|||||").append(fileId).append("|||||").append(timestamp).toString());
			map.put("userName",userName);
			map.put("fileId",fileId);
			map.put("flag","syn_user_policy");
			map.put("timestamp",timestamp);
			map.put("sign",sign);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String baseUrl = msg.get("baseUrl").toString();
		Observable<String> observable = RetrofitManage.getInstance().getHttpServiceConnection(baseUrl).updatePermission(map);
		RetrofitManage.getInstance().toSubscribe(observable, new Observer<String>() {

			@Override
			public void onSubscribe(Disposable d) {
				
			}

			@Override
			public void onNext(String value) {
				Log.e(TAG,"getPermission_onNext==>"+value);
				try {
					JSONObject object = JSONObject.parseObject(value);
					int code = object.getIntValue("code");
					LoginPresenter.this.code = code;
					LoginPresenter.this.msg = object.getString("msg");
				} catch (Exception e) {
					e.printStackTrace();
					LoginPresenter.this.code = 0;
					LoginPresenter.this.msg = "无法连接到服务器";
				}
			}

			@Override
			public void onError(Throwable e) {
				Log.e(TAG,"getPermission_onError==>"+e.getMessage());
				LoginPresenter.this.code = 0;
				LoginPresenter.this.msg = "无法连接到服务器";
				LoginPresenter.this.mMvpView.showLoading(LoginPresenter.this.code, LoginPresenter.this.msg);
			}

			@Override
			public void onComplete() {
			}
		});
	}
	
}
