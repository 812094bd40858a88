/*
 * A singleton of Android helpers covering event posting, toasts, device and network identifiers,
 * MD5 hashing, file paths, and the key handling around the native FileLock calls. The most
 * involved path is the key flow. Keys stored in the "shared_pre_user_info" preferences go through
 * decode, which turns a letter-pair text into bytes and reverses the Rijndael block step with
 * key2. The result is then uppercased (in most callers) and cut to 16 characters before it reaches
 * FileLock. getInstance must run before any MD5 helper, because it creates the static
 * messagedigest that those helpers share. The toast field keeps the single custom toast so that
 * each new one cancels the previous one.
 */
package com.evtario.imt.util;

import Rijndael.Rijndael_Algorithm;

import android.app.ProgressDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evtario.imt.R;
import com.evtario.imt.mvp.model.Document;
import com.evtario.imt.mvp.model.DocumentDao;
import com.evtario.imt.mvp.model.MessageEvent;
import com.evtario.imt.service.JobSchedulerService;
import com.evtario.lib.FileLock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import okhttp3.ResponseBody;

import org.apache.tools.ant.util.DateUtils;
import org.greenrobot.eventbus.EventBus;

public class Utils {


    /**
     * Log tag used by the decryption helpers, so their log lines can be filtered together.
     */
    private String TAG = "Utils" ;

    /**
     * volatile is needed for the double-checked locking in getInstance: a thread that sees a
     * non-null value also sees a fully constructed object.
     */
    private volatile static Utils instance;
    private Utils(){
    }
    /**
     * The double-checked lock creates the instance at most once. The shared MD5 MessageDigest is
     * created first, so any Utils object already has it available. If MD5 is unavailable,
     * messagedigest stays null, but the instance is still created and returned.
     */
    public static Utils getInstance(){
        if(instance == null){
            synchronized (Utils.class){
                if(instance == null){
                    try
                    {
                        messagedigest = MessageDigest.getInstance("MD5");
                    }
                    catch (NoSuchAlgorithmException e)
                    {
                        System.err.println(Utils.class.getName() + "初始化失败，MessageDigest不支持Utils。");
                        e.printStackTrace();
                    }
                    instance = new Utils();
                }
            }
        }
        return instance;
    }

    /**
     * 通过EventBus发送消息
     * @param actionId action id
     * @param message describe
     * @param data data
     */
    public void sendActionMsg(int actionId, String message, Object data){
        // Wraps the id, text and payload in one MessageEvent and posts it on the default EventBus.
        // Each subscriber's declared thread mode decides which thread it runs on.
        MessageEvent messageEvent = new MessageEvent();
        messageEvent.setActionId(actionId);
        messageEvent.setMessage(message);
        messageEvent.setData(data);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * The one toast currently on screen. It is kept so the next showMyView or cancleToast can
     * dismiss it.
     */
    private Toast toast ;
    /**
     * 自定义提示框
     * @param context application
     * @param msg 提示内容
     */
    public void showMyView(Context context, int msg){
        // Here msg is a string resource id, because TextView.setText(int) resolves resources; pass
        // text to the String overload instead.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_layout,null);
        ((TextView)view.findViewById(R.id.show_msg)).setText(msg);
        // cancleToast also nulls the field, so the null check below always builds a fresh Toast.
        // Cancelling first stops long messages from queueing one after another.
        cancleToast();
        if(toast == null){
            toast = new Toast(context);
        }
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    /**
     * Same flow as the resource-id version, except that the text is set directly from the string.
     */
    public void showMyView(Context context, String msg){
        View view = LayoutInflater.from(context).inflate(R.layout.toast_layout,null);
        ((TextView)view.findViewById(R.id.show_msg)).setText(msg);
        //避免重复提示
        cancleToast();
        if(toast == null){
            toast = new Toast(context);
        }
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    /**
     * 取消提示框
     */
    public void cancleToast(){
        // Nulling after cancel guarantees a cancelled Toast is never shown again.
        if(toast != null){
            toast.cancel();
            toast = null;
        }
    }

    /**
     * kill当前进程
     */
    public void killProcess(){
        String cmd ;
        // Sends SIGKILL to this app's own pid through a shell command. The process ends at once,
        // with no lifecycle callbacks. If exec fails, the error is only printed and the process
        // keeps running.
        cmd = "kill -9 " + android.os.Process.myPid();
        try {
            Runtime.getRuntime().exec(cmd);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获硬件取唯一设备编码，唯一终端id
     * @return getmachineID
     */
    public String getMachineId(Context context) {
        // The id is the MD5 of ANDROID_ID followed by Build.FINGERPRINT, giving 32 lowercase hex
        // characters. It stays the same only while both parts stay the same, so a system update
        // that changes the fingerprint changes the id. A null ANDROID_ID is concatenated as the
        // text "null".
        String tempid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String androidid = tempid + Build.FINGERPRINT;
        String mid = getMD5String(androidid);
        return mid;
    }

    /**
     * 获取Mac地址
     * @param context 上下文
     * @return macaddress
     */
    public String getMacAddress(Context context) {
        // Despite the method name, the value comes from WifiInfo.getBSSID, which is the access
        // point of the current connection, not this device. It falls back to all-zero text when
        // there is no WifiInfo or no BSSID.
        String strMacAddr = "00:00:00:00:00:00";
        WifiInfo wifiInfo = getWifiInfo(context);
        if (null != wifiInfo) {
            strMacAddr = wifiInfo.getBSSID();
        }
        if (null == strMacAddr) {
            strMacAddr = "00:00:00:00:00:00";
        }
        return strMacAddr;
    }

    /**
     * Logs every declared field of android.os.Build under the tag "MainActivity". setAccessible
     * lets private fields be read too, and a field that still cannot be read is skipped silently.
     */
    public void getBuildInfo(){
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                Log.d("MainActivity", field.getName() + " : "
                        + field.get(null));
            } catch (Exception e) {
            }
        }
    }

    /**
     * 获取当前连接WIFI的BSSID
     * @param context 上下文
     * @return BSSID
     */
    public String getConnectedWifiMacAddress(Context context) {
        // Returns the connected BSSID only if it also appears in the latest scan results, so a
        // stale scan list yields null even while connected. A missing WifiManager, scan list or
        // connection info also gives null.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return null;
        }
        List<ScanResult> wifiScanList = wifiManager.getScanResults();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if ((wifiScanList == null) || (wifiInfo == null)) {
            return null;
        }
        for (int i = 0; i < wifiScanList.size(); i++) {
            ScanResult wifiScanResult = wifiScanList.get(i);
            if (wifiInfo.getBSSID() != null && wifiInfo.getBSSID().equals(wifiScanResult.BSSID)) {
                return wifiScanResult.BSSID;
            }
        }
        return null;
    }

    public String getIpAddress(Context context) {
        WifiInfo wifiInfo = getWifiInfo(context);
        return (null != wifiInfo) ? this.intToIpAddress(wifiInfo.getIpAddress()) : "0.0.0.0";
    }


    /**
     * 获取WIFI 信息
     * @param context context
     * @return wifi info
     */
    private WifiInfo getWifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (null != wifiManager) {
            return wifiManager.getConnectionInfo();
        }
        return null;
    }

    /**
     * 把字符串形式的IP地址转化为整数形式
     * @param ipAddress IP
     * @return IP的整数形式
     */
    private long ipAddressToint(String ipAddress) {
        String[] ip = ipAddress.split("\\.");
        return Long.valueOf(ip[0]) << 24 | Long.valueOf(ip[1]) << 16 |
                Long.valueOf(ip[2]) << 8 | Long.valueOf(ip[3]);
    }

    /**
     * 将IP的整数形式转换成IP地址
     * @param ip IP的整数形式
     * @return IP地址
     */
    private String intToIpAddress(long ip) {
        // Worked example: 0x0100A8C0 gives 192.168.0.1. The int is sign-extended into the long,
        // but each 0xFF mask keeps only its own byte, so a high octet of 128 or more still prints
        // correctly.
        StringBuffer sb = new StringBuffer();
        sb.append(String.valueOf(ip & 0x00000000000000FFL));//最后7:0 8bit
        sb.append(".");
        sb.append(String.valueOf((ip >> 8) & 0x00000000000000FFL));//8-15位
        sb.append(".");
        sb.append(String.valueOf((ip >> 16) & 0x00000000000000FFL));//16-23位
        sb.append(".");
        sb.append(String.valueOf((ip >> 24) & 0x00000000000000FFL));//24-31位
        return sb.toString();
    }

    /**
     * 获取终端本地Ip
     * @return 本地IP
     */
    private InetAddress getLocalInetAddress() {
        // Walks the interfaces in enumeration order and returns the first address that is not
        // loopback and has no ':' in its text, which keeps IPv4 and skips IPv6. The result is null
        // when nothing matches or enumeration throws.
        InetAddress ip = null;
        try {
            // List all network interfaces
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {// itereate
                NetworkInterface ni = en_netInterface.nextElement();// get one
                // Get all IP address under each network card
                Enumeration<InetAddress> en_ip = ni.getInetAddresses();
                while (en_ip.hasMoreElements()) {
                    // A rejected candidate is reset to null, so the check after the inner loop can
                    // tell whether this interface produced a match.
                    ip = en_ip.nextElement();
                    if (!ip.isLoopbackAddress()
                            && ip.getHostAddress().indexOf(":") == -1)
                        break;
                    else
                        ip = null;
                }
                if (ip != null) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }

    /**
     * 根据Ip获取终端MacId
     * @param context 上下文
     * @return MacId
     */
    public String getLocalMacIdFromIp(Context context) {
        // Every failure, including a null address or interface from the lookup, ends in the catch
        // and returns the all-zero default. An empty mac from the fallbacks is replaced according
        // to the SDK level, and getMacAddress() may return null.
        String macSerial ="00:00:00:00:00:00";
        try {
            NetworkInterface ne = NetworkInterface.getByInetAddress(getLocalInetAddress());
            byte[] macByte = ne.getHardwareAddress();  //获取Mac地址字节数组
            String mac;
            //转换为字符串
            if(macByte!=null) {
                StringBuffer str = new StringBuffer();
                for (int i = 0; i < macByte.length; i++) {
                    if (i != 0) {
                        str.append(':');
                    }
                    // Masking with 0xFF stops negative bytes from sign-extending. Single-digit hex
                    // is zero-padded, so the bytes 0x0A and 0xB3 become "0a:b3".
                    int temp = macByte[i] & 0xFF;
                    String str1 = Integer.toHexString(temp);
                    if (str1.length() == 1) {
                        str1 = "0" + str1;
                    }
                    str.append(str1);
                }
                mac = str.toString().toLowerCase();
            }else {
                // The interface had no hardware address, so the WifiManager value is used instead.
                // It is uppercase, unlike the lowercase form built above.
                mac = getMacDefault(context);
            }

            if (TextUtils.isEmpty(mac)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    mac = getMacAddress();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mac = getMacFromHardware();
                }else {
                    mac ="00:00:00:00:00:00";
                }
            }
            macSerial = mac;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return macSerial;
    }

    /**
     * Returns "" for a null context or missing connection info. If the WifiManager is missing, the
     * resulting exception is caught and also yields "". Any value found is uppercased using
     * English locale rules.
     */
    public static String getMacDefault(Context context) {
        String mac = "";
        if (context == null) {
            return mac;
        }

        WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            return mac;
        }
        mac = info.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }

    /**
     * Android 6.0（包括） - Android 7.0（不包括）
     * @return Mac地址字符串
     */
    public static String getMacAddress() {
        // Runs cat on the wlan0 sysfs address file and returns its first line, trimmed. The loop
        // exits on the first non-null line. With no output or an IOException the result is null,
        // not "".
        String str = "";
        String macSerial = null;
        try {
            Process pp = Runtime.getRuntime().exec(
                    "cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }

    /**
     * Android 7.0之后获取Mac地址
     * @return Mac地址字符串
     */
    public static String getMacFromHardware() {
        // Scans for the interface named wlan0 (case-insensitive) and formats its hardware address
        // as uppercase colon-separated hex. It returns "" when there is no wlan0, no address, or
        // an exception.
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0"))
                    continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // For a Byte argument, %X prints the unsigned value, so -1 becomes "FF". Each
                    // byte is followed by a colon, and the colon after the last byte is removed
                    // below.
                    res1.append(String.format("%02X:", b));
                }

                if (!TextUtils.isEmpty(res1)) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * 获取versionName
     * @param context 上下文环境
     * @return versionName
     */
    public String getVersionName(Context context){
        // Returns the versionName from the manifest, or "" if the package lookup fails. The
        // GET_ACTIVITIES flag is not needed to read versionName.
        String currentVersionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            currentVersionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentVersionName;
    }

    /**
     * 获取Linux内核版本
     * @return Linux内核版本
     */
    public String getLinuxCoreVersion(){
        // Reads /proc/version through a shell and returns the word that follows the first "version
        // ". For example, "Linux version 4.9.0 (gcc ...)" yields "4.9.0". The result is "" when
        // nothing is read or the command fails with an IOException.
        String kernelVersion = "";
        InputStream inputStream = null;
        try {
            String  cmd = "cat /proc/version";
            Process process = Runtime.getRuntime().exec(cmd);
            inputStream = process.getInputStream();
            InputStreamReader ir = new InputStreamReader(inputStream);
            BufferedReader input = new BufferedReader(ir,8192);

            String str = "";
            String keyword = "";
            while(true){
                String line = input.readLine();
                if(line == null){
                    break;
                }
                str += line;
            }
            // str starts as the "" literal and is reassigned only by +=. If no line was read it is
            // still that same object, so this reference comparison works as an emptiness test
            // here.
            if(str!=""){
                keyword = "version ";
                int index = str.indexOf(keyword);
                str = str.substring(index+keyword.length());
                index = str.indexOf(" ");
                kernelVersion = str.substring(0, index);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return kernelVersion;
    }

    /**
     * byte数组转换成16进制字符串
     *
     * @param bt
     *            字节数组
     * @return 16进制字符串
     */
    private String bufferToHex(byte bt[]) {
        // Converts the whole array by delegating with offset 0 and the full length.
        return bufferToHex(bt, 0, bt.length);
    }
    /**
     * ISO-8859-1 maps each byte value 0–255 to exactly one char and back. The encode/decode chain
     * relies on this to carry raw cipher bytes through a String unchanged.
     */
    private static final String CHARSET_NAME = "ISO8859_1";
    /**
     * Lowercase digits, so every MD5 string from this class is lowercase hex.
     */
    protected static char hexDigits[] =
            { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
                    'c', 'd', 'e', 'f' };


    /**
     * Shared by all MD5 helpers. digest() resets it, so each helper finishes with digest() and
     * leaves no input behind for the next call.
     */
    protected static MessageDigest messagedigest = null;

    /**
     * byte数组转换成16进制字符串
     *
     * @param bt
     *            字节数组
     * @param m
     *            开始index
     * @param n
     *            长度
     * @return 16进制字符串
     */
    private String bufferToHex(byte bt[], int m, int n) {
        // Covers bt[m] through bt[m+n-1]. The capacity is 2*n because every byte becomes two hex
        // characters.
        StringBuffer stringbuffer = new StringBuffer(2 * n);
        int k = m + n;
        for (int l = m; l < k; l++) {
            appendHexPair(bt[l], stringbuffer);
        }
        return stringbuffer.toString();
    }

    /**
     * 输出数值的16进制字符串
     *
     * @param bt
     *            单个字节信息
     * @param stringbuffer
     *            用来接收字符的Buffer
     */
    private void appendHexPair(byte bt, StringBuffer stringbuffer) {
        // The byte is promoted to a sign-extended int, but the 0xf0 and 0xf masks keep only the
        // two nibbles. The byte 0xAB therefore appends 'a' then 'b'.
        char c0 = hexDigits[(bt & 0xf0) >> 4];
        char c1 = hexDigits[bt & 0xf];
        stringbuffer.append(c0);
        stringbuffer.append(c1);
    }

    /**
     * 获取文件的MD5信息
     *
     * @param file
     * @return
     * @throws IOException
     */
    public String getFileMD5String(File file) throws IOException {
        try (FileInputStream fis = new FileInputStream(file)) {
            // The whole file is mapped read-only and fed to the digest. The mapping does not
            // depend on the channel, so closing the stream at the end of the try block does not
            // affect it, and the digest is taken afterwards.
            MappedByteBuffer byteBuffer = fis.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            messagedigest.update(byteBuffer);
        }
        return bufferToHex(messagedigest.digest());
    }

    /**
     * 计算给定字符串的md5的值
     *
     * @param password
     * @return
     */
    public String getMD5String(String password) {
        // getBytes() uses the platform default charset, UTF-8 on Android. For example, "abc"
        // hashes to 900150983cd24fb0d6963f7d28e17f72.
        return getMD5String(password.getBytes());
    }

    /**
     * 取得给定字符串的MD5校验值
     *
     * @param bt
     * @return
     */
    public String getMD5String(byte[] bt) {
        // update followed by digest computes the hash of exactly these bytes and resets the shared
        // digest for the next caller.
        messagedigest.update(bt);
        return bufferToHex(messagedigest.digest());
    }

    /**
     * 把流写入文件
     * @param body response data
     * @param fileName file name
     * @return Map
     */
    public Map<String,Object> writeResponseBodyToDisk(Context context, ResponseBody body, String fileName) {
        // Saves the body under files/encrypt_esafe/<loginName>/fileName, overwriting any existing
        // file. An empty login name puts the file directly in encrypt_esafe. The map always
        // carries "filePath", because it is set before writing. "flag" is true only when copying
        // and closing both succeed.
        Map<String,Object> returnMap = new HashMap<>();
        try {
            //dir: /data/data/com.evtario.imt/files/encrypt_esafe/
            SharedPreferences preferences = context.getSharedPreferences("shared_pre_user_info",Context.MODE_PRIVATE);
            String loginName = preferences.getString("loginName","");
            String folderPath = context.getFilesDir()
                    + File.separator
                    + "encrypt_esafe" +File.separator+ loginName;
            File futureStudioIconFile = new File(folderPath);
            if (!futureStudioIconFile.exists()){
                // The mkdirs result is not checked. If the folder cannot be created, opening the
                // output stream throws and flag becomes false.
                futureStudioIconFile.mkdirs();
            }
            String filePath = futureStudioIconFile.getAbsolutePath()
                    + File.separator
                    + fileName;
            returnMap.put("filePath",filePath);

            File outputFile = new File(filePath);
            InputStream inputStream = null ;
            OutputStream outputStream = null ;
            try {

                byte[] fileReader = new byte[4096];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(outputFile);

                while (true) {
                    int read = inputStream.read(fileReader);
                    // Stops at end of stream (-1). With a 4096-byte buffer a read never returns 0,
                    // so no data is skipped.
                    if (read <= 0) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();
                returnMap.put("flag",true);
            } catch (IOException e) {
                returnMap.put("flag",false);
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    // A close failure here escapes to the outer catch, which overwrites a true
                    // flag with false.
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            returnMap.put("flag",false);
        }
        return returnMap;
    }

    /**
     * 写入到最近文件中
     * @param context 上下文
     * @param document Document实体类
     */
    public void updateRecentFile(Context context,Document document){
        try {
            // Looks up a row with the same file path. unique() throws if more than one row
            // matches, and that exception is swallowed below, so nothing is written.
            Document df = MyApplication.getDaoInstance().getDocumentDao().queryBuilder().where(DocumentDao.Properties.FilePath.eq(document.getFilePath())).unique();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (df == null) {
                // New entry: stamped with the current time. The fileId (MD5 of the path) and login
                // name are filled in only when the caller left fileId empty.
                document.setTime(simpleDateFormat.format(new Date()));
                if(TextUtils.isEmpty(document.getFileId())){
                    document.setFileId(getMD5String(document.getFilePath()));
                    SharedPreferences preferences = context.getSharedPreferences("shared_pre_user_info",Context.MODE_PRIVATE);
                    document.setLoginName(preferences.getString("loginName",""));
                }
                MyApplication.getDaoInstance().getDocumentDao().insert(document);
            } else {
                // Existing entry: only the time and secret level are refreshed. Every other field
                // of the passed document is ignored.
                df.setTime(simpleDateFormat.format(new Date()));
                df.setSecretLevel(document.getSecretLevel());
                MyApplication.getDaoInstance().getDocumentDao().update(df);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除最近文件
     * @param document Document实体类
     */
    public void deleteRecentFile(Document document){
        try {
            // The database row goes first. If removing it throws, the file on disk is kept.
            // deleteDirOrFile removes a directory path recursively.
            MyApplication.getDaoInstance().delete(document);
            deleteDirOrFile(document.getFilePath());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取文件检查列表
     * @param context 上下文
     * @return Map list
     */
    public List<Map<String, Object>> getFileList(Context context){
        // Rebuilds the check list from the JSON array stored under "fileList". Each element
        // becomes a map with the same four keys, and a key missing from the JSON gives a null
        // value. A parse or element error is printed, and the items read before it are returned.
        List<Map<String, Object>> fileList = new ArrayList<>();
        Map<String, Object> map;
        try {
            SharedPreferences preferences = context.getSharedPreferences("shared_pre_filelist",Context.MODE_PRIVATE);
            String strJson = preferences.getString("fileList","");
            if (!TextUtils.isEmpty(strJson)) {
                JSONArray array = JSONObject.parseArray(strJson);
                int size = array.size();
                for(int i=0;i<size; i++){
                    map = new HashMap<>();
                    map.put("fileType", array.getJSONObject(i).getString("fileType"));
                    map.put("applicant",array.getJSONObject(i).getString("applicant"));
                    map.put("applicant_time",array.getJSONObject(i).getString("applicant_time"));
                    map.put("filePath",array.getJSONObject(i).getString("filePath"));
                    fileList.add(map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileList;
    }


    /**
     * The extension includes the dot: "report.final.pdf" gives ".pdf". The last dot is searched in
     * the whole path, so "/x.dir/readme" gives ".dir/readme".
     */
    public String getFileType(String filePath){
        String fileType = "";
        int idx = filePath.lastIndexOf(".");
        if(idx != -1){
            fileType = filePath.substring(idx);
        }
        return fileType;
    }

    /**
     * 初始化水印布局配置
     * @param context 应用上下文
     */
    public void initWaterMark(Context context){
        // Copies the watermark JSON from preferences into the WatermarkConfig singleton. An empty
        // value switches the watermark off (status 0). Any parse error stops partway, so some
        // settings may already have been applied.
        try {
            SharedPreferences preferences = context.getSharedPreferences("shared_pre_user_info",Context.MODE_PRIVATE);
            String waterMark = preferences.getString("waterMark","");
            if(!TextUtils.isEmpty(waterMark)){
                JSONObject jsonObject = JSONObject.parseObject(waterMark);
                int watermarkStatus = Integer.valueOf(jsonObject.getString("watermarkStatus"));
                WatermarkConfig.getInstance().setWatermarkStatus(watermarkStatus);
                if(watermarkStatus == 1){
                    WatermarkConfig.getInstance().setGridNum(Integer.valueOf(jsonObject.getString("gridNum")));
                    WatermarkConfig.getInstance().setViewStyle(Integer.valueOf(jsonObject.getString("viewStyle")));
                    // The first argb slot comes from watermarkDepth and the rest from the
                    // comma-separated watermarkFontColor. Fewer than four values leave zeros. More
                    // than four overflow the array, which throws into the catch before setArgb.
                    String font = jsonObject.getString("watermarkDepth")+","+jsonObject.getString("watermarkFontColor");
                    String[]fontArray = font.split(",");
                    int [] argb= new int[4];
                    for(int i = 0;i<fontArray.length; i++){
                        argb[i] = Integer.valueOf(fontArray[i].trim());
                    }
                    WatermarkConfig.getInstance().setArgb(argb);
                    String watermarkCustomContent = jsonObject.getString("watermarkCustomContent");
                    int currentTimeStatus = Integer.valueOf(jsonObject.getString("currentTimeStatus"));
                    String userInfoStatus = jsonObject.getString("userInfoStatus");
                    StringBuilder content = new StringBuilder(watermarkCustomContent);
                    // A line break goes after the eighth character: "ConfidentialDoc" becomes
                    // "Confiden\ntialDoc". Content of eight characters or fewer is left on one
                    // line.
                    if(watermarkCustomContent.length() > 8){
                        content.insert(8,"\n");
                    }
                    if(currentTimeStatus == 1){
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String time = simpleDateFormat.format(new Date());
                        content.append("\n");
                        content.append(time);
                    }
                    String realName = preferences.getString("realName","");
                    String loginName = preferences.getString("loginName","");
                    // userInfoStatus is a two-character flag pair. "11" adds real name and login
                    // name, "10" only the real name, and "01" only the login name. Any other value
                    // adds nothing.
                    if("11".equals(userInfoStatus) ){
                        content.append("\n");
                        content.append(realName+" "+loginName);
                    }else if("10".equals(userInfoStatus)){
                        content.append("\n");
                        content.append(realName);
                    }else if("01".equals(userInfoStatus)){
                        content.append("\n");
                        content.append(loginName);
                    }
                    WatermarkConfig.getInstance().setWatermarkCustomContent(content.toString());
                }
            }else {
                WatermarkConfig.getInstance().setWatermarkStatus(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public boolean isEncryptFile(String filePath){
        boolean flag = false;
        int fileType = FileLock.getFileType(filePath);
        // True only when FileLock reports the EST_FILE_DYN_V38 type. Every other type code counts
        // as not encrypted.
        if(fileType == FileLock.EST_FILE_DYN_V38){
            flag = true;
        }
        return flag;
    }

    public boolean isCDGEncryptLockFile(String filePath){
        boolean flag = false;
        int IsCDGEncryptLockFileCode = FileLock.IsCDGEncryptLockFile(filePath);
        Log.e("IsCDGEncryptLockFile==>",""+IsCDGEncryptLockFileCode);
        // For this native check, 1 means yes. The raw code is logged first.
        if(IsCDGEncryptLockFileCode == 1){
            flag = true;
        }
        return flag;
    }

    /**
     * Returns 1 when the standard check says the file is locked. It returns 2 when that fails but
     * the "900" check succeeds. Otherwise it returns 0. A null cdgVersion is defaulted to "820"
     * and written back to MyApplication, and only "900" enables the second check.
     */
    public int fileCdgEncyptType(String filePath){
        int cdgEncryptType =0 ;
        int IsCDGEncryptLockFileCode = FileLock.IsCDGEncryptLockFile(filePath);
        if(IsCDGEncryptLockFileCode == 1){
            cdgEncryptType =1 ;
        }else {
            if(MyApplication.cdgVersion==null){
                MyApplication.cdgVersion="820";
            }
            if("900".equals(MyApplication.cdgVersion)){
                int cdgEncryptVersion900 = FileLock.CDGIsEncryptLockFile900(filePath);
                if(cdgEncryptVersion900 == 1){
                    cdgEncryptType =2 ;
                }
            }
        }
        return cdgEncryptType;
    }

    // 密钥占位，需替换为实际的16字节密钥
    private static byte[] key2 = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

    /**
     * Pipeline: default-charset bytes, then in-place block encryption, then ISO-8859-1 text, then
     * letter-pair text. The output has two characters per input byte. For example, a 20-byte input
     * becomes 40 letters.
     */
    public String encode(String srcStr) throws Exception {
        String tmp = null;
        byte[] bTemp = srcStr.getBytes();
        int nLen = Array.getLength(bTemp);
        encode(bTemp, nLen, key2);
        tmp = new String(bTemp, CHARSET_NAME);
        tmp = getTransferEncrptString(tmp);
        return tmp;
    }

    private static final int ENCRYPT_GROUP_LEN = 16; // 每16个字节一次加密
    private static final int BLOCK_LEN = 16; // 加密块为16个字节
    /**
     * Only whole 16-byte blocks are encrypted. For nLen 20: nGroup is 1 and nCurrentIndex is 16.
     * Bytes 16–19 are then XORed with 0,1,2,3, so byte 16 is unchanged. Input shorter than 16
     * bytes gets only the XOR step. Applying the same XOR again restores the bytes, and decode
     * does exactly that.
     */
    private void encode(byte bSrc[], int nLen, byte[] bKey) throws Exception {
        int nCurrentIndex; // 当前数组初始索引
        int i, nCycNum; // 循环次数
        int nGroup; // 完整的加密组数
        Object expandedKey;

        nGroup = nLen / BLOCK_LEN; // 完整的加密组数
        nCurrentIndex = nGroup * BLOCK_LEN; //当前数组初始索引

        expandedKey = Rijndael_Algorithm.makeKey(bKey);
        encrypt(bSrc, bSrc, nCurrentIndex, expandedKey);
        if (nCurrentIndex != nLen){
            for(i = 0, nCycNum = nLen - nCurrentIndex; i < nCycNum; i++){
                bSrc[nCurrentIndex + i] ^= i;
            }
        }
    }

    /**
     * Each block is copied to temp before encryption, so src and dst may be the same array, as
     * encode passes them. Blocks are encrypted independently, one 16-byte block at a time. A
     * length of 0 does nothing.
     */
    private void encrypt(byte[] src, byte[] dst, int len, Object expandedKey) throws Exception {
        byte[] temp = new byte[BLOCK_LEN]; // 每1次加密的数据
        byte[] data = null;
        if (len == 0){
            return;
        }
        for (int i = 0; i < len/BLOCK_LEN; i++){
            System.arraycopy(src,i*BLOCK_LEN, temp, 0, BLOCK_LEN);
            data = Rijndael_Algorithm.blockEncrypt(temp, 0, expandedKey);
            System.arraycopy(data, 0, dst, i*BLOCK_LEN, BLOCK_LEN);
        }
    }
    /**
     * remain_low masks a nibble. The two prefixes mark a zero nibble (0x50) and a non-zero nibble
     * (0x40).
     */
    private static byte remain_low = (byte) 0x0F;
    private static byte upper_bit_add_0100 = (byte) 0x40;
    private static byte upper_bit_add_0101 = (byte) 0x50;
    /**
     * Each byte becomes two bytes, high nibble first. A nibble of 0 becomes 0x50 ('P'), and 1–15
     * become 0x41–0x4F ('A'–'O'). So 0x3A gives "CJ" and 0x05 gives "PE". The output is always
     * uppercase letters from A to P.
     */
    private String getTransferEncrptString(String encrpt) throws Exception {
        byte[] srcByte = encrpt.getBytes(CHARSET_NAME);
        int len = Array.getLength(srcByte);
        byte[] destBytes = new byte[2 * len];
        for (int i = 0; i < len; i++){
            byte temp = srcByte[i];

            // The byte is sign-extended before >>>, but the 0x0F mask still leaves the true high
            // nibble. For example, 0xAB gives 0xA.
            byte high = (byte)((temp >>> 4) & remain_low);
            byte high_2 = (byte)(high == 0 ? upper_bit_add_0101 : upper_bit_add_0100);
            high_2 |= high ;

            byte low = (byte)(temp & remain_low);
            byte low_2 = (byte)(low == 0 ? upper_bit_add_0101 : upper_bit_add_0100);
            low_2 |= low;

            destBytes[2 * i] = high_2;
            destBytes[2 * i + 1] = low_2;
        }
        return new String(destBytes, CHARSET_NAME);
    }

    /**
     * Mask that keeps the high nibble after the shift in getTransferUnEncrptString.
     */
    private static byte remain_up = (byte) 0xf0;

    /**
     * Reverses encode: letter pairs become bytes, the whole blocks are decrypted, and the tail XOR
     * is undone. The final String uses the default charset, matching encode's getBytes(). Input
     * must have even length, because an odd final character makes the pair read run past the end
     * and throw.
     */
    public String decode(String srcStr) throws Exception {
        String tmp = null;
        tmp = getTransferUnEncrptString(srcStr);
        byte[] bTemp = tmp.getBytes(CHARSET_NAME);
        int nLen = Array.getLength(bTemp);
        decode(bTemp, nLen, key2);
        tmp = new String(bTemp);
        return tmp;
    }
    /**
     * Mirrors encode's split. The tail XOR with each position is its own inverse, so the same loop
     * restores the bytes.
     */
    private void decode(byte bSrc[], int nLen, byte[] bKey) throws Exception {
        int nCurrentIndex; // 当前数组初始索引
        int i, nCycNum; // 循环次数
        int nGroup; // 完整的解密组数
        Object expandedKey;

        nGroup = nLen / BLOCK_LEN; // 完整的解密组数
        nCurrentIndex = nGroup * BLOCK_LEN; //当前数组初始索引

        expandedKey = Rijndael_Algorithm.makeKey(bKey);
        decrypt(bSrc, bSrc, nCurrentIndex, expandedKey);
        if (nCurrentIndex != nLen){
            for(i = 0, nCycNum = nLen - nCurrentIndex; i < nCycNum; i++){
                bSrc[nCurrentIndex + i] ^= i;
            }
        }
    }
    /**
     * Same block loop as encrypt, using blockDecrypt. In-place use is allowed because each block
     * is staged in temp.
     */
    private void decrypt(byte[] src, byte[] dst, int len, Object expandedKey) throws Exception {
        byte[] temp = new byte[BLOCK_LEN]; // 每1次解密的数据
        byte[] data = null;
        if (len == 0){
            return;
        }
        for (int i = 0; i < len/BLOCK_LEN; i++){
            System.arraycopy(src,i*BLOCK_LEN, temp, 0, BLOCK_LEN);
            data = Rijndael_Algorithm.blockDecrypt(temp, 0, expandedKey);
            System.arraycopy(data, 0, dst, i*BLOCK_LEN, BLOCK_LEN);
        }
    }

    private String getTransferUnEncrptString(String unEncrpt) throws Exception {
        byte[] srcByte = unEncrpt.getBytes(CHARSET_NAME);
        int len = Array.getLength(srcByte);
        byte[] destBytes = new byte[len / 2];
        // Only the low four bits of each character are kept, so the 0x40/0x50 prefix is dropped.
        // "CJ" becomes 0x3A and "PE" becomes 0x05.
        for (int i = 0; i < len; i+=2){
            byte h = srcByte[i];
            byte l = srcByte[i + 1];

            // h <<= 4 narrows back to a byte. Masking with 0xf0 afterwards keeps just the shifted
            // nibble, whatever the sign.
            h &= remain_low;
            h <<= 4;
            h &= remain_up;

            l &= remain_low;

            h |= l;

            destBytes[i / 2] = h;
        }
        return new String(destBytes, CHARSET_NAME);
    }

    /**
     * 明文文件到密文文件并存入沙盒
     * @param context
     * @param sourceFile 需加密的明文文件
     * @param destFile 加密后的沙盒内部文件
     */
    public boolean handleEncryptFile(Context context,String sourceFile,String destFile){
        // The main secretKey is decoded as one value, uppercased, cut to 16 characters and tried
        // first. Only if it fails are the comma-separated multiKeys tried in order, stopping at
        // the first success. Every attempt writes to the same destFile. An empty secretKey returns
        // false without trying multiKeys.
        boolean status = false;
        try {
            SharedPreferences  preferences = context.getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);
            String secretKey = preferences.getString("secretKey","");
            if(TextUtils.isEmpty(secretKey)){
                return false;
            }
            secretKey = decode(secretKey);
            secretKey = secretKey.toUpperCase();
            if(secretKey.length() > 16){
                secretKey = secretKey.substring(0,16);
            }
            int add_flag = 1;
            status = FileLock.FileOP(sourceFile,destFile,secretKey,7,null,add_flag);
            String multiKeys = preferences.getString("multiKeys","");
            if((!TextUtils.isEmpty(multiKeys)) && (!status)){
                String[]keyArray = multiKeys.split(",");
                for(String key:keyArray){
                    key = decode(key);
                    key = key.toUpperCase();
                    if(key.length() > 16){
                        key = key.substring(0,16);
                    }
                   status = FileLock.FileOP(sourceFile,destFile,key,7,null,add_flag);
                   if(status){
                       break;
                   }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return status;
    }


    /**
     * drm解密 CDGDecryptLockFile2
     * @param context
     * @param sourceFile 密文
     * @param destFile 明文
     * @return boolean
     */
    public boolean CDGDecryptLockFile(Context context,String sourceFile,String destFile){
        // Unlike handleEncryptFile, secretKey is split on commas here, and each part is tried
        // before any of multiKeys. A result of 1 means decrypted. A decode failure for any key
        // leaves the loops and returns the status reached so far.
        boolean status = false;
        try {
            SharedPreferences preferences = context.getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);
            String secretKey = preferences.getString("secretKey","");
            if(TextUtils.isEmpty(secretKey)){
                return false;
            }

            String []keyArray = secretKey.split(",");
            for(String key :keyArray){
                key = decode(key);
                key = key.toUpperCase();
                if(key.length() > 16){
                    key = key.substring(0,16);
                }
                Log.i(TAG,"main key=》***");
                int add_flag = 1;
                int result = FileLock.CDGDecryptLockFile2(sourceFile,destFile,key);
                if(result == add_flag){
                    status = true;
                    break;
                }
            }
            if(!status){
                String multiKeys = preferences.getString("multiKeys","");
                if(TextUtils.isEmpty(multiKeys)){
                    // Reached only when no main key worked. Without stored multiKeys there is
                    // nothing left to try.
                    return false;
                }
                String[]keyArray1 = multiKeys.split(",");
                for(String key1:keyArray1){
                    key1 = decode(key1);
                    key1 = key1.toUpperCase();
                    if(key1.length() > 16){
                        key1 = key1.substring(0,16);
                    }
                    Log.i(TAG,"multiKeys key=》***");
                    int add_flag = 1;
                    int result = FileLock.CDGDecryptLockFile2(sourceFile,destFile,key1);
                    if(result == add_flag){
                        status = true;
                        break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return status;
    }
    /**
     * drm解密 CDGDecryptLockFile900
     * @param context
     * @param sourceFile 密文
     * @param destFile 明文
     * @param secText 用于返回文档密级名称
     * @return int
     */
    public int CDGDecryptLockFile900(Context context, String sourceFile, String destFile, String []secText){
        // Return codes: 2 when either key preference is empty or no key can open the file. It
        // returns 3 when the file's level number is below the user's and isUsesecurityContent is
        // "1". Otherwise it passes on FileLock's own decrypt result, or returns 0 after an
        // exception. secText needs at least one slot, and it is written only when the file info
        // answers ret "1".
        SharedPreferences preferences = context.getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);
        String secretKey = preferences.getString("secretKey","");
        String multiKeys = preferences.getString("multiKeys","");
        String lastVersion =  preferences.getString("isUsesecurityContent","1");
        int loginSecretLevel = preferences.getInt("secretLevel",1000);
        String levelDic = preferences.getString("secretLevelDic","{}");
        if(TextUtils.isEmpty(secretKey) || TextUtils.isEmpty(multiKeys)){
            return 2;
        }else {
            try {
                // Here the main key is decoded and cut to 16 characters but not uppercased, unlike
                // the other decrypt paths.
                secretKey = decode(secretKey);
                if(secretKey.length() > 16){
                    secretKey = secretKey.substring(0,16);
                }
                boolean flag = CDGIsCanDecryptLockFile900(sourceFile,secretKey,multiKeys);
                if(flag){
                  String jsonStr = FileLock.CDGShowFileInfo900(sourceFile,secretKey);
                    JSONObject jsonObject = JSONObject.parseObject(jsonStr);
                    // When the file info does not report ret "1", the level check is skipped and
                    // decryption goes ahead with the main key.
                    if("1".equals(jsonObject.getString("ret"))){
                        int documentLevel = jsonObject.getIntValue("seclevel");
                        secText[0] = getDocLevelName(documentLevel,levelDic);
                        if(documentLevel < loginSecretLevel && "1".equals(lastVersion)){
                            return 3;
                        }
                    }else {
                        return FileLock.CDGDecryptLockFile900(sourceFile,destFile,secretKey);
                    }
                    return FileLock.CDGDecryptLockFile900(sourceFile,destFile,secretKey);
                }else {//local secretKey not decrypt
                    return 2;
                }

            }catch (Exception e){
                Log.e(TAG,e.getMessage());
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Looks up the level's name in the JSON dictionary taken from preferences, and returns "" when
     * containsKey finds no entry.
     */
    private String getDocLevelName(int level,String dic){
        JSONObject jsonObject = JSONObject.parseObject(dic);
        if(jsonObject.containsKey(level)){
           return jsonObject.getString(String.valueOf(level));
        }
        return "";
    }

    /**
     * sKey must already be decoded by the caller, while every entry of keys is decoded here. A
     * failure on one entry is logged and the loop moves on. The result is true as soon as the
     * native check returns 1 for some pair.
     */
    public boolean CDGIsCanDecryptLockFile900(String filePath,String sKey,String keys){
        String[]keyArray = keys.split(",");
        for(String key:keyArray){
            try {
                key = decode(key);
                if(key.length() > 16){
                    key = key.substring(0,16);
                }
                int result = FileLock.CDGIsCanDecryptLockFile900(filePath,sKey,key);
                if(result == 1){
                    return true;
                }
            } catch (Exception e) {
                Log.e(TAG,e.getMessage());
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 路径后加“_est”
     * @param filePath
     * @return
     */
    public static String estDeFileName(String filePath){
        // Inserts "_est" before the last dot: "/sdcard/a/report.pdf" becomes
        // "/sdcard/a/report_est.pdf". A dot at index 0 leaves the path unchanged. A dot in a
        // directory name is used if it is the last one, so "/a.b/file" becomes "/a_est.b/file".
        int idx = filePath.lastIndexOf(".");
        if(idx > 0){
            String sus =  filePath.substring(idx);
            filePath = filePath.substring(0,idx)+"_est"+sus;
        }
        return filePath;
    }

    /**
     * 去串文件夹
     * @param filePath
     * @return
     */
    public static String deFilePath(String filePath){
        // "/sdcard/docs/report.pdf" becomes the directory "/sdcard/docs/e0/report", which
        // FileUtil.mkdir creates along with any missing parents. Without a slash after position 0,
        // only the bare name without its extension is returned, and nothing is created.
        File file = new File(filePath);
        String fileName = file.getName();
        if (fileName.lastIndexOf(".") != -1) fileName = fileName.substring(0, fileName.lastIndexOf("."));
        int idx = filePath.lastIndexOf("/");
        if(idx > 0){
            filePath = filePath.substring(0,idx)+"/e0/"+fileName;
            cn.hutool.core.io.FileUtil.mkdir(filePath);
        }else {
            filePath = fileName;
        }
        return filePath;
    }

    /**
     * 去串文件夹
     * @param filePath
     * @param context
     * @return
     */
    public static String deFilePath(String filePath,String context){
        // The second argument is a base directory string. The new folder is <base>/<yyyyMMdd>/<32
        // hex chars>/<name without extension>, created at once, so every call gets a new folder.
        // filePath only decides the name and whether it contains a slash after position 0.
        File file = new File(filePath);
        String fileName = file.getName();
        if (fileName.lastIndexOf(".") != -1) fileName = fileName.substring(0, fileName.lastIndexOf("."));
        int idx = filePath.lastIndexOf("/");
        if(idx > 0){
            filePath = context+"/"+DateUtils.format(new Date(),"yyyyMMdd")+"/"+UUID.randomUUID().toString().replace("-","")+"/"+fileName;
            cn.hutool.core.io.FileUtil.mkdir(filePath);
        }else {
            filePath = fileName;
        }
        return filePath;
    }

    /**
     * 去串文件夹
     * @param context
     * @return
     */
    public static String pdfFileDir(String context){
        // Creates today's folder under the base and returns a random .pdf path inside it. The file
        // itself is not created.
        String dir = context+"/"+DateUtils.format(new Date(),"yyyyMMdd")+"/";
        cn.hutool.core.io.FileUtil.mkdir(dir);

        return dir+UUID.randomUUID().toString().replace("-","")+".pdf";
    }

    /**
     * 去串文件夹
     * @param context
     * @return
     */
    public static String imgFileDir(String context){
        // Same scheme as pdfFileDir, but for a .png path.
        String dir = context+"/"+DateUtils.format(new Date(),"yyyyMMdd")+"/";
        cn.hutool.core.io.FileUtil.mkdir(dir);

        return dir+UUID.randomUUID().toString().replace("-","")+".png";
    }

    /**
     * 去串文件夹
     * @param context
     * @return
     */
    public static String xls03FileDir(String context){
        // Same scheme as pdfFileDir, but for a .xls path.
        String dir = context+"/"+DateUtils.format(new Date(),"yyyyMMdd")+"/";
        cn.hutool.core.io.FileUtil.mkdir(dir);

        return dir+UUID.randomUUID().toString().replace("-","")+".xls";
    }

    /**
     * 去串文件夹名
     * @param filePath
     * @return
     */
    public static String deFilePathName(String filePath){
        // Keeps the file name (sus starts with the slash) and moves it into a sibling "e0" folder
        // that is created here. For example, "/sdcard/docs/report.pdf" becomes
        // "/sdcard/docs/e0/report.pdf".
        int idx = filePath.lastIndexOf("/");
        if(idx > 0){
            String sus =  filePath.substring(idx);
            filePath = filePath.substring(0,idx);
            filePath = filePath+"/e0";
            cn.hutool.core.io.FileUtil.mkdir(filePath);
            filePath = filePath+sus;
        }
        return filePath;
    }

    /**
     * 去串文件夹名
     * @param filePath
     * @param context
     * @return
     */
    public static String deFilePathName(String filePath,String context){
        // Moves the file name into <base>/decrypt0, created here, whatever the original folder
        // was. For example, "/x/y/report.pdf" becomes "<base>/decrypt0/report.pdf".
        int idx = filePath.lastIndexOf("/");
        if(idx > 0){
            String sus =  filePath.substring(idx);
            filePath = context+"/decrypt0";
            cn.hutool.core.io.FileUtil.mkdir(filePath);
            filePath = filePath+sus;
        }
        return filePath;
    }

    /**
     * 在父目录名后追加一位随机数字
     * @param filePath
     * @return
     */
    public static String copyFiles(String filePath){
        // Appends one random digit, 0–9, to the parent folder name. For example,
        // "/sdcard/docs/a.pdf" might become "/sdcard/docs7/a.pdf". With no slash after position 0,
        // the digit goes at the end of the whole string. No folder is created, and repeated calls
        // can pick the same digit.
        int idx = filePath.lastIndexOf("/");
        Random random=new Random();
        if(idx > 0){
            String parentFile = filePath.substring(0,idx);
            String fileName = filePath.substring(idx);
            filePath =parentFile+random.nextInt(10)+fileName;
        }else {
            filePath = filePath+random.nextInt(10);
        }
        return filePath;
    }


    /**
     * 删除文件或文件夹（递归）
     * @param filePath
     */
    public void deleteDirOrFile(String filePath){
        // Null or empty paths are ignored. Files are deleted directly, and a directory is emptied
        // depth-first before it is removed itself. Every delete() result is ignored. If listFiles
        // returns null, the final delete fails on a non-empty directory and the directory remains.
        if (filePath == null || "".equals(filePath)) {
            return;
        }
        File file = new File(filePath);
        if(file.exists()){
            if(file.isFile()){
                file.delete();
            }else{
                //当前对象是文件夹
                //判断当前事物下有没有子事物
                File[] files = file.listFiles();
                if(files != null){
                    int length = files.length;
                    //把文件夹内事物删除
                    for (int i = 0; i < length; i++) {
                        File file1 = files[i];
                        if (file1.isFile()) {
                            file1.delete();
                            continue;
                        } else {
                            deleteDirOrFile(file1.getAbsolutePath());
                        }
                    }
                }
                //把文件夹本身删除
                file.delete();
            }
        }
    }

    /**
     * 该方法传入的是cdg格式的密文文件路径
     * @param input cdg encrypt file path
     * @param output output file path
     * @return boolean
     */
    public boolean drm2CDG(String input,String output){
        // For WriteCDGFile, 0 means success. This is the opposite of IsCDGEncryptLockFile, where 1
        // means yes.
        boolean flag = false ;
        int cdgDecryptCode = FileLock.WriteCDGFile(input,output);
        Log.e("drm2CDG==>",""+cdgDecryptCode);
        if(cdgDecryptCode == 0){
            flag = true ;
        }
        return flag;
    }

    /**
     * 该方法传入的是普通文件路径
     * @param filePath cdg encrypt file path
     * @return boolean
     */
    public boolean isCDGFile(String filePath){
        // For IsCDGFile, 0 means the file is in CDG format. The raw code is logged.
        boolean flag = false ;
        int cdgCode = FileLock.IsCDGFile(filePath);
        Log.e("isCDGFile=>",""+cdgCode);
        if(cdgCode == 0){
            flag = true ;
        }
        return flag;
    }

    /**
     * Returns whatever ReadFileId reports, or "" if it throws.
     */
    public String getFileId(String filePath){
        String fileId = "";
        try {
           fileId = FileLock.ReadFileId(filePath);
        }catch (Exception e){
            e.printStackTrace();
        }
        return fileId;
    }



    /**
     * 加载本地图片
     * @param url
     * @return
     */
    public Bitmap getLoacalBitmap(String url) {
        // Decodes the whole file at full size. The result is null when the file cannot be opened
        // or BitmapFactory cannot decode it.
        try (FileInputStream fis = new FileInputStream(url)) {
            return BitmapFactory.decodeStream(fis);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String encodePwd(String url) throws IOException {
        // Base64.DEFAULT wraps long output and ends with a newline, and URL encoding then escapes
        // it. For example, "abc" gives "YWJj\n" and then "YWJj%0A". '+', '/' and '=' are
        // percent-escaped too.
        byte[] base64Bytes = Base64.encode(url.getBytes("UTF-8"),Base64.DEFAULT);
        String encodeUrl = URLEncoder.encode(new String(base64Bytes),"UTF-8");
        return encodeUrl;
    }

    public String decodePwd(String url) throws IOException {
        // Reverses encodePwd: URL-decodes first, then Base64-decodes, which skips line breaks. The
        // bytes are read back with the default charset.
        String encodeUrl = URLDecoder.decode(url,"UTF-8");
        byte[]base64Bytes = encodeUrl.getBytes("UTF-8");
        String dencodeUrl = new String(Base64.decode(base64Bytes,Base64.DEFAULT));
        return dencodeUrl;
    }

    // 获取启动Activity的类名
    public String getLauncherClassName(Context context) {
        // Returns "" when the package has no launch intent.
        ComponentName launcherComponentName = getLauncherComponentName(context);
        if (launcherComponentName == null) {
            return "";
        }
        return launcherComponentName.getClassName();
    }
    private ComponentName getLauncherComponentName(Context context) {
        Intent homeIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (homeIntent != null) {
            return homeIntent.getComponent();
        }
        else {
            return null;
        }
    }

    /**
     * 下载数据时的进度框
     * @param context 上下文
     * @return ProgressDialog
     */
    public ProgressDialog dialog(Context context){

        // show() runs first so the dialog builds its own layout before setContentView replaces it
        // with progressbar_show. The caller must dismiss the returned dialog.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.show();
        View v = LayoutInflater.from(context).inflate(R.layout.progressbar_show, null);
        progressDialog.setContentView(v);
        return progressDialog;
    }

    /**
     * 判断网络是否可用
     *
     * @return boolean
     */
    public boolean getNetworkState(Context context) {
        // Uses only the current active network. No network, or a network that is not yet
        // connected, returns false.
        ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = connManager.getActiveNetworkInfo();
        if (activeInfo != null) {
            return activeInfo.isConnected();
        }else {
            return false;
        }
    }

    // 打开JobScheduler服务
    public void scheduleJob(Context context) {
        JobScheduler scheduler = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job id 1 is fixed, so scheduling again replaces the pending job with that id. The job
        // runs only when some network is available.
        JobInfo.Builder builder=new JobInfo.Builder(1,new ComponentName(context.getPackageName(),JobSchedulerService.class.getName()));
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);// 网络条件：任意网络
        scheduler.schedule(builder.build());
    }

    // 关闭JobScheduler服务
    public void cancelAllJobs(Context context){
        JobScheduler tm = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Cancels every job this app scheduled, not only id 1.
        tm.cancelAll();
    }

    /**
     * 读取文件头
     * @param fileName
     * @return
     */
    public String getFileHeader(String fileName) {
        FileInputStream is = null;
        String value = null;
        try {
            is = new FileInputStream(fileName);
            // Reads up to the first four bytes as uppercase hex. For example, a PDF starts
            // "25504446". Bytes not filled by a short file stay zero, so an empty file gives
            // "00000000". An open or read failure returns null.
            byte[] b = new byte[4];
            /*
             * int read() 从此输入流中读取一个数据字节。 int read(byte[] b) 从此输入流中将最多 b.length
             * 个字节的数据读入一个 byte 数组中。 int read(byte[] b, int off, int len)
             * 从此输入流中将最多 len 个字节的数据读入一个 byte 数组中。
             */
            is.read(b, 0, b.length);
            value = bytesToHexString(b);
        } catch (Exception e) {
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return value;
    }

    /**
     * @param src byte[] data
     * @return hex string
     */
    private String bytesToHexString(byte[] src) {
        // Returns null for a null or empty array. Masking with 0xFF and padding below give exactly
        // two characters per byte.
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v).toUpperCase();
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 读取文件头，解码后输出到日志
     * @param fromFileName file
     * @param toFileName file
     */
    public void createCDGFile(String fromFileName,String toFileName){
        // Reads up to 1024 bytes (2048 hex characters). Unread bytes of a short file stay zero.
        // The first 32 and last 48 hex characters are dropped, and the middle goes to decode.
        // decode keeps only the low four bits of each character, and the result is only logged.
        // toFileName is not used, and any exception is ignored.
        FileInputStream is = null;
        try {
            is = new FileInputStream(fromFileName);
            byte[] b = new byte[1024];
            is.read(b, 0, b.length);
            String value = bytesToHexString(b);
            value = value.substring(32,value.length()-48);
            value = decode(value);
            Log.e("createCDGFile",value);

        } catch (Exception e) {
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }


}
